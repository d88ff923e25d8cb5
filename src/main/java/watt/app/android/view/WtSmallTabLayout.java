/*
 * Extends the Material TabLayout to add a themed rounded highlight behind the selected tab and to
 * size each tab and its margins from its text width. Colors are stored as resource ids, which XML
 * attributes can replace. They are resolved through ThemeUtils when the view is built and again
 * when applySkin runs. layoutTabs recomputes widths and margins after addTab, size changes,
 * setTabMargin and setTabTextAppearance. Both layoutTabs and the background code reach the
 * internal tab strip and each tab's text view by reflection. If that reflection fails, the error
 * is printed and the tabs keep TabLayout's own layout.
 */
package watt.app.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.pelrivio.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import skin.support.widget.SkinCompatSupportable;

import watt.app.android.utils.ThemeUtils;
import watt.app.android.utils.DimenUtils;

public class WtSmallTabLayout extends TabLayout implements SkinCompatSupportable {

    public enum ALIGN {
        AUTO, LEFT, CENTER, EXPAND
    }

    /**
     * Color resource ids; the constructors that take an AttributeSet may replace the first three
     * from XML, and all of them are resolved to colors on each applyColors call. textAppearance 0
     * means none has been set.
     */
    private int textAppearance = 0, backgroundColorRes = R.color.tab_bar_bg, textColorRes = R.color.tab_big_bar_text,
            selectedTextColorRes = R.color.tab_big_bar_text_sel, selectedBackgroundColorRes = R.color.tab_selected_bg;
    /**
     * AUTO is resolved by getRealAlign to CENTER or EXPAND from the tab count; setTabAlign only
     * stores the value, so it takes effect on the next layoutTabs call.
     */
    private WtTabLayout.ALIGN align = WtTabLayout.ALIGN.AUTO;
    /**
     * Gap between tabs in dp; layoutTabs converts it to px and, in EXPAND mode, uses it as the
     * minimum gap.
     */
    private int tabMargin = 14;

    public WtSmallTabLayout(Context context) {
        super(context);
    }

