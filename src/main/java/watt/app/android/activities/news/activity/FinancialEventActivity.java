/*
 * Shows one trading symbol's economic calendar events for this week, grouped into pinned date
 * sections. The symbol comes from the "symbol code" extra read in onReadExtras. loadEvents asks
 * CalendarUtils for the symbol's filtered events, showEvents regroups them by date into
 * groupedEvents, and the pinned adapter draws each section. Pull-to-refresh and any LoginEvent
 * posted on the event bus reload the same week. Each row is drawn in one of two layouts, and
 * today's rows mark where past events end and upcoming ones begin.
 */
package watt.app.android.activities.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.market.cache.CalendarUtils;

import com.pelrivio.R;

import observer.ResultObserver;

import watt.app.android.view.pulltorefresh.PullRefreshListener;

import app.autotrade.LoginEvent;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

import watt.framework.ui.view.pinedlistview.PinnedSectionAdapter;

import watt.framework.ui.adapter.ItemViewHolder;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtSymbol;
import watt.app.android.databinding.ActivityFinancialEventBinding;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.AppUtils;
import watt.app.android.utils.CountryFlags;
import watt.app.android.utils.DateTimeUtil;
import watt.app.android.utils.DecimalFormatHelper;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.view.WtRatingBar;
import watt.app.android.webapi.news.bean.WtEconomicCalendar;
import watt.app.android.webapi.news.service.NewsServiceAdapter;
import watt.framework.ui.utils.Utils;
import watt.framework.ui.view.pinedlistview.PinnedHeaderListView;

public class FinancialEventActivity extends MyBaseActivity {

    private ActivityFinancialEventBinding binding;
    private WtSymbol symbol = null;
    /**
     * Flat copy of the last result; groupedEvents is rebuilt from it on every load.
     */
    private List<WtEconomicCalendar> events = new ArrayList<>();
    /**
     * Maps each section key to its events; a TreeMap keeps the sections in the natural order of
     * their string keys.
     */
    private TreeMap<String, List<WtEconomicCalendar>> groupedEvents = new TreeMap<>();
    private PinnedSectionAdapter adapter;


    /**
     * The bundle key must match the one read in onReadExtras. symbolCode is unboxed for putInt, so
     * a null argument throws a NullPointerException.
     */
    public static Intent createIntent(Context ctx, Integer symbolCode) {
        Bundle inData = new Bundle();
        inData.putInt("symbol code", symbolCode);
        Intent it = new Intent(ctx, FinancialEventActivity.class);
        it.putExtras(inData);
        return it;
    }



