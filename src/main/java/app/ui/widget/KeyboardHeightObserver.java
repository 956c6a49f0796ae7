/*
 * Infers the soft keyboard height from global layouts of an activity's decor view, as the distance
 * the visible frame's bottom has moved up from the first bottom it saw. Listeners are called when
 * that height changes.
 */
package app.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

public class KeyboardHeightObserver {

  public boolean keyboardVisible = false;
  public int baseBottom = 0;
  public int keyboardHeight = -1;
  public int lastKeyboardHeight = -1;
  public int visibleBottom;

  public List<Listener> listeners;
  public Context context;

  public KeyboardHeightObserver(Activity activity) {
    context = activity;
    activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
  }

  public ViewTreeObserver.OnGlobalLayoutListener layoutListener =
      new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override public void onGlobalLayout() {
          Rect vis = new Rect();
          Window window = ((Activity) context).getWindow();
          window.getDecorView().getWindowVisibleDisplayFrame(vis);
          visibleBottom = vis.bottom;
          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            visibleBottom -= vis.top;
          }
          // The first layout fixes the baseline, so the keyboard must be hidden when the observer
          // is created, or later heights are measured from the wrong bottom.
          if (baseBottom == 0) {
            baseBottom = vis.bottom;
          }
          // Example: a baseline of 1920 and a visible bottom of 1100 give 820.
          lastKeyboardHeight = baseBottom - vis.bottom;

          // -1 means unknow height
          if (keyboardHeight != -1 && (lastKeyboardHeight != keyboardHeight)) {
            // Listeners run only when the height differs from the previous layout, never on the
            // first one. onKeyboardHidden gets the new height, normally 0, not the height that was
            // hidden.
            if (lastKeyboardHeight > 0) {
              // keyboard shown
              keyboardVisible = true;
              if (listeners != null) {
                for (Listener listener : listeners) {
                  listener.onKeyboardShown(lastKeyboardHeight);
                }
              }
            } else {
              keyboardVisible = false;
              if (listeners != null) {
                for (Listener listener : listeners) {
                  listener.onKeyboardHidden(lastKeyboardHeight);
                }
              }
            }
          }
          keyboardHeight = lastKeyboardHeight;
        }
      };

  public void addListener(Listener listener) {
    if (listeners == null)
      listeners = new ArrayList<>();
    // There is no duplicate check, so a listener added twice is called twice.
    listeners.add(listener);
  }

  public boolean isKeyboardVisible() {
    return keyboardVisible;
  }

  public interface Listener {
    void onKeyboardShown(int keyboardHeight);

    void onKeyboardHidden(int lastKeyboardHeight);
  }
}
