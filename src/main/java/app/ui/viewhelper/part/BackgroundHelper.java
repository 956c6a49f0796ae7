/*
 * Builds a view's background from styled attributes and installs it, and for image views also a
 * state-dependent image. On each refresh it then fades the drawables by pressed and enabled state.
 * init first parses shadow, ripple, dash, corner and inset values into fields, because
 * buildGradient and applyBackground read them. buildGradient turns the fill, gradient, border,
 * shadow and dash settings into a rounded drawable. applyBackground wraps any drawable in a ripple
 * and an inset before setting it. If the view already has a background, init stops right after
 * reading the one-state flag, so that background is kept.
 */
package app.ui.viewhelper.part;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.DrawableUtils;
import app.ui.drawable.RoundedBorderDrawable;
import app.logging.PopLayoutAttrs;
import app.util.DensityUtils;
import app.ui.viewhelper.ViewHelper;

public class BackgroundHelper extends ViewHelperPart {
    public float[] dashWidths;
    public int solidColor;
    public float radius;
    public int borderColor;
    public int borderWidth;
    public Drawable pressedDrawable;

    /**
     * When true, refresh leaves the alpha and color filter of every drawable untouched.
     */
    public boolean oneState;
    public int solidEndColor;

    public static void attach(View v, ViewHelper helper, TypedArray a) {
        if(hasAttrs(a)){
            helper.addPart(new BackgroundHelper(v, a));
        }
    }

    /**
     * True when any listed attribute is set; otherwise attach adds no part. Attributes not listed
     * here, such as tBgDashLine or tBgRadius2, do not on their own create a background part.
     */
    public static boolean hasAttrs(TypedArray a){
        return a.hasValue(PopLayoutAttrs.TViewHelper_tBgRadius)
                || a.hasValue(PopLayoutAttrs.TViewHelper_tBgBorderColor)
                || a.hasValue(PopLayoutAttrs.TViewHelper_tBgBorderWidth)
                || a.hasValue(PopLayoutAttrs.TViewHelper_tBgOneState)
                || a.hasValue(PopLayoutAttrs.TViewHelper_tBgSolidColor)
                || a.hasValue(PopLayoutAttrs.TViewHelper_tBgPressed)
                || a.hasValue(PopLayoutAttrs.TViewHelper_tSrcImgNormal)
                || a.hasValue(PopLayoutAttrs.TViewHelper_tSrcImgPressed)
                || a.hasValue(PopLayoutAttrs.TViewHelper_tSrcImgSelected)
                || a.hasValue(PopLayoutAttrs.TViewHelper_tBgShadowColor)
                || a.hasValue(PopLayoutAttrs.TViewHelper_tBgRippleColor)
                || a.hasValue(PopLayoutAttrs.TViewHelper_tBgInset)
                || a.hasValue(PopLayoutAttrs.TViewHelper_tBgInsetLeft)
                || a.hasValue(PopLayoutAttrs.TViewHelper_tBgInsetRight)
                || a.hasValue(PopLayoutAttrs.TViewHelper_tBgInsetTop)
                || a.hasValue(PopLayoutAttrs.TViewHelper_tBgInsetBottom)

                ;
    }

    public int shadowColor = 0x0;
    public float shadowDx = 0f;
    public float shadowDy = 0f;
    public float[] shadowRadii;
    public int rippleColor = 0x0;

    public BackgroundHelper(View v, TypedArray a) {
        super(v, a);
    }

    public float[] radii;
    public int inset;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public int insetBottom;

    @Override
    public void refresh() {
        super.refresh();
        if(oneState){
            return;
        }
        boolean enabled = false;
        boolean pressed = false;
        // Only the pressed and enabled flags matter. A view whose drawable state lacks
        // state_enabled is treated as disabled.
        for (int state : view.getDrawableState()) {
            if (state == android.R.attr.state_pressed) pressed = true;
            else if (state == android.R.attr.state_enabled) enabled = true;
        }
        tintByState(view.getBackground(), enabled, pressed);
        // Image views also fade their image, and text views fade each non-null compound drawable,
        // so icons follow the background.
        if (view instanceof ImageView) {
            tintByState(((ImageView) view).getDrawable(), enabled, pressed);
        }
        if (view instanceof TextView) {
            for (Drawable drawable : ((TextView) view).getCompoundDrawables()) {
                if (drawable == null) continue;
                tintByState(drawable, enabled, pressed);
            }
        }
        view.invalidate();
    }

