/*
 * Shows a paged list of trading strategies. Each row has a name, author and publish time, plus
 * entry, target and stop-loss prices with a direction arrow when its symbol code resolves.
 * onViewCreated builds the adapter and listeners, then loadData requests 30 items for the current
 * page. handleData adds the results to the shared strategies list, advances page and sets the
 * pull-to-refresh layout's state and load-more flag. Pull-to-refresh and a ResetEvent restart at
 * page 1, while load-more requests the next page. Tapping a row opens the trade summary for its
 * symbol directly, or through a chooser dialog when the code matches several symbols.
 */
package watt.app.android.activities.news.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.autotrade.ResetEvent;

import com.pelrivio.R;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import watt.app.android.view.pulltorefresh.PullRefreshListener;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

import org.apache.commons.lang3.math.NumberUtils;

import callback.AlertRequestCallback;

import org.greenrobot.eventbus.Subscribe;

import api.StrategyApi;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.activities.trade.trade.TradeSummaryActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtSymbol;
import watt.app.android.databinding.FragmentNewsBinding;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.DimenUtils;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.utils.DateTimeUtil;
import watt.app.android.webapi.bean.PageData;
import watt.app.android.webapi.subscribe.bean.WtStrategy;

public class StrategyFragment extends MyBaseFragment {

    /**
     * View binding assigned in onCreateView and cleared in onDestroyView, so it is only usable
     * between those two calls.
     */
    private FragmentNewsBinding binding;

    // 数据
    int page = 1;
    /**
     * Raw list backing the adapter: handleData clears it on page 1 and appends on later pages, and
     * onItemClick indexes it by row position. page holds the next page number to request.
     */
    List strategies = new ArrayList();
    ItemAdapter adapter;

    protected boolean isPullRefreshEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNewsBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * An EventBus ResetEvent drops the paging position and reloads from page 1, so handleData
     * clears the old rows before adding the new ones.
     */
    @Subscribe
    public void onTCLoginSuccessEvent(ResetEvent $event) {
        page = 1;
        loadData();
    }

