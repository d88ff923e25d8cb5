/*
 * Shows economic calendar events for one time type in a pull-to-refresh list. onViewCreated
 * requests the data through CalendarUtils, then attaches the adapter and listeners. Each result
 * replaces the contents of the shared calendars list, which the adapter renders and the click
 * handler indexes by position. For the TODAY list, showCalendars flags the last event that has
 * already happened, so its row uses the second divider, and scrolls the list near it. A pull
 * refresh or a LoginEvent from EventBus reloads the same time type.
 */
package watt.app.android.activities.news.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelrivio.R;

import observer.ResultObserver;

import app.market.cache.CalendarUtils;

import watt.app.android.view.pulltorefresh.PullRefreshListener;

import app.autotrade.LoginEvent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;

import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.activities.news.activity.CalendarDetailsActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.databinding.FragmentDayEconomicCalendarBinding;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.AnalyticsUtils;
import watt.app.android.utils.AppUtils;
import watt.app.android.utils.AppsFlyerEventLogger;
import watt.app.android.utils.CountryFlags;
import watt.app.android.utils.DateTimeUtil;
import watt.app.android.utils.DecimalFormatHelper;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.view.WtRatingBar;
import watt.app.android.webapi.news.bean.WtEconomicCalendar;
import watt.app.android.webapi.news.service.NewsServiceAdapter;

/**
 * The constructor takes the time type directly instead of through a Bundle of arguments, which the
 * ValidFragment lint check flags; the annotation silences that check.
 */
@SuppressLint("ValidFragment")
public class DayEconomicCalendarfragment extends MyBaseFragment {

    private FragmentDayEconomicCalendarBinding binding;
    /**
     * The adapter holds the same calendars instance, so showCalendars edits that list in place and
     * then calls notifyDataSetChanged.
     */
    ItemAdapter adapter;

    List<WtEconomicCalendar> calendars = new ArrayList<>();

    private NewsServiceAdapter.TimeType timeType;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDayEconomicCalendarBinding.inflate(inflater, container, false);


