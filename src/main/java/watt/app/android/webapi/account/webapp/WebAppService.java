/*
 * Retrofit endpoint that posts a user icon as a single multipart part and emits the server's
 * wrapped string result. The leading slash resolves the path from the host root rather than from
 * the base URL's path.
 */
package watt.app.android.webapi.account.webapp;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import watt.app.android.webapi.WebApiResult;

public interface WebAppService {

    /**
     * 用户头像上传
     */
    @Multipart
    @POST("/webapp/uploadApi/userIcon.action")
    Observable<WebApiResult<String>> userIcon(@Part MultipartBody.Part file);
}
