package app.files;

import c.c.a.e_2;

public final class IgnoreColorListener implements e_2 {
    public  static final IgnoreColorListener INSTANCE = new IgnoreColorListener();

    /**
     * Every color passed in is discarded and no state changes.
     */
    @Override
    public final void a(int color) {
    }

}
