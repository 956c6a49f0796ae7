/*
 * Runs Kotlin tasks on the Android main thread through one Handler bound to the main looper. A
 * task can be queued now, queued after a delay, or run at once when the caller is already on the
 * main thread. Each queued task is wrapped in a TaskRunnable.
 */
package app.logging;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadUtils {
    public static final ThreadUtils INSTANCE = new ThreadUtils();

    // The executor is created but never kept or used.
    static {
        new ThreadPoolExecutor(3, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<>());
    }

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The delay is in milliseconds and the task always runs on the main looper.
     */
    public final void postDelayed(long delayMillis, Function0<Unit> task) {
        Intrinsics.checkNotNullParameter(task, "task");
        mainHandler.postDelayed(new TaskRunnable(task), delayMillis);
    }

    public final void post(Function0<Unit> task) {
        Intrinsics.checkNotNullParameter(task, "task");
        mainHandler.post(new TaskRunnable(task));
    }

    public final void runOnUiThread(Function0<Unit> task) {
        Intrinsics.checkNotNullParameter(task, "task");
        // On the main thread the task runs synchronously, before this method returns; other
        // threads get it queued and return at once.
        if (Intrinsics.areEqual(Looper.getMainLooper(), Looper.myLooper())) {
            task.invoke();
        } else {
            post(task);
        }
    }
}
