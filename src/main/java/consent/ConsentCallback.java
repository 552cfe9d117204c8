/*
 * A marker interface with no methods.
 */
package consent;

public interface ConsentCallback {
}
