/*
 * Builds and sends the older app's HTTP requests to its server with AsyncHttpClient and hands each
 * answer to a callback. Each public method fills a RequestParams with its fields and goes through
 * one of three helpers: get for the market and news reads, post for calls whose JSON answer is
 * parsed into a bean for a ResultCallback, and postRaw for calls whose raw text goes to a
 * ResponseCallback with status and progress. post and postRaw both pass the fields through
 * withUser, which adds the stored user key when there is one. Every call makes its own client and
 * returns it, and the shared Gson is the only state.
 */
package com.pelrivio.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelrivio.bean.AppMessagesBean;
import com.pelrivio.bean.BaseBean;
import com.pelrivio.bean.ApplicationResultBean;
import com.pelrivio.bean.CheckUserCardBean;
import com.pelrivio.bean.CloseTraderBean;
import com.pelrivio.bean.ExchangeRateBean;
import com.pelrivio.bean.ForeignExchangePositionsBean;
import com.pelrivio.bean.ForexExchangeAccount;
import com.pelrivio.bean.ForexInfoBean;
import com.pelrivio.bean.ForexWithDrawBean;
import com.pelrivio.bean.OpenForexBean;
import com.pelrivio.bean.OpenTraderBean;
import com.pelrivio.bean.OrderListBean;
import com.pelrivio.bean.TradeRecordBean;
import com.pelrivio.bean.UserInfoBean;
import com.pelrivio.bean.account.AccountUrlBean;
import com.pelrivio.bean.forex.CalendarBean;
import com.pelrivio.bean.forex.Deposit;
import com.pelrivio.bean.forex.PendingOrder;
import com.pelrivio.bean.forex.NewsBean;
import com.pelrivio.bean.forex.GetWithdrawInfo;
import com.pelrivio.bean.forex.PaymentRecord;
import com.pelrivio.bean.forex.PendingDelete;
import com.pelrivio.bean.forex.WithdrawRate;
import com.pelrivio.bean.forex.ForexMinLineBean;
import com.pelrivio.bean.forex.HistoryDayInfo;
import com.pelrivio.webapi.ApiEndpoints;
import com.pelrivio.webapi.trade.bean.OrderNoBean;

import cz.msebera.android.httpclient.Header;

import java.util.Collections;
import java.util.List;

/**
 * The older app's requests to its server ({@link ApiEndpoints}), over AsyncHttpClient; each
 * answer is parsed from JSON into the bean the callback takes.
 */
public final class AccountApi {

    /**
     * One parser serves every handler; Gson instances can be shared across threads, so no per-call
     * copy is needed.
     */
    private static final Gson GSON = new Gson();

    /**
     * Only static methods are offered, so no instance is ever made.
     */
    private AccountApi() {
    }

    /** Bars of a symbol: count bars of type minutes up to time (Unix seconds). */
    public static AsyncHttpClient requestForexInfo(String baseUrl, String symbol, int count, String time,
                                                   String type, ResultCallback<ForexInfoBean> callback) {
        RequestParams params = new RequestParams();
        params.put("symbol", symbol);
        params.put("count", count);
        params.put("time", time);
        params.put("type", type);
        // TextUtils.isEmpty treats null like "", so either one falls back to the app's server
        // address.
        String base = TextUtils.isEmpty(baseUrl) ? ApiEndpoints.getServerUrl() : baseUrl;
        // The path is appended to the base with no separator added; the request goes out as a GET
        // without the user key.
        return get(base + "forex/kline", params, ForexInfoBean.class, callback);
    }

