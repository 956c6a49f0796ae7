/*
 * Wraps a FrameLayout with a ViewHelper that is created and initialised in the constructor chain
 * and then hooked into drawing and state refresh. The shorter constructors all lead to the
 * four-argument one, so the helper gets the same attributes and style values as the layout. The
 * helper draws after the layout's own content in onDraw, and again after the children in
 * dispatchDraw.
 */
package com.github.pelsania.ui.widget.twidget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ui.viewhelper.ViewHelper;

public class TFrameLayout extends FrameLayout {
    public TFrameLayout(Context context) {
        this(context, null);
    }

    public TFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TFrameLayout(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TFrameLayout(Context context, AttributeSet attrs,
                        int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        viewHelper = new ViewHelper(this);
        viewHelper.init(context, attrs, defStyleAttr, defStyleRes);
    }

    public ViewHelper viewHelper;

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Runs after super, so whatever the helper paints lands on top of all children.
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

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public ViewHelper getViewHelper() {
        return viewHelper;
    }
}
