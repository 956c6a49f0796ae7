/*
 * Keeps the data rows in an ArrayList, inflates layoutId for every one of them and hands each
 * view, item and data index to bindItem. The default layout id is read once at construction from a
 * @ViewType annotation on the concrete adapter class, through a per-instance cache keyed by Kotlin
 * class.
 */
package app.ui.adapter;

import androidx.collection.SimpleArrayMap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemAdapter<T> extends HeaderFooterAdapter {

  public final @NonNull ArrayList<T> items = new ArrayList<>();
  public int layoutId;

  public final @NonNull SimpleArrayMap<KClass<?>, Integer> typeCache = new SimpleArrayMap<>();
  public @NonNull Context context;

  public ItemAdapter() {
    // Field initializers have already run, so typeCache exists here. Without the annotation,
    // layoutId starts at 0 and must be set with setLayoutId before any row is created.
    layoutId = resolveViewType(this);
  }

  /**
   * A non-null list is appended to the current items rather than swapped in, so [a] then [b]
   * leaves [a, b]; only null clears.
   */
  public final void setItems(List<? extends T> data) {
    if (data == null) {
      items.clear();
    } else {
      items.addAll(data);
    }
    notifyDataSetChanged();
  }

  @Override
  public int getItemType(int position) {
    return 0;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    Context context = parent.getContext();
    Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
    // The parent's context is stored in the public field, so the field holds a value only after
    // the first data row has been created.
    this.context = context;
    View view = LayoutInflater.from(this.context).inflate(layoutId, parent, false);
    Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(mCon\u2026(mLayouId, parent, false)");
    return new ItemViewHolder(view);
  }

  @Override
  public void bindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    Intrinsics.checkParameterIsNotNull(holder, "holder");
    View holderView = holder.itemView;
    Intrinsics.checkExpressionValueIsNotNull(holderView, "holder.itemView");
    // Tagging the view with its holder lets code that only has the View get back to the holder.
    holderView.setTag(holder);
    View itemView = holder.itemView;
    Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
    bindItem(itemView, items.get(position), position);
  }

  public abstract void bindItem(@NonNull View view, T item, int position);

  @Override
  public int getDataCount() {
    return items.size();
  }

  public final void setLayoutId(int id) {
    this.layoutId = id;
  }

  public int resolveViewType(@NonNull Object obj) {
    Intrinsics.checkParameterIsNotNull(obj, "obj");
    int vt = 0;
    Integer type = typeCache.get(JvmClassMappingKt.getKotlinClass(obj.getClass()));
    if (type != null) {
      vt = type;
    } else {
      ViewType annotation = obj.getClass().getAnnotation(ViewType.class);
      if (annotation != null) {
        typeCache.put(JvmClassMappingKt.getKotlinClass(obj.getClass()), annotation.value());
        vt = annotation.value();
      } else {
        vt = 0;
      }
    }
    return vt;
  }
}
