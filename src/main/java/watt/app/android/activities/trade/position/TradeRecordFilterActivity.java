/*
 * Shows a filter screen for trade records and hands the choices back to the caller. The screen has
 * a multi-select list of symbols and two single-choice groups, type and profit. createIntent packs
 * the full symbol set, the current symbol selection and the two option strings into extras, and
 * onReadExtras unpacks them into the fields. The list's header holds the all-symbols toggle and
 * its footer holds the type and profit rows. Every click handler updates selectedSymbols,
 * allSelected, typeFilter or profitFilter and redraws icons from them, and the confirm text
 * returns them in a result Intent.
 */
package watt.app.android.activities.trade.position;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.utils.ThemeUtils;

public class TradeRecordFilterActivity extends MyBaseActivity {

    // find view elements
    ListView symbolListView;
    LinearLayout symbolAllLayout;
    TextView symbolAllText;
    ImageView symbolAllIcon;

    LinearLayout typeAllLayout;
    TextView typeAllText;
    ImageView typeAllIcon;

    LinearLayout typeBuyLayout;
    TextView typeBuyText;
    ImageView typeBuyIcon;

    LinearLayout typeSellLayout;
    TextView typeSellText;
    ImageView typeSellIcon;

    LinearLayout profitAllLayout;
    TextView profitAllText;
    ImageView profitAllIcon;

    LinearLayout profitProfitLayout;
    TextView profitProfitText;
    ImageView profitProfitIcon;

    LinearLayout profitLossLayout;
    TextView profitLossText;
    ImageView profitLossIcon;

    // objects
    ItemAdapter adapter;
    /**
     * Symbols currently checked; its size alone is compared with allSymbols to decide whether the
     * all-symbols toggle shows as checked.
     */
    List<String> selectedSymbols = new ArrayList<>();
    List<String> allSymbols = new ArrayList<>();
    /**
     * True when every symbol is selected; drives the header toggle icon and flips on each tap of
     * that toggle.
     */
    boolean allSelected = false;
    /**
     * Hold the display text of the chosen type and profit rows rather than a code;
     * refreshCheckStates compares them with the row labels to choose which icon is checked.
     */
    String typeFilter;
    String profitFilter;

    @Override
    protected void onReadExtras(Bundle bundle) {
        super.onReadExtras(bundle);

        allSymbols = bundle.getStringArrayList("symbol");
        selectedSymbols = bundle.getStringArrayList("symbol_filter");
        // An empty incoming selection is treated as no symbol filter, so every symbol starts
        // selected. Example: symbols [A, B, C] with an empty filter become selected [A, B, C], and
        // the size check below then sets allSelected.
        if (selectedSymbols.isEmpty()) {
            selectedSymbols.addAll(allSymbols);
        }
        // Only the sizes are compared, so equal counts are enough to show the all toggle as
        // checked.
        if (allSymbols.size() == selectedSymbols.size()) {
            allSelected = true;
        }
        typeFilter = bundle.getString("type");
        profitFilter = bundle.getString("profit");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_record_filter);
        findSymbolListView();
        // The header's edit text is reused as the confirm button; its click handler is attached in
        // bindListeners.
        header.setTitle(getString(R.string.order_filter_nav_title));
        header.editText.setVisibility(View.VISIBLE);
        header.editText.setText(getString(R.string.confirm));

        // The header and footer must be inflated before refreshCheckStates and bindListeners,
        // which both use their views. They are added to the ListView before setupSymbolList sets
        // the adapter.
        inflateHeaderFooter();
        refreshCheckStates();

