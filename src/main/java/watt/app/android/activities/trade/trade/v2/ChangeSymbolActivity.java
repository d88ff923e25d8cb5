/*
 * Lets the user pick a trading symbol and returns its code to the caller as the activity result.
 * onCreate binds the views, registers the search listeners, loads the symbol lists for the current
 * account's server, then builds the list. The listeners read the lists only when they fire, so
 * registering them before loading does no harm. loadSymbols, however, needs the account that
 * setupSearch fetches. With an empty query the list shows the server's saved symbols; typing
 * filters every known symbol into a reused list; tapping a row records it as recent and closes the
 * screen.
 */
package watt.app.android.activities.trade.trade.v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.session.TradeAccountManager;

import watt.app.android.activities.trade.adapter.SimpleSymbolAdapter;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.AppEnvironment;
import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.common.SimpleTextWatcher;
import watt.app.android.bean.WtSymbol;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.PinyinUtils;

public class ChangeSymbolActivity extends MyBaseActivity {
    TextView recentTitle;
    EditText searchInput;
    LinearLayout searchLayout;
    RecyclerView symbolRecycler;
    ImageView clearButton;

    /**
     * These raw lists hold WtSymbol items: serverSymbols is the saved list shown for an empty
     * query, allSymbols is the whole search pool, and filteredSymbols is the result list, cleared
     * and refilled on each change.
     */
    List serverSymbols;
    List filteredSymbols;
    List allSymbols;
    SimpleSymbolAdapter adapter;

    TCAccount account;

    private void setupSearch() {
        account = TradeAccountManager.getInstance().getCurrentAccount();
        header.setMt4Info(account);
        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChange(CharSequence s, int start, int before, int count) {
                // Until symbols are loaded, or if there are none, typing changes nothing, not even
                // the clear button's visibility.
                if (allSymbols == null || allSymbols.size() == 0) {
                    return;
                }
                if (StringUtils.isEmpty(s)) {
                    recentTitle.setVisibility(View.VISIBLE);
                    clearButton.setVisibility(View.GONE);
                    adapter.setSymbols(serverSymbols);
                    adapter.notifyDataSetChanged();
                } else {
                    recentTitle.setVisibility(View.GONE);
                    clearButton.setVisibility(View.VISIBLE);
                    filteredSymbols.clear();
                    for (WtSymbol wtSymbol : (List<WtSymbol>) allSymbols) {
                        // Pinyin is computed only in a Chinese environment; otherwise it stays
                        // null, and containsIgnoreCase on null returns false, so that test never
                        // matches.
                        String sPinyin = AppEnvironment.isChineseEnvironment() ? PinyinUtils.toPinyin(wtSymbol.getName()) : null;
                        // Slashes are removed so a name like "EUR/USD" is found by typing
                        // "eurusd".
                        String wtSymbolName = wtSymbol.getName().replace("/", "");
                        // A symbol matches when the query appears, ignoring case, in its code, its
                        // slash-free name, any of its search terms, or its pinyin; the contains
                        // check keeps a symbol from being added twice if allSymbols lists it
                        // twice.
                        if ((StringUtils.containsIgnoreCase(wtSymbol.getSymbol(), s) || StringUtils.containsIgnoreCase(wtSymbolName, s) || wtSymbol.getSearchTerms().stream().anyMatch(term -> StringUtils.containsIgnoreCase(term, s)) || StringUtils.containsIgnoreCase(sPinyin, s)) && !filteredSymbols.contains(wtSymbol)) {
                            filteredSymbols.add(wtSymbol);
                        }
                    }
                    adapter.setSymbols(filteredSymbols);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        clearButton.setOnClickListener((view) -> {
            // Clearing the text also fires the watcher, but the watcher returns early when
            // allSymbols is empty, so the list is reset here as well.
            searchInput.setText("");
            adapter.setSymbols(serverSymbols);
            adapter.notifyDataSetChanged();
        });
    }

    private void bindViews() {
        symbolRecycler = (RecyclerView) findViewById(R.id.ry_symbol);
        recentTitle = (TextView) findViewById(R.id.tv_recent_title);
        searchLayout = (LinearLayout) findViewById(R.id.ll_change_symbol_symbol);
        searchInput = (EditText) findViewById(R.id.et_change_symbol_symbol);
        clearButton = (ImageView) findViewById(R.id.iv_symbol_clear);
    }

    private void loadSymbols() {
        allSymbols = SymbolManager.getAllSymbols();
        serverSymbols = SymbolManager.getSavedSymbols(account.tc_accountServerName());
        filteredSymbols = new ArrayList();
    }

    private void setupRecycler() {
        adapter = new SimpleSymbolAdapter(serverSymbols);
        LinearLayoutManager layout = new LinearLayoutManager(activityContext);
        adapter.setListener((symbol, position) -> {
            // Records the pick as recent for the current account's server, then hands back the
            // symbol code under "symbol code" with RESULT_OK and closes.
            SymbolManager.addRecentSymbol(symbol, account.tc_accountServerName());
            Intent intent = new Intent();
            intent.putExtra("symbol code", symbol.getSymbol());
            setResult(RESULT_OK, intent);
            finish();
        });
        symbolRecycler.setLayoutManager(layout);
        symbolRecycler.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_symbol);
        bindViews();
        // setupSearch must run before loadSymbols, which reads the account that setupSearch sets.
        setupSearch();
        loadSymbols();
        setupRecycler();
    }
}
