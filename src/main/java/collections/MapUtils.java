/*
 * Copies a map in insertion order and adds one pair; the original map is left unchanged.
 */
package collections;

import java.util.LinkedHashMap;
import java.util.Map;

import tuples.Pair;

public final class MapUtils {
   public static Map plus(Map map, Pair pair) {
      LinkedHashMap result = new LinkedHashMap(map);
      // If the key is already present it keeps its position and takes the new value.
      result.put(pair.first, pair.second);
      return result;
   }
}