    /**
     * The day's open, high and low and yesterday's close of a symbol, keyed by the symbol: the last
     * daily bar is today's, the one before it yesterday's.
     */
    public static AsyncHttpClient requestDayInfo(final String symbol, final ResultCallback<HistoryDayInfo> callback) {
        // Asks for two daily bars ("1440" minutes is one day) ending now, with the time in Unix
        // seconds: for example 1700000000123 ms becomes "1700000000".
        return requestForexInfo("", symbol, 2, String.valueOf(System.currentTimeMillis() / 1000), "1440",
                new ResultCallback<ForexInfoBean>() {
                    @Override
                    public void onSuccess(ForexInfoBean result) {
                        // result is never null here, because handler reports a null parse as a
                        // failure before onSuccess is reached.
                        List<ForexInfoBean.KLineBar> bars = result.getResult();
                        // Fewer than two bars leaves no yesterday to read, so the server's message
                        // is passed on as the failure instead.
                        if (bars == null || bars.size() < 2) {
                            callback.onFailure(result.getMessage());
                            return;
                        }
                        // The bars are taken oldest first: with [yesterday, today] the size is 2,
                        // so index 1 is today and index 0 yields yesterday's close.
                        ForexInfoBean.KLineBar today = bars.get(bars.size() - 1);
                        HistoryDayInfo.BeanResult day = new HistoryDayInfo.BeanResult();
                        day.setToday_open_price(String.valueOf(today.getOpen_price()));
                        day.setToday_high(String.valueOf(today.getHigh()));
                        day.setToday_low(String.valueOf(today.getLow()));
                        // Only the close of the second-to-last bar is used; its open, high and low
                        // are ignored.
                        day.setYesterday_close_price(String.valueOf(bars.get(bars.size() - 2).getClose()));
                        HistoryDayInfo info = new HistoryDayInfo();
                        // The map has a single entry keyed by the symbol asked for, and it cannot
                        // be changed afterwards.
                        info.setResult(Collections.singletonMap(symbol, day));
                        callback.onSuccess(info);
                    }

                    // The remaining callbacks forward the inner request's life cycle unchanged, so
                    // the caller still hears start, failure, finish and after.
                    @Override
                    public void onFailure(String message) {
                        callback.onFailure(message);
                    }

                    @Override
                    public void onStart() {
                        callback.onStart();
                    }

                    @Override
                    public void onFinish() {
                        callback.onFinish();
                    }

                    @Override
                    public void onAfter() {
                        callback.onAfter();
                    }
                });
    }

    /** The day's minute line of a symbol. */
    public static AsyncHttpClient requestMinLineData(String symbol, ResultCallback<ForexMinLineBean> callback) {
        RequestParams params = new RequestParams();
        params.put("symbol", symbol);
        // Always reads from the app's server address; there is no override of the base as in
        // requestForexInfo.
        return get(ApiEndpoints.getServerUrl() + "forex/minline", params, ForexMinLineBean.class, callback);
    }

    /** The deposit exchange rate (RMB for a dollar). */
    public static AsyncHttpClient getExchangeRate(ResultCallback<ExchangeRateBean> callback) {
        // A null prefs makes withUser skip the user key, so the rate is asked for without a
        // signed-in user.
        return post("forex/exchangeRate", null, new RequestParams(), ExchangeRateBean.class, callback);
    }

    /** The withdrawal exchange rate (RMB for a dollar). */
    public static AsyncHttpClient getWithdrawRate(ResultCallback<WithdrawRate> callback) {
        return post("forex/withdrawRate", null, new RequestParams(), WithdrawRate.class, callback);
    }

    /** What the user's forex account may withdraw. */
    public static AsyncHttpClient getWithdrawInfo(MyPrefs prefs, ResultCallback<GetWithdrawInfo> callback) {
        // An empty RequestParams still gets the user key added, which is the only field this
        // request sends.
        return post("forex/withdrawInfo", prefs, new RequestParams(), GetWithdrawInfo.class, callback);
    }

    /** A page of the user's deposits and withdrawals. */
    public static AsyncHttpClient getPaymentRecords(MyPrefs prefs, int pageIndex, int pageSize,
                                                    ResultCallback<PaymentRecord> callback) {
        RequestParams params = new RequestParams();
        // The page numbers go in as ints here, whereas getTradeRecords sends the same two fields
        // as strings through page.
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        return post("forex/paymentRecords", prefs, params, PaymentRecord.class, callback);
    }

