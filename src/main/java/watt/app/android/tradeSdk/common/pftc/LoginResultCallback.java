package watt.app.android.tradeSdk.common.pftc;

/**
 * Final outcome of a login started through TCLoginHelper: the client that logged in (or failed),
 * and on failure the error code name and its message.
 */
public interface LoginResultCallback {
    void onResult(TCClient client, boolean success, String errorCode, String errorMessage);
}
