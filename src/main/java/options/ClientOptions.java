/*
 * One shared default instance that holds no settings of its own.
 */
package options;

public final class ClientOptions {
   public static final ClientOptions DEFAULT = new ClientOptions();
}
