/*
 * Immutable set of opaque ARGB colour ints for one of two modes, chosen by a single dark flag in
 * the constructor. Only some values depend on the flag; the rest are the same in both modes, and
 * textSecondary is always the same value as textPrimary.
 */
package app.palette;

public final class CloudAlertPalette {
    private final boolean dark;
    private final int background;
    private final int surface;
    private final int card;
    private final int divider;
    private final int textPrimary;
    private final int textSecondary;
    private final int textTertiary;
    private final int accent;
    private final int red;
    private final int orange;
    private final int green;
    private final int blue;
    private final int purple;
    private final int white;
    private final int hover;
    private final int border;

    /**
     * Each colour is passed through ColorUtils.opaque, so every stored int has its alpha byte set
     * to 0xFF; the literals pick dark or light variants, while green through border are fixed.
     */
    public CloudAlertPalette(boolean dark) {
        this.dark = dark;
        this.background = ColorUtils.opaque(dark ? 0x171B21 : 0xF5F5F5);
        this.surface = ColorUtils.opaque(dark ? 0x1D242D : 0xFFFFFF);
        this.card = ColorUtils.opaque(dark ? 0x1A1F26 : 0xFFFFFF);
        this.divider = ColorUtils.opaque(!dark ? 0x191D24 : 0xF5F5F5);
        this.textPrimary = ColorUtils.opaque(dark ? 0x80849F : 0x7D7D7E);
        this.textSecondary = this.textPrimary;
        this.textTertiary = ColorUtils.opaque(dark ? 0x3D4754 : 0xB4B4B4);
        this.accent = ColorUtils.opaque(dark ? 0x272C35 : 0xF3F3F3);
        this.red = ColorUtils.opaque(dark ? 0x3A404B : 0xEAEAEA);
        this.orange = ColorUtils.opaque(dark ? 0x3D415B : 0xD2D2D2);
        this.green = ColorUtils.opaque(0xFA510F);
        this.blue = ColorUtils.opaque(0xEBEBEB);
        this.purple = ColorUtils.opaque(0x00BB96);
        this.white = ColorUtils.opaque(0xFFA927);
        this.hover = ColorUtils.opaque(0x4799DB);
        this.border = ColorUtils.opaque(0x2196F3);
    }

    public final boolean isDark() { return dark; }
    public final int getBackground() { return background; }
    public final int getSurface() { return surface; }
    public final int getCard() { return card; }
    public final int getDivider() { return divider; }
    public final int getTextPrimary() { return textPrimary; }
    public final int getTextSecondary() { return textSecondary; }
    public final int getTextTertiary() { return textTertiary; }
    public final int getAccent() { return accent; }
    public final int getRed() { return red; }
    public final int getOrange() { return orange; }
    public final int getGreen() { return green; }
    public final int getBlue() { return blue; }
    public final int getPurple() { return purple; }
    public final int getWhite() { return white; }
    public final int getHover() { return hover; }
    public final int getBorder() { return border; }

    /**
     * Equality and hash use only dark, which is enough because every other field is computed from
     * that flag alone, so two palettes with the same flag hold identical colours.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CloudAlertPalette)) {
            return false;
        }
        CloudAlertPalette palette = (CloudAlertPalette) other;
        return dark == palette.dark;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(dark);
    }

    @Override
    public String toString() {
        // Shows only the flag, the one input that determines the palette.
        return "CloudAlertPalette(dark=" + dark + ")";
    }
}
