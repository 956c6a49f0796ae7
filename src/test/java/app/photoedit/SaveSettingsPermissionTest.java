/*
 * Covers saving, the quality settings screen, the storage permission flow and two small helpers,
 * all against the running editor. A provider registered under the media store's authority answers
 * the app's inserts. It records the row and hands back one cache file, which the tests decode or
 * scan for its JPEG quantizer to tell which quality was used. Permission tests press save, drive
 * the rationale dialog, feed results into onRequestPermissionsResult and inspect which activities
 * were started. The last two tests check class annotation lookup with its cache, and the logger's
 * caller prefix and line splitting.
 */
package app.photoedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.EditorTestBase;
import app.R;
import app.annotation.ClassAnnotationResolver;
import app.annotation.Subscribe;
import app.logging.Logger;
import app.photoedit.ui.QualityFragment;
import app.ui.permission.PermissionFragment;
import app.ui.widget.ToastHelper;

import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.github.pelsania.ui.activity.HostActivity;
import com.github.pelsania.ui.widget.SettingItemLayout;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Saving through the media store, the quality screen, the permission flow, and two small rules. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveSettingsPermissionTest extends EditorTestBase {

    /** Plays the device's media provider: keeps the inserted row and hands out a file for it. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Both fields are static, so the provider instance Robolectric creates and the test share
         * them. They are reset before every test.
         */
        static ContentValues inserted;
        static File file;

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        /**
         * Keeps the values for assertions and for query, and returns the given URI with row id 1
         * appended.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted = values;
            return Uri.withAppendedPath(uri, "1");
        }

        /**
         * Every open, whatever the mode, creates or truncates the same cache file, so the file
         * holds only the latest save.
         */
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE
                        | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * Answers any query with one row holding the relative path from the last insert. It
         * therefore needs an earlier insert and a one-column projection, since MatrixCursor
         * rejects a row whose length differs from its column count.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String s, String[] a, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{inserted.getAsString("relative_path")});
            return cursor;
        }
    }

    /**
     * Runs before each test so that no earlier save leaves a row or file behind. The "media"
     * authority is the media store's, so the app's MediaStore calls reach this provider.
     */
    @Before
    public void playMediaProvider() {
        MediaProvider.inserted = null;
        MediaProvider.file = new File(activity.getCacheDir(), "saved.jpg");
        MediaProvider.file.delete();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // the toast helper drops a repeated text within 1 s; its memory outlives a test
        ToastHelper.lastText = "";
    }

    /** The first luminance quantizer step of the saved JPEG: libjpeg scales 16 to 6 at 80, 3 at 90. */
    private static int savedQuantStep() throws Exception {
        // Checks the SOI marker FF D8 first, then scans for the first DQT marker FF DB.
        byte[] jpeg = Files.readAllBytes(MediaProvider.file.toPath());
        assertEquals(0xFF, jpeg[0] & 0xFF);
        assertEquals(0xD8, jpeg[1] & 0xFF);
        for (int i = 2; i + 5 < jpeg.length; i++) {
            if ((jpeg[i] & 0xFF) == 0xFF && (jpeg[i + 1] & 0xFF) == 0xDB) {
                // i+5 skips the two marker bytes, the two length bytes and the precision and table
                // id byte, leaving the first entry of the first table, read unsigned.
                return jpeg[i + 5] & 0xFF;
            }
        }
        throw new AssertionError("no quantization table");
    }

    /**
     * Depth-first search in child order for the first TextView whose characters equal text.
     * contentEquals also matches styled text, and null means no match anywhere under root.
     */
    private static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Storage is granted first so that save runs at once. The asserted keys are the media store's
     * relative_path and _display_name columns, and step 6 shows the default quality of 80. The
     * toast must end with the folder path.
     */
    @Test
    public void saveWritesJpegThroughMediaStoreAtStoredQuality() throws Exception {
        grantStorage();
        click(R.id.tv_save);
        String folder = "Pictures/" + activity.getString(R.string.app_name);
        assertEquals(folder, MediaProvider.inserted.getAsString("relative_path"));
        assertTrue(MediaProvider.inserted.getAsString("_display_name").endsWith(".jpg"));
        assertEquals(6, savedQuantStep());
        assertEquals("图片已保存至" + folder, ShadowToast.getTextOfLatestToast());
    }

    /**
     * A 1600 by 800 photo goes in under request code 1 as the background. Pixels 10 px in from
     * each side at mid height must show both colour halves in the saved JPEG, so the whole width
     * was kept. The loose thresholds allow for JPEG error.
     */
    @Test
    public void savedPictureHoldsTheWholeShrunkBackgroundPhoto() throws Exception {
        // blue on the left half, red on the right: wider than the canvas, so it is shown shrunk
        Bitmap photo = Bitmap.createBitmap(1600, 800, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(photo);
        // The clip limits drawColor to x 800..1600, so only the right half turns red.
        canvas.clipRect(800, 0, 1600, 800);
        canvas.drawColor(Color.RED);
        fragment.dispatchActivityResult(1, Activity.RESULT_OK, new Intent().setData(png("bk.png", photo)));
        layout(activity);
        grantStorage();
        click(R.id.tv_save);
        Bitmap saved = BitmapFactory.decodeFile(MediaProvider.file.getPath());
        int left = saved.getPixel(10, saved.getHeight() / 2);
        int right = saved.getPixel(saved.getWidth() - 10, saved.getHeight() / 2);
        assertTrue(Color.blue(left) > 200 && Color.red(left) < 50);
        assertTrue(Color.red(right) > 200 && Color.blue(right) < 50);
    }

    /**
     * Opens the settings host through the more button and checks the folder and the default of 80.
     * It then picks 90 and saves from the editor, which must now quantize with step 3. So the
     * choice is stored where the editor's save reads it, not only shown.
     */
    @Test
    public void qualityScreenShowsFolderStoresChoiceAndCloses() throws Exception {
        click(R.id.iv_more);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The host picks its fragment from the param_class extra, so building it with this same
        // intent must yield a QualityFragment.
        assertEquals(QualityFragment.class, intent.getSerializableExtra("param_class"));
        HostActivity settings = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        layout(settings);
        assertTrue(settings.mHostFragment instanceof QualityFragment);
        SettingItemLayout path = settings.findViewById(R.id.layout_save_path);
        SettingItemLayout quality = settings.findViewById(R.id.layout_image_quality);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                activity.getString(R.string.app_name));
        assertEquals(folder.getAbsolutePath(), path.subTextView.getText().toString());
        assertEquals("80", quality.rightTextView.getText().toString());

        quality.performClick();
        idle();
        View rows = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Finds the row by its text among the latest dialog's views. If no row reads 90, findText
        // returns null and the click throws.
        findText(rows, "90").performClick();
        idle();
        assertEquals("90", quality.rightTextView.getText().toString());
        grantStorage();
        click(R.id.tv_save);
        assertEquals(3, savedQuantStep());

        settings.findViewById(R.id.tv_title).performClick();
        assertTrue(settings.isFinishing());
    }

    /** Presses save without the permission and returns the permission fragment it adds. */
    private PermissionFragment pressSave(int[] cancels) {
        // Without a grant, save adds a child permission fragment instead of saving. The loop keeps
        // the last child, which must be that fragment.
        click(R.id.tv_save);
        PermissionFragment permission = null;
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            permission = (PermissionFragment) child;
        }
        assertNotNull(permission);
        // The listener is a Kotlin function returning Unit, so the Java lambda returns
        // Unit.INSTANCE. The caller's one-element array counts the calls.
        permission.cancelListener = () -> {
            cancels[0]++;
            return Unit.INSTANCE;
        };
        return permission;
    }

    /**
     * Presses the rationale dialog's positive button, lets the looper run, and returns the system
     * permission request this triggered.
     */
    private ShadowActivity.PermissionsRequest ok(PermissionFragment permission) {
        DialogActionExtKt.getActionButton(permission.dialog, WhichButton.POSITIVE).performClick();
        idle();
        return shadowOf(activity).getLastRequestedPermission();
    }

    /**
     * Before the grant only the rationale dialog shows, carrying the fragment's own message, and
     * nothing is inserted. After a granted result (0 is PERMISSION_GRANTED), the deferred save
     * runs at quality 80 and the permission fragment is gone.
     */
    @Test
    public void saveAsksWithRationaleAndRunsOnGrant() throws Exception {
        PermissionFragment permission = pressSave(new int[1]);
        assertTrue(permission.dialog.isShowing());
        assertNotNull(findText(permission.dialog.getWindow().getDecorView(), permission.message));
        assertNull(MediaProvider.inserted);

        ShadowActivity.PermissionsRequest request = ok(permission);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        grantStorage();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        idle();
        assertEquals(6, savedQuantStep());
        assertTrue(fragment.getChildFragmentManager().getFragments().isEmpty());
    }

    /** The settings screen among the activities started for a result since the last look, or null. */
    private ShadowActivity.IntentForResult startedSettings() {
        // Drains every queued start-for-result intent and keeps the last settings one, so a later
        // call sees only starts made after this one.
        ShadowActivity.IntentForResult found = null;
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if ("android.settings.APPLICATION_DETAILS_SETTINGS".equals(next.intent.getAction())) {
                found = next;
            }
        }
        return found;
    }

    /**
     * Both halves share one counter. The final count of 1 shows that only the dialog cancel called
     * the listener, not the earlier refusal.
     */
    @Test
    public void refusalWithRationaleOrCancelDropsTheRequest() {
        int[] cancels = {0};
        // a refusal while the system still offers a rationale drops the request, no settings
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        ShadowActivity.PermissionsRequest request = ok(pressSave(cancels));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        idle();
        assertTrue(fragment.getChildFragmentManager().getFragments().isEmpty());
        assertNull(startedSettings());

        // cancelling the rationale dialog drops the request and tells the cancel listener
        pressSave(cancels).dialog.cancel();
        idle();
        assertTrue(fragment.getChildFragmentManager().getFragments().isEmpty());
        assertEquals(1, cancels[0]);
        assertNull(MediaProvider.inserted);
    }

    /**
     * Here no rationale is offered after the refusal, so the app's details page opens, addressed
     * by a package: URI. The cancel listener stays silent until that screen returns canceled with
     * storage still missing, then fires once.
     */
    @Test
    public void refusalWithNoRationaleOpensSettingsAndStillRefusedCancels() {
        int[] cancels = {0};
        ShadowActivity.PermissionsRequest request = ok(pressSave(cancels));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        idle();
        ShadowActivity.IntentForResult settings = startedSettings();
        assertEquals(Uri.parse("package:" + activity.getPackageName()), settings.intent.getData());
        assertEquals(0, cancels[0]);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(1, cancels[0]);
        assertNull(MediaProvider.inserted);
    }

    /**
     * Child gets value 7 only through the resolver's superclass walk, and Plain has no annotation
     * at all.
     */
    @Subscribe(7)
    static class Annotated {
    }

    static class Child extends Annotated {
    }

    static class Plain {
    }

    /**
     * Lookup climbs from the class to its superclass. A hit is cached under the concrete class, as
     * Child shows, while a miss adds no cache entry.
     */
    @Test
    public void annotationIsFoundOnTheClassOrItsSuperclass() {
        assertEquals(7, ClassAnnotationResolver.findAnnotation(new Annotated()).value());
        assertEquals(7, ClassAnnotationResolver.findAnnotation(new Child()).value());
        assertTrue(ClassAnnotationResolver.annotationCache.containsKey(Child.class));
        assertNull(ClassAnnotationResolver.findAnnotation(new Plain()));
        assertFalse(ClassAnnotationResolver.annotationCache.containsKey(Plain.class));
    }

    /**
     * Every call passes through this one line, so the printed caller location is always the same.
     * The prefix from an empty message can therefore be prepended to predict the other outputs.
     * The helper returns the newest Logger-tagged message.
     */
    private static String logged(String message) {
        Logger.info(message);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Logger");
        return logs.get(logs.size() - 1).msg;
    }

    /**
     * The prefix must name this helper as the caller, and "100%" must come out unchanged. A
     * message that fills exactly maxLineLength with its prefix stays on one line. For example,
     * with a max of 100 and a 60-character prefix, two has 140 characters and splits into lines of
     * 100 and 100; a trailing c lands on a third line.
     */
    @Test
    public void loggerNamesItsCallerAndSplitsLongLines() {
        int max = Logger.maxLineLength;
        String prefix = logged("");
        assertTrue(prefix, prefix.startsWith("at SaveSettingsPermissionTest.logged(SaveSettingsPermissionTest.java:"));
        assertEquals(prefix + "100%", logged("100%"));
        String fits = "a".repeat(max - prefix.length());
        assertEquals(prefix + fits, logged(fits));

        String two = "b".repeat(2 * max - prefix.length());
        String twoLines = (prefix + two).substring(0, max) + "\n" + (prefix + two).substring(max);
        assertEquals(twoLines, logged(two));
        assertEquals(twoLines + "\nc", logged(two + "c"));
    }
}
