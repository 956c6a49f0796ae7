/*
 * Drives the photo editor through its own views and checks the PhotoView state and pixels that
 * result. It covers images added from the chooser, background colours, ratios and cells, watermark
 * text, paint strokes, ColorView's row and column picking, the gradient direction of text, and
 * UriPathResolver against a small content provider. Native graphics make drawn bitmaps and shaders
 * real, so tests can read pixels. The private helpers tap ColorView where its strips and cells are
 * drawn, pick a hue in the colour dialog, render PhotoView into a bitmap and click rv_size rows by
 * their text. Each helper that acts ends by idling the looper, so posted work has run.
 */
package app.photoedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.StaticLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.EditorTestBase;
import app.R;
import app.files.UriPathResolver;

import cn.pelsania.zimage.ui.widget.ColorView;
import cn.pelsania.zimage.ui.widget.PhotoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Images, background, watermark and paint on the canvas, and the rules they rest on. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasJobsTest extends EditorTestBase {

    private float dp(float value) {
        // Under xhdpi the density is 2, so dp(7) is 14 pixels.
        return value * activity.getResources().getDisplayMetrics().density;
    }

    private void child(int id, int index) {
        ((ViewGroup) view(id)).getChildAt(index).performClick();
        idle();
    }

    /** Taps the middle of a drawn row strip (top half). */
    private static void pickRow(ColorView colors, int row) {
        // The top half holds 19 strips side by side. Row 3 is tapped at 3.5/19 of the width, a
        // quarter of the way down.
        tap(colors, colors.getWidth() * (row + .5f) / 19, colors.getHeight() / 4f);
    }

    /** Taps the middle of a drawn column cell (bottom half) of a row drawn with that many columns. */
    private static void pickColumn(ColorView colors, int column, int columns) {
        // The bottom half splits the width into the current row's columns. Column 12 of 14 is
        // tapped at 12.5/14 of the width, three quarters of the way down.
        tap(colors, colors.getWidth() * (column + .5f) / columns, colors.getHeight() * .75f);
    }

    /** Opens the colour picker with the button, taps a hue and OK; returns the hue. */
    private int pickInDialog(int button) {
        click(button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Takes the fifth child of the dialog view's third child as a hue cell, whose Integer tag
        // is the colour it stands for.
        View cell = ((ViewGroup) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(2)).getChildAt(4);
        cell.performClick();
        // OK applies the tapped hue, and the tag read afterwards is the expected result.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return (Integer) cell.getTag();
    }

    private int bkColor() {
        // Valid only while the background is a plain colour; an image background makes this cast
        // throw.
        return ((ColorDrawable) photoView.getBackground()).getColor();
    }

    private Bitmap drawn() {
        // Needs PhotoView laid out, since a bitmap with a zero side cannot be created.
        Bitmap bitmap = Bitmap.createBitmap(photoView.getWidth(), photoView.getHeight(), Bitmap.Config.ARGB_8888);
        photoView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Clicks the rv_size row with that name. */
    private void sizeRow(String name) {
        RecyclerView rows = view(R.id.rv_size);
        // Only rows the RecyclerView has bound as children are searched.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(R.id.tv_text);
            if (name.contentEquals(text.getText())) {
                text.performClick();
                idle();
                // A ratio change resizes the frame, so the window is laid out again.
                layout(activity);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private ShadowActivity.IntentForResult chooser() {
        // Each call takes the next started activity, so a second call finds the next launch.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void addImageAddsEveryChosenImageAndStylesTheSelectedOne() throws Exception {
        grantStorage();
        click(R.id.tv_add);
        ShadowActivity.IntentForResult chooser = chooser();
        assertEquals(Intent.ACTION_PICK, chooser.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, chooser.intent.getData());
        // Images are requested with code 0 and the background photo with code 1.
        assertEquals(0, chooser.requestCode);
        assertTrue(chooser.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        // Red 200x200 is chosen first and blue 100x100 second, and both land on the canvas.
        ClipData clip = ClipData.newRawUri("", png("red.png", Color.RED, 200, 200));
        clip.addItem(new ClipData.Item(png("blue.png", Color.BLUE, 100, 100)));
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, data);
        idle();
        // The last added image is the selected one.
        PhotoView.ImageNode blue = photoView.getImageNode();
        assertEquals(100, blue.getBitmap().getWidth());
        int cx = (int) blue.getBounds().centerX();
        int cy = (int) blue.getBounds().centerY();
        Bitmap pixels = drawn();
        assertEquals(Color.BLUE, pixels.getPixel(cx, cy));
        // A point off the blue image that the red one still covers, showing that both were drawn.
        assertEquals(Color.RED, pixels.getPixel(cx + 75, cy));

        click(R.id.tv_image_style_circle);
        assertEquals(PhotoView.SHAPE_CIRCLE, blue.getShape());
        // The second type cell turns the circle into a rounded rectangle on the same node.
        child(R.id.sl_image_style_type, 1);
        assertEquals(PhotoView.SHAPE_ROUND_RECT, blue.getShape());
        ((SeekBar) view(R.id.sb_text_size)).setProgress(7);
        // Progress 7 is read as 7 dp, which is 14 pixels here.
        assertEquals(dp(7), blue.getTextSize(), 0.01f);

        // A press and release on the red image selects it. Its own shape and size stayed at their
        // defaults, so the styles applied only to blue.
        drag(cx + 75, cy);
        PhotoView.ImageNode red = photoView.getImageNode();
        assertEquals(200, red.getBitmap().getWidth());
        assertEquals(PhotoView.SHAPE_NONE, red.getShape());
        assertEquals(0f, red.getTextSize(), 0f);
    }

    @Test
    public void backgroundTakesPickedColoursRatiosAndCells() {
        ColorView colors = view(R.id.layout_bk_color_view);
        pickColumn(colors, 2, 14);
        // With row 0 showing, column 2 is palette entry 2.
        assertEquals((int) colors.palette[2], bkColor());
        int hue = pickInDialog(R.id.tv_define_bk_color);
        assertEquals(hue, bkColor());

        // The 1:1 entry squares the frame, names the ratio in tv_info and resets the background to
        // white.
        sizeRow("1:1");
        View frame = view(R.id.layout_photoview);
        assertEquals(frame.getWidth(), frame.getHeight());
        assertEquals("1:1", ((TextView) view(R.id.tv_info)).getText().toString());
        assertEquals(Color.WHITE, bkColor());

        child(R.id.grid_bk_image, 3);
        // Cell index 3 is the fourth image, bk_image_4, and sameAs compares pixels, not objects.
        Bitmap cell = ((BitmapDrawable) activity.getDrawable(R.drawable.bk_image_4)).getBitmap();
        assertTrue(((BitmapDrawable) photoView.getBackground()).getBitmap().sameAs(cell));
    }

    @Test
    public void pickedBackgroundPhotoFitsTheCanvasUntilACellReplacesIt() throws Exception {
        grantStorage();
        sizeRow("图片背景");
        ShadowActivity.IntentForResult chooser = chooser();
        assertEquals(Intent.ACTION_PICK, chooser.intent.getAction());
        assertEquals(1, chooser.requestCode);
        // The background photo arrives as a single data Uri rather than as clip data.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().setData(png("bk.png", Color.BLUE, 1600, 800)));
        idle();
        layout(activity);
        // The bitmap is kept at its own 1600 width, and only the frame is fitted.
        assertEquals(1600, photoView.getBackgroundBitmap().getWidth());
        // wider than the area: shrunk to its width, keeping 2:1
        View frame = view(R.id.layout_photoview);
        // The frame's maximum width is the parent's less 4 dp, 8 pixels here. Its height follows
        // at half, with a pixel of slack for rounding.
        assertEquals(view(R.id.layout_photoview_parent).getWidth() - (int) dp(4), frame.getWidth());
        assertEquals(frame.getWidth() / 2f, frame.getHeight(), 1f);

        child(R.id.grid_bk_image, 0);
        // Choosing a cell drops the picked photo.
        assertNull(photoView.getBackgroundBitmap());
    }

    @Test
    public void ratioEntriesFitTheFrameTallOrFillTheArea() {
        View parent = view(R.id.layout_photoview_parent);
        View frame = view(R.id.layout_photoview);
        int maxWidth = parent.getWidth() - (int) dp(4);
        int maxHeight = parent.getHeight() - (int) dp(4);
        // 1:2 is tall: the height takes the whole limit and the width is half of it, by integer
        // division.
        sizeRow("1:2");
        assertEquals(maxHeight, frame.getHeight());
        assertEquals(maxHeight / 2, frame.getWidth());

        pickColumn(view(R.id.layout_bk_color_view), 2, 14);
        int color = bkColor();
        // The screen-size entry fills both limits and, unlike 1:1, keeps the picked colour.
        sizeRow("屏幕大小");
        assertEquals(maxWidth, frame.getWidth());
        assertEquals(maxHeight, frame.getHeight());
        assertEquals(color, bkColor());
    }

    @Test
    public void watermarkSettingsReachTheDrawnText() {
        // Tab 2 is the watermark panel.
        tab(2);
        ((EditText) view(R.id.et_text)).setText("水印");
        child(R.id.sl_water_density, 2);
        ((SeekBar) view(R.id.sb_water_text_size)).setProgress(20);
        ((SeekBar) view(R.id.sb_water_alpha)).setProgress(200);
        ColorView colors = view(R.id.layout_water_color_view);
        pickColumn(colors, 9, 14);

        List<Object[]> calls = new ArrayList<>();
        // A Canvas that records each drawText call instead of drawing. The Paint is copied because
        // the view may change the one it passes between calls.
        photoView.draw(new Canvas(Bitmap.createBitmap(photoView.getWidth(), photoView.getHeight(),
                Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                calls.add(new Object[]{text, x, new Paint(paint)});
            }
        });
        Paint paint = (Paint) calls.get(0)[2];
        assertEquals("水印", calls.get(0)[0]);
        // Slider progress 20 is expected as 25 dp text.
        assertEquals(dp(25), paint.getTextSize(), 0.01f);
        assertEquals(200, paint.getAlpha());
        // Only the RGB bits are compared, since the alpha comes from the alpha slider.
        assertEquals((int) colors.palette[9] & 0xFFFFFF, paint.getColor() & 0xFFFFFF);
        // density 3 leaves 50 dp between repeats in a row
        assertEquals(paint.measureText("水印") + dp(50), (float) calls.get(1)[1] - (float) calls.get(0)[1], 0.5f);
    }

    @Test
    public void paintTabDrawsStrokesOfTheChosenKindAndUndoes() {
        tab(3);
        // Paint kind index 2 is expected back as type 2.
        child(R.id.sl_paint_type, 2);
        ((SeekBar) view(R.id.sb_paint_text_size)).setProgress(9);
        int hue = pickInDialog(R.id.tv_define_paint_color);
        // Three points make one stroke of three points, and the second drag adds a second stroke.
        drag(100, 100, 150, 150, 200, 220);
        drag(300, 300, 350, 350);
        List<PhotoView.PaintStroke> strokes = photoView.getPaintStrokes();
        assertEquals(2, strokes.size());
        PhotoView.PaintStroke first = strokes.get(0);
        assertEquals(2, first.getType());
        // Progress 9 is expected as a width of 10 dp, 20 pixels here.
        assertEquals((int) dp(10), first.getStrokeWidth());
        assertEquals(hue, first.getColor());
        assertEquals(3, first.getPoints().size());

        // strokes is the list fetched earlier, so these checks rely on getPaintStrokes returning
        // the live list. Back removes only the newest stroke.
        click(R.id.tv_paint_back);
        assertEquals(1, strokes.size());
        assertSame(first, strokes.get(0));
        click(R.id.tv_paint_clear);
        assertTrue(strokes.isEmpty());
        // another tab leaves paint mode
        tab(1);
        // After leaving the paint tab, drags add no strokes.
        drag(100, 100, 200, 200);
        assertTrue(strokes.isEmpty());
    }

    @Test
    public void colourViewPicksTheTouchedRowThenColumn() {
        ColorView colors = view(R.id.layout_bk_color_view);
        pickRow(colors, 3);
        // A row pick keeps the current column, which is column 5 before any column tap.
        assertEquals((int) colors.palette[14 * 3 + 5], bkColor());
        pickColumn(colors, 12, 14);
        assertEquals((int) colors.palette[14 * 3 + 12], bkColor());
        // A touch left of the view clamps to column 0.
        tap(colors, -30, colors.getHeight() * .75f);
        assertEquals((int) colors.palette[14 * 3], bkColor());
        // past the right end: the last strip
        tap(colors, colors.getWidth() + 30, colors.getHeight() / 4f);
        // The column stays 0 from the previous tap, so the last strip gives row 18, column 0.
        assertEquals((int) colors.palette[14 * 18], bkColor());
        // the last rows draw 10 columns
        pickColumn(colors, 9, 10);
        assertEquals((int) colors.palette[14 * 18 + 9], bkColor());
    }

    @Test
    public void colourViewNeverPicksACellItDoesNotDraw() {
        ColorView colors = view(R.id.layout_bk_color_view);
        // The width of one of the 19 row strips.
        float strip = colors.getWidth() / 19f;
        // touches use the widths onDraw draws with: near a strip's right edge, still that strip
        tap(colors, strip * 18 - 1, colors.getHeight() / 4f);
        // One pixel inside strip 17's right edge still picks row 17, and the column is still the
        // starting 5.
        assertEquals((int) colors.palette[14 * 17 + 5], bkColor());
        // the last drawn column of row 17 reaches the right edge; past it, still column 9
        tap(colors, colors.getWidth() - 1, colors.getHeight() * .75f);
        assertEquals((int) colors.palette[14 * 17 + 9], bkColor());
        tap(colors, colors.getWidth() + 30, colors.getHeight() * .75f);
        // Beyond the right edge, the column clamps to 9, the last of row 17's 10.
        assertEquals((int) colors.palette[14 * 17 + 9], bkColor());
        // column 12 of row 0, then row 17: the column drops to the 10 that row 17 draws
        tap(colors, strip / 2, colors.getHeight() / 4f);
        // The middle of column 12 in row 0's 14-column layout.
        tap(colors, colors.getWidth() / 14f * 12.5f, colors.getHeight() * .75f);
        assertEquals((int) colors.palette[12], bkColor());
        // Switching to row 17 clamps the kept column 12 down to 9.
        tap(colors, strip * 17.5f, colors.getHeight() / 4f);
        assertEquals((int) colors.palette[14 * 17 + 9], bkColor());
    }

    @Test
    public void gradientButtonTurnsByFortyFiveAndTheGradientLineFollows() {
        click(R.id.tv_add_text);
        child(R.id.grid, 2); // red to yellow
        PhotoView.TextNode node = photoView.getTextNode();
        // start and end corner (x, y as 0 or 1) of the gradient line for 0, 45, ... 315
        int[][] ends = {{0, 0, 0, 1}, {1, 0, 0, 1}, {1, 0, 0, 0}, {1, 1, 0, 0},
                {0, 1, 0, 0}, {0, 1, 1, 0}, {0, 0, 1, 0}, {0, 0, 1, 1}};
        // Nine presses wrap once: press 8 gives 0, and press 9 gives 45 again.
        for (int tap = 1; tap <= 9; tap++) {
            click(R.id.tv_define_text_lcolor);
            int angle = tap * 45 % 360;
            assertEquals(angle, node.getGradientAngle());
            // Drawing once lets the node build its layout and shader for the new angle before they
            // are read.
            drawn();
            StaticLayout layout = node.getStaticLayout();
            Bitmap probe = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setShader(layout.getPaint().getShader());
            // Filling a bare bitmap of the layout's size with the shader alone shows where the
            // gradient starts and ends.
            new Canvas(probe).drawPaint(paint);
            // At 90, for example, the entry {1, 0, 0, 0} expects red at the top-right corner and
            // yellow at the top-left.
            int[] e = ends[angle / 45];
            int w = probe.getWidth() - 1;
            int h = probe.getHeight() - 1;
            // Red and yellow differ only in green, so green below 30 marks the start and above 225
            // marks the end, with slack for the gradient's rounding at the corners.
            assertTrue(angle + "° starts red", Color.green(probe.getPixel(e[0] * w, e[1] * h)) < 30);
            assertTrue(angle + "° ends yellow", Color.green(probe.getPixel(e[2] * w, e[3] * h)) > 225);
        }
    }

    /** Answers _data for /known, an empty cursor for /empty and no cursor for /none. */
    public static class PathProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A null cursor lets the resolver's no-cursor case be tested.
            if ("/none".equals(uri.getPath())) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            // Assumes a projection whose first column is _data; any other query gets an empty
            // cursor with the requested columns.
            if ("/known".equals(uri.getPath()) && "_data".equals(projection[0])) {
                cursor.addRow(new Object[]{"/sdcard/known.png"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void uriPathResolverReadsFilePathsAndTheProvidersDataColumn() {
        // Registers the provider under the authority that the Uris below use.
        Robolectric.setupContentProvider(PathProvider.class, "canvasjobs");
        UriPathResolver resolver = UriPathResolver.INSTANCE;
        assertEquals("/sdcard/known.png", resolver.resolvePath(Uri.parse("content://canvasjobs/known")));
        // An empty cursor and a missing cursor both resolve to null.
        assertNull(resolver.resolvePath(Uri.parse("content://canvasjobs/empty")));
        assertNull(resolver.resolvePath(Uri.parse("content://canvasjobs/none")));
        // A file Uri resolves to its own path.
        assertEquals("/sdcard/a.png", resolver.resolvePath(Uri.fromFile(new File("/sdcard/a.png"))));
        // the path is decoded, not the Uri's percent-encoding
        assertEquals("/sdcard/图片 1.png", resolver.resolvePath(Uri.fromFile(new File("/sdcard/图片 1.png"))));
    }
}
