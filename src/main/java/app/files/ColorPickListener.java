package app.files;

import android.content.DialogInterface;

import c.c.a.k.a_2;

import kotlin.jvm.functions.Function1;

public final class ColorPickListener implements a_2 {
    public final Function1 $result;

    @Override
    public final void a(DialogInterface dialog, int which,  Integer[] integers) {
        // Only which reaches the callback; dialog and the integers array are ignored.
        this.$result.invoke(which);
    }

    public ColorPickListener( Function1 result) {
        this.$result = result;
    }

}
