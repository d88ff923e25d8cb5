package com.pelrivio.net.service;

import com.pelrivio.bean.account.ModifyNickName;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/** The older app's user requests over {@link com.pelrivio.network.ApiClient}. */
public interface UserService {

    /** Records that the user agreed to the user agreement. */
    @FormUrlEncoded
    @POST("user/agreeProtocol")
    Observable<ModifyNickName> agreeProtocol(@FieldMap Map<String, String> params);
}
