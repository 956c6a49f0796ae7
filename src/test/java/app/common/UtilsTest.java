/*
 * Exercises the shared helpers directly, one test per helper, under Robolectric with native
 * graphics, so bitmaps, compression and EXIF edits act on real pixels and files. Most tests build
 * their own inputs. The adapter and keyboard tests start a plain Activity to get a parent view and
 * a window.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.media.ExifInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.collection.SimpleArrayMap;

import app.R;
import app.core.base.common.BitmapUtils;
import app.tracker.KeyboardUtils;
import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ViewType;

import com.github.pelsania.ui.widget.twidget.TTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The helpers the widgets and the editor rest on, as the app calls them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsTest {

    @Test
    public void withAlphaScalesOnlyTheAlpha() {
        // The alpha is scaled, not set: 0xFF times 128 / 255 gives 0x80, and 0x80 times 128 / 255
        // gives 0x40. An alpha of 255 leaves any existing alpha as it was.
        assertEquals(0x80123456, ColorUtils.withAlpha(0xFF123456, 128));
        assertEquals(0xFF123456, ColorUtils.withAlpha(0xFF123456, 255));
        assertEquals(0x80123456, ColorUtils.withAlpha(0x80123456, 255));
        assertEquals(0x40123456, ColorUtils.withAlpha(0x80123456, 128));
        assertEquals(0x00123456, ColorUtils.withAlpha(0xFF123456, 0));
    }

    private static void assertPoint(float x, float y, android.graphics.PointF p) {
        // A thousandth of slack absorbs the float error of the sine and cosine.
        assertEquals(x, p.x, 1e-3);
        assertEquals(y, p.y, 1e-3);
    }

    @Test
    public void rotatePointTurnsClockwiseAboutTheCentre() {
        // Screen y grows downwards, so turning (20, 10) by 90 about (10, 10) moves it from right
        // of the centre to below it. -450 lands where -90 does, and -720 comes back to the start.
        assertPoint(10, 20, GeometryUtils.rotatePoint(20, 10, 10, 10, 90));
        assertPoint(10, 0, GeometryUtils.rotatePoint(20, 10, 10, 10, -90));
        assertPoint(10, 0, GeometryUtils.rotatePoint(20, 10, 10, 10, -450));
        assertPoint(20, 10, GeometryUtils.rotatePoint(20, 10, 10, 10, -720));
    }

    @Test
    public void parentPathCutsTheLastSegment() {
        assertEquals("/a/b", PathUtils.getParentPath("/a/b/c.jpg"));
        // A path with no slash has an empty parent, and null passes through as null.
        assertEquals("", PathUtils.getParentPath("c.jpg"));
        assertNull(PathUtils.getParentPath(null));
    }

    @Test
    public void putMaxKeepsTheLargestPerKey() {
        SimpleArrayMap<Integer, Integer> sizes = new SimpleArrayMap<>();
        MapUtils.putMax(sizes, 0, 5);
        // A smaller value for a key leaves the larger one in place; the later 8 replaces 5.
        MapUtils.putMax(sizes, 0, 3);
        MapUtils.putMax(sizes, 1, 9);
        assertEquals(5, (int) sizes.get(0));
        MapUtils.putMax(sizes, 0, 8);
        assertEquals(8, (int) sizes.get(0));
    }

    /**
     * The row layout comes from this annotation alone, and the adapter binds nothing.
     */
    @ViewType(R.layout.item_size)
    static class SizeAdapter extends ItemAdapter<String> {
        @Override
        public void bindItem(View view, String item, int position) {
        }
    }

    @Test
    public void viewTypeAnnotationGivesTheRowLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        SizeAdapter first = new SizeAdapter();
        assertTrue(first.onCreateViewHolder(parent, 0).itemView instanceof TTextView);
        // A second instance of the same class resolves the same layout.
        assertTrue(new SizeAdapter().onCreateViewHolder(parent, 0).itemView instanceof TTextView);
        // cached per class: an unannotated object still gets 0
        assertEquals(0, first.resolveViewType(parent));
    }

    @Test
    public void bitmapUtilsSampleReadAndTurnAPicture() throws Exception {
        // A picture smaller than the request keeps factor 1. 4000x4000 halves twice to 1000x1000
        // and gives 4.
        assertEquals(1, BitmapUtils.calculateInSampleSize(100, 100, 200, 200));
        assertEquals(2, BitmapUtils.calculateInSampleSize(4000, 3000, 1000, 1000));
        assertEquals(4, BitmapUtils.calculateInSampleSize(4000, 4000, 1000, 1000));

        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        Bitmap picture = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // One red corner pixel shows where the picture's top-left ends up after turning.
        picture.setPixel(0, 0, Color.RED);
        File png = write(new File(dir, "p.png"), picture, Bitmap.CompressFormat.PNG);
        assertEquals(new Point(30, 20), BitmapUtils.getImageSize(png.getPath()));
        // The PNG carries no orientation tag, so the rotation is 0.
        assertEquals(0, BitmapUtils.readRotationDegree(png.getPath()));

        File jpeg = write(new File(dir, "p.jpg"), picture, Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(jpeg.getPath());
        // 6 is ExifInterface.ORIENTATION_ROTATE_90, written in its text form, and saveAttributes
        // rewrites the file.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        assertEquals(90, BitmapUtils.readRotationDegree(jpeg.getPath()));

        // A turn of 0 returns the same bitmap and leaves it unrecycled, even with recycle set.
        assertSame(picture, BitmapUtils.rotateBitmap(picture, 0, true));
        Bitmap turned = BitmapUtils.rotateBitmap(picture, 90, true);
        // A quarter turn swaps the sides, so 30x20 becomes 20x30.
        assertEquals(20, turned.getWidth());
        assertEquals(30, turned.getHeight());
        // clockwise: top-left goes to top-right
        assertEquals(Color.RED, turned.getPixel(19, 0));
        // The turned copy is a new bitmap, so the source is recycled as asked.
        assertTrue(picture.isRecycled());
    }

    private static File write(File file, Bitmap bitmap, Bitmap.CompressFormat format) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    @Test
    public void keyboardShowsForAViewAndHidesFromTheActivityOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText input = new EditText(activity);
        activity.setContentView(input);
        // The shadow tracks whether the soft input is showing.
        var imm = shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));

        KeyboardUtils.showKeyboard(input);
        assertTrue(input.hasFocus());
        assertTrue(imm.isSoftInputVisible());
        // An application context is not an Activity, so nothing is hidden.
        KeyboardUtils.hideKeyboard(activity.getApplicationContext());
        assertTrue(imm.isSoftInputVisible());
        KeyboardUtils.hideKeyboard(activity);
        assertFalse(imm.isSoftInputVisible());
    }
}
