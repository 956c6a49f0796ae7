/*
 * Lifecycle observer base whose overridable onPause runs on ON_PAUSE of any lifecycle it is
 * registered with.
 */
package com.github.pelsania.ui.activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public abstract class IContent implements LifecycleObserver {
    public IContent() {
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
    }
}
