/*
 * Sets the alpha byte of a packed ARGB int to fully opaque.
 */
package app.ui;

public abstract class ColorUtils {

    public static final int toOpaque(int color) {
        // Example: 0x171B21 becomes 0xFF171B21, and an input that already has alpha bits keeps its
        // RGB part unchanged.
        return color | 0xff000000; // force alpha = 255
    }

}
