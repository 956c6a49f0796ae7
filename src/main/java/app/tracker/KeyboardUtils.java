/*
 * Hides or shows the soft keyboard through the InputMethodManager system service and keeps no
 * state. Hiding needs an Activity to find a window token, and showing needs the view that will
 * take input.
 */
package app.tracker;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard through the InputMethodManager.
 */
public final class KeyboardUtils {

    /**
     * Hides the keyboard from the focused view of the activity, or from its window when nothing
     * has focus. Other contexts have no window to hide it from.
     */
    public static void hideKeyboard(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View focus = activity.getCurrentFocus();
        // Any view of the window carries its token, so the decor view stands in when nothing has
        // focus.
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(View view) {
        // Focus comes first so the input method has a focused view to serve.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
