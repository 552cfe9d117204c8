/*
 * A TrackOutput that adds no members.
 */
package source;

import extractor.TrackOutput;

public final class SampleQueue implements TrackOutput {
}
