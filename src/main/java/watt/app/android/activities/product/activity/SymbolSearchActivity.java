/*
 * Shows a searchable list of trading symbols whose contents and row actions depend on the Scene
 * and the display-add flag read from the launching intent. onCreate binds the views, builds the
 * adapter, wires the listeners and then loads the symbols for the scene, marking those already in
 * the current account's optional list. Each text change re-runs filterSymbols, which swaps the
 * adapter's data. Depending on the scene and flag, a row can toggle the symbol's optional
 * membership, subscribe or unsubscribe a strategy through SubscribeApi, return the symbol to the
 * caller, or open the trade summary. The symbols list, strategyList and the adapter are shared
 * between loading, filtering, row binding and the network callbacks.
 */
package watt.app.android.activities.product.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrivio.R;

import callback.ApiCallback;

import app.market.cache.SymbolList;

import app.session.TradeAccountManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.AppEnvironment;
import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.trade.trade.TradeSummaryActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtSymbol;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.utils.PinyinUtils;
import watt.app.android.utils.PrivilegeUtils;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.utils.AnalyticsUtils;
import watt.app.android.webapi.ApiDic;
import watt.app.android.webapi.subscribe.bean.WtStrategySubscribe;

import app.subscribe.SubscribeApi;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;

public class SymbolSearchActivity extends MyBaseActivity {

    public EditText searchEditText;
    ListView symbolListView;

    private ItemAdapter adapter;

    /**
     * Raw list of WtStrategySubscribe entries that decides which rows show the subscribed icon; it
     * is replaced wholesale by the extras or by loadSubscribedStrategies.
     */
    private List strategyList = new ArrayList<>();

    /**
     * Symbols for the current scene, sorted by type and symbol; the adapter shows this list
     * whenever the search key is blank.
     */
    private List<WtSymbol> symbols = new ArrayList<>();

    /**
     * Compared in onActivityResult against the incoming codes; a return carrying both values
     * closes this screen too.
     */
    private static int requestCode = 1;
    private static int resultCode = 2;

    /**
     * When false, tapping a row returns the symbol to the caller instead of opening a detail
     * screen, and the optional toggle is hidden.
     */
    private boolean displayAddState;

    private Scene scene = null;

