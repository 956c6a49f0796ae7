/*
 * Reads and writes int values in named private SharedPreferences files, using a context stored by
 * init, which must run before either accessor.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    public static Context appContext;

    public static int getInt(String fileName, String key, int defaultValue) {
        return appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .getInt(key, defaultValue);
    }

    public static void init(Context appContext) {
        SpUtils.appContext = appContext;
    }
    public static void putInt(String fileName, String key, int value) {
        SharedPreferences.Editor editor = appContext.
                getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        // commit writes to disk synchronously before returning, unlike apply, so this call blocks
        // the calling thread.
        editor.commit();
    }
}
