/*
 * A marker interface with no methods.
 */
package forms;

public interface FormListener {
}
