/*
 * Shows economic calendar events for the current chart symbol in two lists, today and tomorrow.
 * onViewCreated resolves the symbol from the "symbol" argument, sets up both RecyclerViews and
 * starts one CalendarRepository load per day; a SymbolEvent restarts both loads for the new
 * symbol. Each load only stores raw results in todayEvents or tomorrowEvents and then posts a
 * LoginEvent. onNewsFilter handles that event on the main thread: it applies the news preference
 * filter to both lists, feeds the adapters, switches the empty views and asks TradeSummaryActivity
 * to refresh its pager height.
 */
package watt.app.android.activities.trade.trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelrivio.R;

import callback.ApiCallback;

import app.market.cache.CalendarUtils;

import ui.adapters.NewsAdapter;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.ThreadMode;

import app.autotrade.LoginEvent;
import app.autotrade.SymbolEvent;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.activities.news.activity.CalendarDetailsActivity;
import watt.app.android.activities.news.activity.CalendarFilterActivity;
import watt.app.android.activities.news.activity.FinancialEventActivity;
import watt.app.android.bean.WtSymbol;
import watt.app.android.databinding.FragmentTradeSummaryCalendarBinding;
import watt.app.android.preference.NewsSp;
import watt.app.android.webapi.news.bean.WtEconomicCalendar;
import watt.app.android.webapi.news.service.NewsServiceAdapter;

public class TradeSummaryCalendarFragment extends MyBaseFragment {

    private FragmentTradeSummaryCalendarBinding binding;

    private NewsAdapter todayAdapter;
    private NewsAdapter tomorrowAdapter;
    private WtSymbol symbol;
    /**
     * Unfiltered results of the last load, kept so onNewsFilter can filter them again on any
     * LoginEvent without reloading.
     */
    private List<WtEconomicCalendar> todayEvents = new ArrayList<>();
    private List<WtEconomicCalendar> tomorrowEvents = new ArrayList<>();

    /**
     * Needs the inflated binding. The more button reads the symbol field at click time, so after a
     * SymbolEvent it opens the new symbol.
     */
    private void setupRecyclerViews() {
        todayAdapter = new NewsAdapter(hostActivity);
        tomorrowAdapter = new NewsAdapter(hostActivity);

        LinearLayoutManager todayLayoutManager = new LinearLayoutManager(hostActivity);
        LinearLayoutManager tomorrowLayoutManager = new LinearLayoutManager(hostActivity);
        binding.newsRecycler.setLayoutManager(todayLayoutManager);
        binding.newsTomorrowRecycler.setLayoutManager(tomorrowLayoutManager);

        // Both lists open the detail screen for the tapped event's id.
        todayAdapter.setOnItemClickListener((calendar, position) -> launch(CalendarDetailsActivity.newIntent(hostActivity, calendar.getEventId())));
        tomorrowAdapter.setOnItemClickListener((calendar, position) -> launch(CalendarDetailsActivity.newIntent(hostActivity, calendar.getEventId())));

        binding.newsRecycler.setAdapter(todayAdapter);
        binding.newsTomorrowRecycler.setAdapter(tomorrowAdapter);

        // 목록 자체의 중첩 스크롤과 터치 포커스를 끈다.
        binding.newsRecycler.setNestedScrollingEnabled(false);
        binding.newsTomorrowRecycler.setNestedScrollingEnabled(false);
        binding.newsRecycler.setFocusableInTouchMode(false);
        binding.newsTomorrowRecycler.setFocusableInTouchMode(false);

        // 강제로 포커스를 첫번째 View(Recycler View)로..
        binding.newsRecycler.requestFocus();

        // 필터 화면을 띄우기 위해 필터를 클릭 했다면..
        binding.newsFilterIcon.setOnClickListener(v -> openActivity(CalendarFilterActivity.class));

        // 캘린더 더보기를 클릭했다면..
        binding.newsDescIcon.setOnClickListener(v -> launch(FinancialEventActivity.createIntent(hostActivity, symbol.getSymbolId())));
    }

