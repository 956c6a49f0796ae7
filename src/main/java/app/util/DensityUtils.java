/*
 * Converts dp to whole pixels using the system display density, rounding 10dp at density 2.75 to
 * 28.
 */
package app.util;

import android.content.res.Resources;

public class DensityUtils {

    public static int dpToPx(float dp) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale +0.5f);
    }
}
