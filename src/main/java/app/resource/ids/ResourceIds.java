/*
 * Defines 548 int constants, one per listed name, whose values rise by exactly one from 0x7F080000
 * to 0x7F080223 in the order the names appear. There are no methods, instance fields or mutable
 * state, and other code only reads these values by name. Names run in ascending character-code
 * order with the all-uppercase block first, so a constant's value is fixed by its place in that
 * order and not by any digits in its name. Each value is a compile-time constant, so the compiler
 * copies it into every class that uses it, and a changed value only reaches those classes when
 * they are recompiled.
 */
package app.resource.ids;

/**
 * 资源id
 */
public final class ResourceIds {
    /**
     * Base of the sequence: ALT has offset 0, and each later constant equals 0x7F080000 plus the
     * number of names above it, so BOTTOM_END, one name further down, is 0x7F080001. All values
     * share the upper 16 bits 0x7F08 and keep the sign bit clear, so they are positive ints, and
     * comparing them as signed ints gives the same order as their hex form.
     */
    public static final int ALT = 0x7F080000;
    public static final int BOTTOM_END = 0x7F080001;
    public static final int BOTTOM_START = 0x7F080002;
    public static final int CIRCLE = 0x7F080003;
    public static final int CTRL = 0x7F080004;
    /**
     * FLOWER comes after CTRL and before FUNCTION because names are compared one character at a
     * time. "FL" comes before "FU" at the second character since L precedes U, which gives FLOWER
     * 0x7F080005 and FUNCTION 0x7F080006.
     */
    public static final int FLOWER = 0x7F080005;
    public static final int FUNCTION = 0x7F080006;
    public static final int META = 0x7F080007;
    public static final int NO_DEBUG = 0x7F080008;
    public static final int SHIFT = 0x7F080009;
    public static final int SHOW_ALL = 0x7F08000A;
    public static final int SHOW_PATH = 0x7F08000B;
    public static final int SHOW_PROGRESS = 0x7F08000C;
    public static final int SYM = 0x7F08000D;
    public static final int TOP_END = 0x7F08000E;
    /**
     * TOP_START closes the uppercase block at 0x7F08000F, offset 15, so the block holds 16 names.
     * Uppercase letters have lower character codes than lowercase ones, which is why this block
     * comes before every lowercase name and why the lowercase run starts at offset 16 (0x10).
     */
    public static final int TOP_START = 0x7F08000F;
    /**
     * accelerate comes before accessibility_action_clickable_span because, after the shared
     * "acce", the letter l precedes s. Its value, 0x7F080010, is 16 above the base.
     */
    public static final int accelerate = 0x7F080010;
    public static final int accessibility_action_clickable_span = 0x7F080011;
    /**
     * The 32 numbered custom actions occupy 0x7F080012 through 0x7F080031, but in string order
     * rather than numeric order: "10" through "19" sort before "2" because the character 1
     * precedes 2. So the value for action N is not action_0 plus N. For example, 0x7F080012 + 2 =
     * 0x7F080014, which is accessibility_custom_action_10, while action_2 is 0x7F08001E.
     */
    public static final int accessibility_custom_action_0 = 0x7F080012;
    public static final int accessibility_custom_action_1 = 0x7F080013;
    public static final int accessibility_custom_action_10 = 0x7F080014;
    public static final int accessibility_custom_action_11 = 0x7F080015;
    public static final int accessibility_custom_action_12 = 0x7F080016;
    public static final int accessibility_custom_action_13 = 0x7F080017;
    public static final int accessibility_custom_action_14 = 0x7F080018;
    public static final int accessibility_custom_action_15 = 0x7F080019;
    public static final int accessibility_custom_action_16 = 0x7F08001A;
    public static final int accessibility_custom_action_17 = 0x7F08001B;
    public static final int accessibility_custom_action_18 = 0x7F08001C;
    public static final int accessibility_custom_action_19 = 0x7F08001D;
    /**
     * accessibility_custom_action_2 comes only after all of 10 to 19 (0x7F080014 to 0x7F08001D),
     * and 20 to 29 follow it. Adding another numbered action, such as 32, would therefore land
     * inside this run rather than at its end and shift every value below it by one.
     */
    public static final int accessibility_custom_action_2 = 0x7F08001E;
    public static final int accessibility_custom_action_20 = 0x7F08001F;
    public static final int accessibility_custom_action_21 = 0x7F080020;
    public static final int accessibility_custom_action_22 = 0x7F080021;
    public static final int accessibility_custom_action_23 = 0x7F080022;
    public static final int accessibility_custom_action_24 = 0x7F080023;
    public static final int accessibility_custom_action_25 = 0x7F080024;
    public static final int accessibility_custom_action_26 = 0x7F080025;
    public static final int accessibility_custom_action_27 = 0x7F080026;
    public static final int accessibility_custom_action_28 = 0x7F080027;
    public static final int accessibility_custom_action_29 = 0x7F080028;
    public static final int accessibility_custom_action_3 = 0x7F080029;
    public static final int accessibility_custom_action_30 = 0x7F08002A;
    public static final int accessibility_custom_action_31 = 0x7F08002B;
    public static final int accessibility_custom_action_4 = 0x7F08002C;
    public static final int accessibility_custom_action_5 = 0x7F08002D;
    public static final int accessibility_custom_action_6 = 0x7F08002E;
    public static final int accessibility_custom_action_7 = 0x7F08002F;
    public static final int accessibility_custom_action_8 = 0x7F080030;
    /**
     * accessibility_custom_action_9 closes the numbered run at 0x7F080031. The count checks out:
     * 0x31 - 0x12 + 1 = 32 values for the suffixes 0 to 31.
     */
    public static final int accessibility_custom_action_9 = 0x7F080031;
    /**
     * A name that is a prefix of another sorts first, so action_bar (0x7F080032) comes before
     * action_bar_activity_content and the other action_bar_ names. Those then order among
     * themselves by the text after the shared prefix.
     */
    public static final int action_bar = 0x7F080032;
    public static final int action_bar_activity_content = 0x7F080033;
    public static final int action_bar_container = 0x7F080034;
    public static final int action_bar_root = 0x7F080035;
    public static final int action_bar_spinner = 0x7F080036;
    public static final int action_bar_subtitle = 0x7F080037;
    public static final int action_bar_title = 0x7F080038;
    /**
     * action_container follows action_bar_title because the character after "action_" is c here
     * and b there. Likewise, action_context_bar follows action_container because "conta" and
     * "conte" differ at a versus e.
     */
    public static final int action_container = 0x7F080039;
    public static final int action_context_bar = 0x7F08003A;
    public static final int action_divider = 0x7F08003B;
    public static final int action_image = 0x7F08003C;
    public static final int action_menu_divider = 0x7F08003D;
    public static final int action_menu_presenter = 0x7F08003E;
    public static final int action_mode_bar = 0x7F08003F;
    public static final int action_mode_bar_stub = 0x7F080040;
    public static final int action_mode_close_button = 0x7F080041;
    public static final int action_text = 0x7F080042;
    /**
     * actions comes after action_text even though it is shorter. The underscore (0x5F) has a lower
     * code than s (0x73), so every "action_" name sorts before it, which places actions at
     * 0x7F080043.
     */
    public static final int actions = 0x7F080043;
    public static final int activity_chooser_view_content = 0x7F080044;
    public static final int add = 0x7F080045;
    public static final int album_cover = 0x7F080046;
    public static final int album_media_count = 0x7F080047;
    public static final int album_name = 0x7F080048;
    public static final int alertTitle = 0x7F080049;
    public static final int aligned = 0x7F08004A;
    public static final int all = 0x7F08004B;
    public static final int always = 0x7F08004C;
    public static final int animateToEnd = 0x7F08004D;
    public static final int animateToStart = 0x7F08004E;
    public static final int asConfigured = 0x7F08004F;
    public static final int async = 0x7F080050;
    public static final int auto = 0x7F080051;
    public static final int autoComplete = 0x7F080052;
    public static final int autoCompleteToEnd = 0x7F080053;
    public static final int autoCompleteToStart = 0x7F080054;
    public static final int barrier = 0x7F080055;
    public static final int baseline = 0x7F080056;
    /**
     * beginOnFirstDraw comes before beginning because uppercase O (0x4F) has a lower code than
     * lowercase n (0x6E). Throughout this list, an uppercase hump in a camelCase name sorts ahead
     * of a lowercase letter at the same position.
     */
    public static final int beginOnFirstDraw = 0x7F080057;
    public static final int beginning = 0x7F080058;
    public static final int bidirectional = 0x7F080059;
    public static final int blocking = 0x7F08005A;
    public static final int both = 0x7F08005B;
    public static final int bottom = 0x7F08005C;
    public static final int bottom_left = 0x7F08005D;
    public static final int bottom_right = 0x7F08005E;
    public static final int bottom_toolbar = 0x7F08005F;
    public static final int bounce = 0x7F080060;
    /**
     * buttonPanel at 0x7F080061 comes before button_apply at 0x7F080062 because uppercase P (0x50)
     * is below the underscore (0x5F), which in turn is below every lowercase letter.
     */
    public static final int buttonPanel = 0x7F080061;
    public static final int button_apply = 0x7F080062;
    public static final int button_back = 0x7F080063;
    public static final int button_preview = 0x7F080064;
    public static final int cancel_button = 0x7F080065;
    public static final int cb_rotateable = 0x7F080066;
    public static final int cb_x_moveable = 0x7F080067;
    public static final int center = 0x7F080068;
    public static final int center_horizontal = 0x7F080069;
    public static final int center_vertical = 0x7F08006A;
    public static final int chain = 0x7F08006B;
    public static final int chains = 0x7F08006C;
    public static final int check_view = 0x7F08006D;
    public static final int checkbox = 0x7F08006E;
    public static final int checked = 0x7F08006F;
    public static final int chip = 0x7F080070;
    /**
     * chip1 to chip3 sit between chip and chip_group because digits (0x31 to 0x33) have lower
     * codes than the underscore. They take 0x7F080071 to 0x7F080073.
     */
    public static final int chip1 = 0x7F080071;
    public static final int chip2 = 0x7F080072;
    public static final int chip3 = 0x7F080073;
    public static final int chip_group = 0x7F080074;
    public static final int chronometer = 0x7F080075;
    public static final int circle_center = 0x7F080076;
    public static final int circular = 0x7F080077;
    public static final int clear_text = 0x7F080078;
    public static final int clip_horizontal = 0x7F080079;
    public static final int clip_vertical = 0x7F08007A;
    public static final int collapseActionView = 0x7F08007B;
    public static final int color_indicator = 0x7F08007C;
    public static final int confirm_button = 0x7F08007D;
    public static final int container = 0x7F08007E;
    public static final int content = 0x7F08007F;
    public static final int contentPanel = 0x7F080080;
    public static final int coordinator = 0x7F080081;
    public static final int cos = 0x7F080082;
    public static final int custom = 0x7F080083;
    public static final int customPanel = 0x7F080084;
    public static final int cut = 0x7F080085;
    public static final int date_picker_actions = 0x7F080086;
    public static final int decelerate = 0x7F080087;
    /**
     * decelerateAndComplete follows decelerate as a longer name with the same prefix.
     * decor_content_parent comes next because "dece" precedes "deco" at the fourth character.
     */
    public static final int decelerateAndComplete = 0x7F080088;
    public static final int decor_content_parent = 0x7F080089;
    public static final int default_activity_button = 0x7F08008A;
    public static final int deltaRelative = 0x7F08008B;
    public static final int design_bottom_sheet = 0x7F08008C;
    public static final int design_menu_item_action_area = 0x7F08008D;
    public static final int design_menu_item_action_area_stub = 0x7F08008E;
    public static final int design_menu_item_text = 0x7F08008F;
    public static final int design_navigation_view = 0x7F080090;
    public static final int dialog_button = 0x7F080091;
    public static final int dimensions = 0x7F080092;
    public static final int direct = 0x7F080093;
    public static final int disableHome = 0x7F080094;
    public static final int disablePostScroll = 0x7F080095;
    public static final int disableScroll = 0x7F080096;
    public static final int dragDown = 0x7F080097;
    public static final int dragEnd = 0x7F080098;
    public static final int dragLeft = 0x7F080099;
    public static final int dragRight = 0x7F08009A;
    public static final int dragStart = 0x7F08009B;
    public static final int dragUp = 0x7F08009C;
    public static final int dropdown_menu = 0x7F08009D;
    public static final int easeIn = 0x7F08009E;
    public static final int easeInOut = 0x7F08009F;
    public static final int easeOut = 0x7F0800A0;
    public static final int edit_query = 0x7F0800A1;
    public static final int empty_view = 0x7F0800A2;
    public static final int empty_view_content = 0x7F0800A3;
    public static final int end = 0x7F0800A4;
    public static final int enterAlways = 0x7F0800A5;
    /**
     * enterAlwaysCollapsed follows enterAlways because a name sorts directly after its own prefix,
     * giving 0x7F0800A6 against 0x7F0800A5.
     */
    public static final int enterAlwaysCollapsed = 0x7F0800A6;
    public static final int et_text = 0x7F0800A7;
    public static final int exitUntilCollapsed = 0x7F0800A8;
    public static final int expand_activities_button = 0x7F0800A9;
    public static final int expanded_menu = 0x7F0800AA;
    public static final int fade = 0x7F0800AB;
    public static final int fill = 0x7F0800AC;
    public static final int fill_horizontal = 0x7F0800AD;
    public static final int fill_vertical = 0x7F0800AE;
    public static final int filled = 0x7F0800AF;
    public static final int fitToContents = 0x7F0800B0;
    public static final int fixed = 0x7F0800B1;
    public static final int flip = 0x7F0800B2;
    public static final int flipper_text_setting = 0x7F0800B3;
    public static final int floating = 0x7F0800B4;
    public static final int forever = 0x7F0800B5;
    public static final int ghost_view = 0x7F0800B6;
    public static final int ghost_view_holder = 0x7F0800B7;
    public static final int gif = 0x7F0800B8;
    public static final int glide_custom_view_target_tag = 0x7F0800B9;
    public static final int gone = 0x7F0800BA;
    public static final int graph = 0x7F0800BB;
    public static final int graph_wrap = 0x7F0800BC;
    public static final int grid = 0x7F0800BD;
    public static final int grid_bk_image = 0x7F0800BE;
    public static final int group_divider = 0x7F0800BF;
    public static final int groups = 0x7F0800C0;
    public static final int guideline = 0x7F0800C1;
    public static final int header_title = 0x7F0800C2;
    public static final int hideable = 0x7F0800C3;
    public static final int hint = 0x7F0800C4;
    public static final int home = 0x7F0800C5;
    public static final int homeAsUp = 0x7F0800C6;
    public static final int honorRequest = 0x7F0800C7;
    public static final int icon = 0x7F0800C8;
    public static final int icon_group = 0x7F0800C9;
    public static final int ifRoom = 0x7F0800CA;
    public static final int ignore = 0x7F0800CB;
    public static final int ignoreRequest = 0x7F0800CC;
    public static final int image = 0x7F0800CD;
    public static final int image_preview = 0x7F0800CE;
    public static final int image_view = 0x7F0800CF;
    public static final int incoming = 0x7F0800D0;
    public static final int info = 0x7F0800D1;
    public static final int invisible = 0x7F0800D2;
    public static final int italic = 0x7F0800D3;
    public static final int item_touch_helper_previous_elevation = 0x7F0800D4;
    public static final int iv_add = 0x7F0800D5;
    public static final int iv_bottom_menu_size = 0x7F0800D6;
    public static final int iv_more = 0x7F0800D7;
    public static final int jumpToEnd = 0x7F0800D8;
    public static final int jumpToStart = 0x7F0800D9;
    public static final int labeled = 0x7F0800DA;
    public static final int largeLabel = 0x7F0800DB;
    public static final int layout = 0x7F0800DC;
    public static final int layout_bk_color_view = 0x7F0800DD;
    public static final int layout_bottom_menu = 0x7F0800DE;
    public static final int layout_et_text = 0x7F0800DF;
    public static final int layout_et_text_parent = 0x7F0800E0;
    public static final int layout_flipper_node = 0x7F0800E1;
    public static final int layout_image_node_style = 0x7F0800E2;
    public static final int layout_image_quality = 0x7F0800E3;
    public static final int layout_menu = 0x7F0800E4;
    public static final int layout_paint_color_view = 0x7F0800E5;
    public static final int layout_paint_text_size = 0x7F0800E6;
    public static final int layout_photoview = 0x7F0800E7;
    public static final int layout_photoview_parent = 0x7F0800E8;
    public static final int layout_save_path = 0x7F0800E9;
    public static final int layout_text_color_view = 0x7F0800EA;
    public static final int layout_text_size = 0x7F0800EB;
    public static final int layout_text_tab = 0x7F0800EC;
    public static final int layout_title = 0x7F0800ED;
    public static final int layout_water_color_view = 0x7F0800EE;
    public static final int layout_water_text_size = 0x7F0800EF;
    public static final int left = 0x7F0800F0;
    public static final int left_right = 0x7F0800F1;
    /**
     * line1 and line3 come before linear because digits sort below letters. The missing digit 2
     * leaves no gap in the values, so line3 is line1 plus one (0x7F0800F2 and 0x7F0800F3).
     */
    public static final int line1 = 0x7F0800F2;
    public static final int line3 = 0x7F0800F3;
    public static final int linear = 0x7F0800F4;
    /**
     * listMode comes before list_item because uppercase M (0x4D) is below the underscore, giving
     * 0x7F0800F5 and 0x7F0800F6.
     */
    public static final int listMode = 0x7F0800F5;
    public static final int list_item = 0x7F0800F6;
    public static final int literal = 0x7F0800F7;
    public static final int masked = 0x7F0800F8;
    public static final int material_clock_display = 0x7F0800F9;
    public static final int material_clock_face = 0x7F0800FA;
    public static final int material_clock_hand = 0x7F0800FB;
    public static final int material_clock_period_am_button = 0x7F0800FC;
    public static final int material_clock_period_pm_button = 0x7F0800FD;
    public static final int material_clock_period_toggle = 0x7F0800FE;
    public static final int material_hour_text_input = 0x7F0800FF;
    /**
     * material_hour_tv is the first value whose offset needs more than one byte. 0x7F080100 is the
     * base plus 256, with 256 names from ALT through material_hour_text_input above it. Keeping
     * only the low 8 bits would map it onto ALT's offset 0, so the low 16 bits are the smallest
     * slice that keeps every value here apart.
     */
    public static final int material_hour_tv = 0x7F080100;
    public static final int material_label = 0x7F080101;
    public static final int material_minute_text_input = 0x7F080102;
    public static final int material_minute_tv = 0x7F080103;
    public static final int material_textinput_timepicker = 0x7F080104;
    public static final int material_timepicker_cancel_button = 0x7F080105;
    public static final int material_timepicker_container = 0x7F080106;
    public static final int material_timepicker_edit_text = 0x7F080107;
    public static final int material_timepicker_mode_button = 0x7F080108;
    public static final int material_timepicker_ok_button = 0x7F080109;
    public static final int material_timepicker_view = 0x7F08010A;
    public static final int material_value_index = 0x7F08010B;
    public static final int md_button_layout = 0x7F08010C;
    public static final int md_button_negative = 0x7F08010D;
    public static final int md_button_neutral = 0x7F08010E;
    public static final int md_button_positive = 0x7F08010F;
    public static final int md_checkbox_prompt = 0x7F080110;
    public static final int md_content_layout = 0x7F080111;
    public static final int md_control = 0x7F080112;
    public static final int md_icon_title = 0x7F080113;
    public static final int md_input_layout = 0x7F080114;
    public static final int md_input_message = 0x7F080115;
    public static final int md_recyclerview_content = 0x7F080116;
    public static final int md_root = 0x7F080117;
    public static final int md_scrollview_content = 0x7F080118;
    public static final int md_scrollview_frame_content = 0x7F080119;
    public static final int md_text_message = 0x7F08011A;
    public static final int md_text_title = 0x7F08011B;
    public static final int md_title = 0x7F08011C;
    public static final int md_title_layout = 0x7F08011D;
    public static final int media_thumbnail = 0x7F08011E;
    public static final int message = 0x7F08011F;
    public static final int middle = 0x7F080120;
    public static final int mini = 0x7F080121;
    public static final int month_grid = 0x7F080122;
    public static final int month_navigation_bar = 0x7F080123;
    public static final int month_navigation_fragment_toggle = 0x7F080124;
    public static final int month_navigation_next = 0x7F080125;
    public static final int month_navigation_previous = 0x7F080126;
    public static final int month_title = 0x7F080127;
    /**
     * motion_base follows month_title because "mont" precedes "moti". It sits just before the
     * mtrl_ names at 0x7F080128 because o precedes t at the second character.
     */
    public static final int motion_base = 0x7F080128;
    public static final int mtrl_calendar_day_selector_frame = 0x7F080129;
    public static final int mtrl_calendar_days_of_week = 0x7F08012A;
    public static final int mtrl_calendar_frame = 0x7F08012B;
    public static final int mtrl_calendar_main_pane = 0x7F08012C;
    public static final int mtrl_calendar_months = 0x7F08012D;
    public static final int mtrl_calendar_selection_frame = 0x7F08012E;
    public static final int mtrl_calendar_text_input_frame = 0x7F08012F;
    public static final int mtrl_calendar_year_selector_frame = 0x7F080130;
    public static final int mtrl_card_checked_layer_id = 0x7F080131;
    public static final int mtrl_child_content_container = 0x7F080132;
    public static final int mtrl_internal_children_alpha_tag = 0x7F080133;
    public static final int mtrl_motion_snapshot_view = 0x7F080134;
    public static final int mtrl_picker_fullscreen = 0x7F080135;
    public static final int mtrl_picker_header = 0x7F080136;
    public static final int mtrl_picker_header_selection_text = 0x7F080137;
    public static final int mtrl_picker_header_title_and_selection = 0x7F080138;
    public static final int mtrl_picker_header_toggle = 0x7F080139;
    public static final int mtrl_picker_text_input_date = 0x7F08013A;
    public static final int mtrl_picker_text_input_range_end = 0x7F08013B;
    public static final int mtrl_picker_text_input_range_start = 0x7F08013C;
    public static final int mtrl_picker_title_text = 0x7F08013D;
    public static final int multiply = 0x7F08013E;
    public static final int navigation_header_container = 0x7F08013F;
    public static final int never = 0x7F080140;
    public static final int noScroll = 0x7F080141;
    /**
     * Every value here is distinct and a constant expression. Any of them, none included, can
     * therefore appear together as case labels in one switch without a duplicate-label compile
     * error.
     */
    public static final int none = 0x7F080142;
    public static final int normal = 0x7F080143;
    public static final int notification_background = 0x7F080144;
    public static final int notification_main_column = 0x7F080145;
    public static final int notification_main_column_container = 0x7F080146;
    public static final int off = 0x7F080147;
    public static final int on = 0x7F080148;
    public static final int original = 0x7F080149;
    public static final int originalLayout = 0x7F08014A;
    public static final int outgoing = 0x7F08014B;
    public static final int outline = 0x7F08014C;
    public static final int packed = 0x7F08014D;
    public static final int pager = 0x7F08014E;
    public static final int parallax = 0x7F08014F;
    public static final int parent = 0x7F080150;
    public static final int parentPanel = 0x7F080151;
    public static final int parentRelative = 0x7F080152;
    public static final int parent_matrix = 0x7F080153;
    public static final int password_toggle = 0x7F080154;
    public static final int path = 0x7F080155;
    public static final int pathRelative = 0x7F080156;
    public static final int peekHeight = 0x7F080157;
    public static final int percent = 0x7F080158;
    public static final int photoview = 0x7F080159;
    public static final int pin = 0x7F08015A;
    public static final int position = 0x7F08015B;
    public static final int postLayout = 0x7F08015C;
    public static final int progress_circular = 0x7F08015D;
    public static final int progress_horizontal = 0x7F08015E;
    public static final int radio = 0x7F08015F;
    public static final int ratio = 0x7F080160;
    public static final int rectangles = 0x7F080161;
    public static final int recyclerview = 0x7F080162;
    public static final int reverseSawtooth = 0x7F080163;
    public static final int right = 0x7F080164;
    public static final int right_icon = 0x7F080165;
    public static final int right_side = 0x7F080166;
    public static final int root = 0x7F080167;
    public static final int rounded = 0x7F080168;
    public static final int row_index_key = 0x7F080169;
    public static final int rv_size = 0x7F08016A;
    public static final int save_non_transition_alpha = 0x7F08016B;
    public static final int save_overlay_view = 0x7F08016C;
    public static final int sawtooth = 0x7F08016D;
    /**
     * The sb_ names run from 0x7F08016E to 0x7F08017A, after sawtooth because "sa" precedes "sb".
     * Within the group, sb_b precedes sb_b2 as its prefix, and single-letter suffixes interleave
     * with longer words by first character, so sb_r sits between sb_paint_text_size and
     * sb_text_line_spacing.
     */
    public static final int sb_b = 0x7F08016E;
    public static final int sb_b2 = 0x7F08016F;
    public static final int sb_g = 0x7F080170;
    public static final int sb_g2 = 0x7F080171;
    public static final int sb_node_rotate = 0x7F080172;
    public static final int sb_one = 0x7F080173;
    public static final int sb_paint_text_size = 0x7F080174;
    public static final int sb_r = 0x7F080175;
    public static final int sb_r2 = 0x7F080176;
    public static final int sb_text_line_spacing = 0x7F080177;
    public static final int sb_text_size = 0x7F080178;
    public static final int sb_water_alpha = 0x7F080179;
    public static final int sb_water_text_size = 0x7F08017A;
    public static final int scale = 0x7F08017B;
    public static final int screen = 0x7F08017C;
    public static final int scroll = 0x7F08017D;
    public static final int scrollIndicatorDown = 0x7F08017E;
    public static final int scrollIndicatorUp = 0x7F08017F;
    public static final int scrollView = 0x7F080180;
    public static final int scrollable = 0x7F080181;
    public static final int search_badge = 0x7F080182;
    public static final int search_bar = 0x7F080183;
    public static final int search_button = 0x7F080184;
    public static final int search_close_btn = 0x7F080185;
    public static final int search_edit_frame = 0x7F080186;
    public static final int search_go_btn = 0x7F080187;
    public static final int search_mag_icon = 0x7F080188;
    public static final int search_plate = 0x7F080189;
    public static final int search_src_text = 0x7F08018A;
    public static final int search_voice_btn = 0x7F08018B;
    public static final int select_dialog_listview = 0x7F08018C;
    public static final int selected = 0x7F08018D;
    public static final int selected_album = 0x7F08018E;
    public static final int selection_type = 0x7F08018F;
    public static final int shortcut = 0x7F080190;
    public static final int showCustom = 0x7F080191;
    public static final int showHome = 0x7F080192;
    public static final int showTitle = 0x7F080193;
    public static final int sin = 0x7F080194;
    public static final int size = 0x7F080195;
    public static final int skipCollapsed = 0x7F080196;
    public static final int sl_image_style_type = 0x7F080197;
    public static final int sl_paint_type = 0x7F080198;
    public static final int sl_text_align = 0x7F080199;
    public static final int sl_water_density = 0x7F08019A;
    /**
     * slide (0x7F08019B) follows the four sl_ names because the underscore is below i. smallLabel
     * then follows slide because l precedes m at the second character.
     */
    public static final int slide = 0x7F08019B;
    public static final int smallLabel = 0x7F08019C;
    public static final int snackbar_action = 0x7F08019D;
    public static final int snackbar_text = 0x7F08019E;
    public static final int snap = 0x7F08019F;
    public static final int snapMargins = 0x7F0801A0;
    public static final int spacer = 0x7F0801A1;
    public static final int spline = 0x7F0801A2;
    public static final int split_action_bar = 0x7F0801A3;
    public static final int spread = 0x7F0801A4;
    public static final int spread_inside = 0x7F0801A5;
    public static final int square = 0x7F0801A6;
    public static final int src_atop = 0x7F0801A7;
    public static final int src_in = 0x7F0801A8;
    public static final int src_over = 0x7F0801A9;
    public static final int standard = 0x7F0801AA;
    public static final int start = 0x7F0801AB;
    public static final int startHorizontal = 0x7F0801AC;
    public static final int startVertical = 0x7F0801AD;
    public static final int staticLayout = 0x7F0801AE;
    public static final int staticPostLayout = 0x7F0801AF;
    public static final int stop = 0x7F0801B0;
    public static final int stretch = 0x7F0801B1;
    public static final int submenuarrow = 0x7F0801B2;
    public static final int submit_area = 0x7F0801B3;
    public static final int tabMode = 0x7F0801B4;
    public static final int tag_accessibility_actions = 0x7F0801B5;
    public static final int tag_accessibility_clickable_spans = 0x7F0801B6;
    public static final int tag_accessibility_heading = 0x7F0801B7;
    public static final int tag_accessibility_pane_title = 0x7F0801B8;
    public static final int tag_screen_reader_focusable = 0x7F0801B9;
    public static final int tag_transition_group = 0x7F0801BA;
    public static final int tag_unhandled_key_event_manager = 0x7F0801BB;
    public static final int tag_unhandled_key_listeners = 0x7F0801BC;
    public static final int test_checkbox_android_button_tint = 0x7F0801BD;
    public static final int test_checkbox_app_button_tint = 0x7F0801BE;
    public static final int test_radiobutton_android_button_tint = 0x7F0801BF;
    public static final int test_radiobutton_app_button_tint = 0x7F0801C0;
    /**
     * This run shows the full ordering rule in one place. After "text", the order is end of name,
     * then a digit, then uppercase letters, then the underscore, then lowercase letters. That
     * gives text, text2, textEnd, the textS and textT names, the text_input pair and
     * textinput_counter at 0x7F0801C1 through 0x7F0801CA.
     */
    public static final int text = 0x7F0801C1;
    public static final int text2 = 0x7F0801C2;
    public static final int textEnd = 0x7F0801C3;
    public static final int textSpacerNoButtons = 0x7F0801C4;
    public static final int textSpacerNoTitle = 0x7F0801C5;
    public static final int textStart = 0x7F0801C6;
    public static final int textTop = 0x7F0801C7;
    public static final int text_input_end_icon = 0x7F0801C8;
    public static final int text_input_start_icon = 0x7F0801C9;
    public static final int textinput_counter = 0x7F0801CA;
    public static final int textinput_error = 0x7F0801CB;
    public static final int textinput_helper_text = 0x7F0801CC;
    public static final int textinput_placeholder = 0x7F0801CD;
    public static final int textinput_prefix_text = 0x7F0801CE;
    public static final int textinput_suffix_text = 0x7F0801CF;
    public static final int time = 0x7F0801D0;
    public static final int title = 0x7F0801D1;
    public static final int titleDividerNoCustom = 0x7F0801D2;
    public static final int title_template = 0x7F0801D3;
    public static final int toggle = 0x7F0801D4;
    public static final int toolbar = 0x7F0801D5;
    public static final int top = 0x7F0801D6;
    public static final int topPanel = 0x7F0801D7;
    public static final int top_bottom = 0x7F0801D8;
    public static final int top_left = 0x7F0801D9;
    public static final int top_right = 0x7F0801DA;
    public static final int top_toolbar = 0x7F0801DB;
    public static final int touch_outside = 0x7F0801DC;
    /**
     * transitionToEnd and transitionToStart come before transition_current_scene because uppercase
     * T is below the underscore. They take 0x7F0801DD and 0x7F0801DE.
     */
    public static final int transitionToEnd = 0x7F0801DD;
    public static final int transitionToStart = 0x7F0801DE;
    public static final int transition_current_scene = 0x7F0801DF;
    public static final int transition_layout_save = 0x7F0801E0;
    public static final int transition_position = 0x7F0801E1;
    public static final int transition_scene_layoutid_cache = 0x7F0801E2;
    public static final int transition_transform = 0x7F0801E3;
    public static final int triangle = 0x7F0801E4;
    public static final int tv_add = 0x7F0801E5;
    public static final int tv_add_text = 0x7F0801E6;
    public static final int tv_b = 0x7F0801E7;
    public static final int tv_b2 = 0x7F0801E8;
    public static final int tv_bk_color = 0x7F0801E9;
    public static final int tv_define_bk_color = 0x7F0801EA;
    public static final int tv_define_paint_color = 0x7F0801EB;
    public static final int tv_define_text_color = 0x7F0801EC;
    public static final int tv_define_text_lcolor = 0x7F0801ED;
    public static final int tv_define_water_color = 0x7F0801EE;
    public static final int tv_g = 0x7F0801EF;
    public static final int tv_g2 = 0x7F0801F0;
    public static final int tv_image_style_circle = 0x7F0801F1;
    public static final int tv_image_style_close = 0x7F0801F2;
    public static final int tv_image_style_round = 0x7F0801F3;
    public static final int tv_info = 0x7F0801F4;
    public static final int tv_input = 0x7F0801F5;
    public static final int tv_name = 0x7F0801F6;
    public static final int tv_node_clear = 0x7F0801F7;
    public static final int tv_node_rotate = 0x7F0801F8;
    public static final int tv_one = 0x7F0801F9;
    public static final int tv_paint_back = 0x7F0801FA;
    public static final int tv_paint_clear = 0x7F0801FB;
    public static final int tv_paint_color_title = 0x7F0801FC;
    public static final int tv_paint_text_size = 0x7F0801FD;
    public static final int tv_paint_text_size_title = 0x7F0801FE;
    public static final int tv_r = 0x7F0801FF;
    /**
     * tv_r2 sits at 0x7F080200, the base plus 512, following tv_r as its prefix.
     */
    public static final int tv_r2 = 0x7F080200;
    public static final int tv_save = 0x7F080201;
    public static final int tv_text = 0x7F080202;
    public static final int tv_text_color_title = 0x7F080203;
    public static final int tv_text_lcolor_title = 0x7F080204;
    public static final int tv_text_line_spacing = 0x7F080205;
    /**
     * tv_text_size (0x7F080206) comes before tv_text_size_title as its prefix. Both come before
     * tv_text_style_bold because, after "tv_text_s", the letter i precedes t.
     */
    public static final int tv_text_size = 0x7F080206;
    public static final int tv_text_size_title = 0x7F080207;
    public static final int tv_text_style_bold = 0x7F080208;
    public static final int tv_text_style_italic = 0x7F080209;
    public static final int tv_text_style_strike = 0x7F08020A;
    public static final int tv_text_style_underline = 0x7F08020B;
    public static final int tv_title = 0x7F08020C;
    public static final int tv_water_alpha = 0x7F08020D;
    public static final int tv_water_color_title = 0x7F08020E;
    public static final int tv_water_input = 0x7F08020F;
    public static final int tv_water_text_size = 0x7F080210;
    public static final int tv_water_text_size_title = 0x7F080211;
    public static final int unchecked = 0x7F080212;
    public static final int uniform = 0x7F080213;
    public static final int unlabeled = 0x7F080214;
    /**
     * up precedes upper as its prefix. useLogo follows both because "up" and "us" differ at p
     * versus s, giving 0x7F080215 to 0x7F080217.
     */
    public static final int up = 0x7F080215;
    public static final int upper = 0x7F080216;
    public static final int useLogo = 0x7F080217;
    public static final int video_duration = 0x7F080218;
    public static final int video_play_button = 0x7F080219;
    public static final int view_color = 0x7F08021A;
    public static final int view_color2 = 0x7F08021B;
    public static final int view_offset_helper = 0x7F08021C;
    public static final int view_one = 0x7F08021D;
    public static final int visible = 0x7F08021E;
    public static final int withText = 0x7F08021F;
    public static final int withinBounds = 0x7F080220;
    /**
     * wrap and wrap_content at 0x7F080221 and 0x7F080222 follow withText and withinBounds, which
     * are themselves split by uppercase T coming below lowercase i.
     */
    public static final int wrap = 0x7F080221;
    public static final int wrap_content = 0x7F080222;
    /**
     * zero_corner_chip is the last constant, at 0x7F080223, the base plus 547, making 548 distinct
     * values. A name sorting after it would take 0x7F080224 while keeping the one-step sequence. A
     * name sorting anywhere earlier would require renumbering every constant below its place, and
     * because users hold inlined copies, they must all be recompiled after such a change.
     */
    public static final int zero_corner_chip = 0x7F080223;
}