    /**
     * Today's section keeps its header and swaps the list for the empty view.
     */
    private void setTodayEmptyState(boolean isEmpty) {
        if (!isEmpty) {
            binding.emptyLayout.setVisibility(View.GONE);
            binding.newsRecycler.setVisibility(View.VISIBLE);
            return;
        }

        binding.emptyLayout.setVisibility(View.VISIBLE);
        binding.newsRecycler.setVisibility(View.GONE);
    }

    /**
     * When tomorrow has no events, the whole section is hidden, header included, and no empty view
     * is shown.
     */
    private void setTomorrowEmptyState(boolean isEmpty) {
        if (!isEmpty) {
            binding.tomorrowTextLayout.setVisibility(View.VISIBLE);
            binding.emptyTomorrowLayout.setVisibility(View.GONE);
            binding.newsTomorrowRecycler.setVisibility(View.VISIBLE);
            return;
        }

        binding.tomorrowTextLayout.setVisibility(View.GONE);
        binding.emptyTomorrowLayout.setVisibility(View.GONE);
        binding.newsTomorrowRecycler.setVisibility(View.GONE);
    }

    /**
     * A blank code clears today's list and still posts a LoginEvent so the screen redraws empty.
     * Otherwise the subscription is added to disposables when that exists; an error shows the
     * message and clears the list, and a result replaces the list. Every path ends in a
     * LoginEvent, so all drawing happens in onNewsFilter.
     */
    private void loadTodayEvents(NewsServiceAdapter.TimeType timeType, String symbols) {
        // 심볼 코드가 없으면 목록을 비우고 화면만 갱신한다.
        if (StringUtils.isBlank(symbols)) {
            todayEvents.clear();
            EventBus.getDefault().post(new LoginEvent());
            return;
        }

        CalendarUtils.loadFilteredEconomicCalendar(timeType, symbols, new ApiCallback<List<WtEconomicCalendar>>() {
            @Override
            public void onError(String message) {
                if (!symbols.equals(symbol.getSymbolCode())) {
                    return;
                }
                showToast(message);
                todayEvents.clear();
                EventBus.getDefault().post(new LoginEvent());
            }

            @Override
            public void onNext(List<WtEconomicCalendar> value) {
                handleEvents(value);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable subscription) {
                if (disposables == null) {
                    return;
                }

                disposables.add(subscription);
            }

            private void handleEvents(List<WtEconomicCalendar> events) {
                if (!symbols.equals(symbol.getSymbolCode())) {
                    return;
                }
                todayEvents.clear();
                todayEvents.addAll(events);

                // 이벤트를 보내기만 해도 데이터가 필터링되어 보여지기 때문에 따로 처리하지 않는다.
                EventBus.getDefault().post(new LoginEvent());
            }
        });
    }

    /**
     * Same flow as loadTodayEvents but for tomorrowEvents. The two loads run independently and
     * each posts its own LoginEvent, so onNewsFilter can run twice, the first time with one list
     * new and the other still old.
     */
    private void loadTomorrowEvents(NewsServiceAdapter.TimeType timeType, String symbols) {
        // 심볼 코드가 없으면 목록을 비우고 화면만 갱신한다.
        if (StringUtils.isBlank(symbols)) {
            tomorrowEvents.clear();
            EventBus.getDefault().post(new LoginEvent());
            return;
        }

        CalendarUtils.loadFilteredEconomicCalendar(timeType, symbols, new ApiCallback<List<WtEconomicCalendar>>() {
            @Override
            public void onError(String message) {
                if (!symbols.equals(symbol.getSymbolCode())) {
                    return;
                }
                showToast(message);
                tomorrowEvents.clear();
                EventBus.getDefault().post(new LoginEvent());
            }

            @Override
            public void onNext(List<WtEconomicCalendar> value) {
                handleEvents(value);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable subscription) {
                if (disposables == null) {
                    return;
                }

                disposables.add(subscription);
            }

            private void handleEvents(List<WtEconomicCalendar> events) {
                if (!symbols.equals(symbol.getSymbolCode())) {
                    return;
                }
                tomorrowEvents.clear();
                tomorrowEvents.addAll(events);

                // 이벤트를 보내기만 해도 데이터가 필터링되어 보여지기 때문에 따로 처리하지 않는다.
                EventBus.getDefault().post(new LoginEvent());
            }
        });
    }

