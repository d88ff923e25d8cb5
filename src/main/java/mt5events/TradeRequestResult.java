package mt5events;

import watt.app.android.tradeSdk.mt5.def.mt5.LoginRequest;

/**
 * First answer to a trade request (push 0x6C): request id, result code (0 = accepted) and the
 * request as the server read it.
 */
public class TradeRequestResult {
    private int requestId;
    private int resultCode;
    private LoginRequest request;

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public LoginRequest getRequest() {
        return request;
    }

    public void setRequest(LoginRequest request) {
        this.request = request;
    }
}
