/*
 * Reads and writes int settings in one fixed SharedPreferences file through SpUtils, so
 * SpUtils.init must have run first.
 */
package app.util;

public class SpConfig {

    public static int getInt(String key, int defaultValue) {
        return SpUtils.getInt(fileName, key, defaultValue);
    }

    public static void putInt(String key, int value) {
        SpUtils.putInt(fileName, key, value);
    }

    public static String fileName = "SpSettings";
}
