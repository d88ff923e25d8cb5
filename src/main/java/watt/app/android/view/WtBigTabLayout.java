/*
 * A Material TabLayout whose tabs are sized to their own text and spaced by hand according to an
 * alignment mode. Background and text colours are kept as resource ids so that a skin change can
 * resolve them again through ThemeUtils. layoutTabs recomputes tab widths and margins when a tab
 * is added, the size changes, or the margin or text appearance changes. It reaches the tab strip
 * and each tab's TextView through reflection on private fields, and any failure is caught and
 * printed, leaving the tabs as they were.
 */
package watt.app.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.pelrivio.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import skin.support.widget.SkinCompatSupportable;

import watt.app.android.utils.DimenUtils;
import watt.app.android.utils.ThemeUtils;

public class WtBigTabLayout extends TabLayout implements SkinCompatSupportable {

    public enum ALIGN {AUTO, LEFT, CENTER, EXPAND;}

    private int textAppearance = 0;
    /**
     * Colour resource ids rather than resolved colours, so applyColors can look them up again for
     * the current skin.
     */
    private int backgroundColor = R.color.tab_bar_bg;
    private int tabTextColor = R.color.tab_big_bar_text;
    private int selectedTabTextColor = R.color.tab_big_bar_text_sel;
    private WtTabLayout.ALIGN tabAlign = WtTabLayout.ALIGN.AUTO;
    /**
     * Default gap between tabs in dp; LEFT uses it as is, and EXPAND uses it as the minimum gap.
     */
    private int tabMargin = 24;

    /**
     * Attributes are not read here, so colours are only applied once applySkin runs.
     */
    public WtBigTabLayout(Context context) {
        super(context);
    }

