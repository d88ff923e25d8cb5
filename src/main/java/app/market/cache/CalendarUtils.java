package app.market.cache;

import observer.ResultObserver;

import io.reactivex.disposables.Disposable;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.MyApplication;
import watt.app.android.bean.WtCountry;
import watt.app.android.bean.WtNewsFilter;
import watt.app.android.preference.AppAssetService;
import watt.app.android.preference.NewsSp;
import watt.app.android.utils.DateTimeUtil;
import watt.app.android.webapi.news.bean.WtEconomicCalendar;
import watt.app.android.webapi.news.service.NewsServiceAdapter;

/**
 * 财经日历工具
 */

public class CalendarUtils {
    /**
     * Stays null until getCountries first fills it. Setting it back to null makes the next
     * getCountries call load it again.
     */
    public static HashSet countrySet;

    /**
     * 加载于某天的财经日历信息
     *
     * @param dayType  那一天
     * @param callback 回调
     */
    public static void loadEconomicCalendarByDate(NewsServiceAdapter.TimeType dayType, String dateType, final ResultObserver callback) {
        // Keeps only events with a non-null title. Unlike loadEconomicCalendar, it applies no news
        // filter. A null or empty response still gives the callback an empty list, never null.
        NewsServiceAdapter.fetchCalendarListBySymbol(dayType, dateType, new ResultObserver<List<WtEconomicCalendar>>() {
            @Override
            public void onSuccess(List<WtEconomicCalendar> list) {
                List<WtEconomicCalendar> newsCalendar = new ArrayList<>();
                if (list != null && !list.isEmpty()) {
                    for (WtEconomicCalendar c : list) {
                        if (c.getTitle() != null)
                            newsCalendar.add(c);
                    }
                }
                callback.onSuccess(newsCalendar);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                callback.onSubscribe(d);
            }

            @Override
            public void onFailure(String error) {
                callback.onFailure(error);
            }
        });
    }


    /**
     * 获取所有国家
     */
    public static HashSet getCountries() {
        // Loaded from assets on the first call and reused afterwards.
        if (countrySet == null) {
            countrySet = AppAssetService.loadDefaultNewsCountries(MyApplication.getInstance()); //默认展示国家
        }
        return countrySet;
    }