        return binding.getRoot();
    }


    public DayEconomicCalendarfragment(NewsServiceAdapter.TimeType timeType) {

        this.timeType = timeType;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that the fragment keeps no reference to its views between onDestroyView and
        // the next onCreateView.
        binding = null;
    }

    /**
     * Runs on the main thread because it ends up touching the list and refresh layout. Every
     * LoginEvent triggers a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsFilter(LoginEvent object) {

        Log.e(simpleName, "onNewsFilter: 收到了广播---" + object.toString());
        loadCalendar(timeType);

    }

    @Override
    protected boolean isEventBusEnabled() {

        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only pull-to-refresh is used; this list has no paging.
        disableLoadMore();
        // State 1 is shown before the first request. The callbacks later switch to 0 when there
        // are rows, 2 when the result is empty and 3 on failure.
        binding.refreshLayout.showState(1);
        loadData();
        initAdapter();
        initListeners();
    }

    private void initAdapter() {
        adapter=new ItemAdapter<WtEconomicCalendar>(hostActivity, calendars, R.layout.item_fragment_econmic_calendar) {
            @Override
            protected void convert(ItemViewHolder helper, WtEconomicCalendar item, int position) {
                bindCalendar(helper, item, position);

            }

            // Every row fills two sets of views: the ids ending in 1 sit in the broadcast layout,
            // used for events without figures, and the others sit in the numeric layout. Date,
            // currency, stars, flag and title are written to both sets whichever one is visible.
            protected void bindCalendar(ItemViewHolder holder, WtEconomicCalendar calendar, int position) {

                boolean eventHasNoNumbers = calendar.isEventHasNoNumbers();
                // The alternate divider ifec_v_split1 appears only on the TODAY list, for the row
                // that showCalendars flagged with setShowLine.
                if(timeType==NewsServiceAdapter.TimeType.TODAY&&calendar.isShowLine()){
                    holder.getView(R.id.ifec_v_split).setVisibility(View.GONE);
                    holder.getView(R.id.ifec_v_split1).setVisibility(View.VISIBLE);
                }else {
                    holder.getView(R.id.ifec_v_split).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ifec_v_split1).setVisibility(View.GONE);
                }
                if (eventHasNoNumbers) {
                    holder.getView(R.id.ifec_cl_broadcast).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ifec_cl).setVisibility(View.GONE);
                    holder.getView(R.id.ifec_iv_speak).setVisibility(calendar.isEventIsSpeech() ? View.VISIBLE : View.GONE);
                } else {
                    holder.getView(R.id.ifec_cl_broadcast).setVisibility(View.GONE);
                    holder.getView(R.id.ifec_cl).setVisibility(View.VISIBLE);

                }
                String indexName = calendar.getCurrency();
                String title = calendar.getTitle() + AppUtils.getPeriodLabel(calendar.getEventRef(), hostActivity);

                int rating = calendar.getImportant();
                String actual = calendar.getActual();
                String expect = calendar.getForecast();
                String previous = calendar.getPrevious();
                // A blank or null effect becomes "", because a switch on a null String throws
                // NullPointerException.
                String effect = "";
                if (StringUtils.isBlank(calendar.getEffect())) effect = "";
                else effect = calendar.getEffect();
                long updateTime = calendar.getTimestamp();
                holder.setText(R.id.ifec_tv_date, DateTimeUtil.formatTime(updateTime));
                holder.setText(R.id.ifec_tv_currency, indexName);
                WtRatingBar ratingStar = (WtRatingBar) holder.getView(R.id.ifec_rb_star);
                ratingStar.setStar(rating);
                if (StringUtils.isNotBlank(calendar.getCountryCode())) {
                    holder.getView(R.id.ifec_iv_country).setVisibility(View.VISIBLE);
                    holder.setImageResource(R.id.ifec_iv_country, CountryFlags.getFlagResId(calendar.getCountryCode()));
                } else holder.getView(R.id.ifec_iv_country).setVisibility(View.GONE);
                holder.setText(R.id.ifec_tv_title, title);
                // Only "." is swapped for the locale separator. For example, "1.5" becomes "1,5"
                // when the separator is a comma.
                if (StringUtils.isNotBlank(actual))
                    holder.setText(R.id.ifec_tv_actual, actual.replace(".", DecimalFormatHelper.getDecimalSeparator()));
                else
                    holder.setText(R.id.ifec_tv_actual, getString(R.string.string_global_placeholder));  /*actual实际值*/
                if (StringUtils.isNotBlank(expect))
                    holder.setText(R.id.ifec_tv_expect, expect.replace(".", DecimalFormatHelper.getDecimalSeparator()));
                else
                    holder.setText(R.id.ifec_tv_expect, getString(R.string.string_global_placeholder));  /*expect预估*/
                if (StringUtils.isNotBlank(previous))
                    holder.setText(R.id.ifec_tv_previous, previous.replace(".", DecimalFormatHelper.getDecimalSeparator()));
                else
                    holder.setText(R.id.ifec_tv_previous, getString(R.string.string_global_placeholder));  /*previous前值*/
                TextView tvActual = (TextView) holder.getView(R.id.ifec_tv_actual);
                if (StringUtils.isNotBlank(expect) && StringUtils.isNotBlank(actual)) {  /*string非空*/
                    // The colour comparison uses the raw strings. For example, actual "2.1%"
                    // against forecast "1.8%" gives 2.1 - 1.8 > 0, which is the raise colour. A
                    // value that cannot be parsed keeps the neutral colour.
                    if (parseValue(actual) - parseValue(expect) > 0) {  /*实际与预估的比较*/
                        tvActual.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));  /*实际-预估>0*/
                    } else if (parseValue(actual) - parseValue(expect) < 0) {
                        tvActual.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));  /*实际-预估<0*/
                    } else {
                        tvActual.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));

                    }
                } else {
                    tvActual.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));

                }


                // -1 means that no effect icon is shown. Only "positive" and "negative" pick a
                // drawable, and the choice also depends on the stored raise colour mode. Any other
                // value leaves the icon INVISIBLE, so it still keeps its space in the layout.
                int effectColor = -1;
                switch (effect) {
                    case "positive":
                        if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                            effectColor = 2131165739;
                        } else
                            effectColor = 2131165740;
                        break;
                    case "negative":
                        if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                            effectColor = 2131165737;
                        } else
                            effectColor = 2131165738;
                        break;
                }
                if (effectColor != -1) {
                    holder.setImageResource(R.id.ifec_iv_bear, effectColor);
                    holder.getView(R.id.ifec_iv_bear).setVisibility(View.VISIBLE);
                } else holder.getView(R.id.ifec_iv_bear).setVisibility(View.INVISIBLE);
                holder.setText(R.id.ifec_tv_date1, DateTimeUtil.formatTime(updateTime));
                holder.setText(R.id.ifec_tv_currency1, indexName);
                WtRatingBar ratingStar1 = (WtRatingBar) holder.getView(R.id.ifec_rb_star1);
                ratingStar1.setStar(rating);
                if (StringUtils.isNotBlank(calendar.getCountryCode())) {
                    holder.getView(R.id.ifec_iv_country1).setVisibility(View.VISIBLE);
                    holder.setImageResource(R.id.ifec_iv_country1, CountryFlags.getFlagResId(calendar.getCountryCode()));
                } else holder.getView(R.id.ifec_iv_country1).setVisibility(View.GONE);
                holder.setText(R.id.ifec_tv_title1, title);
                // Events rated 3 or higher get orange titles in both layouts; lower ratings use
                // the normal text colour.
                if(rating>=3){
                    holder.setTextColor(R.id.ifec_tv_title,ThemeUtils.getColorByResource(R.color.global_orange));
                    holder.setTextColor(R.id.ifec_tv_title1,ThemeUtils.getColorByResource(R.color.global_orange));
                }else{
                    holder.setTextColor(R.id.ifec_tv_title,ThemeUtils.getColorByResource(R.color.global_text_1));
                    holder.setTextColor(R.id.ifec_tv_title1,ThemeUtils.getColorByResource(R.color.global_text_1));
                }


            }
        };
        binding.fdecLvListview.setAdapter(adapter);
    }


    private void loadData() {

        loadCalendar(timeType);

    }

    private void initListeners() {

        binding.refreshLayout.setRefreshListener(new PullRefreshListener() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefresh() {

                loadCalendar(timeType);
            }
        });


        binding.fdecLvListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as an index into calendars, so the list must
                // show exactly these items in this order.
                WtEconomicCalendar calendar = calendars.get(position);

                launch(CalendarDetailsActivity.newIntent(hostActivity, calendar.getEventId()));
                AppsFlyerEventLogger.logEvent(AnalyticsUtils.clickTrendsCalendarOne);

            }
        });
    }

    private void disableLoadMore() {

        binding.refreshLayout.setCanLoadMore(false);
    }

    /**
     * The parameter shadows the field of the same name; every caller here passes the field.
     */
    private void loadCalendar(NewsServiceAdapter.TimeType timeType) {
        /*加载数据*/
        CalendarUtils.loadEconomicCalendar(timeType, new ResultObserver() {

            @Override
            public void onSubscribe(Disposable d) {

                disposables.add(d);
            }

            public void onComplete() {

            }

            @Override
            public void onSuccess(Object result) {

                handleCalendars((List<WtEconomicCalendar>) result);
            }

            @Override
            public void onFailure(String result) {

                stopRefresh();
                binding.refreshLayout.showState(3);
            }

            // stopRefresh runs before the rows are replaced, and the empty or content state is
            // chosen from the size of the raw result.
            void handleCalendars(List<WtEconomicCalendar> result) {

                stopRefresh();

                showCalendars(result);

                if (result.isEmpty()) {
                    binding.refreshLayout.showState(2);

                } else {
                    binding.refreshLayout.showState(0);
                }

            }
        });
    }

    /**
     * Example for TODAY: events at 09:00, 10:00 and 11:00 with the time now 10:30. At i=2 the
     * difference is at most 0, so index 1 is flagged and position becomes 1. The selection is then
     * max(1-2, 0) = 0. If every event is past, or the first event is still ahead, no row is
     * flagged and position stays 0.
     */
    private void showCalendars(List<WtEconomicCalendar> items) {

        calendars.clear();

        if (items != null && !items.isEmpty()) {
            calendars.addAll(items);
            /*数据存了进去*/
            if (timeType == NewsServiceAdapter.TimeType.TODAY) {
                boolean flag = true;
                int position = 0;
                int size = calendars.size();
                for (int i = 0; i < size && flag; i++) {    /*顺序向下查找*/
                    WtEconomicCalendar calendarEntityDetail = calendars.get(i);

                    long time = System.currentTimeMillis();
                    // Event timestamps are in seconds, so they are multiplied by 1000 to compare
                    // with currentTimeMillis. The long literal keeps the product from overflowing
                    // an int.
                    long dateTimeLong = calendarEntityDetail.getTimestamp() * 1000L;
                    /*当前时间与事件时间的差值*/
                    long difference = time - dateTimeLong;
                    if (difference <= 0) {
                        int previousIndex = i - 1;
                        if(previousIndex>=0&&previousIndex<size) {
                            try {
                                calendars.get(previousIndex).setShowLine(true);
                                position = previousIndex;

                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                        flag = false;

                    }
                }
                // Scrolls so that the flagged row appears two rows below the top, clamped at the
                // first row.
                binding.fdecLvListview.setSelection(position-2 >=0? position-2 :0);
            }
        }

        // The adapter is notified even when the list was only cleared, so an empty result removes
        // the old rows.
        adapter.notifyDataSetChanged();
    }

    private void stopRefresh() {

        binding.refreshLayout.finishRefresh();
    }

    /**
     * 去掉字母、百分号和逗号后解析为数值，失败时返回NaN
     */
    public float parseValue(String value) {
        // Signs and decimal points are kept by the stripping, so "-0.3%" parses as -0.3.
        try {
            // Letters, '%' and ',' are stripped before parsing. For example, "1,234.5K" becomes
            // 1234.5. A string left empty after stripping throws and returns NaN.
            return Float.valueOf(value.replaceAll("[a-zA-Z%,]*", ""));
        } catch (Exception e) {
            /** 截取数字出现异常,防止崩溃 */
            e.printStackTrace();
            return Float.NaN;
        }
    }
}
