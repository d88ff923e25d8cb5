/*
 * Wraps each news endpoint in a static call that turns typed arguments into a string-to-string
 * parameter map. It takes the request from the news API that WebApiFactory hands out and passes
 * it, with the caller's Observer, to WebApiExecutor.subscribe. Results arrive only through that
 * Observer, since every method returns void. TimeType supplies the integer period code for the two
 * economic calendar queries.
 */
package watt.api.web.news.service;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import watt.api.web.WebApiExecutor;
import watt.api.web.WebApiFactory;
import watt.api.web.WebApiResult;
import watt.api.web.bean.PageData;
import watt.api.web.news.bean.Index;
import watt.api.web.news.bean.News;
import watt.api.web.news.bean.WtEconomicCalendar;

public class NewsServiceAdapter {

    /**
     * Looked up on every call instead of held in a field, so each request uses whatever service
     * the factory returns at that moment.
     */
    public static NewsApi getNewsApi() {
        return WebApiFactory.getNewsService();
    }

    /**
     * 获取首页分页数据
     */
    public static void getIndexPage(int userId, Observer<WebApiResult<PageData<Index>>> observer) {
        Map<String, String> params = new HashMap<>();
        // The user id is sent under the key "id", the same key that the detail lookups use for
        // news and calendar ids.
        params.put("id", String.valueOf(userId));
        WebApiExecutor.subscribe(getNewsApi().getIndexPage(params), observer);
    }

    /**
     * 获取资讯详情
     */
    public static void getNews(int newsId, Observer<WebApiResult<News>> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(newsId));
        WebApiExecutor.subscribe(getNewsApi().getNews(params), observer);
    }

    /**
     * 获取资讯列表
     */
    public static void getNewsList(int pageNo, Observer<WebApiResult<List<News>>> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(pageNo));
        WebApiExecutor.subscribe(getNewsApi().getNewsList(params), observer);
    }

    /**
     * 获取经济日历
     * @param time 0 当天，1明天，2本周，3下周
     */
    public static void getEconomicCalendar(TimeType time, Observer<WebApiResult<List<WtEconomicCalendar>>> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("time", String.valueOf(time.getValue()));
        // A fixed offset that depends on neither the caller nor the chosen period; the by-symbol
        // query below sends the same value.
        params.put("offset", String.valueOf(28800L));
        WebApiExecutor.subscribe(getNewsApi().getEconomicCalendar(params), observer);
    }

    /**
     * 获取经济日历（按品种）
     * @param time 0 当天，1明天，2本周，3下周
     */
    public static void getEconomicCalendarBySymbol(TimeType time, String symbol, Observer<WebApiResult<List<WtEconomicCalendar>>> observer) {
        Map<String, String> params = new HashMap<>();
        // symbol is stored as given, so a null symbol becomes a null map value.
        params.put("symbolCode", symbol);
        params.put("time", String.valueOf(time.getValue()));
        params.put("offset", String.valueOf(28800L));
        WebApiExecutor.subscribe(getNewsApi().getEconomicCalendarBySymbol(params), observer);
    }

    /**
     * 获取经济日历 单个数据
     */
    public static void getEconomicCalendarById(int id, Observer<WebApiResult<WtEconomicCalendar>> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        WebApiExecutor.subscribe(getNewsApi().getEconomicCalendarById(params), observer);
    }

    /**
     * Maps each period to the integer sent as "time". For example, NEXTWEEK is sent as "3", and
     * YESTODAY adds -1 below the 0–3 range listed in the method docs.
     */
    public enum TimeType {
        // 昨天，今天，明天，本周，下周
        YESTODAY(-1),
        TODAY(0),
        TOMORROW(1),
        THISWEEK(2),
        NEXTWEEK(3);

        int value;

        private TimeType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
