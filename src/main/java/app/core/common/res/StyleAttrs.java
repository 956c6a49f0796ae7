package app.core.common.res;

/**
 * Theme attributes the widgets use as default styles, as generated in app.R.
 */
public final class StyleAttrs {
    /**
     * SettingItemLayout's default style attribute.
     */
    public static final int settingItemLayoutStyle = app.R.attr.settingItemLayoutStyle;
}
