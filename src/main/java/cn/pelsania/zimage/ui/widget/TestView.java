/*
 * Draws a fixed blue heart in absolute pixel coordinates, whatever the view's size. Two 200-pixel
 * circular arcs meet at (400, 300) and end at a line down to a point at (400, 542). The fill then
 * closes the path back to the starting point.
 */
package cn.pelsania.zimage.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TestView extends View {
    public TestView(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    public TestView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        canvas.saveLayer(0.0F, 0.0F, (float) canvas.getWidth(), (float) canvas.getHeight(), null,
                Canvas.ALL_SAVE_FLAG);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLUE);
        Path path = new Path();
        // Arc of the circle centred at (300, 300) with radius 100, running clockwise from 135° at
        // about (229, 371) over the top to 0° at (400, 300).
        path.addArc(200.0F, 200.0F, 400.0F, 400.0F, -225, 225.0F);
        // With forceMoveTo false, the path continues from (400, 300) around the circle centred at
        // (500, 300), through its top, to 45° at about (571, 371).
        path.arcTo(400.0F, 200.0F, 600.0F, 400.0F, -180, 225.0F, false);
        // This bottom point is the heart's tip; filling closes the path back to about (229, 371).
        path.lineTo(400.0F, 542.0F);
        canvas.drawPath(path, paint);
    }
}
