/*
 * Shows a swipeable week calendar above a list of entries for the chosen day. Choosing a day
 * stores it in currentDate, hides the list and asks CalendarPresenter for that day; the presenter
 * answers through setCalendarData, which replaces the list, and onRequestFinished, which shows the
 * list and stops the spinner. Pull-to-refresh and every onResume reload currentDate.
 * CalendarUpdateEvent posts received between onStart and onStop patch matching entries in place.
 * refreshListener realigns the pager to the selected day's week with computeCurrentPageIndex.
 */
package com.pelrivio.forexproduct.fragment;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allen.calendar.CalendarAdapterViewPager;
import com.allen.calendar.CalendarChange;
import com.allen.calendar.Refreshlistener;
import com.allen.calendar.adapter.WeekCalendarAdpter;
import com.allen.calendar.util.DateUtils;
import com.pelrivio.R;
import com.pelrivio.base.CustomLayoutManager;
import com.pelrivio.base.BasePresenter;
import com.pelrivio.base.extend.MvpFragment;
import com.pelrivio.mvp.forex.presenter.CalendarPresenter;
import com.pelrivio.mvp.forex.view.CalendarView;
import com.pelrivio.bean.forex.CalendarBean;
import com.pelrivio.eventbus.CalendarUpdateEvent;
import com.pelrivio.forexproduct.adapters.CalendarAdapter;
import com.pelrivio.util.DateUtil;
import com.pelrivio.util.LogUtil;
import com.pelrivio.util.NetworkUtil;
import com.pelrivio.view.VpSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalendarFragment extends MvpFragment implements SwipeRefreshLayout.OnRefreshListener, Refreshlistener, CalendarView {

    protected VpSwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;

    private CalendarAdapter adapter;
    /**
     * Never reassigned, only mutated, and each change is followed by notifyDataSetChanged on the
     * adapter built from it.
     */
    private List<CalendarBean.ResultResult> items = new ArrayList<CalendarBean.ResultResult>();
    private CalendarAdapterViewPager weekViewPager;  //周日历
    private TextView dateText;//日历（年，月）显示
    private LinearLayout leftArrow;//左箭头
    private LinearLayout rightArrow;//右箭头

    /**
     * Handed to WeekCalendarAdpter at construction and passed to it again in refreshListener
     * through getTimeList.
     */
    private ArrayList<String> timeList = new ArrayList<String>();//存储日历时间
    private WeekCalendarAdpter weekAdapter;
    /**
     * Day whose entries are shown; it starts as today in setupRecyclerView and changes whenever a
     * day is chosen, so refresh and resume reload the chosen day.
     */
    private String currentDate;

    @Override
    protected BasePresenter createPresenter() {

        return loadIfReady();
    }

    /**
     * Factory used by createPresenter; each use of the inherited presenter field casts it back to
     * CalendarPresenter.
     */
    protected CalendarPresenter loadIfReady() {

        return new CalendarPresenter(this);
    }

    public void initViews(View rootView) {

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);
        swipeRefreshLayout = (VpSwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
    }

    private void setupRecyclerView() {
        swipeRefreshLayout.setOnRefreshListener(this);

        adapter = new CalendarAdapter(items);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_calendar, (ViewGroup) recyclerView.getParent(), false);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new CustomLayoutManager(getActivity()));

        // Set here, inside onCreateView, so the value exists before the load posted in onResume
        // reads it.
        currentDate = DateUtil.getCurrentDate();
    }

    @Override
    public void onRefresh() {

        // Without a network, no request is made: the spinner started by the pull gesture is
        // stopped at once and a toast is shown.
        if (NetworkUtil.isNetworkAvailable()) {
            ((CalendarPresenter) presenter).loadData(currentDate, false);
        } else {
            swipeRefreshLayout.setRefreshing(false);
            showToastMessage("网络连接失败，请检查网络");
        }

    }

    @Override
    public void onRequestFinished() {

        // Undoes the INVISIBLE set when a day is chosen; the spinner is stopped 100 ms later
        // through postDelayed.
        recyclerView.setVisibility(View.VISIBLE);
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 100);
    }

    @Override
    public void setCalendarData(CalendarBean result, boolean loadMore) {
        // loadMore is ignored, so each result replaces the whole list.
        if (items == null) return;
        items.clear();
        items.addAll(result.getResult());
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化周历的表格
     */
    public void initCalendarViews(View rootView) {

        weekViewPager = (CalendarAdapterViewPager) rootView.findViewById(R.id.calendar_viewpager_week);
        dateText = (TextView) rootView.findViewById(R.id.tv_date);
        leftArrow = (LinearLayout) rootView.findViewById(R.id.ly_left);
        rightArrow = (LinearLayout) rootView.findViewById(R.id.ly_right);


        weekViewPager.setListener(this);
        String s = DateUtil.getCurrentDate();
        // The first four characters are taken as the year and the next two as the month, so the
        // date string needs at least six characters in that order.
        dateText.setText(s.substring(0, 4) + "年" + s.substring(4, 6) + "月");


        // The four week pages are inflated once and reused, and the page-change listener picks one
        // of them with the current item modulo 4.
        final List<View> weekViews = new ArrayList<View>();
        LinearLayout weekView1 = (LinearLayout) View.inflate(getActivity(), R.layout.week, null);
        LinearLayout weekView2 = (LinearLayout) View.inflate(getActivity(), R.layout.week, null);
        LinearLayout weekView3 = (LinearLayout) View.inflate(getActivity(), R.layout.week, null);
        LinearLayout weekView4 = (LinearLayout) View.inflate(getActivity(), R.layout.week, null);
        weekViews.add(weekView1);
        weekViews.add(weekView2);
        weekViews.add(weekView3);
        weekViews.add(weekView4);

        weekAdapter = new WeekCalendarAdpter(weekViews, getActivity(), timeList);


        weekAdapter.setChangeListener(new CalendarChange() {
            @Override
            public void choose(String time) {
                // Kept hidden until onRequestFinished shows it again, so the previous day's
                // entries are not visible while the new day loads.
                recyclerView.setVisibility(View.INVISIBLE);
                currentDate = time;
                ((CalendarPresenter) presenter).loadData(time, false);
                dateText.setText(time.substring(0, 4) + "年" + time.substring(4, 6) + "月");
            }
        });
        weekViewPager.setAdapter(weekAdapter);
        // Starts on the middle page so the user can swipe in both directions;
        // computeCurrentPageIndex uses count/2 as the page of the reference week.
        weekViewPager.setCurrentItem(weekAdapter.getCount() / 2);
        GregorianCalendar todayCal = new GregorianCalendar();
        todayCal.setTimeInMillis(System.currentTimeMillis());
        weekViewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {

                    public void onPageScrollStateChanged(int state) {
                        // On each scroll-state change, child 6 of the current week row supplies a
                        // date tag whose year and month refill the header.
                        ViewGroup currentView = (ViewGroup) weekViews.get(weekViewPager.getCurrentItem() % weekViews.size());
                        if (currentView != null) {
                            String time = (String) currentView.getChildAt(6).getTag();
                            dateText.setText(time.substring(0, 4) + "年" + time.substring(4, 6) + "月");
                            LogUtil.i(tag, "onPageScrollStateChanged: " + time);
                        }
                    }

                    public void onPageScrolled(int position, float positionOffset,
                                               int positionOffsetPixels) {

                        LogUtil.i(tag, "onPageScrolled: " + position);
                    }

                    public void onPageSelected(int position) {

                        GregorianCalendar todayCal = new GregorianCalendar();
                        todayCal.setTimeInMillis(System.currentTimeMillis());
                        int today = todayCal.get(Calendar.DAY_OF_WEEK) - 1;
                        int s = -today == 0 ? -7 : -today;
                        todayCal.add(Calendar.DATE, s);
                        todayCal.add(Calendar.DATE, -(weekAdapter.getCount() / 2 - position) * 7);
                    }
                });


        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (weekViewPager != null) {
                    // Each arrow steps one page; ViewPager clamps setCurrentItem to the valid
                    // range at either end.
                    weekViewPager.setCurrentItem(weekViewPager.getCurrentItem() - 1);
                }
            }
        });
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (weekViewPager != null) {
                    weekViewPager.setCurrentItem(weekViewPager.getCurrentItem() + 1);
                }
            }
        });
    }

    int targetPage = 0;

    @Override
    public void showRefreshing() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onResume() {

        // 自动触发
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after the view is laid out; because it runs on every resume,
                // returning to the screen always reloads currentDate.
                swipeRefreshLayout.setRefreshing(true);
                ((CalendarPresenter) presenter).loadData(currentDate, false);
            }
        });

        super.onResume();
    }


    /**
     * 周日历切换时调用
     */
    @Override
    public void refreshListener(ViewPager viewPager) {
        // Finds the page for the week that contains the adapter's selected time.
        targetPage = 0;
        targetPage = computeCurrentPageIndex();
        String weekDay = DateUtils.getWeekStr(DateUtils.stringToDate(weekAdapter.getSelectTime()));
        // A selected Sunday moves one page further than computeCurrentPageIndex gives.
        if (weekDay.equals("星期日")) targetPage = targetPage + 1;
        weekAdapter.getTimeList(timeList);
        int currentPage = viewPager.getCurrentItem();
        viewPager.setCurrentItem(targetPage, false);
        // When the jump is at most one page, the current page and both neighbours are instantiated
        // again before notifyDataSetChanged, so those pages are rebuilt from the refreshed time
        // list.
        if (Math.abs(currentPage - targetPage) <= 1) {
            weekAdapter.instantiateItem(viewPager, viewPager.getCurrentItem() - 1);
            weekAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            weekAdapter.instantiateItem(viewPager, viewPager.getCurrentItem() + 1);
        }

        weekAdapter.notifyDataSetChanged();    }

    /**
     * 根据当前周显示的日期计算周历的下标
     * 星期天为起始的日期，用当前日期间最大日期间的天数计算即可
     */
    public int computeCurrentPageIndex() {

        int p = 0;
        GregorianCalendar todayCal = new GregorianCalendar();
        todayCal.setTimeInMillis(System.currentTimeMillis());
        // DAY_OF_WEEK - 1 gives 0 for Sunday up to 6 for Saturday. Stepping back that many days
        // reaches this week's Sunday, and on a Sunday the code steps back a full 7 days to the
        // previous Sunday. Example: on a Wednesday, 4 - 1 = 3, so it goes back 3 days.
        int today = todayCal.get(Calendar.DAY_OF_WEEK) - 1;
        int s = -today == 0 ? -7 : -today;
        todayCal.add(Calendar.DATE, s);
        Date todayDate = DateUtils.stringToDate(weekAdapter.getSelectTime());

        GregorianCalendar selectCal = new GregorianCalendar();
        selectCal.setTimeInMillis(todayDate.getTime());

        long l = selectCal.getTime().getTime() / 1000;
        long u = todayCal.getTime().getTime() / 1000;
        // Seconds between the selected date and the reference Sunday are turned into whole days by
        // integer division, which truncates toward zero. The reference keeps the current time of
        // day, while the selected date is parsed from a string.
        int w = (int) (l - u);
        w = w / 3600 / 24;
        // Both branches give the same result: p is the number of whole weeks in |w|.
        if (Math.abs(w) % 7 == 0) {
            p = Math.abs(w) / 7;

        } else {
            p = Math.abs(w) / 7;
        }
        // Days on or after the reference count forward from the middle page, and earlier days
        // count back from the page just left of it. Example: w = 10 gives p = 1 and page count/2 +
        // 1; w = -3 gives p = 0 and page count/2 - 1.
        if (w >= 0) {
            p = p + weekAdapter.getCount() / 2;
        } else {
            p = weekAdapter.getCount() / 2 - p - 1;
        }
        return p;

    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so update events posted after onStop do not reach this
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {

        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CalendarUpdateEvent event) {
        LogUtil.i(tag, "onEvent: 收到了日历数据");
        CalendarBean.ResultResult data;
        int position;
        if (event == null || event.data == null) return;
        position = items.size();

        for (int i = 0; i < position; i++) {

            // Each item with a matching non-null id is replaced by the event's object, which first
            // takes over the old item's country; items with a null id never match.
            if (items.get(i).getId() != null && items.get(i).getId().equals(event.data.getId())) {
                data = event.data;
                data.setCountry(items.get(i).getCountry());
                items.set(i, data);
                LogUtil.d(tag, "onEvent: 更新了数据" + i);
            } else {
                LogUtil.i(tag, "onEvent: 数据id不一致");
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initViews finds recyclerView and swipeRefreshLayout, and both the
        // day-choice callback and setupRecyclerView use them.
        View rootView = inflater.inflate(R.layout.fragment_calender_root, container, false);
        initViews(rootView);
        initCalendarViews(rootView);
        setupRecyclerView();
        return rootView;
    }
}
