/*
 * Wires the photo editor screen: every control in the layout is bound to one shared PhotoView,
 * which holds the canvas, its nodes, the watermark and the paint strokes. onInitView installs the
 * tab switcher and then calls each setup method once. Most handlers read or write whichever node
 * PhotoView currently reports as selected through getNode, getTextNode or getImageNode. The one
 * EditText is shared: a single watcher routes what is typed to either the watermark or the
 * selected text node. The image pickers started here report back through dispatchActivityResult
 * under request codes 0 and 1.
 */
package app.photoedit.ui

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.Layout
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.recyclerview.widget.RecyclerView

import app.R
import app.annotation.Subscribe
import app.ext.view.*
import app.files.ColorPalette
import app.files.UriPathResolver
import app.logging.ThreadUtils
import app.ui.adapter.CallbackItemAdapter
import app.ui.fragment.BaseFragment
import app.ui.permission.PermissionFragment
import app.ui.widget.KeyboardHeightObserver
import app.ui.widget.ToastHelper
import app.util.ResourceUtils

import cn.pelsania.zimage.AppContext
import cn.pelsania.zimage.ui.widget.ColorView
import cn.pelsania.zimage.ui.widget.PhotoView

import com.github.pelsania.ui.widget.RadioLayout
import com.github.pelsania.ui.widget.group.SegmentLayout
import com.github.pelsania.ui.widget.group.SimpleGridView
import com.github.pelsania.ui.widget.twidget.TFrameLayout
import com.github.pelsania.ui.widget.twidget.TImageView
import com.github.pelsania.ui.widget.twidget.TLinearLayout
import com.github.pelsania.ui.widget.twidget.TTextView
import com.google.android.material.checkbox.MaterialCheckBox
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine

@Subscribe(R.layout.fragment_photo_edit)
class PhotoEditFragment : BaseFragment() {

    companion object

