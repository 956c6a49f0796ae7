package com.github.pelsania.ui.activity;

import a.n.e_2;
import a.n.g_2;
import a.n.o;

public abstract class IContent implements g_2 {
    public IContent() {
    }


    /**
     * Empty by default; subclasses override it to act on ON_PAUSE.
     */
    @o(e_2.a_2.ON_PAUSE)
    public void onPause() {
    }
}
