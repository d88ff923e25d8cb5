package ui;

/**
 * A screen that can show the short result banner of a trade (title, detail text and an optional
 * tap action); the chart and the bulk-close sheet report their outcome through it.
 */
public interface BannerHost {
    void showBanner(String title, CharSequence detail, Runnable onClick);
}