    private void setupAdapter() {
        adapter = new PinnedSectionAdapter<WtEconomicCalendar>(activityContext, R.layout.item_trade_summary_news) {
            @Override
            protected void convert(ItemViewHolder holder, WtEconomicCalendar model, int section, int position) {
                bindEvent(holder, model, section, position);
            }

            protected void bindEvent(ItemViewHolder holder, WtEconomicCalendar wtEvent, int section, int position) {
                // Events without figures use the broadcast layout and the rest use the figures
                // layout. Both layouts are still filled below, so whichever one is visible shows
                // the same time, currency, stars, flag and title.
                if (wtEvent.isEventHasNoNumbers()) {
                    holder.getView(R.id.item_cl_broadcast).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_cl).setVisibility(View.GONE);
                    if (!wtEvent.isEventIsSpeech()) {
                        holder.getView(R.id.item_iv_speak).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.item_iv_speak).setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.getView(R.id.item_cl_broadcast).setVisibility(View.GONE);
                    holder.getView(R.id.item_cl).setVisibility(View.VISIBLE);
                }

                String ec = wtEvent.getCurrency();
                // The period label derived from the event reference is appended directly after the
                // title.
                String eventTitle = wtEvent.getTitle() + AppUtils.getPeriodLabel(wtEvent.getEventRef(), activityContext);
                int star = wtEvent.getImportant();
                String actual = wtEvent.getActual();
                String forecast = wtEvent.getForecast();
                String prev = wtEvent.getPrevious();
                long timeStamp = wtEvent.getTimestamp();
                if (isToday(timeStamp)) {  // 判断是不是今天发布的新闻
                    holder.getView(R.id.item_line_1).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_line_2).setVisibility(View.GONE);
                    if (position > 0) { // 判断现在的position是不是大于0
                        WtEconomicCalendar wtEconomicCalendar = (WtEconomicCalendar) getSectionItem(section, position - 1);
                        // Timestamps are in seconds, hence the division of the millisecond clock.
                        // Example: the previous row is at 1000, now is 1500 and this row is at
                        // 2000, so this row shows item_line_2 as the first upcoming event. The
                        // first row of a section has no previous row and always keeps item_line_1.
                        if (wtEconomicCalendar.getTimestamp() < (System.currentTimeMillis() / 1000L) && timeStamp > (System.currentTimeMillis() / 1000L)) {
                            // 判断时间戳为现在 以获得的时间 和 将要获得的时间
                            holder.getView(R.id.item_line_1).setVisibility(View.GONE);
                            holder.getView(R.id.item_line_2).setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    holder.getView(R.id.item_line_1).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_line_2).setVisibility(View.GONE);
                }

                holder.setText(R.id.item_tv_date, DateTimeUtil.formatTime(timeStamp));
                holder.setText(R.id.item_tv_currency, ec);
                ((WtRatingBar) holder.getView(R.id.item_rb_star)).setStar((float) star);

                if (StringUtils.isNotBlank(wtEvent.getCountryCode())) {
                    holder.getView(R.id.item_iv_country).setVisibility(View.VISIBLE);
                    holder.setImageResource(R.id.item_iv_country, CountryFlags.getFlagResId(wtEvent.getCountryCode()));
                } else {
                    holder.getView(R.id.item_iv_country).setVisibility(View.GONE);
                }

                holder.setText(R.id.item_tv_title, eventTitle);

                if (StringUtils.isNotBlank(actual)) {
                    // Figures use a dot as the decimal point and are shown with the locale's
                    // separator instead; blank figures show the placeholder text.
                    holder.setText(R.id.item_tv_actual, actual.replace(".", DecimalFormatHelper.getDecimalSeparator()));
                } else {
                    holder.setText(R.id.item_tv_actual, getString(R.string.string_global_placeholder));
                }
                if (StringUtils.isNotBlank(forecast)) {
                    holder.setText(R.id.item_tv_expect, forecast.replace(".", DecimalFormatHelper.getDecimalSeparator()));
                } else {
                    holder.setText(R.id.item_tv_expect, getString(R.string.string_global_placeholder));
                }

                if (StringUtils.isNotBlank(prev)) {
                    holder.setText(R.id.item_tv_previous, prev.replace(".", DecimalFormatHelper.getDecimalSeparator()));
                } else {
                    holder.setText(R.id.item_tv_previous, getString(R.string.string_global_placeholder));
                }

                TextView textView = ((TextView) holder.getView(R.id.item_tv_actual));
                // Colours the actual value against the forecast, parsing the raw strings before
                // any separator swap. Actual "2.5%" and forecast "2.1%" give 2.5 - 2.1 > 0, so the
                // raise colour is used. If either value is blank, or both parse to the same
                // number, the neutral colour is used.
                if (StringUtils.isNotBlank(forecast) && StringUtils.isNotBlank(actual)){
                    if (parseNumber(actual) - parseNumber(forecast) > 0) {
                        textView.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
                    } else if (parseNumber(actual) - parseNumber(forecast) < 0) {
                        textView.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
                    } else {
                        textView.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
                    }
                }else {
                    textView.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
                }

                // A blank effect becomes "", so the switch gets a non-null string and falls to the
                // default case.
                String effect = StringUtils.isBlank(wtEvent.getEffect()) ? "" : wtEvent.getEffect();
                int effectIcon;
                // The icon depends on both the effect and the user's raise colour mode; -1 stands
                // for no icon.
                switch (effect) {
                    case "negative":
                        if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                            effectIcon = 2131165737;
                        } else {
                            effectIcon = 2131165738;
                        }
                        break;
                    case "positive":
                        if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                            effectIcon = 2131165739;
                        } else {
                            effectIcon = 2131165740;
                        }
                        break;
                    default:
                        effectIcon = -1;
                        break;
                }
                if (effectIcon == -1) {
                    // INVISIBLE keeps the icon's space, so the rest of the row does not shift.
                    holder.getView(R.id.item_iv_bear).setVisibility(View.INVISIBLE);
                } else {
                    holder.setImageResource(R.id.item_iv_bear, effectIcon);
                    holder.getView(R.id.item_iv_bear).setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.item_tv_date1, DateTimeUtil.formatTime(timeStamp));
                holder.setText(R.id.item_tv_currency1, ec);
                ((WtRatingBar) holder.getView(R.id.item_rb_star1)).setStar((float) star);

