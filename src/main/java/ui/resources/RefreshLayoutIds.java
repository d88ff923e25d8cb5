package ui.resources;

/**
 * Integer resource identifiers for the refresh header and footer layouts.
 */
public abstract class RefreshLayoutIds {
    public static final int xrefreshview_header = 0x7f0c014a;
    public static final int xrefreshview_footer = 0x7f0c0149;
}
