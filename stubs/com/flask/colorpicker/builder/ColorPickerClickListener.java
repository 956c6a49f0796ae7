// Stand-in for the colour picker dialog library that ColorPalette calls; not served by any registry.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/** Positive-button listener: gets the selected colour and every colour the dialog shows. */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int color, Integer[] colors);
}
