/*
 * Maps each animator name to a fixed int identifier through public static final fields that other
 * code reads directly. All values share the 0x7f02 prefix and rise by one from 0x7f020000 to
 * 0x7f020012. Four of those slots are filled by the static block.
 */
package app.resource;

/** Animator resource identifiers */
public final class AnimatorRes
{
    public static final int design_appbar_state_list_animator=0x7f020000;
    /**
     * This is a blank final with no initialiser, so it must be assigned exactly once in the static
     * block below or the class does not compile.
     */
    public static final int design_fab_hide_motion_spec;
    public static final int design_fab_show_motion_spec;
    public static final int linear_indeterminate_line1_head_interpolator=0x7f020003;
    public static final int linear_indeterminate_line1_tail_interpolator=0x7f020004;
    public static final int linear_indeterminate_line2_head_interpolator=0x7f020005;
    public static final int linear_indeterminate_line2_tail_interpolator=0x7f020006;
    public static final int mtrl_btn_state_list_anim=0x7f020007;
    public static final int mtrl_btn_unelevated_state_list_anim=0x7f020008;
    public static final int mtrl_card_state_list_anim=0x7f020009;
    public static final int mtrl_chip_state_list_anim=0x7f02000a;
    public static final int mtrl_extended_fab_change_size_motion_spec=0x7f02000b;
    public static final int mtrl_extended_fab_hide_motion_spec=0x7f02000c;
    public static final int mtrl_extended_fab_show_motion_spec=0x7f02000d;
    public static final int mtrl_extended_fab_state_list_animator=0x7f02000e;
    public static final int mtrl_fab_hide_motion_spec=0x7f02000f;
    public static final int mtrl_fab_show_motion_spec=0x7f020010;
    public static final int mtrl_fab_transformation_sheet_collapse_spec;
    public static final int mtrl_fab_transformation_sheet_expand_spec;

    // Assigned at class initialisation, so these are not compile-time constants
    static
    {
        // 0x7f020001 and 0x7f020002 fill the gap between 0x7f020000 and 0x7f020003. Because these
        // values are read at run time, they cannot serve as switch case labels. They are also not
        // copied into calling classes at compile time.
        design_fab_hide_motion_spec=0x7f020001;
        design_fab_show_motion_spec=0x7f020002;
        mtrl_fab_transformation_sheet_collapse_spec=0x7f020011;
        mtrl_fab_transformation_sheet_expand_spec=0x7f020012;
    }
}
