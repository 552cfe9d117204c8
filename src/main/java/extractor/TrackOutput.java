/*
 * A marker interface with no methods.
 */
package extractor;

public interface TrackOutput {
}
