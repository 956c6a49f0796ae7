package app.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import app.ui.lifecycle.ActivityWatcher;

public abstract class BaseDialog extends Dialog {

    public Context context;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onHostDestroyed runs from the onDestroyed callback registered for context. A new listener
        // is registered on each onCreate.
        ActivityWatcher.registerDestroyListener(context, new ActivityWatcher.DestroyListener() {
            @Override
            public void onDestroyed() {
                onHostDestroyed();
            }
        });
    }

    public abstract void onHostDestroyed();

}
