/*
 * Int constants naming two layout resources, a footer and a header.
 */
package app.resources;

/**
 * Layout 资源 ID
 */
public abstract class LayoutIds {

    public static final int xrefreshview_footer = 2131493199;
    public static final int xrefreshview_header = 2131493200;
}
