/*
 * Paints a solid bar of set thickness and color along the top edge, the bottom edge or both,
 * shortened at each end by the left and right padding. View groups draw the bar through
 * drawOnGroup and other views through drawOnView, so each view draws it through just one of the
 * two hooks.
 */
package app.ui.viewhelper.part;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import app.logging.PopLayoutAttrs;
import app.ui.viewhelper.ViewHelper;



public class LineHelper extends ViewHelperPart {

    public int color;
    public Paint paint;
    public int paddingLeft;
    public int paddingRight;
    public boolean enabled = true;
    public int height;
    public Rect bounds;

    public static void attach(View v, ViewHelper helper, TypedArray ta) {
        if(hasAttrs(ta)){
            helper.addPart(new LineHelper(v,ta));
        }
    }

    /**
     * Position alone does not count: a view that sets only tLinePosition gets no line part.
     */
    public static boolean hasAttrs(TypedArray ta){
        return ta.hasValue(PopLayoutAttrs.TViewHelper_tLineColor)
                || ta.hasValue(PopLayoutAttrs.TViewHelper_tLinePaddingLeft)
                || ta.hasValue(PopLayoutAttrs.TViewHelper_tLinePaddingRight)
                || ta.hasValue(PopLayoutAttrs.TViewHelper_tLineHeight);
    }
    public LineHelper(View v, TypedArray ta) {
        super(v, ta);
    }



    @Override
    public void init(Context context, TypedArray a) {
        color = a.getColor(PopLayoutAttrs.TViewHelper_tLineColor, 0);
        paddingLeft = a.getDimensionPixelSize(PopLayoutAttrs.TViewHelper_tLinePaddingLeft, 0);
        paddingRight = a.getDimensionPixelSize(PopLayoutAttrs.TViewHelper_tLinePaddingRight, 0);
        height = a.getDimensionPixelSize(PopLayoutAttrs.TViewHelper_tLineHeight, 0);
        // Defaults to the bottom edge. An unknown value maps to null, which matches neither branch
        // in drawLine, so nothing is drawn.
        position = LinePosition.fromValue(a.getInt(PopLayoutAttrs.TViewHelper_tLinePosition, LinePosition.Bottom.value));
    }


    public enum LinePosition {
        Top(0x0),
        Bottom(0x1),
        All(0x2),
        ;
        public int value;

        LinePosition(int value) {
            this.value = value;
        }

        public static LinePosition fromValue(int value) {
            for (LinePosition p : LinePosition.values()) {
                if (p.value == value) return p;
            }
            return null;
        }
    }

    public LinePosition position;

    @Override
    public void drawOnGroup(Canvas canvas) {
        if (view instanceof ViewGroup)
            drawLine(canvas);
    }


    @Override
    public void drawOnView(Canvas canvas) {

        if (!(view instanceof ViewGroup))
            drawLine(canvas);
    }

    public final void drawLine(Canvas canvas) {
        if (!enabled)
            return;
        // A zero height or a color of 0 skips drawing, and both default to 0 in init, so both must
        // be set to see a line.
        if (height == 0 || color == 0) {
            return;
        }
        // The Paint and the Rect are created once and reused on every draw.
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        if (bounds == null) {
            bounds = new Rect();
        }
        //画笔颜色
        paint.setColor(color);
        //实际区域
        if (position == LinePosition.Bottom || position == LinePosition.All) {
            // Example: a 100×48 view with height 2 and both paddings 16 gives the rectangle (16,
            // 46, 84, 48).
            bounds.set(paddingLeft, view.getHeight() - height, view.getWidth() - paddingRight, view.getHeight());
            canvas.drawRect(bounds, paint);
        }
        if (position == LinePosition.Top || position == LinePosition.All) {
            bounds.set(paddingLeft, 0, view.getWidth() - paddingRight, height);
            canvas.drawRect(bounds, paint);
        }


    }

}
