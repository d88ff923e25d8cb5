/*
 * Lets the user search trading servers across the preferred brokers, pick one, save it as a recent
 * choice and open the disclaimer screen for it. Typing is debounced: each change cancels the
 * pending search and posts a new one 250 ms later. The delayed search waits while the keyboard is
 * still composing, then performSearch either shows the saved history or fills the shared result
 * list by substring matching. Tapping a history entry instead runs an exact server-name lookup,
 * which opens a single match directly, lists several, or shows a toast for none.
 */
package watt.app.android.activities.broker.v2;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrivio.R;

import ui.adapters.TradeServerAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import broker.ServerSearchResult;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.AppEnvironment;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.common.OpenAccountTypeDialog;
import watt.app.android.activities.common.SimpleTextWatcher;
import watt.app.android.activities.webview.activity.DisclaimerActivity;
import watt.app.android.bean.WtServerInfo;
import watt.app.android.bean.WtServerInfoMt5;
import watt.app.android.preference.AppSp;
import watt.app.android.profile.v4.BrokerRegistry;
import watt.app.android.profile.v4.ServerInfoCache;
import watt.app.android.profile.v4.ServerInfoMt5Cache;
import watt.app.android.utils.TouchOutsideChecker;
import watt.app.android.webapi.broker.bean.Broker;

public class BindBrokerLoginActivity extends MyBaseActivity {

    /**
     * Preferred brokers, loaded once in setupBrokerList; every search loops over this list, and a
     * null list yields no results.
     */
    List<Broker> brokers;
    RecyclerView resultsRecycler;
    LinearLayout historyKeywordsLayout;
    TradeServerAdapter resultAdapter;
    EditText searchInput;
    View noResultsView;
    /**
     * The list given to the adapter at creation and again through setItems; updateResults and
     * showSearchResults clear and refill it in place.
     */
    List<ServerSearchResult> searchResults = new ArrayList<>();
    View searchHistoryView;
    /**
     * Main-looper handler plus one shared runnable instance, so removeCallbacks can cancel
     * whatever search is still waiting.
     */
    private Handler handler;
    private Runnable searchRunnable;

    /**
     * Adds a result for each searchable broker whose company list contains the server's company,
     * compared case-insensitively; mt 1 checks the MT4 list and any other value checks the MT5
     * list. expectedBrokerCode, when not blank, limits the match to that one broker.
     */
    private void addMatchingBrokers(Map<String, ServerSearchResult> results, String serverName, String company, Broker fallbackBroker, int mt, String expectedBrokerCode) {
        boolean found = false;
        for (Broker b : brokers) {
            if (!isSearchableBroker(b, expectedBrokerCode)) {
                continue;
            }
            List<String> companies = mt == 1 ? b.getMt4CompanyList() : b.getMt5CompanyList();
            if (hasCompany(companies, company)) {
                addResult(results, b, serverName, company, mt);
                found = true;
            }
        }
        // No broker lists this company: fall back to the server's own broker if it is known
        if (!found && isSearchableBroker(fallbackBroker, expectedBrokerCode) && hasBrokerCode(brokers, fallbackBroker.getCode())) {
            addResult(results, fallbackBroker, serverName, company, mt);
        }
    }

    /**
     * Skips a null broker, a blank broker code or a blank server name. The first entry stored for
     * a key wins, and the LinkedHashMap keeps results in the order they were added.
     */
    private void addResult(Map<String, ServerSearchResult> results, Broker broker, String serverName, String company, int mt) {
        if (broker == null || StringUtils.isBlank(broker.getCode()) || StringUtils.isBlank(serverName)) {
            return;
        }
        // De-duplicate by broker code, platform and server name
        String key = broker.getCode().toLowerCase(Locale.ROOT) + "|" + mt + "|" + serverName.toLowerCase(Locale.ROOT);
        if (!results.containsKey(key)) {
            results.put(key, new ServerSearchResult(broker, serverName, company, mt));
        }
    }

