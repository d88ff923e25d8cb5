/*
 * Declares the Retrofit endpoints for news and economic-calendar data. Every method is a GET whose
 * query parameters all come from the caller's map, and each returns an RxJava Observable carrying
 * a WebApiResult. NewsServiceAdapter builds those maps and subscribes to the results.
 */
package watt.app.android.webapi.news.service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.bean.PageData;
import watt.app.android.webapi.news.bean.Index;
import watt.app.android.webapi.news.bean.News;
import watt.app.android.webapi.news.bean.WtEconomicCalendar;

public interface NewsService {
    @GET("news/newsList")
    Observable<WebApiResult<List<News>>> newsList(@QueryMap Map<String, String> map);

    /**
     * Unlike the list endpoints, historyIndex wraps its items in PageData rather than in a bare
     * List.
     */
    @GET("news/getIndex")
    Observable<WebApiResult<PageData<Index>>> historyIndex(@QueryMap Map<String, String> map);

    @GET("news/newsDetail")
    Observable<WebApiResult<News>> newsDetail(@QueryMap Map<String, String> map);

    @GET("news/calendars")
    Observable<WebApiResult<List<WtEconomicCalendar>>> calendarList(@QueryMap Map<String, String> map);

    @GET("news/getSymbolCalendars")
    Observable<WebApiResult<List<WtEconomicCalendar>>> calendarListBySymbolCode(@QueryMap Map<String, String> map);

    @GET("news/getCalendar")
    Observable<WebApiResult<WtEconomicCalendar>> getCalendar(@QueryMap Map<String, String> map);
}