    public WtBigTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public WtBigTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Raw attribute names are matched, and only resource references are taken. A literal colour
     * value yields id 0 and leaves the default in place.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        for (int i = 0 ; i < attrs.getAttributeCount() ; i ++) {
            String attrName = attrs.getAttributeName(i);
            if (attrName.equals("background")) {
                int value = attrs.getAttributeResourceValue(i, 0);
                if (value != 0) {
                    backgroundColor = value;
                }
            }
            if (attrName.equals("tabTextColor")) {
                int value = attrs.getAttributeResourceValue(i, 0);
                if (value != 0) {
                    tabTextColor = value;
                }
            }
            if (attrName.equals("tabSelectedTextColor")) {
                int value = attrs.getAttributeResourceValue(i, 0);
                if (value != 0) {
                    selectedTabTextColor = value;
                }
            }
        }
        applyColors();
    }

    private void layoutTabs() {
        try {
            Field f = TabLayout.class.getDeclaredField("slidingTabIndicator");
            f.setAccessible(true);
            // slidingTabIndicator is the LinearLayout that holds the tab views.
            LinearLayout tabLayout = (LinearLayout) f.get(this);
            //find out all TextViews of tabs
            List<View> tabViewHolder = new ArrayList<>();
            List<Integer>tabTextWidth = new ArrayList<>();
            int textWidthSum = 0;
            for (int i = 0 ; i < tabLayout.getChildCount() ; i ++) {
                View v = tabLayout.getChildAt(i);
                Field textField = v.getClass().getDeclaredField("textView");
                textField.setAccessible(true);
                TextView menuTextView = (TextView) textField.get(v);
                // measure(0, 0) passes UNSPECIFIED specs, which gives each label's natural width
                // in pixels.
                menuTextView.measure(0, 0);
                textWidthSum += menuTextView.getMeasuredWidth();
                tabViewHolder.add(v);
                tabTextWidth.add(menuTextView.getMeasuredWidth());
            }

            int spacing = tabMargin;
            // Widths are turned into dp so they combine with the dp spacings below. Before the
            // first layout getWidth is 0, and onSizeChanged runs this again.
            int tabWidth = (int) DimenUtils.pxToDp(getContext(), getWidth());
            int textWidth = (int) DimenUtils.pxToDp(getContext(), textWidthSum);
            // edge spacings in dp, converted to pixels when applied
            int lspacing = 16;
            int rspacing = 20;

            // LEFT keeps tabMargin gaps with 16 dp and 20 dp edges. CENTER gives each edge and
            // each gap one equal share of the free space: width 360 dp, 150 dp of text and 3 tabs
            // give 210 / 4 = 52 dp. EXPAND spreads the free space minus 24 dp over the gaps
            // between tabs, never going below tabMargin: 5 tabs with 200 dp of text give (360 -
            // 200 - 24) / 4 = 34 dp.
            if (getRealAlign() != WtTabLayout.ALIGN.LEFT) {
                if (getRealAlign() == WtTabLayout.ALIGN.CENTER) {
                    spacing = (tabWidth - textWidth) / (tabLayout.getChildCount() + 1);
                    lspacing = spacing;
                    rspacing = spacing;
                } else {
                    int expandSpacing = tabLayout.getChildCount() > 1
                            ? (tabWidth - textWidth - 24) / (tabLayout.getChildCount() - 1) : spacing;
                    if (expandSpacing > spacing) {
                        spacing = expandSpacing;
                    }
                }
            }

            // Each tab is fixed to its text width. Only the first tab gets a start margin, and the
            // last tab's end margin is the right edge, so every other gap is one tab's end margin
            // of spacing.
            for (int i = 0 ; i < tabLayout.getChildCount() ; i ++) {
                int tabLeft = 0;
                int tabRight = spacing;
                if (i == 0) {
                    tabLeft = lspacing;
                }
                if (i == tabLayout.getChildCount() - 1) {
                    tabRight = rspacing;
                }
                View v = tabViewHolder.get(i);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)v.getLayoutParams();
                lp.width = tabTextWidth.get(i);
                lp.setMarginStart((int)DimenUtils.dpToPx(getContext(), tabLeft));
                lp.setMarginEnd((int)DimenUtils.dpToPx(getContext(), tabRight));
                v.setLayoutParams(lp);
                v.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the stored ids through ThemeUtils on each call, so calling it after a skin change
     * picks up the new colours.
     */
    private void applyColors() {
        setBackgroundColor(ThemeUtils.getColorByResource(backgroundColor));
        setTabTextColors(ThemeUtils.getColorByResource(tabTextColor), ThemeUtils.getColorByResource(selectedTabTextColor));
        postInvalidate();
    }

    private void applyTextAppearance() {
        try {
            Field f = TabLayout.class.getDeclaredField("slidingTabIndicator");
            f.setAccessible(true);
            LinearLayout tabLayout = (LinearLayout) f.get(this);
            for (int i = 0 ; i < tabLayout.getChildCount() ; i ++) {
                View v = tabLayout.getChildAt(i);
                Field textField = v.getClass().getDeclaredField("textView");
                textField.setAccessible(true);
                TextView menuTextView = (TextView) textField.get(v);
                // A 30 sp minimum width keeps short labels from getting very narrow. The
                // appearance may change text size, so the tabs are laid out again afterwards.
                menuTextView.setMinWidth((int)DimenUtils.spToPx(getContext(), 30));
                menuTextView.setTextAppearance(getContext(), textAppearance);
            }
            layoutTabs();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * AUTO resolves by tab count: up to 3 tabs are centred, and more are expanded.
     */
    private WtTabLayout.ALIGN getRealAlign() {
        WtTabLayout.ALIGN realAlign = tabAlign;
        if (tabAlign == WtTabLayout.ALIGN.AUTO) {
            if (getTabCount() <= 3) {
                realAlign = WtTabLayout.ALIGN.CENTER;
            } else {
                realAlign = WtTabLayout.ALIGN.EXPAND;
            }
        }
        return realAlign;
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        layoutTabs();
    }

    @Override
    public void applySkin() {
        applyColors();
    }

    public WtTabLayout.ALIGN getTabAlign() {
        return tabAlign;
    }

    public int getTabMargin() {
        return tabMargin;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutTabs();
    }

    /**
     * Takes effect at the next layoutTabs, for example when a tab is added or the size changes.
     */
    public void setTabAlign(WtTabLayout.ALIGN align) {
        tabAlign = align;
    }

    public void setTabMargin(int margin) {
        tabMargin = margin;
        layoutTabs();
    }

    public void setTabTextAppearance(int textAppearance) {
        this.textAppearance = textAppearance;
        applyTextAppearance();
    }
}
