/*
 * Declares the Retrofit calls for domain setup: a reachability check against a chosen root, and
 * fetches of the API config profile and its version string.
 */
package watt.app.android.webapi.domain.service;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.domain.bean.DomainBean;

public interface DomainService {

    /**
     * checkedDomain returns the raw Retrofit Response. A non-2xx reply therefore arrives as a
     * value the caller must inspect, not as an error in the stream.
     */
    interface DomainServiceV1 {
        @GET("config/checkedSystem")
        Observable<Response<WebApiResult<Long>>> checkedDomain(@QueryMap Map<String, String> params);
    }

    /**
     * Resolves against the factory's domain URL, which DomainServiceV1 shares unless built
     * against a caller-supplied root.
     */
    @GET("config/getApiConfig")
    Observable<WebApiResult<DomainBean>> getDomainProfile(@QueryMap Map<String, String> params);

    /**
     * Returns only the version string, so a caller can compare it with DomainBean.version before
     * fetching the full profile.
     */
    @GET("config/getApiConfigVersion")
    Observable<WebApiResult<String>> getDomainProfileVersion(@QueryMap Map<String, String> params);

}