    /**
     * These bundle keys are the same ones onReadExtras reads, so they must change together.
     */
    public static Intent newIntent(Context context, Boolean displayAddState, Scene scene) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_display_add_state", displayAddState);
        bundle.putSerializable("entrance", scene);
        Intent intent = new Intent(context, SymbolSearchActivity.class);
        intent.putExtras(bundle);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_get_symbols, true);
        bindViews();
        setupAdapter();
        setupListeners();
        loadSymbols();
    }

    /**
     * Checks run in order: a device id is required, then strategy privilege; without privilege a
     * logged-out user gets the login prompt and a logged-in one the purchase dialog. Only after
     * both pass is the analytics event sent and the request made.
     */
    private void subscribeStrategy(WtSymbol symbol) {
        if (AppEnvironment.getDeviceUuid() == null) {
            showErrorDialog(getString(R.string.ERROR_SUBSCRIBE_REGISTER));
            return;
        }
        if (!PrivilegeUtils.isStrategyAllowed()) {
            if (!TradeAccountManager.getInstance().isLoggedIn()) {
                showLoginPrompt();
                return;
            }
            showPurchaseDialog(ApiDic.SERVICE_TYPE.STRATEGY.getValue(),
                    ApiDic.SERVICE_SHOULD_PAY.STRATEGY.getValue());
            return;
        }

        AnalyticsUtils.reportEvent("FEATURE_STRATEGY_SUBSCRIBE");

        String clientId = UserProfileManager.getInstance().getUserKey();
        String clientSecret = UserProfileManager.getInstance().getUserSecret();
        showLoading();
        SubscribeApi.subscribe2(clientId,
                clientSecret,
                AppEnvironment.getDeviceUuid(),
                symbol.getSymbolCode(),
                symbol.getSymbol(),
                new ApiCallback<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adds the request to the inherited disposables collection.
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(Boolean isSuccess) {
                        handleResult(isSuccess);
                    }

                    @Override
                    public void onFailure(String msg) {
                        hideLoading();
                        showMessage(msg);
                    }

                    @Override
                    public void onComplete() {

                    }

                    // A false result only hides the loading view, with no message; on true the
                    // subscription list is reloaded so the row icon flips to the selected
                    // drawable.
                    public void handleResult(Boolean isSuccess) {
                        hideLoading();
                        if (isSuccess) {
                            loadSubscribedStrategies();
                            showToast(Gravity.CENTER,
                                    getString(R.string.strategy_add_subscribe_success),
                                    R.drawable.toast_right);
                        }
                    }
                });
    }

    /**
     * Mirrors subscribeStrategy but does no device or privilege checks, since it is reached only
     * from a row already shown as subscribed.
     */
    private void unsubscribeStrategy(String symbolCode) {

        String clientId = UserProfileManager.getInstance().getUserKey();
        String clientSecret = UserProfileManager.getInstance().getUserSecret();
        showLoading();
        SubscribeApi.unsubscribe2(clientId,
                clientSecret,
                symbolCode,
                new ApiCallback<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(Boolean isSuccess) {
                        handleResult(isSuccess);
                    }

                    @Override
                    public void onFailure(String msg) {
                        hideLoading();
                        showMessage(msg);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResult(Boolean isSuccess) {
                        hideLoading();
                        if (isSuccess) {
                            loadSubscribedStrategies();
                            showToast(Gravity.CENTER,
                                    getString(R.string.strategy_cancel_subscribe_success),
                                    R.drawable.toast_right);
                        }
                    }
                });
    }

    private void setupAdapter() {
        // Rows are recycled by the adapter, so bindItem must set every per-row view state it
        // depends on each time rather than rely on what a previous symbol left.
        adapter = new ItemAdapter<WtSymbol>(activityContext, R.layout.item_symbol_search) {

            @Override
            protected void convert(ItemViewHolder holder, WtSymbol item, int position) {
                bindItem(holder, item, position);
            }

            protected void bindItem(ItemViewHolder holder, WtSymbol symbol, int position) {
                // The add toggle is hidden unless the scene is NORMAL and displayAddState is on.
                // Visibility is only ever set to GONE here, which stays consistent because scene
                // and displayAddState do not change during the activity.
                if (scene != SymbolSearchActivity.Scene.NORMAL || !displayAddState) {
                    holder.getView(R.id.tv_isAdd).setVisibility(View.GONE);
                    if (scene == Scene.STRATEGY) {
                        holder.getView(R.id.image_isSubscribe).setVisibility(View.VISIBLE);
                    }
                }

                holder.getView(R.id.tv_isAdd).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Works on the shared optional list from SymbolList and saves it back
                        // after every tap. Example: with optionals ["EURUSD"], tapping EURUSD
                        // shows the minimum-one message and leaves the list as it was; tapping
                        // GBPUSD instead makes it ["EURUSD","GBPUSD"] and marks the symbol as
                        // contained.
                        if (symbol != null &&
                                displayAddState) {
                            // Toggle the symbol in the optional list, keeping at least one entry
                            String symbolName = symbol.getSymbol();

                            List<String> optionals = SymbolList.getCurrentAccountSymbols();
                            if (optionals.contains(symbolName)) {
                                if (optionals.size() == 1) {
                                    showMessage(getString(R.string.summary_msg_min_one_symbols));
                                } else {
                                    optionals.remove(symbolName);
                                    symbol.setContainsInOptional(false);
                                }
                            } else {
                                optionals.add(symbolName);
                                symbol.setContainsInOptional(true);
                            }
                            SymbolList.saveSymbols(optionals);

                            // Redraws all rows so the optional icon reflects the flag changed on
                            // the symbol.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

                if (displayAddState) {
                    if (symbol.isContainsInOptional()) {
                        holder.setImageDrawable(R.id.tv_isAdd, ThemeUtils.getDrawableByResource(R.drawable.g_optional_sel));
                    } else {
                        holder.setImageDrawable(R.id.tv_isAdd, ThemeUtils.getDrawableByResource(R.drawable.g_optional_nor));
                    }
                }

                TextView txt_zh = (TextView) holder.getConvertView().findViewById(R.id.tv_zh);
                TextView txt_en = (TextView) holder.getConvertView().findViewById(R.id.tv_en);

                // Only a trade value of 2 gets the normal text colours; every other value greys
                // out both the name and the symbol code.
                if (symbol.getTrade() == 2) {
                    txt_zh.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
                    txt_en.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
                } else {
                    txt_zh.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_disable));
                    txt_en.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_disable));
                }

                holder.setText(R.id.tv_zh, symbol.getName());
                holder.setText(R.id.tv_en, symbol.getSymbol());

                if (scene == SymbolSearchActivity.Scene.STRATEGY) {
                    // Reset to the unsubscribed icon first so a recycled row does not keep the
                    // previous symbol's selected state, then switch to selected if any entry in
                    // strategyList has the same symbol code.
                    holder.setImageDrawable(R.id.image_isSubscribe, ThemeUtils.getDrawableByResource(R.drawable.strategy_sub_nor));
                    if (symbol.getSymbolCode() != null) {
                        for (Object object :
                                strategyList) {
                            WtStrategySubscribe strategySubscribe = (WtStrategySubscribe) object;
                            if (symbol.getSymbolCode().equals(strategySubscribe.getSymbolCode())) {
                                holder.setImageDrawable(R.id.image_isSubscribe, ThemeUtils.getDrawableByResource(R.drawable.strategy_sub_sel));
                            }
                        }
                    }

                    holder.getView(R.id.image_isSubscribe).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The current icon is the only record of subscription state on the
                            // row: if it shares the selected drawable's constant state the tap
                            // unsubscribes, otherwise it subscribes.
                            if (((ImageView) holder.getView(R.id.image_isSubscribe)).getDrawable().
                                    getConstantState().equals(ThemeUtils.getDrawableByResource(R.drawable.strategy_sub_sel).
                                    getConstantState())) {
                                unsubscribeStrategy(symbol.getSymbolCode());
                            } else {
                                subscribeStrategy(symbol);
                            }
                        }
                    });
                }


            }
        };

        symbolListView.setAdapter(adapter);
    }

    /**
     * For NORMAL the list is replaced by all symbols; the other scenes append symbols of the
     * listed types to the existing list, in the order shown, before the common sort.
     */
    private void loadSymbols() {

        switch (scene) {
            case NORMAL: {
                symbols = SymbolManager.getAllSymbols();
                break;
            }
            case QUOTE:
            case STRATEGY: {
                symbols.addAll(SymbolManager.getSymbolsByType(AppDic.FOREX_TYPE.Forex));
                symbols.addAll(SymbolManager.getSymbolsByType(AppDic.FOREX_TYPE.Energy));
                symbols.addAll(SymbolManager.getSymbolsByType(AppDic.FOREX_TYPE.Index));
                break;
            }
            case DEMO: {
                symbols.addAll(SymbolManager.getSymbolsByType(AppDic.FOREX_TYPE.Custom));
                symbols.addAll(SymbolManager.getSymbolsByType(AppDic.FOREX_TYPE.Forex));
                symbols.addAll(SymbolManager.getSymbolsByType(AppDic.FOREX_TYPE.Energy));
                symbols.addAll(SymbolManager.getSymbolsByType(AppDic.FOREX_TYPE.Grains));
                symbols.addAll(SymbolManager.getSymbolsByType(AppDic.FOREX_TYPE.NobleMetal));
                symbols.addAll(SymbolManager.getSymbolsByType(AppDic.FOREX_TYPE.Index));
                break;
            }
            default:
                break;
        }

        symbols = SymbolManager.sortByTypeAndSymbol(symbols);

        // Flags symbols already in the account's optional list so the add toggle starts in the
        // right state; symbols not found keep whatever flag they already had.
        List<String> optionals = SymbolList.getCurrentAccountSymbols();
        for (WtSymbol symbol : symbols) {
            if (optionals.contains(symbol.getSymbol())) {
                symbol.setContainsInOptional(true);
            }
        }

        // A blank key makes filterSymbols show the full scene list.
        filterSymbols("");
    }

    private void setupListeners() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The key is trimmed, so input of only spaces counts as blank and restores the
                // full list.
                String filterKey = editable.toString().trim();
                filterSymbols(filterKey);
            }
        });

        symbolListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // In debug mode row taps do nothing at all.
                if (AppEnvironment.isDebugMode()) {
                    return;
                }

                WtSymbol wtSymbol = (WtSymbol) adapter.getItem(i);

                if (wtSymbol == null) {
                    return;
                }

                // Without the add state this screen acts as a picker: the chosen symbol code goes
                // back under "symbol" with RESULT_OK.
                if (!displayAddState) {
                    Intent data = new Intent();
                    data.putExtra("symbol", wtSymbol.getSymbol());
                    setResult(RESULT_OK, data);

                    finish();
                } else if (scene == Scene.STRATEGY) {
                    // Strategy items are handled by their subscribe button
                } else {
                    launchActivity(TradeSummaryActivity.createIntent(activityContext, wtSymbol.getSymbol()));
                }
            }
        });

        // Cancel also reports RESULT_OK but with no data, so callers must check for the "symbol"
        // extra rather than the result code alone. The keyboard is hidden using the cancel view's
        // window token.
        findViewById(R.id.pagss_tv_cancel).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
    }

    private void bindViews() {
        searchEditText = findViewById(R.id.pagss_et_search);
        symbolListView = findViewById(R.id.fcs_lv_symbols);
    }

    @Override
    protected void onReadExtras(Bundle savedInstanceState) {
        super.onReadExtras(savedInstanceState);

        displayAddState = savedInstanceState.getBoolean("is_display_add_state");
        scene = (Scene) savedInstanceState.getSerializable("entrance");
        if (scene == Scene.STRATEGY) {
            List savedStrategies = (List) savedInstanceState.getSerializable("strategyList");
            if (savedStrategies != null) {
                strategyList = savedStrategies;
            }
        }
    }

    /**
     * Within this class it runs only after a successful subscribe or unsubscribe; it replaces
     * strategyList and redraws every row so the icons match the server's list. A failure shows the
     * message and leaves the old list in place.
     */
    private void loadSubscribedStrategies() {
        SubscribeApi.getSubscribeList2(UserProfileManager.getInstance().getUserKey(),
                UserProfileManager.getInstance().getUserSecret(),
                new ApiCallback<List<WtStrategySubscribe>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(List<WtStrategySubscribe> list) {
                        handleResult(list);
                    }

                    @Override
                    public void onFailure(String msg) {
                        showMessage(msg);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResult(List<WtStrategySubscribe> list) {
                        strategyList = list;
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Blank keys show the scene's list; a non-blank key searches every symbol from SymbolManager,
     * not just the scene's list, so results can include types the scene did not load.
     */
    public void filterSymbols(String filterKey) {
        if (StringUtils.isBlank(filterKey)) {
            adapter.setData(symbols);
            adapter.notifyDataSetChanged();
            return;
        }

        if (symbols == null) {
            return;
        }

        // Match by symbol, name without slash, search terms or pinyin of the name
        List<WtSymbol> filteredSymbols = new ArrayList<>();
        for (WtSymbol symbol : (List<WtSymbol>) SymbolManager.getAllSymbols()) {

            // Builds the match keys per symbol. Example: a name "EUR/USD" gives the slash-free key
            // "EURUSD", so typing "eurusd" matches through the case-insensitive comparison below,
            // as would a hit on the symbol code, any search term or the pinyin of the name.
            String upperCaseKey = PinyinUtils.toPinyin(symbol.getName());
            String id = symbol.getName().replace("/", "");

            boolean flag =
                    StringUtils.containsIgnoreCase(symbol.getSymbol(), filterKey)
                            || StringUtils.containsIgnoreCase(id, filterKey)
                            || symbol.getSearchTerms().stream().anyMatch(s -> StringUtils.containsIgnoreCase(s, filterKey))
                            || StringUtils.containsIgnoreCase(upperCaseKey, filterKey);

            if (flag) {
                filteredSymbols.add(symbol);
            }
        }
        // Filtered results replace the adapter's data but not the symbols field, so clearing the
        // search brings back the full scene list.
        adapter.setData(filteredSymbols);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SymbolSearchActivity.requestCode
                && resultCode == SymbolSearchActivity.resultCode) {
            finish();
        }
    }

    /**
     * Chosen by the caller through newIntent; it picks which symbol types load, whether the add
     * toggle or the subscribe icon appears, and what a row tap does.
     */
    public enum Scene {
        NORMAL,
        QUOTE,
        STRATEGY,
        DEMO
    }
}