    /**
     * Second lookup pass over the whole MT4 and MT5 caches rather than per broker: mt 0 searches
     * both platforms. Each server whose name equals serverName is tied back to brokers through
     * their company lists, or through its own broker as a fallback.
     */
    private void addMatchingServers(Map<String, ServerSearchResult> results, String brokerCode, String serverName, int mt) {
        if (brokers == null || brokers.isEmpty()) {
            return;
        }
        if (mt == 1 || mt == 0) {
            List<WtServerInfo> mt4Servers = ServerInfoCache.getInstance().getServerInfos();
            if (mt4Servers != null) {
                for (WtServerInfo server : mt4Servers) {
                    if (server != null && StringUtils.equalsIgnoreCase(server.getName(), serverName)) {
                        addMatchingBrokers(results, server.getName(), server.getCompany(), server.getBroker(), 1, brokerCode);
                    }
                }
            }
        }
        if (mt == 2 || mt == 0) {
            List<WtServerInfoMt5> mt5Servers = ServerInfoMt5Cache.getInstance().getServerInfos();
            if (mt5Servers != null) {
                for (WtServerInfoMt5 server : mt5Servers) {
                    if (server != null && StringUtils.equalsIgnoreCase(server.getName(), serverName)) {
                        addMatchingBrokers(results, server.getName(), server.getCompany(), server.getBroker(), 2, brokerCode);
                    }
                }
            }
        }
    }

    /**
     * handler is null until setupSearchInput runs, so calls made before then do nothing.
     */
    private void cancelPendingSearch() {
        if (handler != null) {
            handler.removeCallbacks(searchRunnable);
        }
    }

    private boolean hasBrokerCode(List<Broker> brokers, String brokerCode) {
        if (brokers == null || StringUtils.isBlank(brokerCode)) {
            return false;
        }
        for (Broker broker : brokers) {
            if (broker != null && StringUtils.equalsIgnoreCase(broker.getCode(), brokerCode)) {
                return true;
            }
        }
        return false;
    }

