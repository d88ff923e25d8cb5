/*
 * Declares one Retrofit call that posts the caller's map as form-encoded body fields to a purchase
 * path and emits the server's Boolean result wrapped in WebApiResult.
 */
package watt.app.android.webapi.flutter_native.service;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import watt.app.android.webapi.WebApiResult;

public interface FlutterNativeService {
    @FormUrlEncoded
    @POST("goods/purchaseByAndroid1")
    Observable<WebApiResult<Boolean>> purchaseByAndroid(@FieldMap Map<String, String> options);
}
