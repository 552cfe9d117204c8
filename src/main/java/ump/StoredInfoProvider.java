/*
 * Supplies a map of stored values when asked.
 */
package ump;

import java.util.Map;

public interface StoredInfoProvider {
   Map getStoredInfo();
}
