/*
 * Drives text and image nodes through the photo view's touch handling and the editor's controls,
 * then reads back bounds, rotation, scale, styles and strokes. Handle positions come from a
 * snapshot of a node's bounds. The scale handle starts at the bottom-right corner and turns with
 * the node, so corner rotates that offset by quarter turns before a drag. Back presses and toasts
 * depend on time, so the tests advance Robolectric's clock. The toast helper's statics are reset
 * before each test so that one test's last toast can't suppress the next.
 */
package app.photoedit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import app.EditorTestBase;
import app.R;
import app.files.ColorPalette;
import app.photoedit.ui.PhotoEditFragment;
import app.ui.widget.ToastHelper;

import cn.pelsania.zimage.ui.widget.ColorView;
import cn.pelsania.zimage.ui.widget.PhotoView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Text nodes, PhotoView's gestures, back handling and the bottom menu, through the app's views. */
// instrumented so that the app's System.currentTimeMillis() follows Robolectric's clock
@Config(instrumentedPackages = {"app.ui.widget", "app.photoedit.ui"})
public class TextAndGesturesTest extends EditorTestBase {

    @Before
    public void freshToasts() {
        // ToastHelper keeps its last text in statics that outlive one test
        ToastHelper.lastText = "";
        ToastHelper.lastShownTime = 0;
    }

    // Returns the view's text node right after the add, which the tests treat as the one just
    // added.
    private PhotoView.TextNode addText() {
        click(R.id.tv_add_text);
        return photoView.getTextNode();
    }

    // A snapshot, so before-and-after checks use fixed numbers whatever later happens to the
    // rectangle the node returns.
    private static RectF copy(PhotoView.HitNode node) {
        return new RectF(node.getBounds());
    }

    /** The bottom-right corner turned clockwise by quarter turns about the centre, k times as far. */
    private static float[] corner(RectF b, int quarters, float k) {
        // Each step maps (dx, dy) to (-dy, dx), a clockwise quarter turn with y pointing down. For
        // 200 by 100 bounds, (100, 50) becomes (-50, 100), then (-100, -50). k then scales the
        // distance from the centre.
        float dx = b.width() / 2, dy = b.height() / 2;
        for (int i = 0; i < quarters; i++) {
            float t = dx;
            dx = -dy;
            dy = t;
        }
        return new float[]{b.centerX() + k * dx, b.centerY() + k * dy};
    }

    /** Drags the scale handle from its corner turned by from quarters to the one turned by to. */
    private void dragHandle(PhotoView.HitNode node, int from, int to, float k) {
        // Going from 0 to 1 at k 1 turns the handle a quarter at the same distance, a pure
        // rotation. Going from 1 to 1 at k 1.2 moves it straight outwards, a pure scale.
        RectF b = copy(node);
        float[] p = corner(b, from, 1), q = corner(b, to, k);
        drag(p[0], p[1], q[0], q[1]);
    }

    // The status strip must be coloured with the theme colour, read from its ColorDrawable
    // background.
    @Test
    public void editorStartsWithThemeColouredStatusStrip() {
        assertTrue(activity.mHostFragment instanceof PhotoEditFragment);
        assertTrue(fragment.isAdded());
        assertTrue(photoView.getWidth() > 0 && photoView.getHeight() > 0);
        assertEquals(activity.getColor(R.color.theme_color),
                ((ColorDrawable) activity.mStatusView.getBackground()).getColor());
        // rotated twice: the fragment gets back the state it kept, its arguments, not the whole bundle
        controller.recreate();
        controller.recreate();
        assertTrue(controller.get().mHostFragment.getSavedState().isEmpty());
    }

    // Every control acts on the node just added. Progress 25 gives 30 dp, the third swatch copies
    // the palette's third gradient, and a colour view tap sets a solid colour and clears the
    // gradient. Progress 5 gives 1.5 line spacing and progress 30 a 30-degree turn.
    @Test
    public void textNodeTakesTypingAndEveryStyleControl() {
        PhotoView.TextNode node = addText();
        tab(1);
        click(R.id.tv_input);
        assertTrue(view(R.id.layout_et_text).isShown());
        ((EditText) view(R.id.et_text)).setText("你好");
        assertEquals("你好", node.getText());

        click(R.id.tv_text_style_bold);
        assertTrue(node.getFakeBold());
        ((SeekBar) view(R.id.sb_text_size)).setProgress(25);
        assertEquals(30 * activity.getResources().getDisplayMetrics().density, node.getTextSize(), 0.01f);

        ((ViewGroup) view(R.id.grid)).getChildAt(2).performClick();
        assertArrayEquals(ColorPalette.INSTANCE.buildGradients().get(2).getFirst(), node.getGradient().getFirst());
        ColorView colors = view(R.id.layout_text_color_view);
        // Taps 2 px past three nineteenths of the view's width, a quarter of the way down.
        tap(colors, colors.getWidth() / 19 * 3 + 2, colors.getHeight() / 4f);
        assertEquals((int) colors.palette[3 * 14 + 5], node.getColor());
        assertNull(node.getGradient());

        ((ViewGroup) view(R.id.sl_text_align)).getChildAt(0).performClick();
        assertEquals(Layout.Alignment.ALIGN_NORMAL, node.getAlignment());
        ((SeekBar) view(R.id.sb_text_line_spacing)).setProgress(5);
        assertEquals(1.5f, node.getLineSpacing(), 0.001f);
        ((SeekBar) view(R.id.sb_node_rotate)).setProgress(30);
        assertEquals(30f, node.getRotation(), 0f);
    }

