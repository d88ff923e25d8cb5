/*
 * Declares one Retrofit call that fetches the latest-version record for the Android app.
 */
package watt.app.android.webapi.config.service;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.config.bean.LatestAppVersion;

public interface VersionService {
    /**
     * The path names a JSON file resolved against this service's base URL, and any map entries are
     * appended as query parameters.
     */
    @GET("android/app-fx-version.json")
    Observable<WebApiResult<LatestAppVersion>> getAppLatestAppVersion(@QueryMap Map<String, String> params);
}
