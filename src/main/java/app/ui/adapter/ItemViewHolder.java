/*
 * A plain ViewHolder with no extra state, wrapping inflated data rows as well as header, footer
 * and empty views.
 */
package app.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
  public ItemViewHolder(@NonNull View view) {
    super(view);
    Intrinsics.checkParameterIsNotNull(view, "view");
  }
}
