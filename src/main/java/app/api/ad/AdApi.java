/*
 * Static entry points for the ad endpoints. Each fetch method looks up ADService through
 * ApiFactory and calls one endpoint with an empty parameter map. It then hands the resulting
 * stream and the caller's Observer to RxUtil.subscribeIoObserveMain. Results reach the caller only
 * through that Observer, since the methods return nothing.
 */
package app.api.ad;

import io.reactivex.Observer;

import app.api.core.ApiFactory;
import app.api.core.RxUtil;

import java.util.HashMap;

import watt.app.android.webapi.ad.service.ADService;

/**
 * 广告相关 API
 */
public class AdApi {
    public static ADService getAdService() {
        return ApiFactory.getService(ADService.class);
    }

    /**
     * 获取发现页广告横幅
     */
    public static void fetchDiscoverBanners(Observer observer) {
        // The map is passed empty, so this method adds no request values of its own.
        HashMap<String, String> params = new HashMap<>();
        RxUtil.subscribeIoObserveMain(getAdService().getBannerListForDiscover(params), observer);
    }

    /**
     * 获取中心广告
     */
    public static void fetchCenterAds(Observer observer) {
        HashMap<String, String> params = new HashMap<>();
        RxUtil.subscribeIoObserveMain(getAdService().getCenterAD(params), observer);
    }

    /**
     * 获取“我的”广告
     */
    public static void fetchMyAds(Observer observer) {
        HashMap<String, String> params = new HashMap<>();
        RxUtil.subscribeIoObserveMain(getAdService().getMyAD(params), observer);
    }
}
