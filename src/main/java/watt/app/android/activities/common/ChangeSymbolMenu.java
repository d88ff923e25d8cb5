/*
 * Shows a left-side popup for picking a trading symbol, with a list of categories, the symbols of
 * the chosen category, and a search box that filters across all symbols. show inflates the layout,
 * adds only the categories that have data, and wires two adapters. selectType and the search
 * watcher both refill one shared symbol list in place and then notify its adapter. The static
 * fields carry the chosen category between callbacks until dismissal clears it. The activity
 * window is dimmed while the popup is open.
 */
package watt.app.android.activities.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrivio.R;

import app.session.TradeAccountManager;
import app.market.cache.SymbolList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.MyApplication;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.utils.ThemeUtils;

public final class ChangeSymbolMenu {
    /**
     * The highlighted category. The portfolio entry's initializer sets it first, then each
     * selectType call. The symbol click handler reads it to report its forex types, and onDismiss
     * sets it to null. Searching does not change it, so a symbol picked from search results
     * reports the types of the last selected category.
     */
    private static SymbolType selectedType;
    /**
     * Set by tapping a category and reset to 0 when the menu opens; clearing the search returns to
     * this index.
     */
    private static int selectedTypeIndex ;

    /**
     * Only the anchor for showAtLocation comes from rootView. The context, and the window that
     * gets dimmed, come from the application's current activity. The listener may be null, in
     * which case a tap just closes the menu.
     */
    public static void show(View rootView, final OnSymbolSelectedListener listener) {
        final Activity mContext = MyApplication.getInstance().getCurrentActivity();
        View menuView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.activity_change_symbol_menu, null);
        // The single list behind symbolAdapter. Callers clear and refill it but never replace it,
        // so the adapter always sees the same reference.
        final List<WtSymbol> beans = new ArrayList();
        final ListView lvSymbols = (ListView) menuView.findViewById(R.id.activity_change_symbol_lv_symbols);
        final ItemAdapter symbolAdapter = new ItemAdapter(mContext, beans, R.layout.item_change_symbol) {
            protected void convert(ItemViewHolder holder, Object o, int position) {
                bindSymbolItem(holder, (WtSymbol) o, position);
            }

            protected void bindSymbolItem(ItemViewHolder holder, WtSymbol bean, int position) {
                TextView tvSymbolName = (TextView) holder.getView(R.id.item_change_symbol_name);
                tvSymbolName.setText(bean.getName());
                TextView tvSymbolCode = (TextView) holder.getView(R.id.item_change_symbol_code);
                tvSymbolCode.setText(bean.getSymbol());
                // A trade value of 2 shows the code text in global_text_1. Any other value shows
                // both texts in global_text_2.
                if (2 == bean.getTrade()) {
                    tvSymbolName.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
                    tvSymbolCode.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
                } else {
                    tvSymbolName.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
                    tvSymbolCode.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
                }
            }
        };
        lvSymbols.setAdapter(symbolAdapter);
        symbolAdapter.notifyDataSetChanged();
        final List<SymbolType> data = new ArrayList();
        // The portfolio entry is added first with no condition and starts selected, so index 0
        // always refers to it. Its double-brace initializer also sets selectedType before any
        // click.
        data.add(new SymbolType() {{
            setName(mContext.getString(R.string.markets_portfolio));
            setSelected(true);
            setForexTypes(AppDic.FOREX_TYPE.Custom);
            selectedType = this;
        }});
        // The positions category appears only for a logged-in account that is not a preset
        // account.
        if (TradeAccountManager.getInstance().isLoggedIn() && !TradeAccountManager.getInstance().isPresetAccount(TradeAccountManager.getInstance().getCurrentAccount())) {
            data.add(new SymbolType() {{
                setName(mContext.getString(R.string.markets_position));
                setSelected(false);
                setForexTypes(AppDic.FOREX_TYPE.Positions);
            }});
        }
        if (SymbolManager.hasSymbolType(AppDic.FOREX_TYPE.Forex)) {
            data.add(new SymbolType() {{
                setName(mContext.getString(R.string.markets_forex));
                setSelected(false);
                setForexTypes(AppDic.FOREX_TYPE.Forex);
            }});
        }

        // Commodities is one category covering three types. It is added if any one of them exists;
        // for example, Grains alone is enough.
        if (SymbolManager.hasSymbolType(AppDic.FOREX_TYPE.Energy) ||
                SymbolManager.hasSymbolType(AppDic.FOREX_TYPE.Grains) ||
                SymbolManager.hasSymbolType(AppDic.FOREX_TYPE.NobleMetal)) {
            data.add(new SymbolType() {{
                setName(mContext.getString(R.string.markets_commodities));
                setSelected(false);
                setForexTypes(AppDic.commodityTypes);
            }});
        }