    // UI
    private void setupAdapter() {
        // Anonymous ItemAdapter over strategies using the item_strategy row layout; convert hands
        // each row to bindStrategy.
        adapter = new ItemAdapter<WtStrategy>(context, strategies, R.layout.item_strategy) {
            @Override
            protected void convert(ItemViewHolder holder, WtStrategy wtStrategy, int pos) {
                bindStrategy(holder, wtStrategy, pos);
            }

            protected void bindStrategy(ItemViewHolder holder, WtStrategy wtStrategy, int pos) {
                // The symbol lookup runs again for every bound row, and only the first match
                // supplies the digit count used to format prices.
                final List<WtSymbol> symbols = SymbolManager.getSymbolsByCode(wtStrategy.getSymbolCode());
                holder.setText(R.id.newsis_tv_name, wtStrategy.getName());
                holder.setText(R.id.newsis_tv_source, wtStrategy.getAuthor());
                // The publish time is divided by 1000 with integer division before
                // DateTimeUtil.formatTime formats it.
                holder.setText(R.id.newsis_tv_time, DateTimeUtil.formatTime(wtStrategy.getPublishTime() / 1000));
                // Rows whose symbol code has no match show no prices, because the price digits
                // come from the symbol.
                if (symbols == null || symbols.size() == 0) {
                    holder.setText(R.id.newsis_tv_inprice, "");
                    holder.setText(R.id.newsis_tv_targetprice, "");
                    holder.setText(R.id.newsis_tv_slprice, "");
                    ((ImageView) holder.getView(R.id.newsis_iv_direct)).setImageDrawable(null);
                    return;
                }

                final WtSymbol symbol = symbols.get(0);
                holder.setText(R.id.newsis_tv_inprice, NumberFormatUtils.format(wtStrategy.getLast(), symbol.getDigits()));
                AppDic.RAISE_COLOR_MODE raiseColorModel = AppSp.getRaiseColorMode();

                // Direction compares last against pivot, both parsed as floats with 0 for anything
                // unparsable. For last 1.2050 and pivot 1.2000 the row is bullish: up arrow,
                // target from resistance1, stop-loss from support1. Equal values, or both
                // unparsable, take the bearish branch, which swaps target and stop-loss to
                // support1 and resistance1.
                if (NumberUtils.toFloat(wtStrategy.getLast(), 0) > NumberUtils.toFloat(wtStrategy.getPivot(), 0)) {
                    // In RaiseRed mode rises are drawn red and falls green; any other mode draws
                    // rises green and falls red.
                    if (AppDic.RAISE_COLOR_MODE.RaiseRed == raiseColorModel)
                        holder.setImageResource(R.id.newsis_iv_direct, R.drawable.strategy_red_up);
                    else
                        holder.setImageResource(R.id.newsis_iv_direct, R.drawable.strategy_green_up);
                    holder.setText(R.id.newsis_tv_targetprice, NumberFormatUtils.format(wtStrategy.getResistance1(), symbol.getDigits()));
                    holder.setText(R.id.newsis_tv_slprice, NumberFormatUtils.format(wtStrategy.getSupport1(), symbol.getDigits()));
                } else {
                    if (AppDic.RAISE_COLOR_MODE.RaiseRed == raiseColorModel)
                        holder.setImageResource(R.id.newsis_iv_direct, R.drawable.strategy_green_down);
                    else
                        holder.setImageResource(R.id.newsis_iv_direct, R.drawable.strategy_red_down);
                    holder.setText(R.id.newsis_tv_targetprice, NumberFormatUtils.format(wtStrategy.getSupport1(), symbol.getDigits()));
                    holder.setText(R.id.newsis_tv_slprice, NumberFormatUtils.format(wtStrategy.getResistance1(), symbol.getDigits()));
                }
            }
        };
        binding.listView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter and listeners must exist before loadData, because handleData calls
        // adapter.notifyDataSetChanged and the layout's listener drives later loads.
        setupAdapter();
        setupListeners();
        // The loading state is set before the first request. handleData later sets content or
        // empty, and a failure sets error.
        binding.pullRefreshLayout.setState(PullToRefreshLayout.STATE_LOADING);
        loadData();
    }

