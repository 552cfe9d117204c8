/*
 * A mutable holder for one value of any type.
 */
package app.channel;

public final class Wrapper {
   public Object value;
}
