/*
 * Rotates a point about a centre by an angle in degrees.
 */
package app.common;

import android.graphics.Matrix;
import android.graphics.PointF;

public class GeometryUtils {
    public static PointF rotatePoint(float x, float y, float cx, float cy, float rotation) {
        PointF result = new PointF() ;
        float angle = rotation % 360;
        // Whole turns such as 360 or -720 skip the trigonometry and return the point unchanged.
        // For example, (1,0) rotated about (0,0) by 90 gives about (0,1).
        if (angle == 0) return new PointF(x, y);
        double radians = Math.toRadians(rotation);
        result.x = (float)((x-cx)*Math.cos(radians)-(y-cy)*Math.sin(radians) + cx);
        result.y = (float)((y-cy)*Math.cos(radians)+(x-cx)*Math.sin(radians) + cy);
        return result;
    }

    // These objects are created but never kept or used.
    static {
        new Matrix();
        new PointF();
    }
}
