/*
 * Stand-in for Alibaba Cloud Push (com.alibaba.sdk.android.push.CommonCallback), which no registry
 * here serves: the answer to a push-service request.
 */
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
