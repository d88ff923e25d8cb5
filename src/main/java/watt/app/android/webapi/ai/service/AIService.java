/*
 * Retrofit endpoint that fetches an AI chat token string, passing the given map as query
 * parameters.
 */
package watt.app.android.webapi.ai.service;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import watt.app.android.webapi.WebApiResult;

public interface AIService {


    @GET("account/getDifyJwtToken")
    Observable<WebApiResult<String>> getAITalkToken(@QueryMap Map<String, String> map);
}