    @Override
    public void init(Context context, TypedArray a) {

        oneState = a.getBoolean(PopLayoutAttrs.TViewHelper_tBgOneState,false);

        // An existing background wins: nothing below runs, not even the image-source setup.
        if (view.getBackground() != null)
            return;
        shadowColor = a.getColor(PopLayoutAttrs.TViewHelper_tBgShadowColor, shadowColor);
        // One radius fills all four shadow corners; a valid tBgShadowRadius2 list replaces this
        // array below.
        float shadowRadius = a.getDimensionPixelOffset(PopLayoutAttrs.TViewHelper_tBgShadowRadius, 0);
        shadowRadii = new float[4];
        shadowRadii[0] = shadowRadius;
        shadowRadii[1] = shadowRadius;
        shadowRadii[2] = shadowRadius;
        shadowRadii[3] = shadowRadius;
        shadowDx = a.getDimensionPixelOffset(PopLayoutAttrs.TViewHelper_tBgShadowDx, 0);
        shadowDy = a.getDimensionPixelOffset(PopLayoutAttrs.TViewHelper_tBgShadowDy, 0);

        rippleColor = a.getColor(PopLayoutAttrs.TViewHelper_tBgRippleColor, rippleColor);

        String dashLine = a.getString(PopLayoutAttrs.TViewHelper_tBgDashLine);
        // Takes a comma-separated list of dp values: "4,2" becomes {dpToPx(4), dpToPx(2)}. If any
        // entry fails to parse, dashWidths stays null and the exception is only printed.
        if(!TextUtils.isEmpty(dashLine)){
            try {
                String[] dashLineArr = dashLine.split(",");
                float[] dashes = new float[dashLineArr.length];
                for(int idx=0; idx<dashLineArr.length; idx++){
                    dashes[idx] = DensityUtils.dpToPx(Float.parseFloat(dashLineArr[idx]));
                }
                this.dashWidths = dashes;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Per-corner radii use the same comma-separated dp form. The array is as long as the list
        // and is passed unchanged to setCornerRadii.
        String radius2 = a.getString(PopLayoutAttrs.TViewHelper_tBgRadius2);
        if (!TextUtils.isEmpty(radius2)) {
            try {
                String[] radius2Arr = radius2.split(",");
                float[] radii = new float[radius2Arr.length];
                for (int idx = 0; idx < radius2Arr.length; idx++) {
                    radii[idx] = DensityUtils.dpToPx(Float.parseFloat(radius2Arr[idx]));
                }
                this.radii = radii;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Parsed the same way. On a parse error the uniform shadow array built above stays in
        // place.
        String shadowRadius2 = a.getString(PopLayoutAttrs.TViewHelper_tBgShadowRadius2);
        if (!TextUtils.isEmpty(shadowRadius2)) {
            try {
                String[] radius2Arr = shadowRadius2.split(",");
                float[] radii = new float[radius2Arr.length];
                for (int idx = 0; idx < radius2Arr.length; idx++) {
                    radii[idx] = DensityUtils.dpToPx(Float.parseFloat(radius2Arr[idx]));
                }
                this.shadowRadii = radii;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Insets must be read before any applyBackground call, because it uses them to wrap the
        // drawable.
        inset = a.getDimensionPixelOffset(PopLayoutAttrs.TViewHelper_tBgInset, 0);
        insetLeft = a.getDimensionPixelOffset(PopLayoutAttrs.TViewHelper_tBgInsetLeft, 0);
        insetRight = a.getDimensionPixelOffset(PopLayoutAttrs.TViewHelper_tBgInsetRight, 0);
        insetTop = a.getDimensionPixelOffset(PopLayoutAttrs.TViewHelper_tBgInsetTop, 0);
        insetBottom = a.getDimensionPixelOffset(PopLayoutAttrs.TViewHelper_tBgInsetBottom, 0);

        // A pressed drawable alone is combined with an empty ColorDrawable. The color block below
        // replaces that background when a color attribute is also set, but it still combines
        // pressedDrawable with the rounded drawable.
        if (a.hasValue(PopLayoutAttrs.TViewHelper_tBgPressed)) {
            this.pressedDrawable = a.getDrawable(PopLayoutAttrs.TViewHelper_tBgPressed);
            Drawable drawable = DrawableUtils.createStateDrawable(new ColorDrawable(), pressedDrawable);
            applyBackground(drawable);
        }
        // Any of the three colors triggers the rounded drawable. Unset colors default to 0, and
        // solidColorSide defaults to -1.
        if (a.hasValue(PopLayoutAttrs.TViewHelper_tBgBorderColor) || a.hasValue(PopLayoutAttrs.TViewHelper_tBgSolidColor) || a.hasValue(PopLayoutAttrs.TViewHelper_tBgRippleColor)) {
            this.radius = (float) a.getDimensionPixelSize(PopLayoutAttrs.TViewHelper_tBgRadius, 0);
            borderWidth = a.getDimensionPixelSize(PopLayoutAttrs.TViewHelper_tBgBorderWidth, 0);
            borderColor = a.getColor(PopLayoutAttrs.TViewHelper_tBgBorderColor, 0);
            solidColor = a.getColor(PopLayoutAttrs.TViewHelper_tBgSolidColor, 0);
            solidEndColor = a.getColor(PopLayoutAttrs.TViewHelper_tBgSolidEndColor, 0);
            solidColorSide = a.getInt(PopLayoutAttrs.TViewHelper_tBgSolidColorSide, -1);
            buildGradient();
        }

        // Needs a normal, pressed or disabled source; a selected source alone does not trigger
        // this, although all four are passed along.
        if (view instanceof ImageView && hasAnyValue(a, PopLayoutAttrs.TViewHelper_tSrcImgNormal, PopLayoutAttrs.TViewHelper_tSrcImgPressed, PopLayoutAttrs.TViewHelper_tSrcImgDisabled)) {

            Drawable imageDrawable = DrawableUtils.createStateDrawable(
                    a.getDrawable(PopLayoutAttrs.TViewHelper_tSrcImgNormal)
                    , a.getDrawable(PopLayoutAttrs.TViewHelper_tSrcImgPressed)
                    , a.getDrawable(PopLayoutAttrs.TViewHelper_tSrcImgSelected)
                    , a.getDrawable(PopLayoutAttrs.TViewHelper_tSrcImgDisabled)
            );
            ((ImageView) view).setImageDrawable(imageDrawable);
        }

    }

    /**
     * A positive uniform inset takes precedence: inset 8 with insetLeft 4 gives 8 on every side.
     * Per-side values are used only when inset is not positive. When none is positive, the
     * drawable is returned as is.
     */
    private Drawable getInsetDrawable(Drawable drawable) {
        if (inset > 0) return new InsetDrawable(drawable, inset);
        else if (insetLeft > 0 || insetRight > 0 || insetTop > 0 || insetBottom > 0) {
            return new InsetDrawable(drawable, insetLeft, insetTop, insetRight, insetBottom);
        } else {
            return drawable;
        }
    }

    public final void applyBackground(Drawable drawable) {
        // A zero ripple color means no ripple. With no fill color, an opaque white mask gives the
        // ripple the view's full bounds; otherwise a null mask lets the wrapped drawable shape it.
        if (rippleColor != 0x0) {
            Drawable mask = solidColor == 0 ? new ColorDrawable(0xFFFFFFFF) : null;
            drawable = new RippleDrawable(ColorStateList.valueOf(rippleColor), drawable, mask);
        }
        // The inset wraps the ripple too, so the ripple and the background are inset together.
        drawable = getInsetDrawable(drawable);
        view.setBackground(drawable);
    }

    public final void tintByState(Drawable drawable, boolean enabled, boolean pressed) {
        if (drawable == null) return;
        // Pressed draws at half opacity (128/255) and enabled at full; anything not enabled is
        // washed toward white and drawn at 110/255. The wash is cleared first, so it goes once the
        // view is enabled again.
        drawable.clearColorFilter();
        if (enabled && pressed) {
            drawable.setAlpha(128);
        } else if (enabled && !pressed) {
            drawable.setAlpha(255);
        } else {
            drawable.setColorFilter(0xa0ffffff, PorterDuff.Mode.SRC_ATOP);
            drawable.setAlpha(110);
        }
    }

    public boolean isOneState() {
        return oneState;
    }

    public int solidColorSide;

    /**
     * Reads the radius, border, fill, gradient, shadow, dash and pressed fields that init filled,
     * so it only makes sense after they are read. It then installs the result through
     * applyBackground.
     */
    public final void buildGradient() {
        RoundedBorderDrawable bg = new RoundedBorderDrawable();
        Drawable finalDrawable = bg;
        bg.setFillColor(solidColor);
        bg.setGradient(solidColor, solidEndColor, solidColorSide);
        bg.setCornerRadius(radius);
        bg.setCornerRadii(radii);

        bg.setStroke(borderWidth, borderColor);
        // A zero shadow color skips the shadow, whatever radii or offsets were read.
        if (shadowColor != 0x0) {
            bg.setShadow(shadowRadii, shadowDx, shadowDy, shadowColor);
        }
        bg.setDashPattern(dashWidths);
        if (pressedDrawable != null) {
            finalDrawable = DrawableUtils.createStateDrawable(bg, pressedDrawable);
        }
        applyBackground(finalDrawable);
    }

}
