package app.files;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;

import kotlin.jvm.functions.Function1;

public final class ColorPickListener implements ColorPickerClickListener {
    public final Function1 result;

    @Override
    public final void onClick(DialogInterface dialog, int color,  Integer[] colors) {
        // Only color reaches the callback; dialog and the colors array are ignored.
        this.result.invoke(color);
    }

    public ColorPickListener( Function1 result) {
        this.result = result;
    }

}
