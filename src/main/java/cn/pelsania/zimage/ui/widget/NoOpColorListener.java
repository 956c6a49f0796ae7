/*
 * Default listener for ColorView: a one-argument Kotlin function whose invoke passes the colour to
 * an empty method and returns Unit, so no null check is needed.
 */
package cn.pelsania.zimage.ui.widget;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpColorListener extends Lambda<Unit> implements Function1<Integer, Unit> {
    public static final NoOpColorListener INSTANCE = new NoOpColorListener();

    public NoOpColorListener() {
        // Declares the function's arity as 1.
        super(1);
    }

    @Override
    public Unit invoke(Integer value) {
        this.onColorSelected(value);
        return Unit.INSTANCE;
    }

    public final void onColorSelected(int color) {
    }
}
