package watt.app.android.tradeSdk.mt4.websocket;

import callback.Mt4Callback;
import watt.app.android.tradeSdk.common.pftc.TCClient;
import watt.app.android.webapi.mt4.bean.WsDcBean;
import watt.app.android.tradeSdk.mt4.def.MT4Dict;

/**
 * The MT4 websocket client as the rest of the app holds it: a trading connection that also takes
 * the pushes of its MT4Lib session and logs in through the gateway DCs.
 */
public interface Mt4TCClient extends Mt4Callback, TCClient {

    void setListener(Mt4Listener listener);

    void setUseDirectLogin(boolean useDirectLogin);

    void setInvestorLogin(boolean investorLogin);

    void loginWithSavedAccounts(Mt4Listener.ReconnectCallback callback);

    void loginWithDc(WsDcBean.DcBean dc, Mt4Listener.ReconnectCallback callback);

    MT4Dict.CLIENT_STATUS getClientStatus();
}
