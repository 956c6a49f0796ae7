// Stand-in for the colour picker dialog library that ColorPalette calls; not served by any registry.
package c.c.a.k;

import android.content.DialogInterface;

/** Positive-button listener: gets the selected colour and every colour the dialog shows. */
public interface a_2 {
    void a(DialogInterface dialog, int color, Integer[] colors);
}