    /** A new order number for a deposit or withdrawal. */
    public static AsyncHttpClient getOrderNo(MyPrefs prefs, ResultCallback<OrderNoBean> callback) {
        return post("trade/orderNo", prefs, new RequestParams(), OrderNoBean.class, callback);
    }

    /** Pays a deposit order with the trade password. */
    public static AsyncHttpClient deposit(MyPrefs prefs, String orderNo, String amount, String password,
                                          ResultCallback<Deposit> callback) {
        RequestParams params = new RequestParams();
        params.put("orderNo", orderNo);
        params.put("amount", amount);
        params.put("password", password);
        return post("forex/deposit", prefs, params, Deposit.class, callback);
    }

    /** Withdraws money to a bank card with the trade password. */
    public static AsyncHttpClient withdraw(MyPrefs prefs, String orderNo, String bankNumber, String bankName,
                                           String bankBranch, String money, String password,
                                           ResultCallback<ForexWithDrawBean> callback) {
        RequestParams params = new RequestParams();
        params.put("orderNo", orderNo);
        params.put("bankNumber", bankNumber);
        params.put("bankName", bankName);
        params.put("bankBranch", bankBranch);
        params.put("money", money);
        params.put("password", password);
        return post("forex/withdraw", prefs, params, ForexWithDrawBean.class, callback);
    }

    /** Unbinds a bank card with the trade password. */
    public static AsyncHttpClient unbindCard(MyPrefs prefs, String cardId, String password,
                                             ResultCallback<BaseBean> callback) {
        RequestParams params = new RequestParams();
        params.put("cardId", cardId);
        params.put("password", password);
        return post("user/unbindCard", prefs, params, BaseBean.class, callback);
    }

    /** Cancels a pending order. */
    public static AsyncHttpClient deletePendingOrder(MyPrefs prefs, String order,
                                                     ResultCallback<PendingDelete> callback) {
        RequestParams params = new RequestParams();
        params.put("order", order);
        return post("forex/deletePending", prefs, params, PendingDelete.class, callback);
    }

    /** Places a pending order (cmd 2/3: buy/sell limit, 4/5: buy/sell stop) at price, with its stops ("0": none). */
    public static AsyncHttpClient placePending(MyPrefs prefs, String symbol, int cmd, String volume, String price,
                                               String sl, String tp, ResultCallback<PendingOrder> callback) {
        RequestParams params = new RequestParams();
        params.put("symbol", symbol);
        params.put("cmd", cmd);
        params.put("volume", volume);
        params.put("price", price);
        params.put("sl", sl);
        params.put("tp", tp);
        // sl and tp are passed through as given, so the caller must supply "0" for a missing stop.
        return post("forex/pending", prefs, params, PendingOrder.class, callback);
    }

    /** Signs the user out on the server. */
    public static AsyncHttpClient logout(MyPrefs prefs, ResultCallback<BaseBean> callback) {
        return post("user/logout", prefs, new RequestParams(), BaseBean.class, callback);
    }

    /** Opens a forex account for the signed-in user. */
    public static AsyncHttpClient openAccount(MyPrefs prefs, ResultCallback<OpenForexBean> callback) {
        return post("forex/openAccount", prefs, new RequestParams(), OpenForexBean.class, callback);
    }

    /** A page of the 24-hour news after the item lastId ("0": the newest page). */
    public static AsyncHttpClient getNews(String lastId, ResultCallback<NewsBean> callback) {
        RequestParams params = new RequestParams();
        params.put("id", lastId);
        // News and calendar use a separate base from ApiEndpoints.getNewsUrl and are fetched with
        // GET, without the user key.
        return get(ApiEndpoints.getNewsUrl() + "news/list", params, NewsBean.class, callback);
    }

    /** The economic calendar of a day (yyyyMMdd). */
    public static AsyncHttpClient getCalendar(String date, ResultCallback<CalendarBean> callback) {
        RequestParams params = new RequestParams();
        params.put("date", date);
        return get(ApiEndpoints.getNewsUrl() + "news/calendar", params, CalendarBean.class, callback);
    }

