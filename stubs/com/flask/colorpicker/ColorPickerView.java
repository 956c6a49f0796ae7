// Stand-in for the colour picker dialog library that ColorPalette calls; not served by any registry.
package com.flask.colorpicker;

/** Holds the wheel types the picker knows. */
public final class ColorPickerView {
    private ColorPickerView() {
    }

    /** Wheel type. Only FLOWER is used, and the stand-in has one layout for it. */
    public enum WHEEL_TYPE {
        /**
         * The library's enum also has CIRCLE; this stub has FLOWER only.
         */
        FLOWER
    }
}
