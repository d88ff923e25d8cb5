/*
 * Carries one trade request's state change between the MT5 client and its listeners. It holds the
 * order status, the request as sent (LoginRequest), the server's result (AccountInfo) and a login
 * result, each set through its own setter.
 */
package mt5events;

import watt.app.android.tradeSdk.mt5.def.mt5.AccountInfo;
import watt.app.android.tradeSdk.mt5.def.mt5.LoginRequest;
import watt.app.android.tradeSdk.mt5.def.mt5.LoginResult;
import watt.app.android.tradeSdk.mt5.def.mt5.OrderStatus;

/**
 * A trade request's state change (0x37 / 0x23): the request as sent and the server's result.
 */
public class RequestEvent {
    private OrderStatus status;
    private LoginRequest sender;
    private AccountInfo result;
    private LoginResult loginResult;

    public void setStatus(OrderStatus status) {
        this.status = status;
    }

    /**
     * Returns null until setSender is called, because the constructor sets no field.
     */
    public LoginRequest getSender() {
        return sender;
    }

    public void setSender(LoginRequest sender) {
        this.sender = sender;
    }

    public AccountInfo getResult() {
        return result;
    }

    public void setResult(AccountInfo result) {
        this.result = result;
    }

    public void setLoginResult(LoginResult loginResult) {
        this.loginResult = loginResult;
    }
}