    /** Sets a position's take profit and stop loss ("0": none). */
    public static AsyncHttpClient modifySlTp(MyPrefs prefs, String ticket, String tp, String sl,
                                             ResultCallback<BaseBean> callback) {
        RequestParams params = new RequestParams();
        params.put("ticket", ticket);
        params.put("tp", tp);
        params.put("sl", sl);
        return post("forex/modifySlTp", prefs, params, BaseBean.class, callback);
    }

    /** Opens a market order (cmd 0: buy, 1: sell) with its stop loss and take profit ("0": none). */
    public static AsyncHttpClient openTrade(MyPrefs prefs, String symbol, int cmd, String volume, String sl,
                                            String tp, ResultCallback<OpenTraderBean> callback) {
        RequestParams params = new RequestParams();
        params.put("symbol", symbol);
        params.put("cmd", cmd);
        params.put("volume", volume);
        params.put("sl", sl);
        params.put("tp", tp);
        return post("forex/openTrade", prefs, params, OpenTraderBean.class, callback);
    }

    /** Closes a position. */
    public static AsyncHttpClient closeTrade(MyPrefs prefs, String ticket, ResultCallback<CloseTraderBean> callback) {
        RequestParams params = new RequestParams();
        params.put("ticket", ticket);
        return post("forex/closeTrade", prefs, params, CloseTraderBean.class, callback);
    }

    /** The user's forex account. */
    public static AsyncHttpClient getForexAccount(MyPrefs prefs, ResultCallback<ForexExchangeAccount> callback) {
        return post("forex/account", prefs, new RequestParams(), ForexExchangeAccount.class, callback);
    }

    /** The open positions of the user's forex account. */
    public static AsyncHttpClient getForexPositions(MyPrefs prefs,
                                                    ResultCallback<ForeignExchangePositionsBean> callback) {
        return post("forex/positions", prefs, new RequestParams(), ForeignExchangePositionsBean.class, callback);
    }

    /** The user's bound bank card. */
    public static AsyncHttpClient getUserCard(MyPrefs prefs, ResultCallback<CheckUserCardBean> callback) {
        return post("user/card", prefs, new RequestParams(), CheckUserCardBean.class, callback);
    }

    /** Verifies the user's real name against the ID document. */
    public static AsyncHttpClient verifyIdentity(String realName, String certificateType, String certificateNo,
                                                 MyPrefs prefs, ResponseCallback callback) {
        // The ID fields are shared with sendResetCode, resetTradePassword and verifyRealName; the
        // answer is handed back as raw text.
        RequestParams params = identityParams(realName, certificateType, certificateNo);
        return postRaw("user/verifyIdentity", prefs, params, callback);
    }

    /** Sends a code to the user's phone to reset the trade password, after checking the ID. */
    public static AsyncHttpClient sendResetCode(String realName, String certificateType, String certificateNo,
                                                MyPrefs prefs, ResponseCallback callback) {
        RequestParams params = identityParams(realName, certificateType, certificateNo);
        return postRaw("user/sendResetCode", prefs, params, callback);
    }

    /** Sets a new trade password with the code sent to the phone. */
    public static AsyncHttpClient resetTradePassword(String realName, String certificateType, String certificateNo,
                                                     String verifyCode, String newPassword, MyPrefs prefs,
                                                     ResponseCallback callback) {
        // Starts from the same three ID fields and adds the code and the new password on top of
        // them.
        RequestParams params = identityParams(realName, certificateType, certificateNo);
        params.put("verifyCode", verifyCode);
        params.put("newPassword", newPassword);
        return postRaw("user/resetTradePassword", prefs, params, callback);
    }

    /** The signed-in user's profile (name, real name, ID number). */
    public static AsyncHttpClient getUserInfo(MyPrefs prefs, ResultCallback<UserInfoBean> callback) {
        return post("user/info", prefs, new RequestParams(), UserInfoBean.class, callback);
    }

