/*
 * Attaches a ViewHelper to a LinearLayout and forwards drawing and drawable-state refreshes to it,
 * each after the layout's own handling. Every constructor leads to the four-argument one, which
 * builds the helper and initialises it with the given attributes and styles.
 */
package com.github.pelsania.ui.widget.twidget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.ui.viewhelper.ViewHelper;

public class TLinearLayout extends LinearLayout {
    public TLinearLayout(Context context) {
        // Calls the four-argument form directly, with both style values set to 0.
        this(context, null, 0, 0);
    }

    public TLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public TLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TLinearLayout(Context context, AttributeSet attrs,
                         int defStyleAttr, int defStyleRes) {
        // defStyleRes is only handed to the helper, not to the LinearLayout
        super(context, attrs, defStyleAttr);
        viewHelper = new ViewHelper(this);
        viewHelper.init(context, attrs, defStyleAttr, defStyleRes);
    }

    public ViewHelper viewHelper;

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Runs after super.dispatchDraw, so the helper paints on top of the children.
        viewHelper.drawOnGroup(canvas);
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        viewHelper.refresh();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewHelper.drawOnView(canvas);
    }

    public ViewHelper getViewHelper() {
        return viewHelper;
    }
}
