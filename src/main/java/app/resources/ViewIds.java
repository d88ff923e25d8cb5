/*
 * Holds int view ids as static constants: ten for the xrefreshview footer and header parts and
 * three others. The class is abstract and has no members besides these constants, so it serves
 * only as a holder of static fields.
 */
package app.resources;

/**
 * View ID 资源
 */
public abstract class ViewIds {

    public static final int item_touch_helper_previous_elevation = 2131297395;
    public static final int left_images = 2131297475;
    public static final int right_text = 2131297912;
    public static final int xrefreshview_footer_click_textview = 2131298275;
    public static final int xrefreshview_footer_content = 2131298276;
    public static final int xrefreshview_footer_hint_textview = 2131298277;
    public static final int xrefreshview_footer_progressbar = 2131298278;
    public static final int xrefreshview_header_arrow = 2131298279;
    public static final int xrefreshview_header_hint_textview = 2131298280;
    public static final int xrefreshview_header_ok = 2131298281;
    public static final int xrefreshview_header_progressbar = 2131298282;
    public static final int xrefreshview_header_text = 2131298283;
    public static final int xrefreshview_header_time = 2131298284;
}
