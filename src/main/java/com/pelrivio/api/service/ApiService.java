package com.pelrivio.api.service;

import com.pelrivio.bean.BannerBean;

import retrofit2.http.POST;
import rx.Observable;

/** The older discover tab's requests. */
public interface ApiService {

    @POST("ad/getBannerList")
    Observable<BannerBean> getBanners();
}
