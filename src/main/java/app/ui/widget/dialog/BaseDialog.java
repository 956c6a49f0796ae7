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
        // onReady runs from the onDestroyed callback registered for context, not when the dialog
        // finishes creating. A new listener is registered on each onCreate.
        ActivityWatcher.registerDestroyListener(context, new ActivityWatcher.DestroyListener() {
            @Override
            public void onDestroyed() {
                onReady();
            }
        });
    }

    public abstract void onReady();

}
