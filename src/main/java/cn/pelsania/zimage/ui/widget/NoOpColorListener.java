package cn.pelsania.zimage.ui.widget;

import e.Unit;
import e.n.c.Function1;
import e.n.d.Lambda;

/**
 * Default listener, so onColorChanged is never null; it ignores every color.
 */
public final class NoOpColorListener extends Lambda implements Function1<Integer, Unit> {
    public static final NoOpColorListener INSTANCE = new NoOpColorListener();

    public NoOpColorListener() {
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
