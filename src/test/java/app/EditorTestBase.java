/*
 * Gives editor tests a HostActivity launched through Robolectric, with its PhotoEditFragment and
 * PhotoView, laid out at the configured display size. launch runs before each test. The helpers
 * drive the main looper, click views by id, write PNG inputs to the cache folder and send touch
 * gestures. Each helper that changes the UI idles the looper afterwards, so assertions see posted
 * work done.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.photoedit.ui.PhotoEditFragment;

import cn.pelsania.zimage.ui.widget.PhotoView;

import com.github.pelsania.ui.activity.HostActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Launches the app as the device does (AppContext from the manifest, HostActivity as launcher,
 * PhotoEditFragment hosted), lays the window out at phone size and hands the tests its views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public abstract class EditorTestBase {
    protected ActivityController<HostActivity> controller;
    protected HostActivity activity;
    protected PhotoEditFragment fragment;
    protected PhotoView photoView;

    @Before
    public void launch() {
        // setup() carries the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(HostActivity.class).setup();
        activity = controller.get();
        // Throws ClassCastException if the hosted fragment is not a PhotoEditFragment.
        fragment = (PhotoEditFragment) activity.mHostFragment;
        // Laid out before any view is fetched, so tests read real widths and heights.
        layout(activity);
        photoView = view(app.R.id.photoview);
    }

    /** Measures and lays the window out at the display size, then runs what was posted. */
    public static void layout(HostActivity activity) {
        View decor = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Under w360dp-h740dp-xhdpi the density is 2, so the window is measured at exactly 720 by
        // 1480 pixels.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        idle();
    }

    protected static void idle() {
        // Runs every task due now on the main looper, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void advance(long millis) {
        // Moves the looper clock forward, running delayed tasks that fall due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected <T extends View> T view(int id) {
        return fragment.findViewById(id);
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    /** Picks a tab of the bottom menu (0 node, 1 text, 2 watermark, 3 paint) and lays it out. */
    protected void tab(int index) {
        ((ViewGroup) view(app.R.id.layout_text_tab)).getChildAt(index).performClick();
        // A tab change shows other panels, so the window is laid out again for their sizes.
        idle();
        layout(activity);
    }

    /** Writes the bitmap as a PNG into the cache folder and returns its file Uri. */
    protected Uri png(String name, Bitmap bitmap) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect and pixels come back exact.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** A PNG of one colour. */
    protected Uri png(String name, int color, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return png(name, bitmap);
    }

    protected void grantStorage() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** One touch event of a gesture that began at downTime, sent at downTime + millis. */
    protected static void send(View target, long downTime, long millis, int action, float x, float y) {
        // No modifier keys are set, and the event time is downTime plus millis.
        MotionEvent event = MotionEvent.obtain(downTime, downTime + millis, action, x, y, 0);
        target.dispatchTouchEvent(event);
        // Recycled after dispatch, once the view is done with the event.
        event.recycle();
    }

    /** One touch event on PhotoView at view coordinates. */
    protected void touch(int action, float x, float y) {
        // Each call takes a fresh downTime with no offset, so the events of one drag carry
        // separate down times.
        send(photoView, SystemClock.uptimeMillis(), 0, action, x, y);
    }

    /** A press and a release at one point of any view, then what was posted runs. */
    protected static void tap(View target, float x, float y) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            send(target, now, 0, action, x, y);
        }
        idle();
    }

    /** A press, moves through the given points and a release. */
    protected void drag(float... xy) {
        // xy holds x, y pairs and needs at least one pair. drag(100, 100, 150, 150, 200, 220)
        // presses at 100,100, moves to 150,150 and 200,220, and releases at 200,220.
        touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            touch(MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        touch(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
        idle();
    }
}
