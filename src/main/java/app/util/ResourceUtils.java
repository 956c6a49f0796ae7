/*
 * Gives static access to app resources through a context set by init, with per-id caches for
 * colors and strings and a lazily measured screen width. init must run before most methods, since
 * they read appContext; it also hands the context to SpUtils.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.WindowManager;

public class ResourceUtils {

    public static SparseIntArray colorCache = new SparseIntArray();
    public static SparseArray<String> stringCache = new SparseArray<>();
    public static Context appContext;
    public static int screenWidth;


    /**
     * The 0.5 is added but the result is not truncated, so 10dp at density 2.75
     * gives 28.0.
     */
    public static float dpToPxFloat(float dpValue) {
        return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                appContext.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int dpToPx(int dpValue) {
        // Unlike dpToPxFloat, the sum is cast to int, which rounds positive values to nearest:
        // 10dp at density 2.625 gives 26.25+0.5, cast to 26.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                appContext.getResources().getDisplayMetrics()) + 0.5d);
    }

    public static ContentResolver getContentResolver() {
        return appContext.getContentResolver();
    }

    public  static void init(Context appContext) {
        ResourceUtils.appContext = appContext;
        SpUtils.init(appContext);
    }
    public static int getColor(int sourceId) {
        int color = colorCache.get(sourceId);
        // SparseIntArray returns 0 for missing keys, so a cached 0 reads as absent and a color
        // resource whose value is 0 is fetched again on every call.
        if (color == 0) {
            color = appContext.getResources().getColor(sourceId);
            colorCache.put(sourceId, color);
        }
        return color;
    }

    public static int getStatusBarHeight() {
        return getStatusBarHeightOf(appContext);
    }
    public static int getStatusBarHeightOf(Context context) {
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimen, so the height falls back to
        // 0.
        if (resourceId>0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
    public static Context getAppContext() {
        return appContext;
    }

    public static String getString(int sourceId) {
        String string = stringCache.get(sourceId);
        if (string == null) {
            string = appContext.getResources().getString(sourceId);
            stringCache.put(sourceId, string);
        }
        return string;
    }

    public static void updateScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager)appContext.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRealMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
    }
    public static int getScreenWidth() {
        // The width is measured on first use and kept; call updateScreenWidth to refresh it after
        // a rotation or display change.
        if (screenWidth == 0) {
            updateScreenWidth();
        }
        return screenWidth;
    }

}
