package app.logging;

/**
 * Style resources the code applies, as generated in app.R.
 */
public final class StyleRes {
    /**
     * BottomPopupDialog's theme: no title, transparent window, dimmed behind.
     */
    public static final int DimDialogStyle = app.R.style.DimDialogStyle;
}