                if (StringUtils.isNotBlank(wtEvent.getCountryCode())) {
                    holder.getView(R.id.item_iv_country1).setVisibility(View.VISIBLE);
                    holder.setImageResource(R.id.item_iv_country1, CountryFlags.getFlagResId(wtEvent.getCountryCode()));
                } else {
                    holder.getView(R.id.item_iv_country1).setVisibility(View.GONE);
                }

                holder.setText(R.id.item_tv_title1, eventTitle);
                // 三星级以上标题颜色改为橙色
                if (star >= 3) {
                    holder.setTextColor(R.id.item_tv_title, ThemeUtils.getColorByResource(R.color.global_orange));
                    holder.setTextColor(R.id.item_tv_title1, ThemeUtils.getColorByResource(R.color.global_orange));
                } else {
                    holder.setTextColor(R.id.item_tv_title, ThemeUtils.getColorByResource(R.color.global_text_1));
                    holder.setTextColor(R.id.item_tv_title1, ThemeUtils.getColorByResource(R.color.global_text_1));
                }
            }

        };

        // The adapter is handed the same groupedEvents map that showEvents later clears and
        // refills.
        adapter.setData(groupedEvents);
        binding.eventList.setAdapter(adapter);

        // Adds an empty footer 8dp tall below the last row.
        int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, Utils.getContext().getResources().getDisplayMetrics());
        View footerView = new View(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        footerView.setLayoutParams(layoutParams);
        binding.eventList.addFooterView(footerView);
    }

    private void requestThisWeek() {
        loadEvents(NewsServiceAdapter.TimeType.THISWEEK);
    }

    private void setupListeners() {
        // The more icon opens the calendar filter screen; updateTitle makes it visible only when a
        // symbol is set.
        header.moreIcon.setOnClickListener(view -> startActivity(CalendarFilterActivity.class));
        binding.refreshLayout.setRefreshListener(new PullRefreshListener() {
            // Left empty; only refresh loads data on this screen, and updateTitle turns load-more
            // off when a symbol is set.
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefresh() {
                loadEvents(NewsServiceAdapter.TimeType.THISWEEK);
            }
        });
        binding.eventList.setOnItemClickListener(new PinnedHeaderListView.PinnedItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int rawPosition, int adjustedPosition, long id) {
                // The two positions are passed to getSectionItem as a section and a position
                // within it, the same pair that convert receives.
                WtEconomicCalendar event = (WtEconomicCalendar) adapter.getSectionItem(rawPosition, adjustedPosition);
                startIntent(CalendarDetailsActivity.newIntent(activityContext, event.getEventId()));
            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int position, long id) {

            }
        });
    }

    private void updateTitle() { // 实现header title的更改
        // With no symbol, the header is left unchanged.
        if (symbol != null) {
            header.setSymbolTitle(symbol.getSymbol(), symbol.getName());
            header.moreIcon.setVisibility(View.VISIBLE);
            header.moreIcon.setImageResource(2131165518);
            binding.refreshLayout.setCanLoadMore(false);
        }
    }

    /**
     * Shows either the empty view or the refresh layout holding the list, never both.
     */
    private void showEmptyState(boolean isShow) {
        if (isShow) {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.refreshLayout.setVisibility(View.GONE);
        } else {
            binding.emptyView.setVisibility(View.GONE);
            binding.refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadEvents(NewsServiceAdapter.TimeType timeType) {
        // Without a symbol there is nothing to request, so the layout gets the same state as an
        // empty result (2) and no call is made.
        if (symbol == null) {
            if (binding.refreshLayout != null) {
                binding.refreshLayout.setRefreshState(2);
            }
            return;
        }
        CalendarUtils.loadFilteredEconomicCalendar(timeType, symbol.getSymbolCode(), new ResultObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                // Collected so the subscription is held with the activity's other disposables.
                disposables.add(d);
            }

            // Ends the refresh first, then redraws; state 2 marks an empty week and state 0 a
            // filled one.
            public void onEventsReceived(List result) {
                finishRefresh();
                showEvents(result);
                showEmptyState(result.isEmpty());
                if (result.isEmpty()) {
                    binding.refreshLayout.setRefreshState(2);
                } else {
                    binding.refreshLayout.setRefreshState(0);
                }
            }

            @Override
            public void onSuccess(Object model) {
                // The model is cast to a raw List; any other type throws a ClassCastException.
                onEventsReceived((List) model);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String message) {
                finishRefresh();
                binding.refreshLayout.setRefreshState(3);
            }
        });
    }

    private void showEvents(List<WtEconomicCalendar> events) {

        // Clears both collections first, so a reload replaces the old events instead of adding to
        // them. A null or empty list leaves no sections.
        this.events.clear();
        groupedEvents.clear();

        if (events != null && !events.isEmpty()) {
            this.events.addAll(events);
        }

        // CalendarUtils does the grouping on the flat list; the adapter then gets the refilled map
        // and is told to redraw.
        groupedEvents.putAll(CalendarUtils.groupCalendarByDate(this.events));
        adapter.setData(groupedEvents);
        adapter.notifyDataSetChanged();
    }

    private void finishRefresh() {
        binding.refreshLayout.stopRefresh();
    }


    /**
     * Compares formatted date strings, so it matches on the calendar day as DateTimeUtil formats
     * it, not on a 24-hour window.
     */
    public boolean isToday(Long timeStamp) {
        String date = DateTimeUtil.formatDate(timeStamp);//将秒转换成日期
        return date.equals(DateTimeUtil.today());//如果两个时间的日期一样返回true
    }


    /**
     * Strips letters, percent signs and commas before parsing: "1,234K" becomes 1234 and "-0.3%"
     * becomes -0.3. Text that still fails to parse, such as a string that is left empty, is logged
     * and counts as 0, so that figure compares as zero against the other one.
     */
    public float parseNumber(String num) {
        try {
            return Float.valueOf(num.replaceAll("[a-zA-Z%,]*", ""));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_event);
        LinearLayout content = findViewById(R.id.my_base_content);
        binding = ActivityFinancialEventBinding.bind(content.getChildAt(content.getChildCount() - 1));

        // updateTitle and requestThisWeek both rely on symbol already having been read from the
        // extras. The adapter is created after the request is sent, so showEvents, which uses the
        // adapter, must not run before setupAdapter.
        updateTitle();
        // State 1 is set before the first request; the callbacks later replace it with 0, 2 or 3.
        binding.refreshLayout.setRefreshState(1);
        requestThisWeek();

        setupListeners();
        setupAdapter();
    }

    @Subscribe
    public void onNewsFilter(LoginEvent event) {
        Log.e(MyBaseActivity.tag, "onNewsFilter: 收到了广播---" + event.toString());
        loadEvents(NewsServiceAdapter.TimeType.THISWEEK);
    }

    @Override
    protected void onReadExtras(Bundle bundle) {
        super.onReadExtras(bundle);
        // A missing extra reads as 0 from the bundle. If the lookup gives no symbol, the title is
        // not changed and no request is made.
        symbol = SymbolManager.getSymbolById(bundle.getInt("symbol code"));
    }


}
