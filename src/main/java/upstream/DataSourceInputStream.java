/*
 * Empty final class, used here as the stream type that Parser reads from.
 */
package upstream;

public final class DataSourceInputStream {
}
