/*
 * Builds a panel of tappable text labels for two groups of indicator keys, primary and secondary,
 * taken from IndicatorManager, each group in its own LinearLayout. The attribute constructor
 * inflates the layout, and onFinishInflate then finds the containers and creates one TextView per
 * key, in lists parallel to the key lists. A tap reloads that group's stored codes from
 * IndicatorSelectionStore and toggles the tapped key. The result goes to setPrimaryIndicator or
 * setSecondaryIndicator, which restyle every label and notify the listener. Secondary selections
 * are capped at maxSecondary.
 */
package watt.app.android.view.indicatorselect;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import watt.app.android.indicator.IndicatorManager;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.List;

import skin.support.widget.SkinCompatSupportable;

import watt.app.android.bean.AppDic;
import watt.app.android.indicator.IndicatorSelectionStore;
import watt.app.android.utils.DimenUtils;
import watt.app.android.utils.ThemeUtils;

/**
 * @desc : 指标面板
 */
public class IndicatorSelectPanelHorizontal extends FrameLayout implements SkinCompatSupportable {
    LinearLayout primaryLayout;
    LinearLayout secondaryLayout;
    View divideLine;
    /**
     * Keys in display order; index i here matches index i in the matching views list, which the
     * set methods rely on when restyling.
     */
    protected List<String> primaryKeys;
    protected List<String> secondaryKeys;
    protected List primaryViews = new ArrayList();
    /**
     * Holds the list last passed to setPrimaryIndicator, and an empty list until then.
     */
    protected List primarySelected = new ArrayList();
    protected List secondaryViews = new ArrayList();
    protected List secondarySelected = new ArrayList();
    protected IndicatorEventListener eventListener;
    /**
     * Upper bound on secondary selections, enforced only when toggleSecondary adds a key.
     */
    private final int maxSecondary = 3;
    private List primaryChoices = new ArrayList();
    /**
     * The argument only sets the initial capacity; every secondary tap replaces this list.
     */
    private List secondaryChoices = new ArrayList(maxSecondary);

    public IndicatorSelectPanelHorizontal(Context context) {
        super(context);
    }

    public IndicatorSelectPanelHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    private void setupIndicators() {
        populatePrimaryViews();
        populateSecondaryViews();
    }

    private void togglePrimary(String key, View view) {
        // Each tap starts from the list the selection store returns, not from primarySelected, and flips the
        // key's membership.
        primaryChoices = new ArrayList(IndicatorSelectionStore.getStoredCodes(AppDic.INDICATOR_WINDOW.PRIMARY));
        int idx = primaryChoices.indexOf(key);
        if (idx != -1) {
            primaryChoices.remove(idx);
        } else {
            // New keys are appended, so they follow the stored codes in tap order.
            primaryChoices.add(key);
        }
        setPrimaryIndicator(primaryChoices);
    }

    private void toggleSecondary(String key, View view) {
        secondaryChoices = new ArrayList(IndicatorSelectionStore.getStoredCodes(AppDic.INDICATOR_WINDOW.SECONDARY));
        int idx = secondaryChoices.indexOf(key);
        if (idx != -1) {
            secondaryChoices.remove(idx);
        } else {
            // With three stored codes, a tap on a fourth key leaves the list unchanged and fires
            // onSecondaryLimitReached. Tapping a selected key still removes it, e.g. [A, B, C]
            // minus B gives [A, C].
            if (secondaryChoices.size() < maxSecondary) {
                secondaryChoices.add(key);
            } else if (eventListener != null) {
                eventListener.onSecondaryLimitReached();
            }
        }
        // Runs even when the limit blocked the add, so the listener also gets onSecondaryChanged
        // with the unchanged list.
        setSecondaryIndicator(secondaryChoices);
    }

    private void refreshSkin() {
    }

    @Override
    public void applySkin() {
        refreshSkin();
    }

