/*
 * Waits for one given activity to be destroyed, then notifies a listener. It registers
 * application-wide lifecycle callbacks, so applicationContext must be an Application or the cast
 * throws.
 */
package app.ui.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

object ActivityWatcher {
    @JvmStatic
    fun registerDestroyListener(context: Context, listener: DestroyListener) {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityDestroyed(activity: Activity) {
                // Only matches when the context passed in is that Activity itself. Unregistering
                // before notifying means the listener fires at most once.
                if (activity == context) {
                    (context.applicationContext as Application).unregisterActivityLifecycleCallbacks(this)
                    listener.onDestroyed()
                }
            }

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityResumed(activity: Activity) {}
        })
    }

    interface DestroyListener {
        fun onDestroyed()
    }
}
