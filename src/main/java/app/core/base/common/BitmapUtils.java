/*
 * Reads a picture's stored size and EXIF rotation from its file and turns decoded bitmaps upright.
 * All methods are static and share no state. getImageSize gives the sides that
 * calculateInSampleSize needs to choose a decode factor. readRotationDegree gives the angle that
 * rotateBitmap applies after decoding.
 */
package app.core.base.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Bitmap helpers for decoding pictures at a size that fits and in the orientation they were taken.
 */
public final class BitmapUtils {

    /**
     * The stored width and height of the picture, read from its bounds without decoding it.
     */
    public static Point getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are read, so decodeFile returns no bitmap here and the sides come back
        // in outWidth and outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Point(options.outWidth, options.outHeight);
    }

    /**
     * The largest power of two that keeps both sides at or above the requested ones.
     */
    public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Integer division halves while both sides stay at or above the request. 4000x3000 asked
        // for 1000x1000 tries 2 (2000x1500, kept), then 4 (1000x750, too short), so it returns 2;
        // a picture already smaller gives 1.
        while (width / (inSampleSize * 2) >= reqWidth && height / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * The clockwise rotation that the EXIF orientation asks for: 0, 90, 180 or 270.
     */
    public static int readRotationDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Flipped and transposed orientations also land here as 0, as does a file without
                // the tag.
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A file that cannot be read counts as upright.
            return 0;
        }
    }

    /**
     * Returns the bitmap itself when there is nothing to turn; otherwise a turned copy, recycling
     * the source when asked.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees, boolean recycle) {
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may hand back its source, so the identity check keeps the returned bitmap
        // from being recycled.
        if (recycle && rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
