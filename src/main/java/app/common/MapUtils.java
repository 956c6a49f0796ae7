package app.common;

import a.e.g_2;

public class MapUtils {
    /**
     * Writes size only when the key has no value or a smaller value, so the largest size seen is
     * kept.
     */
    public static <K> void putMax(g_2<K, Integer> sizes, K key, int size) {
        Integer xSize = sizes.get(key);
        if (xSize == null || xSize <size) {
            sizes.put(key, size);
        }
    }
}
