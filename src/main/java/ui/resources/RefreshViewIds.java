/*
 * Holds integer view identifiers as compile-time constants: two for generic left and right views,
 * one for a touch-helper elevation entry, and two groups for the refresh header and footer.
 * Because they are static final ints, the compiler inlines them into the code that reads them, so
 * changing a value requires rebuilding that code as well.
 */
package ui.resources;

/**
 * View resource IDs, including those of the pull-to-refresh header and footer.
 */
public abstract class RefreshViewIds {

    public static final int right_text = 0x7f090621;
    public static final int left_images = 0x7f090476;

    public static final int item_touch_helper_previous_elevation = 0x7f090426;

    // Header
    public static final int xrefreshview_header_text = 0x7f090790;
    /**
     * The declarations that wrap onto a second line still define one int constant each.
     */
    public static final int xrefreshview_header_hint_textview =
            0x7f09078d;
    public static final int xrefreshview_header_time =
            0x7f090791;
    public static final int xrefreshview_header_ok =
            0x7f09078e;

    public static final int xrefreshview_header_arrow =
            0x7f09078c;
    public static final int xrefreshview_header_progressbar =
            0x7f09078f;


    // Footer
    public static final int xrefreshview_footer_content =
            0x7f090789;
    public static final int xrefreshview_footer_hint_textview =
            0x7f09078a;
    public static final int xrefreshview_footer_progressbar =
            0x7f09078b;
    public static final int xrefreshview_footer_click_textview =
            0x7f090788;
}
