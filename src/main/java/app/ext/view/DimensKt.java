/*
 * Static helpers turn any Number of dp into pixels without needing a Context, one returning a
 * rounded int and one the exact float; both throw on a null argument.
 */
package app.ext.view;

import android.content.res.Resources;
import android.util.TypedValue;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import org.jetbrains.annotations.NotNull;

/**
 * Converts dp to pixels, using system display metrics. At density 2.0,
 * 8 dp gives 16 px.
 */
public final class DimensKt {
  public static final int toPixelsInt(@NotNull Number dp) {
    Intrinsics.checkParameterIsNotNull(dp, "$this$dp");
    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.floatValue(),
        Resources.getSystem().getDisplayMetrics());
    // roundToInt rounds to the nearest int, so 1.5 dp at density 1.5 gives 2.25 px and then 2.
    return MathKt.roundToInt(px);
  }

  public static final float toPixelsFloat(@NotNull Number dp) {
    Intrinsics.checkParameterIsNotNull(dp, "$this$dpf");
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.floatValue(),
        Resources.getSystem().getDisplayMetrics());
  }
}
