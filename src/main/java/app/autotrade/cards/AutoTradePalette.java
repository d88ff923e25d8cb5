/*
 * Builds a fixed set of colour ints from two flags. The dark flag chooses between paired values
 * for backgrounds, borders, text and chart elements, while redRise swaps the buy and sell colours.
 * Every colour is computed once in the constructor through DigitNormalizer.withFullAlpha and is
 * then only read through getters, so an instance never changes. Equality, hashing and toString
 * look only at the two flags.
 */
package app.autotrade.cards;

public final class AutoTradePalette {

    /**
     * When true, each dark-dependent field takes the first value of its pair.
     */
    private final boolean dark;
    /**
     * When true, buy takes the first of its two literals and sell the second; when false they
     * trade places.
     */
    private final boolean redRise;

    /**
     * Rise, fall and neutral colours each pick by dark, except neutralBorder, whose test is !dark,
     * so it takes its first value in the light case.
     */
    private final int riseBackground;
    private final int riseBorder;
    private final int riseText;
    private final int fallBackground;
    private final int fallBorder;
    private final int fallText;
    private final int neutralText;
    private final int neutralBorder;

    private final int gridColor;
    private final int axisText;
    private final int axisLine;
    private final int textPrimary;
    private final int textSecondary;

    /**
     * Panel, page and highlight colours are the same for both flags.
     */
    private final int panelBackground;
    private final int pageBackground;
    private final int highlightColor;
    private final int buyColor;
    private final int sellColor;
    /**
     * Profit is constant, while loss varies with dark; the fields after it do not depend on either
     * flag.
     */
    private final int profitColor;
    private final int lossColor;
    private final int accentColor;
    private final int linkColor;
    private final int selectionColor;
    private final int dividerColor;
    private final int hintColor;
    private final int badgeColor;
    private final int tabColor;
    private final int shadowColor;
    private final int overlayColor;
    private final int scrimColor;
    private final int disabledColor;

    /**
     * All fields are final and set exactly once here, and no field depends on another. Each
     * literal is passed through DigitNormalizer.withFullAlpha, so the getters return that method's
     * output rather than the raw hex.
     */
    public AutoTradePalette(boolean dark, boolean redRise) {
        this.dark = dark;
        this.redRise = redRise;

        riseBackground = DigitNormalizer.withFullAlpha(dark ? 0x171B21 : 0xF5F5F5);
        riseBorder = DigitNormalizer.withFullAlpha(dark ? 0x1D242D : 0xFFFFFF);
        riseText = DigitNormalizer.withFullAlpha(dark ? 0x1A1F26 : 0xFFFFFF);
        fallBackground = DigitNormalizer.withFullAlpha(dark ? 0x272C35 : 0xF3F3F3);
        fallBorder = DigitNormalizer.withFullAlpha(dark ? 0x3F4658 : 0xFFFFFF);
        fallText = DigitNormalizer.withFullAlpha(dark ? 0x3A404B : 0xFFFFFF);
        neutralText = DigitNormalizer.withFullAlpha(dark ? 0x505364 : 0xAAAAAA);
        neutralBorder = DigitNormalizer.withFullAlpha(!dark ? 0x191D24 : 0xF5F5F5);

        gridColor = DigitNormalizer.withFullAlpha(dark ? 0x80849F : 0x7D7D7E);
        axisText = DigitNormalizer.withFullAlpha(dark ? 0x3D415B : 0xD2D2D2);
        axisLine = DigitNormalizer.withFullAlpha(dark ? 0x3D4754 : 0xB4B4B4);
        textPrimary = DigitNormalizer.withFullAlpha(dark ? 0x3A3D4D : 0xDADADA);
        textSecondary = DigitNormalizer.withFullAlpha(dark ? 0x5E6178 : 0xC4C4C4);

        panelBackground = DigitNormalizer.withFullAlpha(0xFA510F);
        pageBackground = DigitNormalizer.withFullAlpha(0xFFFFFF);
        highlightColor = DigitNormalizer.withFullAlpha(0xEBEBEB);

        // Example: with redRise=true, buy comes from 0xE80841 and sell from 0x00BB96; with
        // redRise=false the pair is reversed.
        buyColor = DigitNormalizer.withFullAlpha(redRise ? 0xE80841 : 0x00BB96);
        sellColor = DigitNormalizer.withFullAlpha(redRise ? 0x00BB96 : 0xE80841);
        profitColor = DigitNormalizer.withFullAlpha(0xF2C94C);
        lossColor = DigitNormalizer.withFullAlpha(dark ? 0x2A261A : 0xFFF8E3);
        accentColor = DigitNormalizer.withFullAlpha(0x1A8CFF);
        linkColor = DigitNormalizer.withFullAlpha(0x9B8AFB);
        selectionColor = DigitNormalizer.withFullAlpha(0x22C7A9);
        dividerColor = DigitNormalizer.withFullAlpha(0x505364);
        hintColor = DigitNormalizer.withFullAlpha(0x00BB96);
        badgeColor = DigitNormalizer.withFullAlpha(0xF2C94C);
        tabColor = DigitNormalizer.withFullAlpha(0xE80841);
        shadowColor = DigitNormalizer.withFullAlpha(0x505364);
        overlayColor = DigitNormalizer.withFullAlpha(0x4C9AFF);
        scrimColor = DigitNormalizer.withFullAlpha(0x263238);
        disabledColor = DigitNormalizer.withFullAlpha(0x2196F3);
    }

    public final int getRiseBackground() { return riseBackground; }
    public final int getRiseBorder() { return riseBorder; }
    public final int getRiseText() { return riseText; }
    public final int getFallBackground() { return fallBackground; }
    public final int getFallBorder() { return fallBorder; }
    public final int getNeutralText() { return neutralText; }
    public final int getNeutralBorder() { return neutralBorder; }
    public final int getGridColor() { return gridColor; }
    public final int getAxisText() { return axisText; }
    public final int getAxisLine() { return axisLine; }
    public final int getTextPrimary() { return textPrimary; }
    public final int getTextSecondary() { return textSecondary; }
    public final int getPanelBackground() { return panelBackground; }
    public final int getPageBackground() { return pageBackground; }
    public final int getHighlightColor() { return highlightColor; }
    public final int getBuyColor() { return buyColor; }
    public final int getSellColor() { return sellColor; }
    public final int getProfitColor() { return profitColor; }
    public final int getLossColor() { return lossColor; }
    public final int getAccentColor() { return accentColor; }
    public final int getLinkColor() { return linkColor; }
    public final int getSelectionColor() { return selectionColor; }
    public final int getHintColor() { return hintColor; }
    public final int getBadgeColor() { return badgeColor; }
    public final int getTabColor() { return tabColor; }
    public final int getShadowColor() { return shadowColor; }
    public final int getOverlayColor() { return overlayColor; }
    public final int getDisabledColor() { return disabledColor; }
    public final boolean isDark() { return dark; }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AutoTradePalette)) {
            return false;
        }
        AutoTradePalette other = (AutoTradePalette) obj;
        if (dark != other.dark) {
            return false;
        }
        return redRise == other.redRise;
    }

    @Override
    public int hashCode() {
        // Example: dark=true and redRise=false give 1231*31 + 1237 = 39398, and swapping the flags
        // gives 1237*31 + 1231 = 39578, so order matters.
        return Boolean.hashCode(dark) * 31 + Boolean.hashCode(redRise);
    }

    @Override
    public String toString() {
        // Prints only the flags, not any colour value.
        return "AutoTradePalette(dark=" + dark + ", redRise=" + redRise + ")";
    }
}
