/*
 * Keeps the largest size seen per key: putMax stores size only when the key is absent or holds a
 * smaller value.
 */
package app.common;

import androidx.collection.SimpleArrayMap;

public class MapUtils {
    public static <K> void putMax(SimpleArrayMap<K, Integer> sizes, K key, int size) {
        Integer xSize = sizes.get(key);
        if (xSize == null || xSize <size) {
            sizes.put(key, size);
        }
    }
}
