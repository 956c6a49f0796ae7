/*
 * Adds a ViewHelper to an AppCompatTextView. It turns plain text colors into a three-state list
 * whose disabled and pressed entries come from ColorUtils.withAlpha, unless the helper's
 * background part reports a single state. Both setTextColor overloads end up in the int version: a
 * list without states is reduced to its default color first, while a stateful list goes straight
 * to the text view. Drawing and state refresh are also forwarded to the helper.
 */
package com.github.pelsania.ui.widget.twidget;

import androidx.appcompat.widget.AppCompatTextView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;

import app.common.ColorUtils;
import app.ui.viewhelper.ViewHelper;
import app.ui.viewhelper.part.BackgroundHelper;

public final class TTextView extends AppCompatTextView {

    public TTextView(Context context) {
        this(context, null, 0);
    }

    public TTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TTextView(Context context,
                     AttributeSet attrs,
                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewHelper = new ViewHelper(this);
        viewHelper.init(context, attrs, defStyleAttr, 0);
        if (viewHelper != null && viewHelper.getBackgroundHelper() != null) {
            BackgroundHelper backgroundHelper = viewHelper.getBackgroundHelper();
            if (backgroundHelper.isOneState()) {
                // Any color set during the super constructor passed through the override while the
                // helper was still null, so it became a state list. For a single-state helper,
                // this line collapses that list back to its default color and skips the override.
                super.setTextColor(getTextColors().getDefaultColor());
            }
        }
    }

    public ViewHelper viewHelper;

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        viewHelper.drawOnGroup(canvas);
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        // may be called from the super constructor before the helper exists
        if (viewHelper == null) {
            return;
        }
        viewHelper.refresh();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewHelper.drawOnView(canvas);
    }

    public final ViewHelper getViewHelper() {
        return viewHelper;
    }

    public final void setViewHelper(ViewHelper viewHelper) {
        this.viewHelper = viewHelper;
    }

    /**
     * Unless the helper wants a single state, turns the plain color into a
     * list with dimmed disabled and pressed variants.
     */
    @Override
    public void setTextColor(int color) {
        if (viewHelper != null && viewHelper.getBackgroundHelper() != null) {
            BackgroundHelper backgroundHelper = viewHelper.getBackgroundHelper();
            if (backgroundHelper.isOneState()) {
                super.setTextColor(color);
                return;
            }
        }
        // The first matching entry wins, so disabled beats pressed, and the empty set matches
        // every other state. For 0xFF336699 the entries are withAlpha(color, 110),
        // withAlpha(color, 128) and the color itself.
        int[][] states = {{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, new int[0]};

        int pressedColor = ColorUtils.withAlpha(color, 128);
        int[] colors = {ColorUtils.withAlpha(color, 110), pressedColor, color};
        super.setTextColor(new ColorStateList(states, colors));
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        // colors must not be null, because isStateful is called on it.
        if (!colors.isStateful()) {
            setTextColor(colors.getDefaultColor());
        } else {
            super.setTextColor(colors);
        }
    }
}
