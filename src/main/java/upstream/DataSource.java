/*
 * Marker type for data sources; it declares no methods.
 */
package upstream;

public interface DataSource {
}
