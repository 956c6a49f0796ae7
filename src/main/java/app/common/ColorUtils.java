package app.common;

public class ColorUtils {
    /**
     * alphaScale scales alpha on a 0–255 scale, where 255 keeps alpha unchanged. For example,
     * alpha 255 with 128 gives 255*129>>8 = 128.
     */
    public static int withAlpha(int color, int alphaScale) {
        int opacity = (((color >>> 24) * (alphaScale + (alphaScale >> 7))) >> 8) << 24;
        color = (color << 8 ) >>> 8; //分离opactiy
        return color | opacity;
    }
}