    public static AsyncHttpClient modifyLoginPassword(MyPrefs prefs, String oldPassword, String newPassword,
                                                      ResponseCallback callback) {
        return postRaw("user/modifyLoginPassword", prefs, passwords(oldPassword, newPassword), callback);
    }

    public static AsyncHttpClient modifyTradePassword(MyPrefs prefs, String oldPassword, String newPassword,
                                                      ResponseCallback callback) {
        return postRaw("user/modifyTradePassword", prefs, passwords(oldPassword, newPassword), callback);
    }

    /**
     * Builds the two-field form shared by the login and trade password changes.
     */
    private static RequestParams passwords(String oldPassword, String newPassword) {
        RequestParams params = new RequestParams();
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        return params;
    }

    /** The user's first trade password. */
    public static AsyncHttpClient setTradePassword(MyPrefs prefs, String password, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("password", password);
        return postRaw("user/setTradePassword", prefs, params, callback);
    }

    /** Sends a code to a new mobile number. */
    public static AsyncHttpClient sendMobileCode(String mobile, MyPrefs prefs,
                                                 ResultCallback<ApplicationResultBean> callback) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        return post("user/sendMobileCode", prefs, params, ApplicationResultBean.class, callback);
    }

    /** Moves the account to a new mobile number, with the code sent to it and the trade password. */
    public static AsyncHttpClient changeMobile(String realName, String mobile, String certificateNo, String password,
                                               String verifyCode, MyPrefs prefs,
                                               ResultCallback<ApplicationResultBean> callback) {
        RequestParams params = new RequestParams();
        params.put("realName", realName);
        params.put("mobile", mobile);
        params.put("certificateNo", certificateNo);
        params.put("password", password);
        params.put("verifyCode", verifyCode);
        return post("user/changeMobile", prefs, params, ApplicationResultBean.class, callback);
    }

    /** The address of the account page that follows setting the trade password. */
    public static AsyncHttpClient getAccountUrl(MyPrefs prefs, ResultCallback<AccountUrlBean> callback) {
        return post("user/accountUrl", prefs, new RequestParams(), AccountUrlBean.class, callback);
    }

    /** A page of the user's purchase and redemption records. */
    public static AsyncHttpClient getOrderList(MyPrefs prefs, String pageIndex, String pageSize,
                                               ResultCallback<OrderListBean> callback) {
        return post("trade/orderList", prefs, page(pageIndex, pageSize), OrderListBean.class, callback);
    }

    /** A page of the forex account's closed trades. */
    public static AsyncHttpClient getTradeRecords(MyPrefs prefs, int pageIndex, int pageSize,
                                                  ResultCallback<TradeRecordBean> callback) {
        // The int page values are turned into strings so that the shared page helper can be used.
        return post("forex/tradeRecords", prefs, page(String.valueOf(pageIndex), String.valueOf(pageSize)),
                TradeRecordBean.class, callback);
    }

    /** A page of the app's messages. */
    public static AsyncHttpClient getMessages(String pageIndex, String pageSize, ResultCallback<AppMessagesBean> callback) {
        // Posted with null prefs, so the message list never carries a user key.
        return post("message/list", null, page(pageIndex, pageSize), AppMessagesBean.class, callback);
    }

    /**
     * Builds the pageIndex and pageSize fields shared by the order, trade and message lists.
     */
    private static RequestParams page(String pageIndex, String pageSize) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        return params;
    }

    /**
     * Builds the real name, document type and document number fields that every identity request
     * begins with.
     */
    private static RequestParams identityParams(String realName, String certificateType, String certificateNo) {
        RequestParams params = new RequestParams();
        params.put("realName", realName);
        params.put("certificateType", certificateType);
        params.put("certificateNo", certificateNo);
        return params;
    }

    /** The products the user holds, each with principal and profit. */
    public static AsyncHttpClient getHoldAssetDetail(MyPrefs prefs, ResponseCallback callback) {
        return postRaw("asset/holdAssetDetail", prefs, new RequestParams(), callback);
    }

    /** Checks the user's real name against the ID document and records it. */
    public static AsyncHttpClient verifyRealName(String realName, String certificateType, String certificateNo,
                                                 MyPrefs prefs, ResponseCallback callback) {
        RequestParams params = identityParams(realName, certificateType, certificateNo);
        return postRaw("user/verifyRealName", prefs, params, callback);
    }

    /** Adds the signed-in user's key (when there is one) and posts to the older server. */
    private static <T> AsyncHttpClient post(String path, MyPrefs prefs, RequestParams params,
                                            Class<T> type, ResultCallback<T> callback) {
        // A new client is made for each request and returned to the caller, so calls do not share
        // client settings.
        AsyncHttpClient client = new AsyncHttpClient();
        // withUser changes and returns the same params object that the caller passed in.
        client.post(ApiEndpoints.getServerUrl() + path, withUser(prefs, params), handler(type, callback));
        return client;
    }

    private static AsyncHttpClient postRaw(String path, MyPrefs prefs, RequestParams params,
                                           final ResponseCallback callback) {
        AsyncHttpClient client = new AsyncHttpClient();
        // Unlike handler, this one does not forward onStart or onFinish; the callback hears only
        // status, progress and result.
        client.post(ApiEndpoints.getServerUrl() + path, withUser(prefs, params), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String body) {
                // The status is reported before the body, so the callback has the code available
                // by the time it reads the text.
                callback.onStatus(statusCode);
                callback.onSuccess(body);
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // A total of zero or less means the size is unknown, and skipping it avoids
                // dividing by zero.
                if (totalSize > 0) {
                    // The math is done in long before the int cast: 512 of 2048 bytes gives
                    // 512*100/2048 = 25.
                    callback.onProgress((int) (bytesWritten * 100 / totalSize));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
                callback.onStatus(statusCode);
                // The failure text prefers the server's body, then the error's message, and
                // otherwise falls back to, for example, "HTTP 500".
                callback.onFailure(body != null ? body : error != null ? error.getMessage() : "HTTP " + statusCode);
            }
        });
        return client;
    }

    private static RequestParams withUser(MyPrefs prefs, RequestParams params) {
        // The key is read twice; a null prefs or a null key leaves the params as they are.
        if (prefs != null && prefs.userKey().get() != null) {
            params.put("userKey", prefs.userKey().get());
        }
        return params;
    }

    /**
     * Used for the public market and news reads; the full URL is passed in and no user key is
     * added.
     */
    private static <T> AsyncHttpClient get(String url, RequestParams params, final Class<T> type,
                                           final ResultCallback<T> callback) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, params, handler(type, callback));
        return client;
    }

    /** Parses the answer into the callback's bean; the callback hears start, result, finish, after. */
    private static <T> TextHttpResponseHandler handler(final Class<T> type, final ResultCallback<T> callback) {
        // Shared by get and post so that every ResultCallback hears onStart, then a success or a
        // failure, and then onFinish followed by onAfter.
        return new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String body) {
                T bean;
                try {
                    // A body that is not JSON of the expected shape throws a runtime exception,
                    // and its message becomes the failure.
                    bean = GSON.fromJson(body, type);
                } catch (RuntimeException e) {
                    callback.onFailure(e.getMessage());
                    return;
                }
                // Gson gives null for an empty body, and that case is reported as a failure
                // instead of passing null to onSuccess.
                if (bean == null) {
                    callback.onFailure("empty answer");
                } else {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
                // The body of an error answer is dropped here, while postRaw passes it on as the
                // message.
                callback.onFailure(error != null ? error.getMessage() : "HTTP " + statusCode);
            }

            @Override
            public void onFinish() {
                // onAfter always comes right after onFinish, which AsyncHttpClient calls once the
                // success or failure callback has run.
                callback.onFinish();
                callback.onAfter();
            }
        };
    }
}
