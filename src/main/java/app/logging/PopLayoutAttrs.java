/*
 * Gathers, under one class, the styleable arrays and attribute indexes of seven widget groups,
 * each copied from app.R. A widget hands one array to obtainStyledAttributes and reads the
 * returned TypedArray only with the indexes of that same group. Each index is a position in its
 * array rather than an attribute id. The class holds constants only and keeps no state.
 */
package app.logging;

/**
 * The widgets' styleable arrays and attribute indexes, as generated in app.R.
 */
public final class PopLayoutAttrs {
    /**
     * Holds the group's attribute ids in the order app.R assigns, and the index constants below
     * point into it.
     */
    public static final int[] TViewHelper = app.R.styleable.TViewHelper;
    /**
     * Indexes run from 0 to the array's length minus one. Their values, not the order of these
     * fields, decide which attribute a read gets.
     */
    public static final int TViewHelper_tBgRadius = app.R.styleable.TViewHelper_tBgRadius;
    /**
     * A separate index from tBgRadius. Each is read on its own, and an attribute absent from the
     * XML gives the default passed to the read.
     */
    public static final int TViewHelper_tBgRadius2 = app.R.styleable.TViewHelper_tBgRadius2;
    public static final int TViewHelper_tBgBorderColor = app.R.styleable.TViewHelper_tBgBorderColor;
    public static final int TViewHelper_tBgBorderWidth = app.R.styleable.TViewHelper_tBgBorderWidth;
    public static final int TViewHelper_tBgOneState = app.R.styleable.TViewHelper_tBgOneState;
    public static final int TViewHelper_tBgSolidColor = app.R.styleable.TViewHelper_tBgSolidColor;
    public static final int TViewHelper_tBgSolidEndColor = app.R.styleable.TViewHelper_tBgSolidEndColor;
    public static final int TViewHelper_tBgSolidColorSide = app.R.styleable.TViewHelper_tBgSolidColorSide;
    public static final int TViewHelper_tBgPressed = app.R.styleable.TViewHelper_tBgPressed;
    public static final int TViewHelper_tBgShadowColor = app.R.styleable.TViewHelper_tBgShadowColor;
    public static final int TViewHelper_tBgShadowRadius = app.R.styleable.TViewHelper_tBgShadowRadius;
    public static final int TViewHelper_tBgShadowRadius2 = app.R.styleable.TViewHelper_tBgShadowRadius2;
    public static final int TViewHelper_tBgShadowDx = app.R.styleable.TViewHelper_tBgShadowDx;
    public static final int TViewHelper_tBgShadowDy = app.R.styleable.TViewHelper_tBgShadowDy;
    public static final int TViewHelper_tBgRippleColor = app.R.styleable.TViewHelper_tBgRippleColor;
    public static final int TViewHelper_tBgDashLine = app.R.styleable.TViewHelper_tBgDashLine;
    public static final int TViewHelper_tBgInset = app.R.styleable.TViewHelper_tBgInset;
    public static final int TViewHelper_tBgInsetLeft = app.R.styleable.TViewHelper_tBgInsetLeft;
    public static final int TViewHelper_tBgInsetRight = app.R.styleable.TViewHelper_tBgInsetRight;
    public static final int TViewHelper_tBgInsetTop = app.R.styleable.TViewHelper_tBgInsetTop;
    public static final int TViewHelper_tBgInsetBottom = app.R.styleable.TViewHelper_tBgInsetBottom;
    public static final int TViewHelper_tSrcImgNormal = app.R.styleable.TViewHelper_tSrcImgNormal;
    public static final int TViewHelper_tSrcImgPressed = app.R.styleable.TViewHelper_tSrcImgPressed;
    public static final int TViewHelper_tSrcImgSelected = app.R.styleable.TViewHelper_tSrcImgSelected;
    public static final int TViewHelper_tSrcImgDisabled = app.R.styleable.TViewHelper_tSrcImgDisabled;
    public static final int TViewHelper_tLineColor = app.R.styleable.TViewHelper_tLineColor;
    public static final int TViewHelper_tLineHeight = app.R.styleable.TViewHelper_tLineHeight;
    public static final int TViewHelper_tLinePaddingLeft = app.R.styleable.TViewHelper_tLinePaddingLeft;
    public static final int TViewHelper_tLinePaddingRight = app.R.styleable.TViewHelper_tLinePaddingRight;
    public static final int TViewHelper_tLinePosition = app.R.styleable.TViewHelper_tLinePosition;
    /**
     * An index used on a TypedArray obtained with another group's array reads whatever attribute
     * sits at that position there.
     */
    public static final int TViewHelper_tTagText = app.R.styleable.TViewHelper_tTagText;
    public static final int TViewHelper_tTagTextColor = app.R.styleable.TViewHelper_tTagTextColor;
    public static final int TViewHelper_tTagTextSize = app.R.styleable.TViewHelper_tTagTextSize;
    public static final int TViewHelper_tTagBackground = app.R.styleable.TViewHelper_tTagBackground;
    public static final int TViewHelper_tTagMargin = app.R.styleable.TViewHelper_tTagMargin;
    public static final int TViewHelper_tTagWidth = app.R.styleable.TViewHelper_tTagWidth;
    public static final int TViewHelper_tTagPosition = app.R.styleable.TViewHelper_tTagPosition;

