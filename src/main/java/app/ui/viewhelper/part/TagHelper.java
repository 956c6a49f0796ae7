/*
 * Draws a diagonal ribbon with centered text across one corner of a view. init reads the text,
 * colors, text size, margin, band width and corner from styled attributes. On each draw, drawTag
 * builds the ribbon path from getCornerPoints, fills it and then writes the text along the path's
 * first edge. View groups draw through drawOnGroup and other views through drawOnView.
 */
package app.ui.viewhelper.part;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import app.logging.PopLayoutAttrs;
import app.util.DensityUtils;
import app.ui.viewhelper.ViewHelper;

import java.util.Objects;

public class TagHelper extends ViewHelperPart {
    public String text;
    public int textSize;
    public int textColor;
    public int backgroundColor;
    public float margin;
    public float width;
    public int position;
    public Paint paint;
    public Rect textBounds = new Rect();
    public Path path;


    public static void attach(View v, ViewHelper helper, TypedArray ta) {
        if(hasAttrs(ta)){
            helper.addPart(new TagHelper(v,ta));
        }
    }

    public static boolean hasAttrs(TypedArray ta){
        return ta.hasValue(PopLayoutAttrs.TViewHelper_tTagText)
                || ta.hasValue(PopLayoutAttrs.TViewHelper_tTagTextColor)
                || ta.hasValue(PopLayoutAttrs.TViewHelper_tTagTextSize)
                || ta.hasValue(PopLayoutAttrs.TViewHelper_tTagBackground)
                || ta.hasValue(PopLayoutAttrs.TViewHelper_tTagMargin)
                || ta.hasValue(PopLayoutAttrs.TViewHelper_tTagPosition)
                || ta.hasValue(PopLayoutAttrs.TViewHelper_tTagWidth);
    }

    public TagHelper(View v, TypedArray a) {
        super(v, a);
        // path is created here, after init has already run from the super constructor, so init
        // cannot use it.
        path = new Path();
    }

    @Override
    public void init(Context context, TypedArray a) {
        // A tag set without text draws its ribbon with no text.
        text = Objects.toString(a.getString(PopLayoutAttrs.TViewHelper_tTagText), "");
        // Defaults are 13dp text in white on a black band, with no margin, zero band width and the
        // top-left corner.
        textSize = a.getDimensionPixelSize(PopLayoutAttrs.TViewHelper_tTagTextSize, DensityUtils.dpToPx(13f));
        textColor = a.getColor(PopLayoutAttrs.TViewHelper_tTagTextColor, 0xffffffff);
        backgroundColor = a.getColor(PopLayoutAttrs.TViewHelper_tTagBackground, 0xff000000);
        margin = a.getDimensionPixelSize(PopLayoutAttrs.TViewHelper_tTagMargin, 0);
        width = a.getDimensionPixelSize(PopLayoutAttrs.TViewHelper_tTagWidth, 0);
        position = a.getInteger(PopLayoutAttrs.TViewHelper_tTagPosition, 0);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);

    }

    @Override
    public void drawOnGroup(Canvas canvas) {
        if (view instanceof ViewGroup)
            drawTag(canvas);
    }

    // Points of the diagonal band: 0 top-left, 1 top-right, 2 bottom-left, otherwise bottom-right
    public final float[][] getCornerPoints(int position){
        // The band lies between two lines cut across the corner, one at margin and one at d from
        // the corner along both edges. Example, top-left with width 20 and margin 10: d is 30,
        // giving (0,30), (30,0), (10,0), (0,10). In every case the first two points form the outer
        // edge that the text follows.
        float d = width + margin;
        float[][] result;
        switch (position) {
            case 0:
                result = new float[][]{
                        new float[]{0, d},
                        new float[]{d, 0},
                        new float[]{margin, 0},
                        new float[]{0, margin}
                };

                break;
            case 1:
                result = new float[][]{
                        new float[]{view.getWidth() - d, 0},
                        new float[]{view.getWidth(), d},
                        new float[]{view.getWidth(), margin},
                        new float[]{view.getWidth() - margin, 0},
                };
                break;
            case 2:
                result = new float[][]{
                        new float[]{0, view.getHeight() - d},
                        new float[]{d, view.getHeight()},
                        new float[]{margin, view.getHeight()},
                        new float[]{0, view.getHeight() - margin},
                };
                break;
            default:
                result = new float[][]{
                        new float[]{view.getWidth() - d, view.getHeight()},
                        new float[]{view.getWidth(), view.getHeight() - d},
                        new float[]{view.getWidth(), view.getHeight() - margin},
                        new float[]{view.getWidth() - margin, view.getHeight()}
                };
                break;
        }
        return result;
    }

    @Override
    public void drawOnView(Canvas canvas) {
        if (!(view instanceof ViewGroup))
            drawTag(canvas);
    }


    public final void drawTag(Canvas canvas) {
        float d = width + margin;
        // The shared path is cleared before each rebuild.
        path.reset();

        float[][] points = getCornerPoints(position);

        path.moveTo(points[0][0], points[0][1]);
        path.lineTo(points[1][0], points[1][1]);
        path.lineTo(points[2][0], points[2][1]);
        path.lineTo(points[3][0], points[3][1]);
        path.close();


        paint.setColor(backgroundColor);
        canvas.drawPath(path, paint);

        paint.getTextBounds(text,0,text.length(),textBounds);
        paint.setColor(textColor);
        // The outer edge is d√2 long, so d/√2 is its midpoint, and subtracting half the text width
        // centers the text on it. With width 20, margin 10 and text 40px wide: 21.2 − 20 = 1.2.
        float hOffset = d / (float) Math.sqrt(2) - textBounds.width() / 2;
        // The band is width/√2 thick; shifting by half of that against half the text height
        // centers the text in the band. For the two bottom corners the band lies on the other side
        // of the edge's direction, so half the thickness is added instead.
        float vOffset = textBounds.height() / 2 - width / 2f / (float) Math.sqrt(2);
        if (position == 2 || position == 3){
            vOffset = textBounds.height()/2+width/2f / (float) Math.sqrt(2);
        }
        canvas.drawTextOnPath(text, path, hOffset, vOffset, paint);


    }
}
