/*
 * Draws a rounded rectangle inset from its bounds by a padding array. The shape is filled with a
 * solid colour or a two-colour linear gradient, and can be outlined with a solid or dashed stroke.
 * Setters only store values or configure lazily created Paints, while draw rebuilds the shared
 * Path and any gradient from the current bounds on each call. A shadow on the fill paint shifts
 * the shape by its offset, and getPadding reports matching insets.
 */
package app.ui.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class RoundedBorderDrawable extends Drawable {
    public float cornerRadius;
    /**
     * Passed straight to Path.addRoundRect, which takes eight values: an x and y radius for each
     * corner, starting at top-left and going clockwise.
     */
    public float[] cornerRadii;
    public Paint fillPaint;
    public Paint strokePaint;
    public Path path;
    /**
     * The constructor's -1 means no gradient. 0 runs left to right along the top edge and 1 runs
     * top to bottom along the left edge; any other value leaves the fill shader unchanged.
     */
    public int gradientOrientation;
    public int gradientEndColor;
    public float[] dashPattern;
    /**
     * Insets from the bounds in left, top, right, bottom order; null counts as all zero.
     */
    public float[] paddingArray;
    /**
     * Shadow offset; it stays 0 unless setShadow applied a shadow layer, and both draw and
     * getPadding use it.
     */
    public float shadowDx;
    public float shadowDy;

    public final void setCornerRadius(float radius) {
        this.cornerRadius = radius;
    }

    public final void setStroke(float width, int color) {
        if (this.strokePaint == null) {
            // Later calls only change the color and width.
            this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Paint paint = this.strokePaint;
            if (paint == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            paint.setStyle(Paint.Style.STROKE);
        }

        Paint stroke = this.strokePaint;
        if (stroke == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            stroke.setColor(color);
            stroke = this.strokePaint;
            if (stroke == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                stroke.setStrokeWidth(width);
            }
        }
    }

    /**
     * Does not reset gradientOrientation, so after setGradient this colour becomes the new
     * gradient start.
     */
    public final void setFillColor(int color) {
        if (this.fillPaint == null) {
            this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Paint paint = this.fillPaint;
            if (paint == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            paint.setStyle(Paint.Style.FILL);
        }

        Paint fill = this.fillPaint;
        if (fill == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            fill.setColor(color);
        }
    }

    /**
     * The start colour is kept as the paint's colour; the shader itself is only built in draw,
     * once the shape's size is known.
     */
    public final void setGradient(int startColor, int endColor, int orientation) {
        if (this.fillPaint == null) {
            this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Paint paint = this.fillPaint;
            if (paint == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            paint.setStyle(Paint.Style.FILL);
        }

        Paint fill = this.fillPaint;
        if (fill == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            fill.setColor(startColor);
            this.gradientEndColor = endColor;
            this.gradientOrientation = orientation;
        }
    }

    public final void setCornerRadii(float[] radii) {
        this.cornerRadii = radii;
    }

    public final void setShadow(float[] padding, float dx, float dy, int color) {
        if (this.fillPaint == null) {
            this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Paint paint = this.fillPaint;
            if (paint == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            paint.setStyle(Paint.Style.FILL);
        }

        this.paddingArray = padding;
        if (padding == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The largest padding entry becomes the blur radius, so padding {4, 8, 4, 8} gives 8; a
        // null or empty array ends in throwNpe.
        Float shadowRadius = ArraysKt.maxOrNull(padding);
        if (shadowRadius == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            // A zero radius or a colour of 0 keeps the padding but skips the shadow, and leaves
            // the offset at 0.
            if (shadowRadius > 0 && color != 0) {
                this.shadowDx = dx;
                this.shadowDy = dy;
                Paint fill = this.fillPaint;
                if (fill == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    fill.setShadowLayer(shadowRadius, dx, dy, color);
                }
            }
        }
    }

    /**
     * Needs setStroke first, since the effect goes on strokePaint and a null stroke ends in
     * throwNpe. A pattern of {10, 5} draws 10 px dashes with 5 px gaps.
     */
    public final void setDashPattern(@Nullable float[]pattern) {
        this.dashPattern = pattern;
        if (pattern != null) {
            Paint stroke = this.strokePaint;
            if (stroke == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            stroke.setPathEffect(new DashPathEffect(this.dashPattern, 0.0F));
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        float[] paddingArray = this.paddingArray;
        if (paddingArray == null) {
            paddingArray = new float[]{0.0F, 0.0F, 0.0F, 0.0F};
        }

        // Example with no shadow offset: bounds 0,0,100,100 and padding 10 on each side give
        // 10,10,90,90. The shadow offset moves the whole shape by -dx, -dy.
        RectF rect = new RectF(this.getBounds().left + paddingArray[0] - this.shadowDx, this.getBounds().top + paddingArray[1] - this.shadowDy, this.getBounds().right - paddingArray[2] - this.shadowDx, this.getBounds().bottom - paddingArray[3] - this.shadowDy);
        this.path.reset();
        if (this.cornerRadii != null) {
            this.path.addRoundRect(rect, this.cornerRadii, Path.Direction.CW);
        } else {
            this.path.addRoundRect(rect, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
        }

        Paint fill = this.fillPaint;
        if (fill != null) {
            int orientation = this.gradientOrientation;
            LinearGradient gradient;
            // The gradient is rebuilt on every draw, so it always spans the current rect, running
            // from the paint's colour to gradientEndColor.
            if (orientation == 0) {
                gradient = new LinearGradient(rect.left, rect.top, rect.right, rect.top, fill.getColor(), gradientEndColor, Shader.TileMode.CLAMP);
                fill.setShader(gradient);
            } else if (orientation == 1) {
                gradient = new LinearGradient(rect.left, rect.top, rect.left, rect.bottom, fill.getColor(), gradientEndColor, Shader.TileMode.CLAMP);

                fill.setShader(gradient);
            }

            canvas.drawPath(this.path, fill);
        }

        Paint stroke = this.strokePaint;
        if (stroke != null) {
            // A stroke is centred on its path, so the rect shrinks by half the stroke width to
            // keep the stroke inside the fill. Width 4 turns 10..90 into 12..88, and the stroke
            // then covers 10..14.
            this.path.reset();
            rect.set(rect.left + stroke.getStrokeWidth() / 2.0F, rect.top + stroke.getStrokeWidth() / 2.0F, rect.right - stroke.getStrokeWidth() / 2.0F, rect.bottom - stroke.getStrokeWidth() / 2);
            if (this.cornerRadii != null) {
                this.path.addRoundRect(rect, this.cornerRadii, Path.Direction.CW);
            } else {
                this.path.addRoundRect(rect, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
            }

            canvas.drawPath(this.path, stroke);
        }
    }

    @Override
    public boolean getPadding(@NonNull Rect padding) {
        Intrinsics.checkParameterIsNotNull(padding, "padding");
        boolean ret = super.getPadding(padding);
        // The offsets are truncated to int and added to the padding, subtracted on left and top
        // and added on right and bottom. Padding 10 on each side with dx 2 and dy 3 adds 8, 7, 12
        // and 13.
        int dx = (int) this.shadowDx;
        int dy = (int) this.shadowDy;
        float[] paddingArray = this.paddingArray;
        paddingArray = paddingArray != null ? paddingArray : new float[]{0.0F, 0.0F, 0.0F, 0.0F};
        padding.left += (int) paddingArray[0] - dx;
        padding.top += (int) paddingArray[1] - dy;
        padding.right += (int) paddingArray[2] + dx;
        padding.bottom += (int) paddingArray[3] + dy;
        // Reports padding whenever a padding array was set, even if every entry is 0.
        return ret || this.paddingArray != null;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Translucent, since corners, padding and shadow leave transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }

    public RoundedBorderDrawable() {
        super();
        this.path = new Path();
        this.gradientOrientation = -1;
    }
}