    /**
     * Time in epoch milliseconds of the last back press that only showed the exit toast; 0 until
     * the first such press.
     */
    private var lastBackPressedTime = 0L

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The soft keyboard is hidden again whenever the fragment comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        findViewById<EditText>(R.id.et_text).hideKeyboard()
    }

    /**
     * Sizes the canvas frame from the parent's measured size, so it only gives useful numbers
     * after layout has run; it is called from a click, by which time that is true. The width and
     * height each lose 4dp of margin, and divided results are truncated by toInt.
     */
    private fun applyRatio(ratio: Float) {
        val maxWidth = findViewById<FrameLayout>(R.id.layout_photoview_parent).measuredWidth - 4.dp
        val maxHeight = findViewById<FrameLayout>(R.id.layout_photoview_parent).measuredHeight - 4.dp

        // A ratio of 0 means "fill the parent". Otherwise ratio is width over height, and the
        // frame is fitted inside maxWidth x maxHeight. For a 1000 x 800 box, 3:1 gives a width of
        // 2400 > 1000, so the frame is 1000 x 333. 3:4 gives 600, which fits, so it is 600 x 800.
        if (ratio == 0f) {
            findViewById<TFrameLayout>(R.id.layout_photoview).resize(maxWidth, maxHeight)
        } else {
            val width = maxHeight * ratio
            if (width > maxWidth) {
                findViewById<TFrameLayout>(R.id.layout_photoview).resize(maxWidth, (maxWidth / ratio).toInt())
            } else {
                findViewById<TFrameLayout>(R.id.layout_photoview).resize(width.toInt(), maxHeight)
            }
            // Only fixed ratios reset the canvas background to white; the ratio-0 "fill" case
            // leaves the current background as it is.
            findViewById<PhotoView>(R.id.photoview).setBkColor(Color.WHITE)
        }
    }

    override fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 0 comes from the multi-select picker in setupActionButtons (up to 9
        // images), and each resolved path becomes a new image node. URIs that resolve to an empty
        // or null path are skipped.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            val list = Matisse.obtainResult(data)
            for (uri in list) {
                val path = UriPathResolver.resolvePath(uri)
                if (!TextUtils.isEmpty(path)) {
                    findViewById<PhotoView>(R.id.photoview).addImageNode(path!!)
                }
            }
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Request code 1 comes from openSingleImagePicker; the result is used as the canvas
            // background only when exactly one item came back.
            val list = Matisse.obtainResult(data)
            if (list.size == 1) {
                val path = UriPathResolver.resolvePath(list[0])
                if (!TextUtils.isEmpty(path)) {
                    findViewById<PhotoView>(R.id.photoview).setBkImage(path!!)
                }
            }
        }
    }

    /**
     * Back has three outcomes. An open text input panel is slid away and the press is consumed. A
     * press within 1000 ms of the last toast is passed to the base class. Any other press shows
     * the "press again to exit" toast and records its time. Example: toast at 5000 ms, press at
     * 5600 gives 600 < 1000 and goes on to super; a press at 6200 instead gives 1200, so the toast
     * is shown again.
     */
    override fun onBackPressed(): Boolean {
        if (findViewById<TLinearLayout>(R.id.layout_et_text).isShown) {
            hideTextInput()
            return true
        } else if (System.currentTimeMillis() - lastBackPressedTime < 1000) {
            return super.onBackPressed()
        } else {
            ToastHelper.INSTANCE.showToast("再按一次退出应用")
            lastBackPressedTime = System.currentTimeMillis()
            return true
        }
    }

    override fun onInitView() {
        super.onInitView()
        hostActivity.mStatusView.setBackgroundColor(AppContext.Companion().themeColor)
        // Keeps the keyboard from opening on its own when the window gains focus; it is only
        // opened explicitly by showKeyboard calls.
        hostActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        // The tab strip switches the settings flipper by the same index. Paint mode is switched
        // off on every tab change, so only tab 3 turns it back on.
        findViewById<RadioLayout>(R.id.layout_text_tab).onItemClickListener = object : RadioLayout.OnItemClickListener {
            override fun onItemClick(index: Int, fromUser: Boolean): Boolean {
                findViewById<ViewFlipper>(R.id.flipper_text_setting).displayedChild = index
                findViewById<EditText>(R.id.et_text).hideKeyboard()
                findViewById<PhotoView>(R.id.photoview).setPaintMode(false)
                when (index) {
                    // This is posted so it runs after the tab switch. It loads the selected text
                    // node's text into the shared EditText only when a text node is selected, with
                    // the caret at the end.
                    1 -> findViewById<EditText>(R.id.et_text).post {
                        val photoView = findViewById<PhotoView>(R.id.photoview)
                        if (photoView.getNode() is PhotoView.TextNode) {
                            findViewById<EditText>(R.id.et_text).setText(findViewById<PhotoView>(R.id.photoview).getTextNode().text)
                            findViewById<EditText>(R.id.et_text).setSelection(findViewById<EditText>(R.id.et_text).length())
                        }
                    }
                    // The watermark tab loads the current watermark text into the same EditText;
                    // the watcher then writes typed text back to the watermark because the current
                    // tab is 2.
                    2 -> findViewById<EditText>(R.id.et_text).post {
                        findViewById<EditText>(R.id.et_text).setText(findViewById<PhotoView>(R.id.photoview).getWaterText())
                        findViewById<EditText>(R.id.et_text).setSelection(findViewById<EditText>(R.id.et_text).length())
                    }
                    3 -> findViewById<PhotoView>(R.id.photoview).setPaintMode(true)
                }
                return false
            }
        }

        // The order matters only in that every view these methods touch must already be inflated.
        // setupBackgroundControls also calls setupActionButtons.
        setupMoreButton()
        setupInputKeyboard()
        initTextStyleButtons()
        setupImageStyleControls()
        setupBottomMenuToggle()
        setupPhotoViewCallbacks()
        setupBackgroundControls()
        setupTextControls()
        setupWaterControls()
        setupPaintControls()
    }

    /**
     * Slides the input panel's parent down by its own height over 200 ms. On completion it hides
     * the inner panel and resets translationY to 0, so the next show starts in place.
     */
    private fun hideTextInput() {
        findViewById<TLinearLayout>(R.id.layout_et_text_parent)
            .animate()
            .translationY(findViewById<TLinearLayout>(R.id.layout_et_text_parent).measuredHeight.toFloat())
            .setDuration(200)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    findViewById<TLinearLayout>(R.id.layout_et_text).gone()
                    findViewById<TLinearLayout>(R.id.layout_et_text_parent).translationY = 0f
                }
            }).start()
    }

    private fun setupBottomMenuToggle() {
        findViewById<TImageView>(R.id.iv_bottom_menu_size).click {
            // 200dp sits between the two heights, so any height under it counts as collapsed. The
            // menu then animates from 160dp to 280dp, and otherwise back down. The icon ends at 0°
            // when expanded and 180° when collapsed.
            if (findViewById<LinearLayout>(R.id.layout_bottom_menu).measuredHeight < 200.dp) {
                ValueAnimator.ofInt(160.dp, 280.dp).apply {
                    addUpdateListener {
                        findViewById<LinearLayout>(R.id.layout_bottom_menu).setHeight(it.animatedValue as Int)
                    }
                    duration = 150
                }.start()
                findViewById<TImageView>(R.id.iv_bottom_menu_size).animate().rotation(0f).setDuration(200).start()
            } else {
                ValueAnimator.ofInt(280.dp, 160.dp).apply {
                    addUpdateListener {
                        findViewById<LinearLayout>(R.id.layout_bottom_menu).setHeight(it.animatedValue as Int)
                    }
                    duration = 150
                }.start()
                findViewById<TImageView>(R.id.iv_bottom_menu_size).animate().rotation(180f).setDuration(200).start()
            }
        }
    }

    private fun setupPhotoViewCallbacks() {
        findViewById<EditText>(R.id.et_text).addTextChangedListener(object : TextWatcher {
            // Setting the EditText's text from code also fires this. The text just loaded from the
            // watermark or node is then written straight back to it, which leaves it unchanged.
            override fun afterTextChanged(s: Editable?) {
                if (findViewById<RadioLayout>(R.id.layout_text_tab).current == 2) {
                    findViewById<PhotoView>(R.id.photoview)
                        .setWaterText(findViewById<EditText>(R.id.et_text).text.toString())
                } else if (findViewById<PhotoView>(R.id.photoview).getNode() is PhotoView.TextNode) {
                    findViewById<PhotoView>(R.id.photoview).getTextNode()
                        .text = findViewById<EditText>(R.id.et_text).text.toString()
                    // The view is redrawn at once and again 30 ms later on ThreadUtils.
                    findViewById<PhotoView>(R.id.photoview).invalidate()
                    ThreadUtils.INSTANCE.postDelayed(30) {
                        findViewById<PhotoView>(R.id.photoview).invalidate()
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Runs when a node on the canvas is tapped. It shows the bottom menu on tab 1 and shows
        // the rotation with one decimal. The shared size slider and its titles are then switched
        // between text-size and border-size meaning according to the node type.
        findViewById<PhotoView>(R.id.photoview).mHitNodeCallback = { node ->
            findViewById<EditText>(R.id.et_text).requestFocus()
            findViewById<LinearLayout>(R.id.layout_bottom_menu).show()
            findViewById<RadioLayout>(R.id.layout_text_tab).setCurrentItem(1)
            findViewById<TextView>(R.id.tv_node_rotate).text = "%.1f".format(node.rotation)
            when (node) {
                is PhotoView.TextNode -> {
                    findViewById<ViewFlipper>(R.id.layout_flipper_node).displayedChild = 0
                    findViewById<EditText>(R.id.et_text).setText(findViewById<PhotoView>(R.id.photoview).getTextNode().text)
                    findViewById<EditText>(R.id.et_text).setSelection(findViewById<EditText>(R.id.et_text).length())
                    findViewById<SegmentLayout>(R.id.sl_text_align).show()
                    findViewById<TextView>(R.id.tv_text_size_title).text = "文字大小"
                    findViewById<TextView>(R.id.tv_text_color_title).text = "文字颜色"
                    // This is the inverse of the text branch in the sb_text_size handler, which
                    // sets (progress + 5) dp. Example: a 20dp text size gives progress 15, and the
                    // handler then shows "20".
                    findViewById<SeekBar>(R.id.sb_text_size).progress = 
                        (findViewById<PhotoView>(R.id.photoview).getTextNode().textSize / 1.dpFloat - 5).toInt()
                }
                is PhotoView.ImageNode -> {
                    findViewById<ViewFlipper>(R.id.layout_flipper_node).displayedChild = 1
                    findViewById<SegmentLayout>(R.id.sl_text_align).gone()
                    findViewById<TextView>(R.id.tv_text_size_title).text = "边框大小"
                    findViewById<TextView>(R.id.tv_text_color_title).text = "边框颜色"
                    // Image nodes reuse the textSize field as a border width with no +5 offset,
                    // matching the slider handler's else branch, so a border can be 0.
                    findViewById<SeekBar>(R.id.sb_text_size).progress = 
                        (findViewById<PhotoView>(R.id.photoview).getNode().textSize / 1.dpFloat).toInt()
                }
            }
        }

        // A long press on a text node opens the input panel with the keyboard and puts the caret
        // at the end of that node's text. Image nodes ignore long presses.
        findViewById<PhotoView>(R.id.photoview).mLongHitNodeCallback = { node ->
            when (node) {
                is PhotoView.TextNode -> {
                    findViewById<TLinearLayout>(R.id.layout_et_text).show()
                    findViewById<EditText>(R.id.et_text).showKeyboard()
                    findViewById<EditText>(R.id.et_text).setSelection(node.text.length)
                }
                is PhotoView.ImageNode -> {}
            }
        }

        // Mirrors a rotation done by gesture onto the rotate slider; the fraction is dropped by
        // toInt.
        findViewById<PhotoView>(R.id.photoview).mRotateCallback = {
            findViewById<SeekBar>(R.id.sb_node_rotate).progress = it.toInt()
        }
    }

    private fun setupInputKeyboard() {
        val observer = KeyboardHeightObserver(hostActivity)
        observer.addListener(object : KeyboardHeightObserver.Listener {
            override fun onKeyboardShown(keyboardHeight: Int) {
                // The panel is lifted by the keyboard height at once, while dropping it back on
                // hide is animated over 200 ms. The style buttons are re-seeded from the current
                // text node each time the keyboard appears.
                findViewById<TLinearLayout>(R.id.layout_et_text).translationY = -keyboardHeight.toFloat()
                initTextStyleButtons()
            }

            override fun onKeyboardHidden(keyboardHeight: Int) {
                findViewById<TLinearLayout>(R.id.layout_et_text).animate().translationY(0f).setDuration(200).start()
            }
        })

        // A tap on the panel first just dismisses the keyboard, leaving the panel up. A tap once
        // the keyboard is gone slides the panel away.
        findViewById<TLinearLayout>(R.id.layout_et_text).click {
            if (observer.isKeyboardVisible) {
                findViewById<EditText>(R.id.et_text).hideKeyboard()
            } else {
                hideTextInput()
            }
        }

        // Both entry buttons open the same panel. Where the typed text goes is decided later by
        // the watcher from the current tab, not by which button was pressed.
        findViewById<TTextView>(R.id.tv_input).click {
            findViewById<TLinearLayout>(R.id.layout_et_text).show()
            findViewById<EditText>(R.id.et_text).showKeyboard()
        }

        findViewById<TTextView>(R.id.tv_water_input).click {
            findViewById<TLinearLayout>(R.id.layout_et_text).show()
            findViewById<EditText>(R.id.et_text).showKeyboard()
        }
    }

    private fun setupImageStyleControls() {
        findViewById<TextView>(R.id.tv_image_style_close).click {
            findViewById<LinearLayout>(R.id.layout_image_node_style).gone()
        }

        // These shortcut buttons and the segment below all write the shape of the selected image
        // node. The segment maps 0, 1 and 2 to rect, round rect and circle.
        findViewById<TextView>(R.id.tv_image_style_circle).click {
            findViewById<PhotoView>(R.id.photoview).getImageNode().shape = PhotoView.SHAPE_CIRCLE
            findViewById<PhotoView>(R.id.photoview).invalidate()
        }

        findViewById<TextView>(R.id.tv_image_style_round).click {
            findViewById<PhotoView>(R.id.photoview).getImageNode().shape = PhotoView.SHAPE_ROUND_RECT
            findViewById<PhotoView>(R.id.photoview).invalidate()
        }

        findViewById<SegmentLayout>(R.id.sl_image_style_type).onItemClickListener = object : RadioLayout.OnItemClickListener {
            override fun onItemClick(index: Int, fromUser: Boolean): Boolean {
                when (index) {
                    0 -> findViewById<PhotoView>(R.id.photoview).getImageNode().shape = PhotoView.SHAPE_RECT
                    1 -> findViewById<PhotoView>(R.id.photoview).getImageNode().shape = PhotoView.SHAPE_ROUND_RECT
                    2 -> findViewById<PhotoView>(R.id.photoview).getImageNode().shape = PhotoView.SHAPE_CIRCLE
                }
                findViewById<PhotoView>(R.id.photoview).invalidate()
                return false
            }
        }
    }

    private fun setupBackgroundControls() {
        findViewById<ColorView>(R.id.layout_bk_color_view).setOnColorChangedListener {
            findViewById<PhotoView>(R.id.photoview).setBkColor(findViewById<ColorView>(R.id.layout_bk_color_view).getColor())
        }

        findViewById<TTextView>(R.id.tv_define_bk_color).click {
            // The custom picker opens on white and, like the palette above, replaces the canvas
            // background color.
            ColorPalette.INSTANCE.showColorPicker(hostActivity, Color.WHITE) { color ->
                findViewById<PhotoView>(R.id.photoview).setBkColor(color)
            }
        }

        // ratioNames and ratios are matched by position, and both hold 8 entries. Entries 0 and 1
        // both carry 0f. Entry 0 is never passed to applyRatio because it opens the single-image
        // picker instead. Entry 1 uses the 0f "fill the parent" case.
        val ratioNames = listOf("图片背景", "屏幕大小", "1:1", "3:1", "2:1", "4:3", "3:4", "1:2")
        val ratios = floatArrayOf(
            0f,
            0f,
            1 / 1f,
            3 / 1f,
            2 / 1f,
            4 / 3f,
            3 / 4f,
            1 / 2f
        )
        findViewById<RecyclerView>(R.id.rv_size).apply {
            adapter = CallbackItemAdapter<String>(R.layout.item_size) { view, entity, i ->
                view.findViewById<TTextView>(R.id.tv_text).text = entity
                view.findViewById<TTextView>(R.id.tv_text).click {
                    // The chosen entry's label is copied into tv_info before acting on it.
                    this@PhotoEditFragment.findViewById<TextView>(R.id.tv_info).text = view.findViewById<TTextView>(R.id.tv_text).text
                    if (i == 0) {
                        openSingleImagePicker()
                    } else {
                        applyRatio(ratios[i])
                    }
                }
            }
            horizontal(2)
            sAdapter.setItems(ratioNames)
        }

        // The checkbox is checked before its listener is attached, so this initial state is not
        // pushed to PhotoView; only later user changes call setRotateAble or setXMoveAble.
        findViewById<MaterialCheckBox>(R.id.cb_rotateable).isChecked = true
        findViewById<MaterialCheckBox>(R.id.cb_rotateable).setOnCheckedChangeListener { _, _ ->
            findViewById<PhotoView>(R.id.photoview).setRotateAble(findViewById<MaterialCheckBox>(R.id.cb_rotateable).isChecked)
        }

        findViewById<MaterialCheckBox>(R.id.cb_x_moveable).isChecked = true
        findViewById<MaterialCheckBox>(R.id.cb_x_moveable).setOnCheckedChangeListener { _, _ ->
            findViewById<PhotoView>(R.id.photoview).setXMoveAble(findViewById<MaterialCheckBox>(R.id.cb_x_moveable).isChecked)
        }

        val bkImageRes = arrayOf(
            R.drawable.bk_image_1, R.drawable.bk_image_2, R.drawable.bk_image_3,
            R.drawable.bk_image_4, R.drawable.bk_image_5, R.drawable.bk_image_6,
            R.drawable.bk_image_7, R.drawable.bk_image_8, R.drawable.bk_image_9,
            R.drawable.bk_image_10
        )
        for (i in bkImageRes.indices) {
            val iv = ImageView(hostActivity).apply {
                // Fits five tiles per row with six 20dp gaps. Example: with a 1080 px screen and
                // 1dp = 3 px, (1080 - 360) / 5 = 144 px per tile.
                setHeight((ResourceUtils.getScreenWidth() - 20.dp * 6) / 5)
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageResource(bkImageRes[i])
            }
            findViewById<SimpleGridView>(R.id.grid_bk_image).addView(iv)
            iv.click {
                // Each closure keeps its own i. This uses View.setBackgroundResource, which is a
                // different path from setBkImage used for picked files.
                findViewById<PhotoView>(R.id.photoview).setBackgroundResource(bkImageRes[i])
            }
        }

        setupActionButtons()
    }

    private fun setupActionButtons() {
        findViewById<TTextView>(R.id.tv_save).click {
            // Saving and adding images both run their task through the storage-permission check
            // with the same message.
            PermissionFragment(hostActivity).checkAndRequest {
                it.setMessage("应用需要使用存储权限, 请允许使用!")
                it.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                it.setTask {
                    findViewById<PhotoView>(R.id.photoview).exportBitmap()
                }
            }
        }

        findViewById<TTextView>(R.id.tv_add).click {
            PermissionFragment(hostActivity).checkAndRequest {
                it.setMessage("应用需要使用存储权限, 请允许使用!")
                it.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                it.setTask {
                    Matisse.from(hostActivity)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .maxSelectable(9)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(GlideEngine())
                        .b(true)
                        .forResult(0)
                }
            }
        }

        findViewById<TTextView>(R.id.tv_add_text).click {
            findViewById<PhotoView>(R.id.photoview).addTextNode()
        }

        findViewById<TTextView>(R.id.tv_node_clear).click {
            // Whatever keepOnlyTopNode keeps, the other nodes are removed through this one call.
            findViewById<PhotoView>(R.id.photoview).keepOnlyTopNode()
        }
    }

    private fun setupTextControls() {
        findViewById<ColorView>(R.id.layout_text_color_view).setOnColorChangedListener {
            // Picking a solid color clears the node's gradient, so color and gradient never stay
            // set together from this control.
            findViewById<PhotoView>(R.id.photoview).getNode().color = findViewById<ColorView>(R.id.layout_text_color_view).getColor()
            findViewById<PhotoView>(R.id.photoview).getNode().gradient = null
            findViewById<PhotoView>(R.id.photoview).invalidate()
        }

        findViewById<SeekBar>(R.id.sb_text_size).bind {
            if (findViewById<PhotoView>(R.id.photoview).getNode() is PhotoView.TextNode) {
                findViewById<TextView>(R.id.tv_text_size).text = "${findViewById<SeekBar>(R.id.sb_text_size).progress + 5}"
                // Text size is the slider value plus 5, in dp, so progress 0 means 5dp. Image
                // nodes take the raw value in dp as border width, as set up by the hit callback.
                findViewById<PhotoView>(R.id.photoview).getNode().textSize = (findViewById<SeekBar>(R.id.sb_text_size).progress + 5).dpFloat
            } else {
                findViewById<TextView>(R.id.tv_text_size).text = "${findViewById<SeekBar>(R.id.sb_text_size).progress}"
                findViewById<PhotoView>(R.id.photoview).getNode().textSize = findViewById<SeekBar>(R.id.sb_text_size).progress * 1.dpFloat
            }
            findViewById<PhotoView>(R.id.photoview).invalidate()
        }

        findViewById<SeekBar>(R.id.sb_node_rotate).bind {
            // Rotation is taken in whole degrees from the slider; the label shows the float form,
            // for example "45.0".
            findViewById<PhotoView>(R.id.photoview).getNode().rotation = findViewById<SeekBar>(R.id.sb_node_rotate).progress.toFloat()
            findViewById<TextView>(R.id.tv_node_rotate).text = "${findViewById<PhotoView>(R.id.photoview).getNode().rotation}"
            findViewById<PhotoView>(R.id.photoview).invalidate()
        }

        findViewById<SegmentLayout>(R.id.sl_text_align).onItemClickListener = object : RadioLayout.OnItemClickListener {
            override fun onItemClick(index: Int, fromUser: Boolean): Boolean {
                when (index) {
                    0 -> findViewById<PhotoView>(R.id.photoview).getTextNode().alignment = Layout.Alignment.ALIGN_NORMAL
                    1 -> findViewById<PhotoView>(R.id.photoview).getTextNode().alignment = Layout.Alignment.ALIGN_CENTER
                    2 -> findViewById<PhotoView>(R.id.photoview).getTextNode().alignment = Layout.Alignment.ALIGN_OPPOSITE
                }
                findViewById<PhotoView>(R.id.photoview).invalidate()
                return false
            }
        }

        findViewById<TTextView>(R.id.tv_define_text_color).click {
            ColorPalette.INSTANCE.showColorPicker(hostActivity, Color.BLACK) { color ->
                findViewById<PhotoView>(R.id.photoview).getNode().color = color
                findViewById<PhotoView>(R.id.photoview).getNode().gradient = null
                findViewById<PhotoView>(R.id.photoview).invalidate()
            }
        }

        // One swatch is added per gradient, drawn from gradient.first. A tap assigns the whole
        // gradient object to the selected node.
        ColorPalette.INSTANCE.buildGradients().forEach { gradient ->
            View(hostActivity).apply {
                setHeight(36.dp)
                background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradient.first).apply {
                    cornerRadius = 2.dpFloat
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT
                }
                this@PhotoEditFragment.findViewById<SimpleGridView>(R.id.grid).addView(this)
                click {
                    this@PhotoEditFragment.findViewById<PhotoView>(R.id.photoview).getNode().gradient = gradient
                    this@PhotoEditFragment.findViewById<PhotoView>(R.id.photoview).invalidate()
                }
            }
        }

        findViewById<TImageView>(R.id.tv_define_text_lcolor).click {
            // Each tap turns the icon by 45° and wraps at 360, and the node's gradient angle
            // follows it: 0, 45, … 315, then 315 + 45 = 360 % 360 = 0.
            findViewById<TImageView>(R.id.tv_define_text_lcolor).rotation = (findViewById<TImageView>(R.id.tv_define_text_lcolor).rotation + 45) % 360
            findViewById<PhotoView>(R.id.photoview).getNode().gradientAngle = findViewById<TImageView>(R.id.tv_define_text_lcolor).rotation.toInt()
            findViewById<PhotoView>(R.id.photoview).invalidate()
        }

        // The slider is reset to 0 before the listener is bound. The spacing multiplier is 1.0 +
        // progress / 10, so progress 5 gives 1.5 while the label shows "5".
        findViewById<SeekBar>(R.id.sb_text_line_spacing).progress = 0
        findViewById<SeekBar>(R.id.sb_text_line_spacing).bind {
            findViewById<PhotoView>(R.id.photoview).getTextNode().lineSpacing = 1.0f + it.progress / 10f
            findViewById<PhotoView>(R.id.photoview).invalidate()
            findViewById<TextView>(R.id.tv_text_line_spacing).text = "${it.progress}"
        }
    }

    private fun setupWaterControls() {
        findViewById<SegmentLayout>(R.id.sl_water_density).onItemClickListener = object : RadioLayout.OnItemClickListener {
            override fun onItemClick(index: Int, fromUser: Boolean): Boolean {
                // Segments are zero-based but density starts at 1, so the first segment sets
                // density 1.
                findViewById<PhotoView>(R.id.photoview).setWaterDensity(index + 1)
                return false
            }
        }

        findViewById<ColorView>(R.id.layout_water_color_view).setOnColorChangedListener {
            findViewById<PhotoView>(R.id.photoview).setWaterColor(findViewById<ColorView>(R.id.layout_water_color_view).getColor())
        }

        findViewById<SeekBar>(R.id.sb_water_text_size).bind {
            findViewById<TextView>(R.id.tv_water_text_size).text = "${findViewById<SeekBar>(R.id.sb_water_text_size).progress + 5}"
            // The watermark size has the same +5dp offset as text nodes, so it is never below 5dp.
            // Alpha is passed as the raw slider value.
            findViewById<PhotoView>(R.id.photoview).setWaterTextSize((findViewById<SeekBar>(R.id.sb_water_text_size).progress + 5).dpFloat)
        }

        findViewById<SeekBar>(R.id.sb_water_alpha).bind {
            findViewById<TextView>(R.id.tv_water_alpha).text = "${findViewById<SeekBar>(R.id.sb_water_alpha).progress}"
            findViewById<PhotoView>(R.id.photoview).setWaterAlpha(findViewById<SeekBar>(R.id.sb_water_alpha).progress)
        }

        findViewById<TTextView>(R.id.tv_define_water_color).click {
            ColorPalette.INSTANCE.showColorPicker(hostActivity, Color.BLACK) { color ->
                findViewById<PhotoView>(R.id.photoview).setWaterColor(color)
            }
        }
    }

    private fun setupPaintControls() {
        findViewById<SegmentLayout>(R.id.sl_paint_type).onItemClickListener = object : RadioLayout.OnItemClickListener {
            override fun onItemClick(index: Int, fromUser: Boolean): Boolean {
                findViewById<PhotoView>(R.id.photoview).setPaintType(index)
                return false
            }
        }

        findViewById<SeekBar>(R.id.sb_paint_text_size).bind {
            findViewById<TextView>(R.id.tv_paint_text_size).text = "${findViewById<SeekBar>(R.id.sb_paint_text_size).progress + 1}"
            // The brush size is progress + 1 in dp, converted to an Int by .dp, so the smallest
            // brush is 1dp.
            findViewById<PhotoView>(R.id.photoview).setPaintSize((findViewById<SeekBar>(R.id.sb_paint_text_size).progress + 1).dp)
        }

        findViewById<ColorView>(R.id.layout_paint_color_view).setOnColorChangedListener {
            findViewById<PhotoView>(R.id.photoview).setPaintColor(findViewById<ColorView>(R.id.layout_paint_color_view).getColor())
        }

        findViewById<TTextView>(R.id.tv_define_paint_color).click {
            ColorPalette.INSTANCE.showColorPicker(hostActivity, Color.BLACK) { color ->
                findViewById<PhotoView>(R.id.photoview).setPaintColor(color)
            }
        }

        // Undo removes strokes one call at a time through PhotoView, while clear removes them all.
        findViewById<TTextView>(R.id.tv_paint_back).click { findViewById<PhotoView>(R.id.photoview).undoPaintStroke() }
        findViewById<TTextView>(R.id.tv_paint_clear).click { findViewById<PhotoView>(R.id.photoview).clearPaintStrokes() }
    }

    /**
     * Each button starts selected or not from the current text node's flag. A tap flips both the
     * node's flag and the button's own state, then redraws. It is called once at init and again
     * each time the keyboard shows.
     */
    private fun initTextStyleButtons() {
        findViewById<TextView>(R.id.tv_text_style_bold).isSelected = findViewById<PhotoView>(R.id.photoview).getTextNode().fakeBold
        findViewById<TextView>(R.id.tv_text_style_bold).click {
            findViewById<PhotoView>(R.id.photoview).getTextNode().fakeBold = !findViewById<PhotoView>(R.id.photoview).getTextNode().fakeBold
            it.isSelected = !it.isSelected
            findViewById<PhotoView>(R.id.photoview).invalidate()
        }
        findViewById<TextView>(R.id.tv_text_style_italic).isSelected = findViewById<PhotoView>(R.id.photoview).getTextNode().italic
        findViewById<TextView>(R.id.tv_text_style_italic).click {
            findViewById<PhotoView>(R.id.photoview).getTextNode().italic = !findViewById<PhotoView>(R.id.photoview).getTextNode().italic
            it.isSelected = !it.isSelected
            findViewById<PhotoView>(R.id.photoview).invalidate()
        }
        findViewById<TextView>(R.id.tv_text_style_underline).isSelected = findViewById<PhotoView>(R.id.photoview).getTextNode().underline
        findViewById<TextView>(R.id.tv_text_style_underline).click {
            findViewById<PhotoView>(R.id.photoview).getTextNode().underline = !findViewById<PhotoView>(R.id.photoview).getTextNode().underline
            it.isSelected = !it.isSelected
            findViewById<PhotoView>(R.id.photoview).invalidate()
        }
        findViewById<TextView>(R.id.tv_text_style_strike).isSelected = findViewById<PhotoView>(R.id.photoview).getTextNode().strikeThrough
        findViewById<TextView>(R.id.tv_text_style_strike).click {
            findViewById<PhotoView>(R.id.photoview).getTextNode().strikeThrough = !findViewById<PhotoView>(R.id.photoview).getTextNode().strikeThrough
            it.isSelected = !it.isSelected
            findViewById<PhotoView>(R.id.photoview).invalidate()
        }
    }

    private fun setupMoreButton() {
        findViewById<TImageView>(R.id.iv_more).click {
            startHostActivity(QualityFragment::class.java)
        }
    }

    /**
     * Request code 1 with a limit of one matches the dispatchActivityResult branch that accepts
     * exactly one result as the background image.
     */
    private fun openSingleImagePicker() {
        PermissionFragment(hostActivity).checkAndRequest {
            it.setMessage("应用需要使用存储权限, 请允许使用!")
            it.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            it.setTask {
                Matisse.from(hostActivity)
                    .choose(MimeType.ofImage())
                    .countable(true)
                    .maxSelectable(1)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .imageEngine(GlideEngine())
                    .b(true)
                    .forResult(1)
            }
        }
    }
}
