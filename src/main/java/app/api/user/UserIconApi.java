/*
 * Uploads an avatar image. The file is wrapped as a JPEG request body inside a one-part multipart
 * form under the field name file1. That part is taken out and passed to WebAppService.userIcon,
 * and the response stream goes to the caller's Observer through RxUtil.subscribeIoObserveMain.
 */
package app.api.user;

import io.reactivex.Observer;

import app.api.core.ApiFactory;
import app.api.core.RxUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import watt.app.android.webapi.account.webapp.WebAppService;

/**
 * 用户头像相关 API
 */
public class UserIconApi {
    public static WebAppService getWebAppService() {
        return ApiFactory.getService(WebAppService.class);
    }

    /**
     * 上传用户头像
     *
     * @param file 头像图片文件
     * @param observer 订阅者
     */
    public static void uploadUserIcon(File file, Observer observer) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The media type is fixed to image/jpeg, whatever format the file actually has.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        builder.addFormDataPart("file1", file.getName(), requestBody);
        MultipartBody body = builder.build();
        // Only the part is sent. The form is built just to produce a Part carrying the file1 field
        // name and the file's name, and index 0 is the only part it holds.
        MultipartBody.Part part = body.part(0);
        RxUtil.subscribeIoObserveMain(getWebAppService().userIcon(part), observer);
    }
}
