package watt.app.android.webapi.cloudAlert.service;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Cloud alerts, second version (CloudAlertRepository). Served from the broker base URL. The query
 * map carries token and the signing fields; the rule itself travels as a JSON body, which the
 * signature does not cover. Answers are the raw envelope, parsed by the repository.
 */
public interface CloudAlertNativeService {
    @POST("v2/alert/add")
    Observable<JsonElement> add(@QueryMap Map<String, String> params, @Body RequestBody body);

    @POST("v2/alert/update")
    Observable<JsonElement> update(@QueryMap Map<String, String> params, @Body RequestBody body);

    @POST("v2/alert/delete")
    Observable<JsonElement> delete(@QueryMap Map<String, String> params, @Body RequestBody body);

    @POST("v2/alert/start")
    Observable<JsonElement> start(@QueryMap Map<String, String> params, @Body RequestBody body);

    @POST("v2/alert/stop")
    Observable<JsonElement> stop(@QueryMap Map<String, String> params, @Body RequestBody body);

    @GET("v2/alert/list")
    Observable<JsonElement> list(@QueryMap Map<String, String> params);

    @GET("v2/alert/scenes")
    Observable<JsonElement> scenes(@QueryMap Map<String, String> params);

    @GET("v2/alert/events")
    Observable<JsonElement> events(@QueryMap Map<String, String> params);
}