    private boolean hasCompany(List<String> companies, String company) {
        if (companies == null || StringUtils.isBlank(company)) {
            return false;
        }
        for (String item : companies) {
            if (StringUtils.equalsIgnoreCase(item, company)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact, case-insensitive server-name lookup used for history entries. It first checks the
     * servers cached under each searchable broker's code, then adds matches found through company
     * lists. A non-blank brokerCode narrows both passes to that broker. Duplicates collapse
     * through the key built in addResult.
     */
    private List<ServerSearchResult> findSearchResults(String serverName, String brokerCode, int mt) {
        Map<String, ServerSearchResult> results = new LinkedHashMap<>();
        if (brokers != null) {
            for (Broker broker : brokers) {
                if (!isSearchableBroker(broker, brokerCode)) {
                    continue;
                }
                if (mt == 1 || mt == 0) {
                    List<WtServerInfo> mt4Servers = ServerInfoCache.getInstance().getServerInfosForCompany(broker.getCode());
                    if (mt4Servers != null) {
                        for (WtServerInfo server : mt4Servers) {
                            if (server != null && StringUtils.equalsIgnoreCase(server.getName(), serverName)) {
                                addResult(results, broker, server.getName(), server.getCompany(), 1);
                            }
                        }
                    }
                }
                if (mt == 2 || mt == 0) {
                    List<WtServerInfoMt5> mt5Servers = ServerInfoMt5Cache.getInstance().getServerInfosForCompany(broker.getCode());
                    if (mt5Servers != null) {
                        for (WtServerInfoMt5 server : mt5Servers) {
                            if (server != null && StringUtils.equalsIgnoreCase(server.getName(), serverName)) {
                                addResult(results, broker, server.getName(), server.getCompany(), 2);
                            }
                        }
                    }
                }
            }
        }
        addMatchingServers(results, brokerCode, serverName, mt);
        return new ArrayList<>(results.values());
    }

    /**
     * Requests focus first so the IME has a target, then asks the window insets controller to show
     * the keyboard.
     */
    private void showKeyboard() {
        searchInput.requestFocus();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), searchInput);
        controller.show(WindowInsetsCompat.Type.ime());
    }

    // True while the IME still has an uncommitted composing span
    private boolean isComposing() {
        // getComposingSpanStart returns -1 when the text has no composing span, so any value of
        // zero or more means input is still pending.
        return BaseInputConnection.getComposingSpanStart(searchInput.getText()) >= 0;
    }

    private void setupBrokerList() {
        brokers = BrokerRegistry.getInstance().getPreferredBrokers();
        resultAdapter = new TradeServerAdapter(searchResults, this.context);
        // Tapping a row goes straight to onBrokerChosen with that row's result.
        resultAdapter.setOnItemClickListener((event, position) -> onBrokerChosen(event));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        resultsRecycler.setLayoutManager(layoutManager);
        resultsRecycler.setAdapter(resultAdapter);
    }

    private void setupSearchInput() {
        handler = new Handler(Looper.getMainLooper());
        searchRunnable = this::runDelayedSearch;
        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancelling first means only the last change within 250 ms triggers a search.
                cancelPendingSearch();
                boolean isComposing = isComposing();
                // Cleared text with nothing composing shows the history at once. Blank text while
                // composing is still debounced, because the IME may be about to commit characters.
                if (StringUtils.isBlank(s) && !isComposing) {
                    performSearch("");
                    return;
                }
                handler.postDelayed(searchRunnable, 250);
            }
        });
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            // event is null for plain IME actions; a hardware enter, including key code 160,
            // arrives with an event.
            boolean isEnterKey = event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    || event.getKeyCode() == 160);
            // Returning false for other actions lets the default editor handling proceed.
            if (actionId != EditorInfo.IME_ACTION_SEARCH
                    && actionId != EditorInfo.IME_ACTION_DONE
                    && !isEnterKey) {
                return false;
            }
            // A key press sends both down and up events and may repeat. Only the first ACTION_DOWN
            // searches; the rest are consumed so one press runs one search.
            if (event != null && (event.getAction() != KeyEvent.ACTION_DOWN
                    || event.getRepeatCount() != 0)) {
                return true;
            }
            onSearchAction();
            return true;
        });
    }

    private void bindViews() {
        this.resultsRecycler = findViewById(R.id.ry_broker);
        this.searchInput = findViewById(R.id.acsl_et_search);
        this.noResultsView = findViewById(R.id.ll_search_no_results);
        this.searchHistoryView = findViewById(R.id.ll_search_history);
        this.historyKeywordsLayout = findViewById(R.id.ll_search_history_keywords);
        titleBar.setTitle(R.string.choose_broker_connect_account);

        // When hidden, the company text is gone and its open-account click handler is never set.
        if (AppEnvironment.isOpenAccountHidden()) {
            titleBar.companyText.setVisibility(View.GONE);
            return;
        }

        titleBar.companyText.setVisibility(View.VISIBLE);
        titleBar.companyText.setText(getText(R.string.choose_broker_open_account));
        titleBar.companyText.setOnClickListener(v -> OpenAccountTypeDialog.show(BindBrokerLoginActivity.this));
    }

    /**
     * A blank searchText accepts every broker with a code; otherwise the code must equal it,
     * ignoring case. "POCKET_DEMO" is always excluded.
     */
    private boolean isSearchableBroker(Broker broker, String searchText) {
        if (broker == null || StringUtils.isBlank(broker.getCode())) {
            return false;
        }
        if ("POCKET_DEMO".equals(broker.getCode())) {
            return false;
        }
        return StringUtils.isBlank(searchText) || StringUtils.equalsIgnoreCase(broker.getCode(), searchText);
    }

    private void onBrokerChosen(ServerSearchResult eventItem) {
        // Cancelling stops a debounced search from redrawing the list after navigation starts.
        cancelPendingSearch();

        // A result without a broker is saved and opened with an empty broker code.
        String brokerCode = "";
        if (eventItem.getBroker() != null) {
            brokerCode = eventItem.getBroker().getCode();
        }
        String serverName = eventItem.getServerName();
        String company = eventItem.getCompanyName();
        int mt = eventItem.getMtType();
        AppSp.saveRecentBrokerServer(brokerCode, serverName, company, mt);
        openActivity(DisclaimerActivity.createIntent(this.context, brokerCode, serverName, mt));
    }

    /**
     * While the IME is composing, this re-posts itself every 250 ms until the text is committed,
     * then searches the trimmed text.
     */
    private void runDelayedSearch() {
        if (isComposing()) {
            handler.postDelayed(searchRunnable, 250);
            return;
        }

        String text = searchInput.getText().toString().trim();
        performSearch(text);
    }

    /**
     * Substring search, ignoring case: a broker whose name or code contains the query contributes
     * all its servers. Otherwise only servers whose company or name contains it are added. Results
     * follow broker order, with MT4 before MT5, and there is no de-duplication here. An empty
     * query just clears the list.
     */
    private void updateResults(String query) {
        this.searchResults.clear();

        if (StringUtils.isNotEmpty(query) && brokers != null) {
            for (Broker broker : brokers) {
                if (!isSearchableBroker(broker, null)) {
                    continue;
                }
                boolean isBrokerMatch = StringUtils.containsIgnoreCase(broker.getName(), query) || StringUtils.containsIgnoreCase(broker.getCode(), query);
                List<WtServerInfo> mt4Servers = ServerInfoCache.getInstance().getServerInfosForCompany(broker.getCode());
                List<WtServerInfoMt5> mt5Servers = ServerInfoMt5Cache.getInstance().getServerInfosForCompany(broker.getCode());

                if (mt4Servers != null) {
                    for (WtServerInfo server : mt4Servers) {
                        if (isBrokerMatch || StringUtils.containsIgnoreCase(server.getCompany(), query) || StringUtils.containsIgnoreCase(server.getName(), query)) {
                            this.searchResults.add(new ServerSearchResult(broker, server.getName(), server.getCompany(), 1));
                        }
                    }
                }
                if (mt5Servers != null) {
                    for (WtServerInfoMt5 server : mt5Servers) {
                        if (isBrokerMatch || StringUtils.containsIgnoreCase(server.getCompany(), query) || StringUtils.containsIgnoreCase(server.getName(), query)) {
                            this.searchResults.add(new ServerSearchResult(broker, server.getName(), server.getCompany(), 2));
                        }
                    }
                }
            }
        }

        resultAdapter.setItems(searchResults);
        resultAdapter.notifyDataSetChanged();
        // "No results" appears only for a non-empty query with nothing found, so an empty query
        // never shows it.
        noResultsView.setVisibility(StringUtils.isNotEmpty(query) && searchResults.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Entries with a blank server name are ignored. Otherwise one match is chosen directly with
     * the keyboard hidden, several are listed, and none shows a toast.
     */
    private void onHistoryItemClicked(AppSp.BrokerServer history) {
        if (history == null || StringUtils.isBlank(history.getServerName())) {
            return;
        }

        cancelPendingSearch();
        List<ServerSearchResult> matchedServers = findSearchResults(
                history.getServerName(),
                history.getBrokerCode(),
                history.getMtType());
        if (matchedServers.size() == 1) {
            hideSoftInputWindow(searchInput);
            onBrokerChosen(matchedServers.get(0));
            return;
        }
        if (matchedServers.size() > 1) {
            showSearchResults(history.getServerName(), matchedServers);
            return;
        }
        showNoResultsToast();
    }

    private void showSearchResults(String serverName, List<ServerSearchResult> matchedServers) {
        searchResults.clear();
        searchResults.addAll(matchedServers);
        resultAdapter.setItems(searchResults);
        resultAdapter.notifyDataSetChanged();

        searchHistoryView.setVisibility(View.GONE);
        noResultsView.setVisibility(View.GONE);
        resultsRecycler.setVisibility(View.VISIBLE);

        // setText fires the text watcher, which posts a substring search; the cancel after it
        // removes that search so the exact-match list is not replaced.
        this.searchInput.setText(serverName);
        // Puts the cursor after the inserted server name.
        this.searchInput.setSelection(this.searchInput.getText().length());
        cancelPendingSearch();
        hideSoftInputWindow(searchInput);
    }

    /**
     * Rebuilds one row per saved recent server on every call; removeAllViews keeps rows from
     * piling up. The history block is hidden when nothing is saved, and the result list is always
     * hidden.
     */
    private void showSearchHistory() {
        List<AppSp.BrokerServer> bkSearchKey = AppSp.getRecentBrokerServers();
        historyKeywordsLayout.removeAllViews();

        for (AppSp.BrokerServer history : bkSearchKey) {
            View itemView = getLayoutInflater().inflate(
                    R.layout.item_broker_search_history,
                    historyKeywordsLayout,
                    false);
            TextView textView = itemView.findViewById(R.id.tv_server_name);
            textView.setText(history.getServerName());
            itemView.setOnClickListener(v -> onHistoryItemClicked(history));
            historyKeywordsLayout.addView(itemView);
        }

        searchHistoryView.setVisibility(bkSearchKey.isEmpty() ? View.GONE : View.VISIBLE);
        resultsRecycler.setVisibility(View.GONE);
    }

    private void showNoResultsToast() {
        // Uses the application context once a base context is attached, otherwise the stored
        // context; with neither, no toast is shown.
        Context toastContext = getBaseContext() != null ? getApplicationContext() : this.context;
        if (toastContext == null) {
            return;
        }

        try {
            String message = toastContext.getString(R.string.choose_broker_search_no_results);
            if (StringUtils.isNotBlank(message)) {
                Toast.makeText(toastContext, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Resources.NotFoundException ignored) {
        }
    }

    private void onSearchAction() {
        // Cancels any debounced search, and while composing, hands off to the same runnable
        // instead of searching unfinished text.
        cancelPendingSearch();
        if (isComposing()) {
            handler.postDelayed(searchRunnable, 250);
            return;
        }

        String query = searchInput.getText().toString().trim();
        performSearch(query);
        // The keyboard is hidden only for a non-empty query, so an empty submit leaves it open for
        // typing.
        if (StringUtils.isNotEmpty(query)) {
            hideSoftInputWindow(searchInput);
        }
    }

    private void performSearch(String query) {
        // Empty query: updateResults clears the list and hides "no results", then the history is
        // shown. Otherwise history is hidden and the result list shown before filtering.
        if (StringUtils.isEmpty(query)) {
            updateResults(query);
            showSearchHistory();
        } else {
            searchHistoryView.setVisibility(View.GONE);
            resultsRecycler.setVisibility(View.VISIBLE);
            updateResults(query);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Checks only on ACTION_DOWN: when TouchOutsideChecker reports the touch outside, the
        // focused view's keyboard is hidden. super always runs, so the touch still reaches its
        // target.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            if (TouchOutsideChecker.isTouchOutside(event, currentFocus, searchInput)) {
                hideSoftInputWindow(currentFocus);
            }
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_broker_login);
        // Views must be bound before the adapter, text listeners and history rows use them, and
        // the adapter must exist before any search calls updateResults.
        bindViews();
        setupBrokerList();
        setupSearchInput();
        showSearchHistory();
        showKeyboard();
    }

    @Override
    protected void onStop() {
        // Removes a queued search so it does not run while the activity is stopped.
        cancelPendingSearch();
        super.onStop();
    }
}