    private void setupListeners() {
        // Network
        binding.pullRefreshLayout.setRefreshListener(new PullRefreshListener() {
            @Override
            public void onLoadMore() { // load more
                loadData();
            }

            @Override
            public void onRefresh() { // refresh
                // Resetting to page 1 makes handleData replace the list instead of appending to
                // it.
                page = 1;
                loadData();
            }
        });

        // Interaction
        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, View view, int i, long l) {
                // The tapped row index is used directly as an index into strategies.
                final WtStrategy wtStrategy = (WtStrategy) strategies.get(i);
                if (null == wtStrategy) return;
                List<WtSymbol> symbols = SymbolManager.getSymbolsByCode(wtStrategy.getSymbolCode());
                // No match shows a not-supported toast, one match opens that symbol's trade
                // summary, and several matches let the user pick one by symbol name.
                if (null == symbols || symbols.isEmpty()) {
                    showToast(getString(R.string.summary_tip_not_support_symbol));
                } else if (1 == symbols.size()) {
                    WtSymbol symbol = symbols.get(0);
                    startIntent(TradeSummaryActivity.createIntentForSymbol(context, symbol));
                } else {
                    String[] optionNames = new String[symbols.size()];
                    for (int j = 0, count = symbols.size(); j < count; j++) optionNames[j] = symbols.get(j).getSymbol();
                    showSymbolChooser(optionNames);
                }
            }
        });
    }

    // Network
    private void loadData() {
        // Requests the current page with a page size of 30. The subscription goes into the
        // inherited disposables collection.
        StrategyApi.getStrategies(page, 30, new AlertRequestCallback(){
            @Override
            public void onSubscribe(Disposable $disposable) {
                disposables.add($disposable);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailure(String errorContent) {
                // On failure the indicators stop, the layout shows its error state and load-more
                // is switched off, while page and the current rows stay as they were.
                finishRefresh();
                binding.pullRefreshLayout.setState(PullToRefreshLayout.STATE_ERROR);
                binding.pullRefreshLayout.setCanLoadMore(false);
            }

            @Override
            public void onSuccess(Object t) {
                handleData((PageData) t);
            }

            public void handleData(PageData<WtStrategy> pageData) {
                finishRefresh();
                if (page == 1)
                    strategies.clear();
                if (null != pageData && null != pageData.getList()) {
                    for (WtStrategy wtStrategy : pageData.getList()) {
                        final List<WtSymbol> symbols = SymbolManager.getSymbolsByCode(wtStrategy.getSymbolCode());
                        // Only a null lookup drops an entry. An entry with an empty match list is
                        // kept and its row shows no prices.
                        if (null == symbols) {
                            continue;
                        }
                        strategies.add(wtStrategy);
                    }
                    // page advances only when a non-null list arrived, so a response without a
                    // list makes the next load-more ask for the same page again.
                    page++;
                }
                adapter.notifyDataSetChanged();
                if (strategies.isEmpty()) {
                    binding.pullRefreshLayout.setState(PullToRefreshLayout.STATE_EMPTY);
                    binding.pullRefreshLayout.setCanLoadMore(false);
                } else {
                    binding.pullRefreshLayout.setState(PullToRefreshLayout.STATE_CONTENT);
                    binding.pullRefreshLayout.setCanLoadMore(true);
                }
                // This check runs last and decides the final load-more flag, overriding the one
                // set just above. After page 1 of a one-page result, page is 2, and 2 > 1 turns
                // load-more off; with 3 pages it stays on. A null pageData always turns it off.
                if (null == pageData || page > pageData.getTotalPageCount()) {
                    binding.pullRefreshLayout.setCanLoadMore(false);
                } else {
                    binding.pullRefreshLayout.setCanLoadMore(true);
                }
            }
        });
    }

    /**
     * Builds a dialog with one centred 50dp row per symbol name, with 1dp divider lines between
     * rows. Tapping a row opens the trade summary for that name and dismisses the dialog.
     */
    private void showSymbolChooser(final String[] symbols) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        LinearLayout oneQuoteWrapper = new LinearLayout(getActivity());
        oneQuoteWrapper.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        oneQuoteWrapper.setBackgroundColor(ThemeUtils.getColorByResource(R.color.global_content));
        oneQuoteWrapper.setOrientation(LinearLayout.VERTICAL);

        for (String s : symbols) {
            final TextView textView = new TextView(getActivity());

            ViewGroup.LayoutParams layoutParams =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) DimenUtils.dp2px(getActivity(), 50));
            textView.setLayoutParams(layoutParams);
            textView.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
            textView.setTextSize(16);
            textView.setText(s);
            textView.setGravity(Gravity.CENTER);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startIntent(TradeSummaryActivity.createIntent(context, s));
                    alertDialog.dismiss();
                }
            });

            oneQuoteWrapper.addView(textView);

            // A divider follows every row except one whose string is the same reference as the
            // array's last element.
            if (s != symbols[symbols.length - 1]) {
                View view = new View(getActivity());
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) DimenUtils.dp2px(getActivity(), 1)));
                view.setBackgroundColor(ThemeUtils.getColorByResource(R.color.global_split_hline));
                oneQuoteWrapper.addView(view);
            }
        }

        alertDialog.setView(oneQuoteWrapper);
        alertDialog.show();
    }

    private void finishRefresh() {
        // Stops both the refresh and the load-more indicators. Each response handler calls it
        // first, whatever the outcome.
        binding.pullRefreshLayout.stopRefreshing();
        binding.pullRefreshLayout.stopLoadingMore();
    }

}
