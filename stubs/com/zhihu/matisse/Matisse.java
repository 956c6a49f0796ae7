// Stand-in for the image picker library that PhotoEditFragment calls; not served by any registry.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Entry point of the picker: starts a selection for an activity and reads its result back. */
public final class Matisse {
    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /** Starts a selection of the given MIME types. */
    public SelectionCreator choose(Set<MimeType> types) {
        return new SelectionCreator(activity, types);
    }

    /** The chosen images: every clip data item, else the single data Uri; empty when none. */
    public static List<Uri> obtainResult(Intent data) {
        // Reads the clip data items, then the data Uri, and gives an empty list for null data,
        // unlike Matisse, which reads its own selection extra.
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }
}
