/*
 * Wraps a Kotlin no-argument function as a Runnable; run calls it and ignores its result.
 */
package app.util;

import kotlin.jvm.functions.Function0;

public final class BlockRunnable implements Runnable {

    public BlockRunnable(Function0 block) {
        this.block = block;
    }

    @Override
    public final void run() {
        this.block.invoke();
    }
    public final Function0 block;
}
