/*
 * Turns typed arguments into the string query maps that NewsService expects, then starts each
 * request by passing the Observable and the caller's Observer to RxSubscriptions.subscribeOnMain.
 * Each fetch method builds a fresh HashMap, gets the service through getNewsService and returns
 * nothing, so results and errors reach the caller only through the Observer. Several public
 * methods only forward to fetchNewsList or fetchCalendarList with their arguments unchanged.
 */
package watt.app.android.webapi.news.service;

import app.network.RxSubscriptions;
import app.network.ApiServiceFactory;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

public class NewsServiceAdapter {

    /**
     * Relative period codes sent as the calendar "time" parameter; for example THISWEEK goes out
     * as "2" and YESTODAY as "-1".
     */
    public enum TimeType {
        YESTODAY(-1),
        TODAY(0),
        TOMORROW(1),
        THISWEEK(2),
        NEXTWEEK(3);

        int value;

        TimeType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The Observer is a raw type, so the compiler does not check that it expects
     * WebApiResult<List<News>>.
     */
    public static void fetchNewsList(int pageIndex, Observer observer) {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(pageIndex));
        RxSubscriptions.subscribeOnMain(getNewsService().newsList(map), observer);
    }

    /**
     * The news flashes of a page, as fetchNewsList.
     */
    public static void getNewsFlashes(int pageIndex, Observer observer) {
        fetchNewsList(pageIndex, observer);
    }

    public static void fetchFlashNews(int pageIndex, Observer observer) {
        fetchNewsList(pageIndex, observer);
    }

    public static void getNews(int pageIndex, Observer observer) {
        fetchNewsList(pageIndex, observer);
    }

    /**
     * The calendar of a day or week, as fetchCalendarList.
     */
    public static void getEconomicCalendar(TimeType timeType, Observer observer) {
        fetchCalendarList(timeType, observer);
    }

    public static void fetchHistoryIndex(int pageIndex, Observer observer) {
        Map<String, String> map = new HashMap<>();
        // The page number is sent under the "id" key, which is the only parameter this request
        // carries.
        map.put("id", String.valueOf(pageIndex));
        RxSubscriptions.subscribeOnMain(getNewsService().historyIndex(map), observer);
    }

    public static void fetchNewsDetail(int id, Observer observer) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        RxSubscriptions.subscribeOnMain(getNewsService().newsDetail(map), observer);
    }

    public static void fetchCalendarList(TimeType timeType, Observer observer) {
        Map<String, String> map = new HashMap<>();
        map.put("time", String.valueOf(timeType.getValue()));
        // The offset is always the fixed string "28800", whatever timeType is chosen.
        map.put("offset", String.valueOf(28800L));
        RxSubscriptions.subscribeOnMain(getNewsService().calendarList(map), observer);
    }

    public static void fetchCalendarListBySymbol(TimeType timeType, String symbolCode, Observer observer) {
        Map<String, String> map = new HashMap<>();
        // Retrofit does not accept a null value in a QueryMap, so symbolCode must be non-null for
        // the request to be made.
        map.put("symbolCode", symbolCode);
        map.put("time", String.valueOf(timeType.getValue()));
        map.put("offset", String.valueOf(28800L));
        RxSubscriptions.subscribeOnMain(getNewsService().calendarListBySymbolCode(map), observer);
    }

    public static void fetchCalendar(int id, Observer observer) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        RxSubscriptions.subscribeOnMain(getNewsService().getCalendar(map), observer);
    }

    /**
     * Called again on every request, so each fetch method gets its service from ApiServiceFactory
     * at call time.
     */
    public static NewsService getNewsService() {
        return ApiServiceFactory.createService(NewsService.class);
    }
}