    public void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_indicator_select_panel_hortizontal, this, true);
        //隐藏滚动条
        setHorizontalScrollBarEnabled(false);
    }

    protected void populatePrimaryViews() {
        primaryKeys = IndicatorManager.getInstance().getPrimaryIndicators();
        for (String key : primaryKeys) {
            TextView v = createIndicatorView(key);
            // Each lambda captures its own key, so a tap toggles exactly that label's key.
            v.setOnClickListener(clicked -> togglePrimary(key, clicked));
            primaryViews.add(v);
            primaryLayout.addView(v);
        }
    }

    protected void populateSecondaryViews() {
        secondaryKeys = IndicatorManager.getInstance().getSecondaryIndicators();
        for (String key : secondaryKeys) {
            TextView v = createIndicatorView(key);
            v.setOnClickListener(clicked -> toggleSecondary(key, clicked));
            secondaryViews.add(v);
            secondaryLayout.addView(v);
        }
    }


    /**
     * 获取主指标
     */
    public List<String> getCurrentPrimaryIndicator() {
        // Returns the stored list object itself, not a copy.
        return this.primarySelected;
    }

    /**
     * 获取副指标
     */
    public List<String> getCurrentSecondaryIndicator() {
        return this.secondarySelected;
    }

    public IndicatorEventListener getEventListener() {
        return eventListener;
    }

    protected TextView createIndicatorView(String label) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setText(label);
        tv.setTextSize(13);
        tv.setTextColor(ThemeUtils.getColorByResource(R.color.chart_tab_bar_text));
        // Width fits the label and height follows the row container, with 14 dp of padding on each
        // side.
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int padH = (int) DimenUtils.dp2px(getContext(), 14);
        tv.setPadding(padH, 0, padH, 0);
        return tv;
    }

    public void initViews() {
        primaryLayout = (LinearLayout) findViewById(R.id.ispl_primary_indicator);
        secondaryLayout = (LinearLayout) findViewById(R.id.ispl_secondary_indicator);
        divideLine = findViewById(R.id.ispl_divide_line);
        refreshSkin();
        // Labels are built only after the containers are found, because the populate methods add
        // views to primaryLayout and secondaryLayout.
        setupIndicators();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Once the panel has been inflated from XML, this triggers the container lookup and the
        // building of the indicator labels.
        initViews();
    }

    public void setEventListener(IndicatorEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setIndicatorVisible(boolean primaryVisible, boolean secondaryVisible) {
        // The divider separates the two rows, so it shows only when both are visible.
        if (primaryVisible && secondaryVisible) {
            this.divideLine.setVisibility(View.VISIBLE);
        } else {
            this.divideLine.setVisibility(View.GONE);
        }
        if (primaryVisible) {
            this.primaryLayout.setVisibility(View.VISIBLE);
        } else {
            this.primaryLayout.setVisibility(View.GONE);
        }
        if (secondaryVisible) {
            this.secondaryLayout.setVisibility(View.VISIBLE);
        } else {
            this.secondaryLayout.setVisibility(View.GONE);
        }
    }

    public void setPrimaryIndicator(List<String> primaryIndicators) {
        this.primarySelected = primaryIndicators;
        // Needs initViews to have run first, since it walks primaryKeys and styles the view at the
        // same index in primaryViews. Selected labels get the selected color in bold; the others
        // return to the normal color and weight.
        for (int i = 0; i < primaryKeys.size(); i++) {
            if (this.primarySelected.contains(primaryKeys.get(i))) {
                ((TextView) primaryViews.get(i)).setTextColor(ThemeUtils.getColorByResource(R.color.tab_bar_text_sel));
                ((TextView) primaryViews.get(i)).setTypeface(null, Typeface.BOLD);
            } else {
                ((TextView) primaryViews.get(i)).setTextColor(ThemeUtils.getColorByResource(R.color.chart_tab_bar_text));
                ((TextView) primaryViews.get(i)).setTypeface(null, Typeface.NORMAL);
            }
        }
        // The listener receives the same list object that was just stored.
        if (this.eventListener != null) this.eventListener.onPrimaryChanged(primaryIndicators);
    }

    public void setPrimaryIndicatorVisible(int visible) {
        // Takes a View visibility constant and leaves the divider as it is.
        this.primaryLayout.setVisibility(visible);
    }

    public void setSecondaryIndicator(List<String> secondaryIndicators) {
        this.secondarySelected = secondaryIndicators;
        // Same restyling as the primary row, applied to the secondary keys and views.
        for (int i = 0; i < secondaryKeys.size(); i++) {
            if (this.secondarySelected.contains(secondaryKeys.get(i))) {
                ((TextView) secondaryViews.get(i)).setTextColor(ThemeUtils.getColorByResource(R.color.tab_bar_text_sel));
                ((TextView) secondaryViews.get(i)).setTypeface(null, Typeface.BOLD);
            } else {
                ((TextView) secondaryViews.get(i)).setTextColor(ThemeUtils.getColorByResource(R.color.chart_tab_bar_text));
                ((TextView) secondaryViews.get(i)).setTypeface(null, Typeface.NORMAL);
            }
        }
        if (this.eventListener != null) this.eventListener.onSecondaryChanged(secondaryIndicators);
    }

    public void setSecondaryIndicatorVisible(int visible) {
        this.secondaryLayout.setVisibility(visible);
    }

    /**
     * Selection callbacks; onSecondaryLimitReached fires when a tap would push the secondary
     * selection past three keys.
     */
    public interface IndicatorEventListener {
        void onPrimaryChanged(List key);

        void onSecondaryLimitReached();

        void onSecondaryChanged(List key);
    }

}
