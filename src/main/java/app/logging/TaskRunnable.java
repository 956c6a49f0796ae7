/*
 * Wraps a Kotlin no-argument function as a Runnable for Handler posting.
 */
package app.logging;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class TaskRunnable implements Runnable {

    public TaskRunnable(Function0 task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // A null task result fails this check and throws.
        Intrinsics.checkNotNullExpressionValue(this.task.invoke(), "invoke(...)");
    }

    public final Function0 task;
}
