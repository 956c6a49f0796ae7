/*
 * Adapter that inflates one fixed layout for every data row and passes each row's view, item and
 * data index to a callback given at construction, so a list needs no subclass of its own.
 */
package app.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackItemAdapter<T> extends ItemAdapter<T> {

  public @NonNull Function3<? super View, ? super T, ? super Integer, Unit> itemCallback;

  public CallbackItemAdapter(int layoutId, @NonNull Function3<? super View, ? super T, ? super Integer, Unit> itemCallback) {
    Intrinsics.checkParameterIsNotNull(itemCallback, "itemCallback");
    // Replaces any layout id the base constructor read from a @ViewType annotation.
    setLayoutId(layoutId);
    this.itemCallback = itemCallback;
  }

  @Override
  public void bindItem(@NonNull View view, T item, int position) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    itemCallback.invoke(view, item, position);
  }
}
