/*
 * Lays out a RecyclerView as headers, then either the data rows or, when there is no data, one
 * empty view, then footers. Header, footer and empty rows use reserved view types from 100000 up
 * and wrap caller-supplied Views without binding them. Subclasses handle the data rows, always
 * through indexes counted from the first row after the headers.
 */
package app.ui.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public abstract class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Header types are 100000 plus the header key and footer types are 100100 plus the footer key.
   * Keys must therefore stay in 0 to 99, and data types must stay outside 100000 to 100200, or
   * rows take the wrong branch in onCreateViewHolder.
   */
  private final int HEADER_BEGIN = 100000;
  private final int FOOTER_BEGIN = 100100;
  private final int EMPTY_BASE = 100200;

  /**
   * SparseArray keeps its keys sorted, so headers and footers appear in ascending key order, not
   * insertion order.
   */
  public final @NonNull SparseArray<View> headerViews = new SparseArray<>();
  public final @NonNull SparseArray<View> footerViews = new SparseArray<>();
  public View emptyView;

  @Override public int getItemCount() {
    // Example: 2 headers, 1 footer, no data and an empty view give 4 rows; with 5 data rows
    // instead the count is 8.
    if (getDataCount() == 0 && emptyView != null) {
      return headerViews.size() + footerViews.size() + 1;
    } else {
      return getDataCount() + headerViews.size() + footerViews .size();
    }
  }

  @Override public int getItemViewType(int position) {
    if (isEmptyViewPosition(position))
      return EMPTY_BASE;
    if (position < headerViews.size()) {
      return HEADER_BEGIN + headerViews.keyAt(position);
    } else if (position >= getDataCount() + headerViews.size()) {
      // Example: 2 headers, no data, an empty view and 1 footer; position 3 gives 3 - 0 - 2 = 1,
      // then 0 after the decrement, which is the first footer.
      int footerIndex = position - getDataCount() - headerViews.size();
      // the empty view sits between headers and footers
      if (getDataCount() == 0 && emptyView != null)
        footerIndex--;
      return FOOTER_BEGIN + footerViews.keyAt(footerIndex);
    } else {
      return getItemType(position - headerViews.size());
    }
  }

  public abstract int getItemType(int position);

  @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    RecyclerView.ViewHolder holder = null;
    if (viewType == EMPTY_BASE) {
      if (emptyView == null) {
        Intrinsics.throwNpe();
        throw null;
      }
      holder = new ItemViewHolder(emptyView);
    } else if (viewType >= HEADER_BEGIN && viewType < FOOTER_BEGIN) {
      View value = headerViews.get(viewType - HEADER_BEGIN);
      Intrinsics.checkExpressionValueIsNotNull(value, "mHeaderViews[viewType - HEADER_BEGIN]");
      holder = new ItemViewHolder(value);
    } else if (viewType >= FOOTER_BEGIN && viewType < EMPTY_BASE) {
      View value = footerViews.get(viewType - FOOTER_BEGIN);
      Intrinsics.checkExpressionValueIsNotNull(value, "mFooterViews[viewType - FOOTER_BEGIN]");
      holder = new ItemViewHolder(value);
    } else {
      holder = createItemViewHolder(parent, viewType);
    }
    return holder;
  }

  @NonNull
  public abstract RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType);

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    Intrinsics.checkParameterIsNotNull(holder, "holder");
    if (isDataPosition(position))
      bindItemViewHolder(holder, position - headerViews.size());
  }

  public abstract void bindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);

  public boolean isEmptyViewPosition(int position) {
    return position == headerViews.size() && emptyView != null && getDataCount() == 0;
  }

  public boolean isDataPosition(int position) {
    return position >= headerViews.size() && position < headerViews.size() + getDataCount() && getDataCount() > 0;
  }

  public abstract int getDataCount();
}