    // The node follows the last point of a multi-point drag, ending 40 right and 60 down. Turning
    // the handle a quarter at the same distance rotates it 90 degrees without resizing. Pulling
    // the turned handle 1.2 times as far scales the width by 1.2 about a fixed centre.
    @Test
    public void touchesMoveRotateScaleAndDeleteTheNode() {
        PhotoView.TextNode node = addText();
        RectF b = copy(node);
        drag(b.centerX(), b.centerY(), b.centerX() + 20, b.centerY() + 10, b.centerX() + 40, b.centerY() + 60);
        assertEquals(b.left + 40, node.getBounds().left, 0.5f);
        assertEquals(b.top + 60, node.getBounds().top, 0.5f);

        b = copy(node);
        dragHandle(node, 0, 1, 1f);
        assertEquals(90f, node.getRotation(), 1f);
        assertEquals(b.width(), node.getBounds().width(), 1f);

        b = copy(node);
        dragHandle(node, 1, 1, 1.2f);
        assertEquals(b.width() * 1.2f, node.getBounds().width(), 1f);
        assertEquals(b.centerX(), node.getBounds().centerX(), 0.5f);

        // the top-left handle, turned a quarter clockwise about the centre
        b = copy(node);
        // The top-left offset (-w/2, -h/2) turned a quarter clockwise is (h/2, -w/2). A tap there
        // deletes the node, so the view's node changes and a later drag leaves the node's bounds
        // alone.
        float hx = b.centerX() + b.height() / 2, hy = b.centerY() - b.width() / 2;
        drag(hx, hy);
        assertNotSame(node, photoView.getNode());
        drag(b.centerX(), b.centerY(), b.centerX() + 30, b.centerY() + 30);
        assertEquals(b, node.getBounds());
    }

    // With both boxes clicked, turning the handle leaves the rotation at 0, and a diagonal drag
    // moves the node only 40 down. Clear then removes both text nodes, so a drag over the first
    // changes neither.
    @Test
    public void rotateAndXMoveLocksHoldAndClearKeepsNoNode() {
        click(R.id.cb_rotateable);
        click(R.id.cb_x_moveable);
        PhotoView.TextNode node = addText();
        dragHandle(node, 0, 1, 1f);
        assertEquals(0f, node.getRotation(), 0f);
        RectF b = copy(node);
        drag(b.centerX(), b.centerY(), b.centerX() + 50, b.centerY() + 40);
        assertEquals(b.left, node.getBounds().left, 0f);
        assertEquals(b.top + 40, node.getBounds().top, 0.5f);

        PhotoView.TextNode top = addText();
        click(R.id.tv_node_clear);
        b = copy(node);
        RectF t = copy(top);
        drag(b.centerX(), b.centerY(), b.centerX(), b.centerY() + 50);
        assertEquals(b, node.getBounds());
        assertEquals(t, top.getBounds());
    }

