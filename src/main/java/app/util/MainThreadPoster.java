/*
 * Queues Kotlin functions to run on the Android main thread via one Handler bound to the main
 * looper, wrapping each in a BlockRunnable. Posting always queues, even from the main thread, so
 * the function runs after the caller returns.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class MainThreadPoster {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final void post(Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        mainHandler.post(new BlockRunnable(block));
    }

    // The executor is created but never kept or used.
    static {
        new ThreadPoolExecutor(3, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue());
    }

    public static final MainThreadPoster INSTANCE = new MainThreadPoster();

}
