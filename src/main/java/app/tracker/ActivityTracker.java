/*
 * Registered as activity lifecycle callbacks, it keeps the live activities in creation order,
 * counts started and resumed activities, and tells registered listeners when the app moves to the
 * foreground or background. Foreground is reported when the started count goes from 0 to 1, and
 * background when it falls back to 0. Switching between two of the app's activities, where the
 * next starts before the previous stops, therefore reports nothing. One shared instance is reached
 * through instance, obtainInstance or Companion.getInstance.
 */
package app.tracker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.logging.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Activities in creation order, with the last one treated as the top by getTopActivity;
     * destroyed ones are removed.
     */
    public final ArrayList<Activity> activities = new ArrayList<>();
    public final ArrayList<Listener> listeners = new ArrayList<>();
    /**
     * Raised on resume and lowered on pause.
     */
    public int resumedCount = 0;
    /**
     * Number of started but not yet stopped activities; its 0-to-1 and 1-to-0 moves drive the
     * listener callbacks.
     */
    public int startedCount = 0;

    public interface Listener {
        void onForeground();

        void onBackground();
    }

    public static final Companion Companion = new Companion(null);

    public static final ActivityTracker instance = new ActivityTracker();

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final ActivityTracker getInstance() {
            return ActivityTracker.obtainInstance();
        }
    }



    public static final ActivityTracker obtainInstance() {
        return ActivityTracker.instance;
    }


    public final void dispatchForeground() {
        ArrayList<Listener> listeners = this.listeners;
        // The loop holds the listeners list's lock, so code that changes the list under the same
        // lock cannot run during dispatch.
        synchronized (listeners) {
            for (Listener listener : listeners) {
                listener.onForeground();
            }
        }
    }

    public final Activity getTopActivity() {
        Activity activity;
        // Returns null when no activity is alive.
        if (this.activities.size() > 0) {
            ArrayList<Activity> activities = this.activities;
            activity = activities.get(activities.size() - 1);
        } else {
            activity = null;
        }
        return activity;
    }

    public final void dispatchBackground() {
        ArrayList<Listener> listeners = this.listeners;
        synchronized (listeners) {
            for (Listener listener : listeners) {
                listener.onBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activities.remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.resumedCount--;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.resumedCount++;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        int count = this.startedCount;
        // Only the first start after all activities were stopped reports foreground; the count is
        // raised before listeners run.
        if (count == 0) {
            this.startedCount = count + 1;
            Logger.info("前台");
            dispatchForeground();
            return;
        }
        this.startedCount = count + 1;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        int count = this.startedCount - 1;
        this.startedCount = count;
        if (count == 0) {
            Logger.info("后台");
            dispatchBackground();
        }
    }


}
