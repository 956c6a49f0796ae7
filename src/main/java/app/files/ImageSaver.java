/*
 * Writes a bitmap as a JPEG into the shared Pictures area, under a folder named after the app,
 * then shows a toast saying where it went. The quality comes from the preference QualityFragment
 * edits and defaults to 80. On Android 10 and later the image goes through a MediaStore insert and
 * a content stream; on earlier versions it is written directly to a file. Each stream is passed to
 * b_2.a after writing.
 */
package app.files;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import app.R;
import app.resource.ids.Settings;

import kotlin.jvm.internal.Intrinsics;

import f.t.b_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.common.FileUtils;
import app.logging.Logger;
import app.util.ResourceUtils;
import app.util.SpConfig;
import app.ui.widget.ToastHelper;

public final class ImageSaver {
    public  static final ImageSaver INSTANCE;

    public  final void saveBitmap(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        // Read on every save, so a change made in QualityFragment applies to the next image.
        int quality = SpConfig.getInt(Settings.INSTANCE.getImageQualityKey(), 80);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues contentValues = new ContentValues();
            // One millisecond timestamp sets both the display name and the title, so the two
            // match.
            String timestamp = String.valueOf(System.currentTimeMillis());
            contentValues.put("_display_name", timestamp + ".jpg");
            contentValues.put("description", "This is an image");
            contentValues.put("mime_type", "image/jpg");
            contentValues.put("title", timestamp);
            // MediaStore places the file under this relative folder: Pictures/ plus the app name.
            contentValues.put("relative_path", "Pictures/" + ResourceUtils.getString(R.string.app_name));
            Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver resolver = ResourceUtils.getContentResolver();
            // If insertUri is null, nothing is written, no toast appears and no error is reported.
            Uri insertUri = resolver.insert(external, contentValues);
            OutputStream os = null;
            try {
                if (insertUri != null) {
                    os = ResourceUtils.getContentResolver().openOutputStream(insertUri);
                }

                // If no stream was opened, compress is skipped, yet the query below can still show
                // the toast.
                if (os != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
                }

                Cursor cursor;
                String[] projection;
                if (insertUri != null) {
                    projection = new String[]{"relative_path"};
                    // Reads back the relative_path that MediaStore stored, so the toast shows the
                    // folder rather than the full file path.
                    cursor = ResourceUtils.getContentResolver().query(insertUri, projection, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        String path = cursor.getString(0);
                        ToastHelper.INSTANCE.showToast("图片已保存至" + path);
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            } catch (IOException e) {
                // An IOException is only printed, and the caller gets no signal that the save
                // failed.
                e.printStackTrace();
            } finally {
                // The finally block hands the stream to b_2.a whether compress succeeded or threw.
                if (os != null) {
                    b_2.a(os);
                }

            }

        } else {
            // The pre-Q path is the public Pictures directory, then the app name, then the
            // millisecond timestamp plus .jpg. The app-name folder may not exist yet, hence the
            // createParentDirs call below.
            File imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    ResourceUtils.getString(R.string.app_name) + "/" + System.currentTimeMillis() + ".jpg");
            String absolutePath = imageFile.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(absolutePath, "imageFile.absolutePath");
            Logger.info(absolutePath);
            FileUtils.createParentDirs(imageFile.getAbsolutePath());
            FileOutputStream out;
            try {
                out = new FileOutputStream(imageFile);
            } catch (FileNotFoundException e) {
                // The throw keyword lets the compiler see that this branch ends, so out is
                // definitely assigned afterwards. The FileNotFoundException itself propagates
                // unchecked.
                throw sneakyThrow(e);
            }

            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            b_2.a(out);

            ToastHelper.INSTANCE.showToast("图片已保存至" + imageFile.getAbsolutePath());
        }
    }

    // Rethrows a checked exception without declaring it on the caller.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception object is thrown as it is,
        // and the method never returns normally.
        throw (T) thrown;
    }

    static {
        INSTANCE = new ImageSaver();
    }
}