    /**
     * PopLayout has three entries, so its indexes are 0 to 2, in the order app.R sets.
     */
    public static final int[] PopLayout = app.R.styleable.PopLayout;
    public static final int PopLayout_pl_AnimateShowTime = app.R.styleable.PopLayout_pl_AnimateShowTime;
    public static final int PopLayout_pl_AnimateHideTime = app.R.styleable.PopLayout_pl_AnimateHideTime;
    public static final int PopLayout_pl_AnimateShowHideTime = app.R.styleable.PopLayout_pl_AnimateShowHideTime;

    /**
     * RadioLayout's two indexes point into this array only.
     */
    public static final int[] RadioLayout = app.R.styleable.RadioLayout;
    public static final int RadioLayout_rl_selfCancel = app.R.styleable.RadioLayout_rl_selfCancel;
    public static final int RadioLayout_rl_selectIndex = app.R.styleable.RadioLayout_rl_selectIndex;

    /**
     * Uses the sl_ prefix, as SettingItemLayout does, yet the two groups' indexes are distinct
     * constants into distinct arrays.
     */
    public static final int[] SegmentLayout = app.R.styleable.SegmentLayout;
    public static final int SegmentLayout_sl_color = app.R.styleable.SegmentLayout_sl_color;
    public static final int SegmentLayout_sl_radius = app.R.styleable.SegmentLayout_sl_radius;
    public static final int SegmentLayout_sl_border = app.R.styleable.SegmentLayout_sl_border;
    public static final int SegmentLayout_sl_text = app.R.styleable.SegmentLayout_sl_text;
    public static final int SegmentLayout_sl_text_color = app.R.styleable.SegmentLayout_sl_text_color;
    public static final int SegmentLayout_sl_text_size = app.R.styleable.SegmentLayout_sl_text_size;
    public static final int SegmentLayout_sl_selection = app.R.styleable.SegmentLayout_sl_selection;

    /**
     * StyleAttrs.settingItemLayoutStyle is the default style attribute that goes with this array.
     */
    public static final int[] SettingItemLayout = app.R.styleable.SettingItemLayout;
    public static final int SettingItemLayout_sl_left_image = app.R.styleable.SettingItemLayout_sl_left_image;
    public static final int SettingItemLayout_sl_left_text = app.R.styleable.SettingItemLayout_sl_left_text;
    public static final int SettingItemLayout_sl_left_text_color = app.R.styleable.SettingItemLayout_sl_left_text_color;
    public static final int SettingItemLayout_sl_left_text_size = app.R.styleable.SettingItemLayout_sl_left_text_size;
    public static final int SettingItemLayout_sl_sub_text = app.R.styleable.SettingItemLayout_sl_sub_text;
    public static final int SettingItemLayout_sl_sub_text_color = app.R.styleable.SettingItemLayout_sl_sub_text_color;
    public static final int SettingItemLayout_sl_sub_text_size = app.R.styleable.SettingItemLayout_sl_sub_text_size;
    /**
     * SettingItemLayout_sl_center_text and SegmentLayout_sl_text index different arrays, so
     * neither works on the other's TypedArray.
     */
    public static final int SettingItemLayout_sl_center_text = app.R.styleable.SettingItemLayout_sl_center_text;
    public static final int SettingItemLayout_sl_center_text_color = app.R.styleable.SettingItemLayout_sl_center_text_color;
    public static final int SettingItemLayout_sl_center_text_size = app.R.styleable.SettingItemLayout_sl_center_text_size;
    public static final int SettingItemLayout_sl_right_text = app.R.styleable.SettingItemLayout_sl_right_text;
    public static final int SettingItemLayout_sl_right_text_color = app.R.styleable.SettingItemLayout_sl_right_text_color;
    public static final int SettingItemLayout_sl_right_text_size = app.R.styleable.SettingItemLayout_sl_right_text_size;
    public static final int SettingItemLayout_sl_right_arrow = app.R.styleable.SettingItemLayout_sl_right_arrow;
    public static final int SettingItemLayout_sl_right_switch = app.R.styleable.SettingItemLayout_sl_right_switch;
    public static final int SettingItemLayout_sl_right_image = app.R.styleable.SettingItemLayout_sl_right_image;

    /**
     * Three of its names lack the sgv_ prefix. Field names follow app.R's generated names exactly,
     * so they change only when the attributes are renamed in resources.
     */
    public static final int[] SimpleGridView = app.R.styleable.SimpleGridView;
    public static final int SimpleGridView_xspace = app.R.styleable.SimpleGridView_xspace;
    public static final int SimpleGridView_yspace = app.R.styleable.SimpleGridView_yspace;
    public static final int SimpleGridView_outter = app.R.styleable.SimpleGridView_outter;
    public static final int SimpleGridView_sgv_align = app.R.styleable.SimpleGridView_sgv_align;
    public static final int SimpleGridView_sgv_column = app.R.styleable.SimpleGridView_sgv_column;

    /**
     * Its three entries are read together from one TypedArray obtained with this array.
     */
    public static final int[] SwitchButton = app.R.styleable.SwitchButton;
    public static final int SwitchButton_sb_backColor = app.R.styleable.SwitchButton_sb_backColor;
    public static final int SwitchButton_sb_frontColor = app.R.styleable.SwitchButton_sb_frontColor;
    public static final int SwitchButton_sb_onColor = app.R.styleable.SwitchButton_sb_onColor;
}
