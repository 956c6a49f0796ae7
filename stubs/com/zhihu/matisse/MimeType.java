// Stand-in for the image picker library that PhotoEditFragment calls; not served by any registry.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/** MIME types the picker can ask for. */
public enum MimeType {
    /**
     * Only image types exist here; Matisse also lists video types.
     */
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/bmp"),
    WEBP("image/webp");

    final String mimeType;

    MimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /** The image types. */
    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }
}