    // The first back only closes the input panel and shows no toast. A back 1500 ms after a prompt
    // just prompts again, which the toast helper lets through because its one-second window has
    // passed. A back 900 ms after a prompt finishes the activity.
    @Test
    public void backClosesThePanelThenAsksThenFinishes() {
        advance(1000); // the shadow clock starts near zero, where a device's wall clock never is
        click(R.id.tv_input);
        activity.onBackPressed();
        advance(500);
        assertEquals(View.GONE, view(R.id.layout_et_text).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        idle();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        advance(1500);
        activity.onBackPressed();
        idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        advance(900);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // Each size press switches the menu between 280 and 160 dp once its 300 ms animation ends. Tab
    // 3 turns a drag into one paint stroke and leaves the node still. Back on tab 1, the same drag
    // moves the node and adds no stroke.
    @Test
    public void bottomMenuResizesAndTabsSwitchPagesAndPaintMode() {
        View menu = view(R.id.layout_bottom_menu);
        float dp = activity.getResources().getDisplayMetrics().density;
        click(R.id.iv_bottom_menu_size);
        advance(300);
        layout(activity);
        assertEquals(Math.round(280 * dp), menu.getHeight());
        click(R.id.iv_bottom_menu_size);
        advance(300);
        layout(activity);
        assertEquals(Math.round(160 * dp), menu.getHeight());

        ViewFlipper pages = view(R.id.flipper_text_setting);
        PhotoView.TextNode node = addText();
        tab(2);
        assertEquals(2, pages.getDisplayedChild());
        tab(3);
        assertEquals(3, pages.getDisplayedChild());
        RectF b = copy(node);
        drag(b.centerX(), b.centerY(), b.centerX() + 30, b.centerY() + 30);
        assertEquals(1, photoView.getPaintStrokes().size());
        assertEquals(b, node.getBounds());
        tab(1);
        assertEquals(1, pages.getDisplayedChild());
        drag(b.centerX(), b.centerY(), b.centerX() + 30, b.centerY() + 30);
        assertEquals(1, photoView.getPaintStrokes().size());
        assertEquals(b.left + 30, node.getBounds().left, 0.5f);
    }

    // The two nodes start with equal bounds, so a drag at their centre moves only the upper one,
    // added last, down by 200.
    @Test
    public void hitTestTakesTopNodeThenScaleHandleInUnrotatedFrame() {
        PhotoView.TextNode lower = addText();
        PhotoView.TextNode upper = addText();
        RectF b = copy(lower);
        drag(b.centerX(), b.centerY(), b.centerX(), b.centerY() + 200);
        assertEquals(b, lower.getBounds());
        assertEquals(b.top + 200, upper.getBounds().top, 0.5f);

        // a press inside the body that is also inside the scale handle widens instead of moving
        drag(b.right - 5, b.bottom - 5, b.right + 35, b.bottom - 5);
        assertSame(lower, photoView.getNode());
        assertEquals(b.centerX(), lower.getBounds().centerX(), 0.5f);
        assertTrue(lower.getBounds().width() > b.width() + 40);

        ((SeekBar) view(R.id.sb_node_rotate)).setProgress(90);
        // After the 90-degree turn the body reaches w/2 above and below the centre and h/2 to each
        // side. A point 100 px over the top edge is on it only if the width exceeds the height by
        // more than 200 px. A point 60 px in from the right edge is off it once the width exceeds
        // the height by more than 120 px. Both checks rely on the widening above.
        b = copy(lower);
        // outside the unrotated body but on the turned one: moves it
        drag(b.centerX(), b.top - 100, b.centerX(), b.top - 70);
        assertEquals(b.top + 30, lower.getBounds().top, 0.5f);
        // inside the unrotated body but off the turned one: misses
        b = copy(lower);
        drag(b.right - 60, b.centerY(), b.right - 60, b.centerY() + 30);
        assertEquals(b, lower.getBounds());
    }

    // A 100 by 100 image is sent to the activity under request code 0. The press on its corner is
    // 50 px right of and below the centre, and the move goes to 75 px, so the scale is 1.5 while
    // the finger is down. Release folds that into 150 by 150 bounds about the same centre and
    // resets the scale to 1.
    @Test
    public void releasingAScaleDragBakesItIntoImageBounds() throws Exception {
        activity.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(png("square.png", 0, 100, 100)));
        PhotoView.ImageNode node = photoView.getImageNode();
        RectF b = copy(node);
        touch(MotionEvent.ACTION_DOWN, b.right, b.bottom);
        touch(MotionEvent.ACTION_MOVE, b.centerX() + 75, b.centerY() + 75);
        assertEquals(1.5f, node.getScale(), 0.01f);
        touch(MotionEvent.ACTION_UP, b.centerX() + 75, b.centerY() + 75);
        assertEquals(1f, node.getScale(), 0f);
        assertEquals(150f, node.getBounds().width(), 0.5f);
        assertEquals(150f, node.getBounds().height(), 0.5f);
        assertEquals(b.centerX(), node.getBounds().centerX(), 0.5f);
        assertEquals(b.centerY(), node.getBounds().centerY(), 0.5f);
    }

    // A tap on the upper node's top-left corner deletes it. Neither a later drag nor a tap at
    // lower's corner changes its bounds.
    @Test
    public void afterADeleteClearStillKeepsOnlyThePlaceholder() {
        PhotoView.TextNode lower = addText();
        RectF u = copy(addText());
        drag(u.left, u.top);
        click(R.id.tv_node_clear);
        RectF b = copy(lower);
        // the delete left the placeholder last, so clearing keeps only it: `lower` is gone
        drag(b.centerX(), b.centerY(), b.centerX(), b.centerY() + 50);
        assertEquals(b, lower.getBounds());
        drag(b.left, b.top);
        assertEquals(b, lower.getBounds());
    }

    // A repeat of the same text is dropped inside the window, and a different text always shows.
    // After B and then A, a repeat of A is dropped at 999 ms and shown at 1000 ms, which makes
    // four toasts.
    @Test
    public void toastRepeatsOnlyAfterASecondOrWithOtherText() {
        ToastHelper.INSTANCE.showToast(activity, "A");
        advance(600);
        ToastHelper.INSTANCE.showToast(activity, "A");
        assertEquals(1, ShadowToast.shownToastCount());
        ToastHelper.INSTANCE.showToast(activity, "B");
        ToastHelper.INSTANCE.showToast(activity, "A");
        assertEquals(3, ShadowToast.shownToastCount());
        advance(999);
        ToastHelper.INSTANCE.showToast(activity, "A");
        assertEquals(3, ShadowToast.shownToastCount());
        advance(1);
        ToastHelper.INSTANCE.showToast(activity, "A");
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("A", ShadowToast.getTextOfLatestToast());
    }
}
