/*
 * Holds a context and text and, when invoked as a Kotlin Function0, shows them as a toast and
 * returns Unit.
 */
package app.ui.widget;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A Function0 that ThreadUtils.runOnUiThread can run. It always shows a long toast.
 */
public final class ShowToastAction extends Lambda<Unit>  implements Function0<Unit> {

  public final Context context;
  public final String text;

  public ShowToastAction(@NonNull Context context, @NonNull String text) {
    // Arity 0 for the Kotlin Lambda base, matching Function0.
    super(0);
    this.context = context;
    this.text = text;
  }

  @Override
  public Unit invoke() {
    this.show();
    // Unit.INSTANCE is the value a Kotlin caller of a Function0<Unit> expects back.
    return Unit.INSTANCE;
  }

  public final void show() {
    Toast.makeText(this.context, this.text, Toast.LENGTH_LONG).show();
  }
}
