/*
 * Extension helpers for views: sizing through layout params, click and seek-bar listener wrappers,
 * visibility toggles that return the view for chaining, and keyboard calls passed on to
 * KeyboardUtils.
 */
@file:JvmName("ViewKt")

package app.ext.view

import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import app.tracker.KeyboardUtils

fun View.resize(width: Int, height: Int) {
    // A view with no layout params gets new ones of the requested size; assigning layoutParams
    // back makes the view request a new layout.
    val lp = layoutParams ?: ViewGroup.LayoutParams(width, height)
    (lp)?.apply {
        this.width = width
        this.height = height
        layoutParams = lp
    }
}

fun View.setHeight(height: Int) {
    // Missing params get WRAP_CONTENT for both sides before the height is overwritten, so the
    // width stays WRAP_CONTENT.
    val lp = layoutParams ?: ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    (lp)?.apply {
        this.height = height
        layoutParams = lp
    }
}

fun View.click(block: (View) -> Unit) {
    setOnClickListener {
        block(it)
    }
}

fun View.hideKeyboard() {
    KeyboardUtils.hideKeyboard(context)
}

fun View.gone(): View {
    if (visibility != View.GONE) {
        visibility = View.GONE
    }
    return this
}

fun View.show(): View {
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
    return this
}

fun View.showKeyboard() {
    KeyboardUtils.showKeyboard(this)
}


fun SeekBar.bind(result: (SeekBar) -> Unit) {
    this.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Runs on every progress change, whether from a user drag or from code, because
            // fromUser is ignored.
            result.invoke(seekBar!!)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
        }
    })
}
