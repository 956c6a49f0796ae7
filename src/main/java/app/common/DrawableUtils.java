/*
 * Builds flat-color rectangle drawables and combines them into state lists that pick a drawable by
 * view state such as pressed, selected or disabled.
 */
package app.common;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;

public class DrawableUtils {


    public static Drawable createPressedDrawable(int normalColor, int pressedColor) {
        Drawable normal = createColorDrawable(normalColor);
        Drawable pressed = createColorDrawable(pressedColor);
        return createStateDrawable(normal, pressed);
    }
    public static Drawable createColorDrawable(int color) {
        ShapeDrawable colorDrawable = new ShapeDrawable(new RectShape());
        colorDrawable.getPaint().setColor(color);
        return colorDrawable;
    }
    public static Drawable createStateDrawable(
            Drawable normal, Drawable pressed) {
        StateListDrawable stateList = new StateListDrawable();
        stateList.addState(new int[]{android.R.attr.state_pressed}, pressed);
        // A StateListDrawable uses the first entry whose states match, so the empty-state default
        // must be added last or it would hide the pressed entry.
        stateList.addState(new int[]{}, normal);
        return stateList;
    }
    public static Drawable createStateDrawable(
            Drawable normal, Drawable pressed,
            Drawable selected, Drawable disabled) {
        StateListDrawable stateList = new StateListDrawable();
        // Disabled goes first so a disabled view shows it even while also pressed or selected;
        // null drawables are left out of the list.
        if (disabled!= null) {
            stateList.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        }
        if (pressed != null) {
            stateList.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        if (selected != null) {
            stateList.addState(new int[]{android.R.attr.state_selected}, selected);
        }
        stateList.addState(new int[]{}, normal);
        return stateList;
    }
}
