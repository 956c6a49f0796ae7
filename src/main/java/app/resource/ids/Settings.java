/*
 * Holds the preference key under which the JPEG quality is stored and read by ImageSaver and
 * QualityFragment.
 */
package app.resource.ids;

public final class Settings {
    public  static final Settings INSTANCE;

    public  static String imageQualityKey = "image_quality";

    public  final String getImageQualityKey() {
        return imageQualityKey;
    }

    static {
        INSTANCE = new Settings();
        imageQualityKey = "image_quality";
    }
}