    public WtSmallTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
        setupTabListener();
    }

    public WtSmallTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
        setupTabListener();
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        // Widths are recomputed right away so the new tab gets its text-based width and the
        // margins are spread across the new count.
        layoutTabs();

        // The background refresh is posted, so it runs after addTab returns and styles every strip
        // child, including the new tab.
        post(this::refreshBackground);
    }

    @Override
    public void applySkin() {
        // Called through SkinCompatSupportable; it re-resolves every stored color resource so a
        // theme switch recolors the bar, the text and the tab highlights.
        applyColors();
    }

    private void applyColors() {
        setBackgroundColor(ThemeUtils.getColorByResource(backgroundColorRes));
        setTabTextColors(ThemeUtils.getColorByResource(textColorRes), ThemeUtils.getColorByResource(selectedTextColorRes));
        applyTabBackground();
        postInvalidate();
    }

    /**
     * The selected state is drawn as the rounded selected-color rectangle, inset 7dp at top and
     * bottom so it sits as a pill inside the tab; every other state is a transparent rounded
     * rectangle.
     */
    private void applyTabBackground() {
        try {
            StateListDrawable bg = new StateListDrawable();
            Drawable[] layerArray = {createSelectedDrawable()};
            LayerDrawable ld = new LayerDrawable(layerArray);
            ld.setLayerInset(0, 0, (int) DimenUtils.dp2px(getContext(), 7), 0, (int) DimenUtils.dp2px(getContext(), 7));

            GradientDrawable unSelectedGd = new GradientDrawable();
            unSelectedGd.setShape(GradientDrawable.RECTANGLE);
            unSelectedGd.setColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
            unSelectedGd.setCornerRadius(DimenUtils.dp2px(getContext(), 4));
            // The selected state must be added before the empty state set, because
            // StateListDrawable takes the first match and an empty set matches every state.
            bg.addState(new int[]{android.R.attr.state_selected}, ld);
            bg.addState(new int[]{}, unSelectedGd);

            setTabBackgroundDrawable(bg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private GradientDrawable createSelectedDrawable() {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(ThemeUtils.getColorByResource(selectedBackgroundColorRes));
        gd.setCornerRadius(DimenUtils.dp2px(getContext(), 4));
        return gd;
    }

    public WtTabLayout.ALIGN getTabAlign() {
        return align;
    }

    public int getTabMargin() {
        return tabMargin;
    }

    /**
     * Returns null for a negative position (a tab not in the layout), when the strip is missing or
     * too short, or when reflection fails.
     */
    private TextView getTabTextView(Tab tab) {
        try {
            // 利用反射获取TabView对象里的TextView属性
            final int position = tab.getPosition();
            if (position < 0) return null;

            // Reads TabLayout's private strip of tab views by name; if the field is renamed, the
            // exception is caught and the method returns null.
            final Field slidingTabIndicatorField = TabLayout.class.getDeclaredField("slidingTabIndicator");
            slidingTabIndicatorField.setAccessible(true);
            final LinearLayout mTabStrip = (LinearLayout) slidingTabIndicatorField.get(this);
            if (mTabStrip == null || position >= mTabStrip.getChildCount()) return null;

            final View tabView = mTabStrip.getChildAt(position);
            final Field mTextViewField = tabView.getClass().getDeclaredField("textView");
            mTextViewField.setAccessible(true);
            return (TextView) mTextViewField.get(tabView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * First pass: each tab's width is its text's natural width plus 16dp, and the widths are
     * summed in px. Second pass: margins are chosen by alignment and written into each tab's
     * LinearLayout params. The first tab gets the start margin on its start side, the last tab
     * gets the end margin on its end side, and every other tab gets the tab gap as its end margin
     * only.
     */
    private void layoutTabs() {
        try {
            final Field slidingTabIndicatorField = TabLayout.class.getDeclaredField("slidingTabIndicator");
            slidingTabIndicatorField.setAccessible(true);
            final LinearLayout mTabStrip = (LinearLayout) slidingTabIndicatorField.get(this);

            List<View> views = new ArrayList<>();
            List<Integer> widthList = new ArrayList<>();
            int count = 0;
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                final View tabView = mTabStrip.getChildAt(i);
                final Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                mTextViewField.setAccessible(true);
                final TextView mTextView = (TextView) mTextViewField.get(tabView);
                // MeasureSpec 0 is UNSPECIFIED, so the text view reports its full unwrapped width.
                mTextView.measure(0, 0);
                int width = mTextView.getMeasuredWidth() + (int) DimenUtils.dp2px(getContext(), 16);
                count += width;
                views.add(tabView);
                widthList.add(width);
            }

            int _tabMargin = tabMargin;
            int _startMargin = 8;
            int _endMargin = 8;

            // widthDp and tabTotal both hold dp, because the margins below are dp. getWidth() is 0
            // before the first layout; onSizeChanged runs this again once the width is known.
            int widthDp = (int) DimenUtils.px2dp(getContext(), getWidth());
            int tabTotal = (int) DimenUtils.px2dp(getContext(), count);
            // LEFT keeps 8dp at the edges and tabMargin between tabs.
            if (getRealAlign() != WtTabLayout.ALIGN.LEFT) {
                if (getRealAlign() == WtTabLayout.ALIGN.CENTER) {
                    // CENTER splits the free space evenly over the n+1 gaps. For example, with a
                    // 360dp bar and three tabs totalling 240dp, avg = 120 / 4 = 30, so 30dp sits
                    // at each edge and between tabs.
                    int avg = (widthDp - tabTotal) / (mTabStrip.getChildCount() + 1);
                    _startMargin = avg;
                    _endMargin = avg;
                    _tabMargin = avg;
                } else {
                    // EXPAND spreads the free space, less 24dp, over the n-1 inner gaps but never
                    // below tabMargin. For five tabs totalling 200dp in 360dp, avg = 136 / 4 = 34,
                    // giving 34dp gaps; with 300dp of tabs the result is 9, so 14 is kept.
                    int avg = (widthDp - tabTotal - 24) / Math.max(1, mTabStrip.getChildCount() - 1);
                    _tabMargin = avg > _tabMargin ? avg : _tabMargin;
                }
            }

            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                int start = i == 0 ? _startMargin : 0;
                int end = i == mTabStrip.getChildCount() - 1 ? _endMargin : _tabMargin;

                View view = views.get(i);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                lp.width = widthList.get(i);
                lp.setMarginStart((int) DimenUtils.dp2px(getContext(), (float) start));
                lp.setMarginEnd((int) DimenUtils.dp2px(getContext(), (float) end));
                view.setLayoutParams(lp);

                view.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onTabStateChanged(Tab tab, boolean selected) {
        getTabTextView(tab);
    }

    /**
     * Matches attributes by local name in any namespace and accepts only resource references; a
     * literal color value makes getAttributeResourceValue return 0, so the default id is kept.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attrName = attrs.getAttributeName(i);
            if (attrName.equals("background")) {
                int bgColor = attrs.getAttributeResourceValue(i, 0);
                if (bgColor != 0) backgroundColorRes = bgColor;
            }
            if (attrName.equals("tabTextColor")) {
                int textColor = attrs.getAttributeResourceValue(i, 0);
                if (textColor != 0) textColorRes = textColor;
            }
            if (attrName.equals("tabSelectedTextColor")) {
                int textColorSel = attrs.getAttributeResourceValue(i, 0);
                if (textColorSel != 0) selectedTextColorRes = textColorSel;
            }

        }

        // Colors are applied here, after the superclass constructor, so these values override any
        // text colors TabLayout set from the same attributes.
        applyColors();
    }

    private void refreshBackground() {
        applyTabBackground();
    }

    private WtTabLayout.ALIGN getRealAlign() {
        WtTabLayout.ALIGN realAlign = align;
        if (realAlign == WtTabLayout.ALIGN.AUTO) {
            // Three or fewer tabs are centered with equal gaps; more tabs use EXPAND spacing.
            if (getTabCount() <= 3) {
                realAlign = WtTabLayout.ALIGN.CENTER;
            } else {
                realAlign = WtTabLayout.ALIGN.EXPAND;
            }
        }
        return realAlign;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs the layout again once the real width is known.
        layoutTabs();
    }

    private void setupTabListener() {
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabReselected(Tab tab) {
                onTabStateChanged(tab, true);
            }

            @Override
            public void onTabSelected(Tab tab) {
                onTabStateChanged(tab, true);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                onTabStateChanged(tab, false);
            }
        });
    }

    /**
     * Applies only to the tab views present now; tabs added later do not get the appearance. The
     * minimum width is set before relayout so measuring sees it.
     */
    private void applyTextAppearance() {
        try {
            final Field slidingTabIndicatorField = TabLayout.class.getDeclaredField("slidingTabIndicator");
            slidingTabIndicatorField.setAccessible(true);
            final LinearLayout mTabStrip = (LinearLayout) slidingTabIndicatorField.get(this);
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                final View tabView = mTabStrip.getChildAt(i);

                final Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                mTextViewField.setAccessible(true);
                final TextView mTextView = (TextView) mTextViewField.get(tabView);
                mTextView.setMinWidth((int) DimenUtils.dip2px(getContext(), 30));

                mTextView.setTextAppearance(getContext(), textAppearance);
            }

            layoutTabs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTabBackgroundDrawable(Drawable bg) {
        try {
            final Field slidingTabIndicatorField = TabLayout.class.getDeclaredField("slidingTabIndicator");
            slidingTabIndicatorField.setAccessible(true);
            final LinearLayout mTabStrip = (LinearLayout) slidingTabIndicatorField.get(this);
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                final View tabView = mTabStrip.getChildAt(i);
                // Each tab gets a fresh copy from the constant state, because one Drawable
                // instance tracks a single callback and state and cannot be shared between views.
                tabView.setBackground(bg.getConstantState().newDrawable());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTabAlign(WtTabLayout.ALIGN align) {
        this.align = align;
    }

    /**
     * The value is in dp, and the tabs are re-laid out immediately.
     */
    public void setTabMargin(int tabMargin) {
        this.tabMargin = tabMargin;
        layoutTabs();
    }

    public void setTabTextAppearance(int textAppearance) {
        this.textAppearance = textAppearance;
        applyTextAppearance();
    }

}
