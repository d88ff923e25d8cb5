/*
 * Lists every symbol from SymbolManager, filters the list as the user types and, on a tap, moves
 * on to ChooseAlertTypeActivity. onCreate finds the views, attaches the search and click
 * listeners, loads the symbols and only then creates the adapter; filterSymbols calls the adapter,
 * so it depends on setupList having run. The next screen is opened with this screen's own launch
 * intent, so it gets the same extras plus the chosen symbol.
 */
package watt.app.android.activities.cloudAlert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import watt.app.android.activities.cloudAlert.adapter.CreateAlertAdapter;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.WtSymbol;

public class ChooseSymbolActivity extends MyBaseActivity {

    ImageView searchIcon;
    EditText searchField;
    ImageView clearIcon;
    RecyclerView symbolList;

    /**
     * Created in setupList and null before that.
     */
    private CreateAlertAdapter adapter;

    /**
     * Replaced by SymbolManager's list in loadSymbols. This list is shown at start and whenever
     * the search text is blank.
     */
    private List<WtSymbol> symbols = new ArrayList();

    private void setupList() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.symbolList.setLayoutManager(layoutManager);

        // The adapter gets the list from loadSymbols and a callback that receives the tapped
        // WtSymbol.
        this.adapter = new CreateAlertAdapter(symbols, symbol -> onSymbolSelected(symbol));
        this.symbolList.setAdapter(adapter);
    }

    private void setupListeners() {
        // Set Title for Screen
        titleBar.title.setText(R.string.add_alert_quote_alert);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is trimmed, so text made only of spaces counts as blank and shows the
                // full list.
                String filterStr = editable.toString().trim();
                filterSymbols(filterStr);
            }
        });
        // Both icons share onViewClicked, but only the clear icon has an effect there.
        this.searchIcon.setOnClickListener(this::onViewClicked);
        this.clearIcon.setOnClickListener(this::onViewClicked);
    }

    private void onSymbolSelected(WtSymbol symbol) {

        // getIntent() keeps the extras this screen was started with, so they reach
        // ChooseAlertTypeActivity together with the symbol code.
        Intent intent = getIntent();
        intent.putExtra("symbol", symbol.getSymbol());
        intent.setClass(this, ChooseAlertTypeActivity.class);
        openActivity(intent);

    }

    private void loadSymbols() {
        List<WtSymbol> all = SymbolManager.getAllSymbols();
        symbols = all;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_symbol);

        searchIcon = findViewById(R.id.top_iv_search);
        searchField = findViewById(R.id.top_et_search);
        clearIcon = findViewById(R.id.iv_close);
        symbolList = findViewById(R.id.recy_symbol_list);

        setupListeners();
        loadSymbols();
        setupList();
    }

    public void onViewClicked(View v) {
        if (v.getId() == R.id.iv_close) {
            // Emptying the field fires afterTextChanged, which calls filterSymbols with an empty
            // query and restores the full list.
            searchField.setText("");
        }
    }


    public void filterSymbols(String query) {
        // A blank query shows the cached list. A non-blank query is matched against a fresh call
        // to getAllSymbols, and the cached field is only checked for null.
        if (StringUtils.isBlank(query)) {
            adapter.setSymbols(symbols);
        } else {
            if (symbols == null) return;
            List<WtSymbol> list = new ArrayList<>();
            List<WtSymbol> allList = SymbolManager.getAllSymbols();
            String cleanSymbol;
            String translatedName;
            for (WtSymbol item : allList) {
                translatedName = item.getName();
                // A symbol matches if its code, its name, or its name with every "/" removed
                // contains the query, ignoring case. For example, the name "EUR/USD" and the query
                // "eurusd" match through the form without the slash.
                cleanSymbol = item.getName().replace("/", "");
                if (StringUtils.containsIgnoreCase(item.getSymbol(), query)
                        || StringUtils.containsIgnoreCase(cleanSymbol, query)
                        || StringUtils.containsIgnoreCase(translatedName, query)) {
                    list.add(item);
                }
            }
            adapter.setSymbols(list);
        }

    }

}