    /**
     * Stores only the symbol code; onViewCreated resolves it again through MT4SymbolRepository.
     */
    public static TradeSummaryCalendarFragment newInstance(WtSymbol symbol) {
        Bundle args = new Bundle();
        args.putString("symbol", symbol.getSymbol());

        TradeSummaryCalendarFragment fragment = new TradeSummaryCalendarFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Subscribe
    public void onChartSymbolChanged(SymbolEvent event) {
        // Ignores a null event or symbol; otherwise switches the symbol and reloads both days.
        if (event == null || event.getSymbol() == null) {
            return;
        }

        symbol = event.getSymbol();
        loadTodayEvents(NewsServiceAdapter.TimeType.TODAY, symbol.getSymbolCode());
        loadTomorrowEvents(NewsServiceAdapter.TimeType.TOMORROW, symbol.getSymbolCode());
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTradeSummaryCalendarBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cleared here so that onNewsFilter, which can still receive events after the view is
        // gone, returns early.
        binding = null;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * LoginEvent works here as a redraw signal. It is posted on the default bus, so a LoginEvent
     * from anywhere else also re-filters these lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsFilter(LoginEvent event) {
        if (binding == null) {
            return;
        }

        List<WtEconomicCalendar> todayFilteredEvents = CalendarUtils.filterCalendarEvents(NewsSp.loadNewsFilter(), todayEvents);
        List<WtEconomicCalendar> tomorrowFilteredEvents = CalendarUtils.filterCalendarEvents(NewsSp.loadNewsFilter(), tomorrowEvents);

        todayAdapter.setEvents(todayFilteredEvents);
        tomorrowAdapter.setEvents(tomorrowFilteredEvents);

        // If 3 events were loaded and none pass the filter, today's empty view shows even though
        // todayEvents is not empty.
        if (todayFilteredEvents.size() > 0) {
            setTodayEmptyState(false);
        }
        else {
            setTodayEmptyState(true);
        }

        if (tomorrowFilteredEvents.size() > 0) {
            setTomorrowEmptyState(false);
        }
        else {
            setTomorrowEmptyState(true);
        }

        // TradeSummaryActivity의 Pager 높이를 다시 맞춘다.
        if (getActivity() instanceof TradeSummaryActivity) {
            ((TradeSummaryActivity)getActivity()).refreshPagerHeight();
        }
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        // A missing, blank or unknown code shows an error toast and finishes the hosting activity,
        // and the lists are never set up.
        super.onViewCreated(view, savedInstanceState);

        // 현재 차트의 심볼에 대한...
        Bundle args = getArguments();
        if (args != null) {
            String symbolCode = args.getString("symbol");

            // load symbol entity
            if (StringUtils.isNotBlank(symbolCode)) {
                symbol = SymbolManager.getSymbolByName(symbolCode);
            }
        }

        if (symbol == null) {
            showToast(getString(R.string.ERROR_INVALID_PARAMS));
            if (getActivity() != null) {
                getActivity().finish();
            }

            return;
        }

        // The adapters are created before the loads, because a blank code posts a LoginEvent at
        // once and onNewsFilter then uses both adapters.
        setupRecyclerViews();
        loadTodayEvents(NewsServiceAdapter.TimeType.TODAY, symbol.getSymbolCode());
        loadTomorrowEvents(NewsServiceAdapter.TimeType.TOMORROW, symbol.getSymbolCode());
    }
}
