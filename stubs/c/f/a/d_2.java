// Stand-in for the image picker library that PhotoEditFragment calls; not served by any registry.
package c.f.a;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import java.util.Set;

/**
 * Selection builder. a(int) starts the media store's image list for the chosen types. Countable,
 * orientation, thumbnail scale, engine and b(boolean) have no counterpart there and are ignored.
 */
public final class d_2 {
    private final Activity activity;
    private final Set<b_2> types;
    private int maxSelectable = 1;

    d_2(Activity activity, Set<b_2> types) {
        this.activity = activity;
        this.types = types;
    }

    public d_2 a(boolean countable) {
        return this;
    }

    /** Most images to select; more than one lets the list return several. */
    public d_2 b(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public d_2 c(int orientation) {
        return this;
    }

    public d_2 a(float thumbnailScale) {
        return this;
    }

    public d_2 a(c.f.a.l.b.a_2 engine) {
        return this;
    }

    public d_2 b(boolean flag) {
        return this;
    }

    /** Starts the image list; the result comes back to the activity under requestCode. */
    public void a(int requestCode) {
        activity.startActivityForResult(intent(), requestCode);
    }

    /** ACTION_PICK on the media store's images, typed "major/*" when all types share a major type. */
    Intent intent() {
        String[] mimeTypes = new String[types.size()];
        int i = 0;
        String major = null;
        for (b_2 type : types) {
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
