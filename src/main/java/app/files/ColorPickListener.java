package app.files;

import android.content.DialogInterface;

import c.c.a.k.a_2;

import e.n.c.l;

public final class ColorPickListener implements a_2 {
    public final l $result;

    @Override
    public final void a(DialogInterface dialog, int which,  Integer[] integers) {
        // Only which reaches the callback; dialog and the integers array are ignored.
        this.$result.a(which);
    }

    public ColorPickListener( l result) {
        this.$result = result;
    }

}
