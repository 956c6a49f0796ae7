// Stand-in for the image picker library that PhotoEditFragment calls; not served by any registry.
package c.f.a;

import java.util.EnumSet;
import java.util.Set;

/** MIME types the picker can ask for. */
public enum b_2 {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/bmp"),
    WEBP("image/webp");

    final String mimeType;

    b_2(String mimeType) {
        this.mimeType = mimeType;
    }

    /** The image types. */
    public static Set<b_2> b() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }
}