        if (SymbolManager.hasSymbolType(AppDic.FOREX_TYPE.Index)) {
            data.add(new SymbolType() {{
                setName(mContext.getString(R.string.markets_indices));
                setSelected(false);
                setForexTypes(AppDic.FOREX_TYPE.Index);
            }});
        }

        if (SymbolManager.hasSymbolType(AppDic.FOREX_TYPE.Stock)) {
            data.add(new SymbolType() {{
                setName(mContext.getString(R.string.markets_stocks));
                setSelected(false);
                setForexTypes(AppDic.FOREX_TYPE.Stock);
            }});
        }

        if (SymbolManager.hasSymbolType(AppDic.FOREX_TYPE.DigitalCurrency)) {
            data.add(new SymbolType() {{
                setName(mContext.getString(R.string.markets_digital_currency));
                setSelected(false);
                setForexTypes(AppDic.FOREX_TYPE.DigitalCurrency);
            }});
        }

        final ListView lvTypes = (ListView) menuView.findViewById(R.id.activity_change_symbol_lv_types);
        final ItemAdapter<SymbolType> typeAdapter = new ItemAdapter<SymbolType>(mContext, data, R.layout.item_change_symbol_type) {
            @Override
            protected void convert(ItemViewHolder holder, SymbolType o, int position) {
                bindTypeItem(holder, o, position);
            }

            protected void bindTypeItem(ItemViewHolder holder, SymbolType bean, int position) {
                TextView tvTypeName = (TextView) holder.getView(R.id.item_change_symbol_type_name);
                View vTypeSelect = holder.getView(R.id.item_change_symbol_type_select);

                tvTypeName.setText(bean.getName());
                if (bean.isSelected()) {
                    vTypeSelect.setBackgroundColor(ThemeUtils.getColorByResource(R.color.global_btn_bg));
                    tvTypeName.setTextColor(ThemeUtils.getColorByResource(R.color.global_btn_bg));
                } else {
                    vTypeSelect.setBackgroundColor(ThemeUtils.getColorByResource(R.color.global_nav_bg));
                    tvTypeName.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
                }
            }
        };
        lvTypes.setAdapter(typeAdapter);
        // Storing the tapped index lets the search watcher return to this category when the search
        // box is cleared.
        lvTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedTypeIndex = position;
                selectType(mContext, typeAdapter, position, symbolAdapter, beans);
            }
        });
        typeAdapter.notifyDataSetChanged();
        // The opening selection is index 0 (portfolio); selectedTypeIndex is reset to match.
        selectedTypeIndex = 0;
        selectType(mContext, typeAdapter, 0, symbolAdapter, beans);

        // Fetched once when the menu opens, so every search in this popup runs against this same
        // list reference.
        final List<WtSymbol> allSymbols = SymbolManager.getAllSymbols();

        EditText etSearch = (EditText) menuView.findViewById(R.id.activity_change_symbol_et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With no symbols loaded, typing changes nothing and the current list stays.
                if ((null != allSymbols) && (0 != allSymbols.size())) {
                    // Clearing the text shows the categories again and rebuilds beans from the
                    // stored category index.
                    if (StringUtils.isEmpty(s)) {
                        lvTypes.setVisibility(View.VISIBLE);
                        selectType(mContext, typeAdapter, selectedTypeIndex, symbolAdapter, beans);
                    } else {
                        lvTypes.setVisibility(View.GONE);
                        beans.clear();
                        for (WtSymbol symbol : allSymbols) {
                            // Matches are case-insensitive substrings of either the name or the
                            // code. For example, "usd" matches a code "EURUSD". The results are
                            // then sorted by symbol.
                            if ((StringUtils.containsIgnoreCase(symbol.getName(), s)) || (StringUtils.containsIgnoreCase(symbol.getSymbol(), s))) {
                                beans.add(symbol);
                            }
                        }
                        SymbolManager.sortBySymbol(beans);
                        symbolAdapter.notifyDataSetChanged();
                    }
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // -2 and -1 are the Android WRAP_CONTENT width and MATCH_PARENT height.
        final PopupWindow popupWindow = new PopupWindow(menuView, -2, -1);
        lvSymbols.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The types must be read before dismiss. Dismissing runs the dismiss listener,
                // which sets selectedType to null.
                AppDic.FOREX_TYPE[] types = selectedType.forexTypes;
                popupWindow.dismiss();
                // The position indexes beans, which holds whatever was filled last: category
                // symbols or search results.
                WtSymbol bean = beans.get(position);
                if (listener != null) {
                    listener.onSymbolSelected(bean, types);
                }
            }
        });
        // A fully transparent background, set together with focusable and outside-touchable, lets
        // a tap outside the popup close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00FF4433));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // Dims the activity window to 0.4 alpha while the menu is open. onDismiss sets it back to
        // 1.0.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.4F;
        mContext.getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
                lp.alpha = 1.0F;
                mContext.getWindow().setAttributes(lp);
                selectedType = null;
            }
        });
        popupWindow.setAnimationStyle(R.style.animation_popwin_leftside);
        popupWindow.showAtLocation(rootView, Gravity.START, 0, 0);
    }

    /**
     * Marks the category at index as the only selected one, then replaces the contents of beans
     * with that category's symbols. The index must be within the category list, or get throws. An
     * empty category list leaves everything unchanged.
     */
    private static void selectType(Context mContext, ItemAdapter<SymbolType> typeAdapter, int index, ItemAdapter symbolAdapter, List<WtSymbol> beans) {
        List<SymbolType> typeBeans = (List<SymbolType>) typeAdapter.getData();

        if ((null == typeBeans) || (0 == typeBeans.size())) {
            return;
        }

        for (int i = 0; i < typeBeans.size(); i++) {
            SymbolType bean = typeBeans.get(i);
            if (null != bean) {
                bean.setSelected(false);
            }
        }
        selectedType = typeBeans.get(index);
        selectedType.setSelected(true);

        typeAdapter.notifyDataSetChanged();

        List<WtSymbol> symbolsByType = new ArrayList<>();
        AppDic.FOREX_TYPE[] forexTypes = selectedType.getForexTypes();
        // Only a one-element array holding Custom or Positions takes a special source. The
        // commodities array has several types, so it falls through to the type query.
        if((null != forexTypes) && (1 == forexTypes.length) && (AppDic.FOREX_TYPE.Custom == forexTypes[0])){
            // 自选
            symbolsByType = SymbolList.getSymbolObjects();
        }else if((null != forexTypes) && (1 == forexTypes.length) && (AppDic.FOREX_TYPE.Positions == forexTypes[0])){
            // 持仓
            symbolsByType = loadPositionSymbols();
        }else {
            // 其他
            symbolsByType = SymbolManager.getSymbolsByType(selectedType.getForexTypes());
            // The type-based list is sorted by type and symbol. Portfolio symbols keep the order
            // SymbolList returns.
            symbolsByType = SymbolManager.sortByTypeAndSymbol(symbolsByType);
        }

        // The contents are replaced in place so that symbolAdapter, which holds this list, shows
        // them after the notify.
        beans.clear();
        beans.addAll(symbolsByType);
        symbolAdapter.notifyDataSetChanged();
    }

    /**
     * Collects symbol names from open trades and pending orders into a set. A symbol with both a
     * position and a pending order therefore appears once. Names that SymbolManager cannot resolve
     * are skipped, and the result is sorted by type and symbol.
     */
    private static List<WtSymbol> loadPositionSymbols(){
        List<WtSymbol> symbols = new ArrayList<>();
        Set<String> tradeSymbols = new HashSet<>();
        List<WtTradeRecord> records = TCLoginHelper.getOpenTrades();
        for (WtTradeRecord tradeRecord : records) {
            tradeSymbols.add(tradeRecord.getSymbol());
        }
        records = TCLoginHelper.getPendingOrders();
        for (WtTradeRecord tradeRecord : records) {
            tradeSymbols.add(tradeRecord.getSymbol());
        }
        for (String symbolName: tradeSymbols) {
            WtSymbol symbol = SymbolManager.getSymbolByName(symbolName);
            if(null != symbol){
                symbols.add(symbol);
            }
        }
        symbols = SymbolManager.sortByTypeAndSymbol(symbols);
        return symbols;
    }

    /**
     * One category row. isSelected drives its highlight colours, and forexTypes lists the market
     * types whose symbols it shows.
     */
    static class SymbolType implements Serializable {
        private boolean isSelected;
        private String name;
        private AppDic.FOREX_TYPE[] forexTypes;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public AppDic.FOREX_TYPE[] getForexTypes() {
            return forexTypes;
        }

        /**
         * The varargs array is stored as given. A single type becomes a one-element array, and an
         * existing array such as AppDic.commodityTypes is kept by reference.
         */
        public void setForexTypes(AppDic.FOREX_TYPE... types) {
            forexTypes = types;
        }
    }

    public interface OnSymbolSelectedListener {
        /**
         * Called after the popup is dismissed. types holds the forex types of the category that
         * was selected at tap time.
         */
        void onSymbolSelected(WtSymbol bean, AppDic.FOREX_TYPE[] types);
    }
}
