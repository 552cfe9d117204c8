/*
 * copy returns a copy made with the given list of stream keys.
 */
package manifest;

import java.util.List;

public interface FilterableManifest {
   Object copy(List streamKeys);
}
