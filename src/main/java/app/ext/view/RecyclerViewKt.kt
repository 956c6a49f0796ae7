package app.ext.view

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.adapter.ItemAdapter

/**
 * spanCount 0 gives a linear horizontal list. Any other value gives a grid with that many rows,
 * staggered if asked. Returns this for chaining.
 */
fun RecyclerView.horizontal(spanCount: Int = 0, staggered: Boolean = false): androidx.recyclerview.widget.RecyclerView {

    if (spanCount == 0)
        this.setLayoutManager(androidx.recyclerview.widget.LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false))
    else {
        var manager = if (staggered)
            StaggeredGridLayoutManager(spanCount, RecyclerView.HORIZONTAL)
        else
            androidx.recyclerview.widget.GridLayoutManager(this.context, spanCount, RecyclerView.HORIZONTAL, false)

        this.setLayoutManager(manager)
    }

    return this
}

/**
 * Throws if no adapter is set or it is not an ItemAdapter. The element type is never checked.
 */
@Suppress("UNCHECKED_CAST")
val RecyclerView.sAdapter: ItemAdapter<Any>
    get() = adapter as ItemAdapter<Any>
