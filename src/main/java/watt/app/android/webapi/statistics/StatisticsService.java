package watt.app.android.webapi.statistics;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import watt.app.android.webapi.WebApiResult;

/**
 * 服务: 数据上报
 */
public interface StatisticsService {
    // 检测上传网络延迟
    @FormUrlEncoded
    @POST("statistics/collectData")
    Observable<WebApiResult> updatePing(@FieldMap Map<String, String> map);

    // 检测上传服务器时区
    @GET("statistics/updateTimeZone")
    Observable<WebApiResult<Boolean>> updateTimeZone(@QueryMap Map<String, String> map);

    // 上报邀请统计
    @GET("statistics/invite")
    Observable<WebApiResult<Boolean>> invite(@QueryMap Map<String, String> map);


    // 上报连接通道质量统计
    @GET("statistics/mt4Client")
    Observable<WebApiResult> connectionProlity(@QueryMap Map<String, String> map);

    // 上报用户的账户信息
    @GET("statistics/mt4AccountNew")
    Observable<WebApiResult<Boolean>> mt4Account(@QueryMap Map<String, String> map);

    // 上报用户的行为 登录，开单，充值等
    @GET("statistics/loginAction")
    Observable<WebApiResult<Boolean>> statisticsLoginAction(@QueryMap Map<String, String> map);


}
