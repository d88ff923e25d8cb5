/*
 * Forces a packed ARGB colour to full opacity by setting its top byte.
 */
package lannora;

public abstract class ColorUtils {
    public static final int withOpaqueAlpha(int color) {
        return color | -16777216;
    }
}
