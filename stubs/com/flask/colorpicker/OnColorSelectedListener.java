// Stand-in for the colour picker dialog library that ColorPalette calls; not served by any registry.
package com.flask.colorpicker;

/** Told of each colour tapped in the picker. */
public interface OnColorSelectedListener {
    void onColorSelected(int color);
}
