/*
 * Marker interface for subtitle sources; it declares no methods.
 */
package subtitle;

public interface SubtitleSource {
}
