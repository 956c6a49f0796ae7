/*
 * Launches HostActivity under Robolectric with a 360 by 740 dp xhdpi configuration and native
 * graphics, draws its whole decor view into a bitmap, saves it as a PNG and prints the hosted
 * fragment class and the file path. main runs the same test through JUnitCore so it can be started
 * as a plain program.
 */
package app.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.EditorTestBase;

import com.github.pelsania.ui.activity.HostActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start here: Robolectric hosts the app as a device would (AppContext from the manifest,
 * HostActivity launched), the window is drawn at a phone size into target/screenshots/start.png,
 * and one line names the hosted fragment and the picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start, resume and becoming visible, so the
        // manifest's application and the hosted fragment exist before drawing.
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        EditorTestBase.layout(activity);
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws when a width or height is zero, so the decor must already be laid
        // out by the call above.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The screenshot.dir system property overrides the folder; without it the path is relative
        // to the working directory.
        File file = new File(System.getProperty("screenshot.dir", "target/screenshots"), "start.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("hosted " + activity.mHostFragment.getClass().getName() + ", drawn to " + file.getAbsolutePath());
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code is 0 only when every test passed, so a script can check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
