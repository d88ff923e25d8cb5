/*
 * Forces the alpha byte to 0xFF and keeps the low 24 bits: 0x171B21 becomes 0xFF171B21.
 */
package app.palette;

public abstract class ColorUtils {
    public static final int opaque(int rgb) {
        return rgb | 0xff000000;
    }
}
