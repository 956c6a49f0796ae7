// Stand-in for the image picker library that PhotoEditFragment calls; not served by any registry.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.Set;

/**
 * Selection builder. forResult(int) starts the media store's image list for the chosen types. Countable,
 * orientation, thumbnail scale, engine and b(boolean) have no counterpart there and are ignored.
 */
public final class SelectionCreator {
    private final Activity activity;
    private final Set<MimeType> types;
    private int maxSelectable = 1;

    SelectionCreator(Activity activity, Set<MimeType> types) {
        this.activity = activity;
        this.types = types;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    /** Most images to select; more than one lets the list return several. */
    public SelectionCreator maxSelectable(int maxSelectable) {
        // Values below one are kept here, unlike Matisse, which throws IllegalArgumentException
        // for them.
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float thumbnailScale) {
        return this;
    }

    public SelectionCreator imageEngine(GlideEngine engine) {
        return this;
    }

    public SelectionCreator b(boolean flag) {
        return this;
    }

    /** Starts the image list; the result comes back to the activity under requestCode. */
    public void forResult(int requestCode) {
        // Starts the system ACTION_PICK image list, unlike Matisse, which opens its own picker
        // activity.
        activity.startActivityForResult(intent(), requestCode);
    }

    /** ACTION_PICK on the media store's images, typed "major/*" when all types share a major type. */
    Intent intent() {
        String[] mimeTypes = new String[types.size()];
        int i = 0;
        String major = null;
        for (MimeType type : types) {
            mimeTypes[i++] = type.mimeType;
            String m = type.mimeType.substring(0, type.mimeType.indexOf('/'));
            major = major == null || major.equals(m) ? m : "*";
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                mimeTypes.length == 1 ? mimeTypes[0] : (major == null ? "*" : major) + "/*");
        if (mimeTypes.length > 1) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        return intent;
    }
}
