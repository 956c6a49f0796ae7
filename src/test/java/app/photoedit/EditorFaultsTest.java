/*
 * Drives four editor behaviours through the shared test base and renders with native graphics, so
 * that pixels and draw calls can be read back. The four are watermark density, a rectangular image
 * node, the permission task resuming after the settings screen, and a shadowed frame's fill.
 */
package app.photoedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.EditorTestBase;
import app.R;
import app.ui.permission.PermissionFragment;

import cn.pelsania.zimage.ui.widget.PhotoView;

import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.github.pelsania.ui.widget.twidget.TFrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The faults once seen in the editor's own logic, each through the code the app runs. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorFaultsTest extends EditorTestBase {

    /** Counts the watermark's drawText calls, one a repeat of the text. */
    private int watermarkTextsAtDensity(int segment) {
        ((ViewGroup) view(R.id.sl_water_density)).getChildAt(segment).performClick();
        // A one-element array lets the anonymous canvas below raise a counter, which the method
        // then returns.
        int[] count = {0};
        Bitmap bitmap = Bitmap.createBitmap(photoView.getWidth(), photoView.getHeight(), Bitmap.Config.ARGB_8888);
        // The canvas overrides only the four-argument String overload of drawText. It counts each
        // watermark line and paints nothing into the bitmap.
        photoView.draw(new Canvas(bitmap) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                count[0]++;
            }
        });
        return count[0];
    }

    /**
     * Density counts must rise strictly from segment to segment, so equal counts at two densities
     * fail. The assertions are reached only if every density's draw returns.
     */
    @Test
    public void everyWatermarkDensityEndsAndDenserHasMoreRows() {
        tab(2);
        ((EditText) view(R.id.et_text)).setText("水印");
        int[] counts = new int[4];
        for (int i = 0; i < 4; i++) {
            counts[i] = watermarkTextsAtDensity(i);
        }
        for (int i = 1; i < 4; i++) {
            assertTrue("density " + (i + 1) + " draws more than " + i, counts[i] > counts[i - 1]);
        }
    }

    /**
     * Delivers a 100 by 100 red picture under request code 0 and picks the first style segment,
     * which must set the rectangle shape. It then reads the rendered pixel at the node's centre,
     * which must be the image's red.
     */
    @Test
    public void rectangleImageNodeDrawsItsImage() throws Exception {
        fragment.dispatchActivityResult(0, Activity.RESULT_OK, new Intent().setData(png("red.png", Color.RED, 100, 100)));
        PhotoView.ImageNode node = photoView.getImageNode();
        ((ViewGroup) view(R.id.sl_image_style_type)).getChildAt(0).performClick();
        assertEquals(PhotoView.SHAPE_RECT, node.getShape());

        Bitmap drawn = Bitmap.createBitmap(photoView.getWidth(), photoView.getHeight(), Bitmap.Config.ARGB_8888);
        photoView.draw(new Canvas(drawn));
        assertEquals(Color.RED, drawn.getPixel((int) node.getBounds().centerX(), (int) node.getBounds().centerY()));
    }

    /**
     * The rationale is accepted, the request is refused and no rationale is offered any more, so
     * settings opens. On return with storage granted, the pending add task must start the picker.
     */
    @Test
    public void returningFromSettingsRunsTheTask() {
        click(R.id.tv_add);
        // The loop keeps the last child and casts it, so the permission fragment must be the
        // newest child.
        PermissionFragment permission = null;
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            permission = (PermissionFragment) child;
        }
        assertNotNull(permission);
        // the rationale's OK asks; the refusal with no rationale left opens the settings screen
        DialogActionExtKt.getActionButton(permission.dialog, WhichButton.POSITIVE).performClick();
        idle();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // -1 is PackageManager.PERMISSION_DENIED for the one requested permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        idle();
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.getAction());

        // Granting before the settings result arrives lets the return count as a grant.
        grantStorage();
        shadow.receiveResult(settings.intent, Activity.RESULT_OK, null);
        idle();
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, chooser.getAction());
    }

    @Test
    public void shadowOffsetMovesTheFillInsteadOfNarrowingIt() {
        // Builds the frame from attributes: a blue fill with a 10 px black shadow moved 6 px down.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tBgSolidColor, "#ff0000ff")
                .addAttribute(R.attr.tBgShadowColor, "#ff000000")
                .addAttribute(R.attr.tBgShadowRadius, "10px")
                .addAttribute(R.attr.tBgShadowDx, "0px")
                .addAttribute(R.attr.tBgShadowDy, "6px")
                .build();
        TFrameLayout frame = new TFrameLayout(activity, attrs);
        frame.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 100, 100);
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(drawn));
        // padding 10 a side, moved up by dy: the fill spans x 10..90 and y 4..84
        assertEquals(Color.BLUE, drawn.getPixel(88, 40));
        // Points 2 px inside both side edges must be blue, so the offset leaves the 80 px width
        // intact.
        assertEquals(Color.BLUE, drawn.getPixel(12, 40));
    }
}
