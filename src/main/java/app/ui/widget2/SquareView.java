/*
 * Measures itself to the status bar's height, at whatever width the parent's spec allows.
 */
package app.ui.widget2;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import app.util.ResourceUtils;

public class SquareView extends View {

    public SquareView(Context context) {
        this(context, null);
    }

    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Exact height: the status bar height from KitKat on, zero before
        int statusBarHeight = ResourceUtils.getStatusBarHeight();
        // The parent's height request is ignored; width is left to View's default measuring of the
        // given spec.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? 0 :
                        statusBarHeight, MeasureSpec.EXACTLY));
    }

}