        setupSymbolList();
        bindListeners();
    }

    private void setupSymbolList() {
        // Rows come straight from allSymbols, and each bind reads selectedSymbols, so calling
        // notifyDataSetChanged after a selection change is enough to redraw the radio icons.
        adapter = new ItemAdapter(this, allSymbols, R.layout.item_order_filter_symbol) {
            @Override
            protected void bindView(ItemViewHolder holder, Object item, int position) {
                bindItem(holder, (String) item, position);
            }

            protected void bindItem(ItemViewHolder holder, final String symbol, int position) {
                View view = holder.getView();
                // A null symbol returns before any view in the row is touched.
                if (symbol == null) {
                    return;
                }
                ImageView symbolItemIcon = (ImageView) view.findViewById(R.id.item_order_filter_iv);
                if (selectedSymbols.contains(symbol)) {
                    symbolItemIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                } else {
                    symbolItemIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
                }
                TextView symbolItemText = (TextView) view.findViewById(R.id.item_order_filter_symbol_name);
                symbolItemText.setText(symbol);
            }
        };
        symbolListView.setAdapter(adapter);
    }

    private void bindListeners() {
        symbolAllLayout.setOnClickListener(this::onSymbolAllClick);
        symbolListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView's adapter wraps the header and footer, so position counts those
                // rows too. getItem gives null for them and the symbol for data rows, which keeps
                // positions aligned without subtracting the header count.
                if (symbolListView.getAdapter().getItem(position) == null) {
                    // click on header, footer
                    return;
                }
                String symbolName = symbolListView.getAdapter().getItem(position).toString();
                // Tapping a row toggles its symbol in or out of the selection.
                if (selectedSymbols.contains(symbolName)) {
                    selectedSymbols.remove(symbolName);
                } else {
                    selectedSymbols.add(symbolName);
                }
                // Example: with three symbols and [A, B] selected, tapping C makes the size 3,
                // equal to allSymbols, so the all toggle is checked. Tapping C again drops the
                // size to 2 and unchecks it.
                if (selectedSymbols.size() == allSymbols.size()) {
                    allSelected = true;
                    symbolAllIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                } else {
                    allSelected = false;
                    symbolAllIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
                }
                adapter.notifyDataSetChanged();
            }
        });
        typeAllLayout.setOnClickListener(this::onTypeAllClick);
        typeBuyLayout.setOnClickListener(this::onTypeBuyClick);
        typeSellLayout.setOnClickListener(this::onTypeSellClick);
        profitAllLayout.setOnClickListener(this::onProfitAllClick);
        profitProfitLayout.setOnClickListener(this::onProfitProfitClick);
        profitLossLayout.setOnClickListener(this::onProfitLossClick);
        header.editText.setOnClickListener(this::onConfirmClick);
    }

    private void findSymbolListView() {
        symbolListView = (ListView) findViewById(R.id.trf_symbol_lv);
    }

    private void onSymbolAllClick(View view) {
        // Checking selects every symbol; unchecking clears the list, leaving zero symbols selected
        // rather than restoring an earlier choice. An empty symbol_filter is read by onReadExtras
        // as all symbols.
        allSelected = !allSelected;
        if (allSelected) {
            symbolAllIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
            selectedSymbols.clear();
            selectedSymbols.addAll(allSymbols);
        } else {
            symbolAllIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
            selectedSymbols.clear();
        }
        adapter.notifyDataSetChanged();
    }

    private void onTypeAllClick(View view) {
        // Each type and profit handler stores the tapped row's label text, then redraws all six
        // icons from the stored values.
        typeFilter = typeAllText.getText().toString();
        refreshCheckStates();
    }

    private void onTypeBuyClick(View view) {
        typeFilter = typeBuyText.getText().toString();
        refreshCheckStates();
    }

    private void onTypeSellClick(View view) {
        typeFilter = typeSellText.getText().toString();
        refreshCheckStates();
    }

    private void onProfitAllClick(View view) {
        profitFilter = profitAllText.getText().toString();
        refreshCheckStates();
    }

    private void onProfitProfitClick(View view) {
        profitFilter = profitProfitText.getText().toString();
        refreshCheckStates();
    }

    private void onProfitLossClick(View view) {
        profitFilter = profitLossText.getText().toString();
        refreshCheckStates();
    }

    private void onConfirmClick(View view) {
        Intent result = new Intent();
        // Copies the selection into a new list for the result. The keys match those read by
        // onReadExtras.
        result.putStringArrayListExtra("symbol_filter", new ArrayList<>(selectedSymbols));
        result.putExtra("type", typeFilter);
        result.putExtra("profit", profitFilter);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * Each group is single choice: the block whose label equals the stored filter checks its own
     * icon and unchecks the other two. If a filter equals none of its group's labels, that group's
     * icons keep their current drawables.
     */
    private void refreshCheckStates() {
        if (typeFilter.equals(typeAllText.getText().toString())) {
            typeAllIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
            typeBuyIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
            typeSellIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        }
        if (typeFilter.equals(typeBuyText.getText().toString())) {
            typeAllIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
            typeBuyIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
            typeSellIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        }
        if (typeFilter.equals(typeSellText.getText().toString())) {
            typeAllIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
            typeBuyIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
            typeSellIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
        }
        if (profitFilter.equals(profitAllText.getText().toString())) {
            profitAllIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
            profitProfitIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
            profitLossIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        }
        if (profitFilter.equals(profitProfitText.getText().toString())) {
            profitAllIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
            profitProfitIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
            profitLossIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        }
        if (profitFilter.equals(profitLossText.getText().toString())) {
            profitAllIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
            profitProfitIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
            profitLossIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
        }
    }

    private void inflateHeaderFooter() {
        // Inflated with the ListView as parent only for layout parameters, without attaching;
        // addHeaderView then places it as the first row.
        View symbolLayout = getLayoutInflater().inflate(R.layout.parts_trade_record_filter_header, symbolListView, false);
        symbolListView.addHeaderView(symbolLayout);
        symbolAllLayout = (LinearLayout) symbolLayout.findViewById(R.id.trf_symbol_ll_all);
        symbolAllText = (TextView) symbolLayout.findViewById(R.id.trf_symbol_tv_all);
        symbolAllIcon = (ImageView) symbolLayout.findViewById(R.id.trf_symbol_iv_all);

        // The footer carries the type and profit rows, so they scroll below the last symbol.
        View footer = getLayoutInflater().inflate(R.layout.parts_trade_record_filter_footer, symbolListView, false);
        symbolListView.addFooterView(footer);

        typeAllLayout = (LinearLayout) footer.findViewById(R.id.trf_type_ll_all);
        typeAllText = (TextView) footer.findViewById(R.id.trf_type_tv_all);
        typeAllIcon = (ImageView) footer.findViewById(R.id.trf_type_iv_all);
        typeBuyLayout = (LinearLayout) footer.findViewById(R.id.trf_type_ll_buy);
        typeBuyText = (TextView) footer.findViewById(R.id.trf_type_tv_buy);
        typeBuyIcon = (ImageView) footer.findViewById(R.id.trf_type_iv_buy);
        typeSellLayout = (LinearLayout) footer.findViewById(R.id.trf_type_ll_sell);
        typeSellText = (TextView) footer.findViewById(R.id.trf_type_tv_sell);
        typeSellIcon = (ImageView) footer.findViewById(R.id.trf_type_iv_sell);

        profitAllLayout = (LinearLayout) footer.findViewById(R.id.trf_profit_ll_all);
        profitAllText = (TextView) footer.findViewById(R.id.trf_profit_tv_all);
        profitAllIcon = (ImageView) footer.findViewById(R.id.trf_profit_iv_all);
        profitProfitLayout = (LinearLayout) footer.findViewById(R.id.trf_profit_ll_profit);
        profitProfitText = (TextView) footer.findViewById(R.id.trf_profit_tv_profit);
        profitProfitIcon = (ImageView) footer.findViewById(R.id.trf_profit_iv_profit);
        profitLossLayout = (LinearLayout) footer.findViewById(R.id.trf_profit_ll_loss);
        profitLossText = (TextView) footer.findViewById(R.id.trf_profit_tv_loss);
        profitLossIcon = (ImageView) footer.findViewById(R.id.trf_profit_iv_loss);

        // The header icon starts from the allSelected value set in onReadExtras; later changes
        // come from the click handlers.
        if (allSelected) {
            symbolAllIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
        } else {
            symbolAllIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        }
    }

    /**
     * The raw Set and List are copied into ArrayLists for the bundle. The extra keys here must
     * match those in onReadExtras.
     */
    public static Intent createIntent(Context context, Set symbol, List symbolFilter, String type, String profit) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("symbol", new ArrayList<>(symbol));
        bundle.putStringArrayList("symbol_filter", new ArrayList<>(symbolFilter));
        bundle.putString("type", type);
        bundle.putString("profit", profit);

        Intent intent = new Intent(context, TradeRecordFilterActivity.class);
        intent.putExtras(bundle);

        return intent;
    }

}
