/*
 * Shows toasts on the UI thread and drops a repeat of the same text within a second of the last
 * one shown; the static fields hold that state for all callers.
 */
package app.ui.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import app.logging.ThreadUtils;
import app.util.ResourceUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ToastHelper {

  public static String lastText = "";
  public static long lastShownTime = 0;
  public static final ToastHelper INSTANCE;

  private ToastHelper() {
  }

  static {
    INSTANCE = new ToastHelper();
  }

  public final void showToast(@NonNull Context context, @NonNull String text) {
    long current = System.currentTimeMillis();
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(text, "text");
    // Example: A at 0 ms shows, A at 500 ms is dropped without touching the time, A at 1000 ms
    // shows again, and any other text always shows.
    if (!(current - lastShownTime < 1000) || !lastText.equals(text)) {
      lastText = text;
      lastShownTime = System.currentTimeMillis();
      ThreadUtils.INSTANCE.runOnUiThread(new ShowToastAction(context, text));
    }

  }

  public final void showToast(@NonNull String text) {
    Intrinsics.checkParameterIsNotNull(text, "text");
    // Without a Context argument, the application context from ResourceUtils is used.
    Context context = ResourceUtils.getAppContext();
    Intrinsics.checkExpressionValueIsNotNull(context, "Res.getContext()");
    showToast(context, text);
  }
}