    /**
     * 加载财经日历
     */
    public static void loadEconomicCalendar(NewsServiceAdapter.TimeType type, final ResultObserver callback) {

        NewsServiceAdapter.fetchCalendarList(type, new ResultObserver<List<WtEconomicCalendar>>() {
            @Override
            public void onSuccess(List<WtEconomicCalendar> list) {

                List<WtEconomicCalendar> newsCalendar = new ArrayList<>();
                if (list != null && !list.isEmpty()) {
                    for (WtEconomicCalendar c : list) {
                        if (c.getTitle() != null)
                            newsCalendar.add(c);
                    }
                    // The saved news filter runs only when the response had items. An empty
                    // response already yields an empty list.
                    newsCalendar = CalendarUtils.filterCalendarEvents(NewsSp.loadNewsFilter(), newsCalendar);
                }
                callback.onSuccess(newsCalendar);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

                callback.onSubscribe(d);
            }


            @Override
            public void onFailure(String error) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * 过滤财经日历
     */
    public static void loadFilteredEconomicCalendar(NewsServiceAdapter.TimeType category, String key, final ResultObserver callback) {

        NewsServiceAdapter.fetchCalendarListBySymbol(category, key, new ResultObserver<List<WtEconomicCalendar>>() {
            @Override
            public void onSuccess(List<WtEconomicCalendar> list) {

                List<WtEconomicCalendar> newsCalendar = new ArrayList<>();
                if (list != null && !list.isEmpty()) {
                    for (WtEconomicCalendar c : list) {
                        if (c.getTitle() != null)
                            newsCalendar.add(c);
                    }
                    newsCalendar = CalendarUtils.filterCalendarEvents(NewsSp.loadNewsFilter(), newsCalendar);
                }
                callback.onSuccess(newsCalendar);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

                callback.onSubscribe(d);
            }


            @Override
            public void onFailure(String error) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * Case-insensitive substring match. A null name or a null query never matches. For example,
     * "us" matches "Australia".
     */
    public static List<WtCountry> filterCountriesByName(List<WtCountry> list, String country) {

        List<WtCountry> filtered = new ArrayList<>();
        for (WtCountry c : list)
            if (StringUtils.containsIgnoreCase(c.getName(), country))
                filtered.add(c);

        return filtered;
    }

    /**
     * 根据日期分组
     */
    public static Map<String, List<WtEconomicCalendar>> groupCalendarByDate(List<WtEconomicCalendar> events) {

        // Events are grouped by their formatted date string. The TreeMap orders keys as strings,
        // so the descending view runs newest first only when that string sorts in date order.
        TreeMap<String, List<WtEconomicCalendar>> eventMap = new TreeMap<>();
        // Null input returns an empty map.
        if (events == null) return eventMap;

        for (WtEconomicCalendar c : events) {
            String date = DateTimeUtil.formatDate(c.getTimestamp());
            if (eventMap.containsKey(date)) {
                List<WtEconomicCalendar> v = eventMap.get(date);
                v.add(c);
                eventMap.put(date, v);
            } else {
                List<WtEconomicCalendar> v = new ArrayList<>();
                v.add(c);
                eventMap.put(date, v);
            }
        }

        return eventMap.descendingMap();
    }

    /**
     * 过滤财经日历
     */
    public static List<WtEconomicCalendar> filterCalendarEvents(WtNewsFilter filter, List<WtEconomicCalendar> allEvents) {
        // allEvents and filter must be non-null. An event passes only if its type is not 3, its
        // country is not filtered, and its importance (3, 2 or 1) has the matching flag on. Any
        // other importance value is always dropped.
        List<WtEconomicCalendar> events = new ArrayList<>();
        for (WtEconomicCalendar calendar : allEvents) {
            //过滤 类型
            if (calendar.getType() == 3) continue;
            //过滤 国家
            if (filter.isFilter(calendar.getCountryCode())) continue;
            //重要性
            if (filter.isHigh() && calendar.getImportant() == 3) events.add(calendar);
            else if (filter.isMiddle() && calendar.getImportant() == 2) events.add(calendar);
            else if (filter.isLow() && calendar.getImportant() == 1) events.add(calendar);
        }
        return events;
    }

    /**
     * 按照拼音排序
     */
    public static List<WtCountry> getSortedCountries() {

        List<WtCountry> tmp = AppAssetService.loadNewsCountries(MyApplication.getInstance());

        // Names are ordered with the Chinese-locale collator. A null name sorts before non-null
        // ones.
        final Collator collator = Collator.getInstance(Locale.CHINESE);
        Collections.sort(tmp, new Comparator<WtCountry>() {
            public int compare(WtCountry c1, WtCountry c2) {
                if (c1.getName() == null) return -1;
                if (c2.getName() == null) return 1;
                return collator.compare(c1.getName(), c2.getName());
            }
        });

        WtNewsFilter newsFilter = NewsSp.loadNewsFilter();
        List<WtCountry> selected = new ArrayList<>();
        List<WtCountry> unselected = new ArrayList<>();

        // Countries that are not filtered are marked selected and listed first. Filtered countries
        // follow. Both groups keep the collator order. Unselected entries keep whatever selected
        // state they already had.
        for (WtCountry c : tmp) {
            if (newsFilter.isFilter(c.getCode())) {
                unselected.add(c);
            } else {
                c.setSelected(true);
                selected.add(c);
            }
        }

        if (!unselected.isEmpty()) selected.addAll(unselected);

        return selected;
    }
}
