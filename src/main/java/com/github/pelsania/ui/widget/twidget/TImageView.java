/*
 * Gives an AppCompatImageView the same helper wiring as the layouts. The constructors pass the
 * attributes and style attribute to ViewHelper.init, and the draw and refresh overrides call the
 * helper after the image view has done its own work.
 */
package com.github.pelsania.ui.widget.twidget;

import androidx.appcompat.widget.AppCompatImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import app.ui.viewhelper.ViewHelper;

public class TImageView extends AppCompatImageView {

    public TImageView(Context context) {
        this(context, null);
    }

    public TImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewHelper = new ViewHelper(this);
        // No constructor here takes a style resource, so the helper always receives 0.
        viewHelper.init(context, attrs, defStyleAttr, 0);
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
