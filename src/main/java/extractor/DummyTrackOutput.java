/*
 * A TrackOutput that adds no members.
 */
package extractor;

public final class DummyTrackOutput implements TrackOutput {
}
