/*
 * Turns the inherited radio-style group into a segmented control. The constructor reads the line
 * colour, corner radius and border width, and may build one equal-width TextView per
 * comma-separated label and pick a starting item. dispatchDraw strokes a rounded outline with
 * vertical dividers, fills the selected segment, and then lets the children draw on top.
 * onItemChanged invalidates, so each selection change repaints the fill.
 */
package com.github.pelsania.ui.widget.group;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.logging.PopLayoutAttrs;
import app.util.DensityUtils;

import com.github.pelsania.ui.widget.RadioLayout;

/**
 * 分段视图
 */
public class SegmentLayout extends RadioLayout {

    /**
     * Shared by the stroke pass and the fill pass of dispatchDraw, which switches its style each
     * time it draws.
     */
    public Paint paint;
    public Path path;
    public RectF rect;
    //线颜色
    public int color;
    //圆角
    public float radius;
    //边框
    public float border;

    public SegmentLayout(Context context) {
        this(context, null);
    }

    public SegmentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, PopLayoutAttrs.SegmentLayout, 0, 0);
        color = ta.getColor(PopLayoutAttrs.SegmentLayout_sl_color, Color.BLACK);
        // The default of 6dp is converted to pixels, and getDimensionPixelSize rounds the value to
        // whole pixels.
        radius = ta.getDimensionPixelSize(PopLayoutAttrs.SegmentLayout_sl_radius, DensityUtils.dpToPx(6.0F));
        border = ta.getDimensionPixelOffset(PopLayoutAttrs.SegmentLayout_sl_border, DensityUtils.dpToPx(1.0F));
        if (ta.hasValue(PopLayoutAttrs.SegmentLayout_sl_text)) {
            // The labels come from one comma-separated string, so "A,B,C" gives three segments; an
            // empty piece between commas still becomes an empty segment.
            String[] text = ta.getString(PopLayoutAttrs.SegmentLayout_sl_text).split(",");
            ColorStateList colors = ta.getColorStateList(PopLayoutAttrs.SegmentLayout_sl_text_color);
            // The fallback of 12 is raw pixels, because setTextSize below uses COMPLEX_UNIT_PX.
            int size = ta.getDimensionPixelSize(PopLayoutAttrs.SegmentLayout_sl_text_size, 12);
            int selection = ta.getInteger(PopLayoutAttrs.SegmentLayout_sl_selection, 0);
            // One params object is shared by every label; zero width with weight 1 gives each
            // label an equal share of the width under LinearLayout weighting.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            for (int i = 0; i < text.length; i++) {
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setMaxLines(1);
                // Without a colour attribute the TextView keeps its default text colour.
                if (colors != null) {
                    textView.setTextColor(colors);
                }
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                textView.setText(text[i]);
                addView(textView, lp);
            }
            // A selection index at or beyond the number of labels is ignored.
            if (getChildCount() > selection) {
                setCurrentItem(selection);
            }
        }
        ta.recycle();

        path = new Path();
        rect = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(border);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onItemChanged() {
        super.onItemChanged();
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // With no segments there is nothing to divide, so the outline is not drawn either.
        if(getChildCount() == 0){
            return;
        }
        path.reset();
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the path, so the rectangle is inset by half the border to keep
        // the whole line inside the view; a 2px border gives edges at 1 and width-1.
        rect.set(border / 2, border / 2, getWidth() - border / 2, getHeight() - border / 2);
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Each segment's width is equal, so with 300px and 3 children the dividers fall at x=100
        // and x=200.
        float width = getWidth() * 1f / getChildCount();
        int current = getCurrent();
        for (int i = 1; i < getChildCount(); i++) {
            path.moveTo(width * i, 0);
            path.lineTo(width * i, getHeight());
        }
        canvas.drawPath(path, paint);
        // A negative index leaves only the outline and dividers drawn.
        if (current >= 0) {
            float[] radii;
            path.reset();
            paint.setStyle(Paint.Style.FILL);
            // 绘制被选中项
            if (current == 0) {
                // The radii come in (x, y) pairs for top-left, top-right, bottom-right and
                // bottom-left, so the first segment rounds only its left corners.
                radii = new float[]{radius, radius, 0, 0, 0, 0, radius, radius};
                rect.set(width * current, 0, width * (current + 1) + border / 2, getHeight());
            } else if (current == getChildCount() - 1) {
                radii = new float[]{0, 0, radius, radius, radius, radius, 0, 0};
                rect.set(width * current - border / 2, 0, getWidth() - border / 2, getHeight());
            } else {
                radii = new float[8];
                // Middle segments have square corners and stretch a little past both neighbouring
                // dividers.
                rect.set(width * current - border / 2, 0, width * (current + 1) + border, getHeight());
            }
            path.addRoundRect(rect, radii, Path.Direction.CW);
            canvas.drawPath(path, paint);
        }
        // Children are drawn last, so the labels stay visible on top of the filled segment.
        super.dispatchDraw(canvas);
    }

}
