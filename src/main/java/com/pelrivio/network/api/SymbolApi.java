/*
 * Declares the Retrofit requests for the older app's symbol table, built by ApiClient; each
 * answers with an RxJava 1 observable.
 */
package com.pelrivio.network.api;

import com.pelrivio.bean.SymbolVersion;
import com.pelrivio.bean.SymbolsInfoBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/** The older app's symbol table: its version and its full list. */
public interface SymbolApi {

    /**
     * The params map is sent as form fields; RequestParams.build can add the signed-in user's key.
     */
    @FormUrlEncoded
    @POST("forex/symbolVersion")
    Observable<SymbolVersion> getSymbolVersion(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("forex/symbolsInfo")
    Observable<SymbolsInfoBean> getSymbolsInfo(@FieldMap Map<String, String> params);
}
