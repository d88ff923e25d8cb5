/*
 * Lets the user set a price alert for one trading symbol and save it through QuoteSubscribeApi.
 * The alert has four parts: ask or bid, greater or less than, a target price and an expiry. The
 * symbol name arrives as an intent extra and onReadExtras resolves it to a WtSymbol; a null result
 * closes the screen in onCreate. The three choice fields hold the current selection. Click
 * handlers change them and repaint the paired toggles, and the expiry comes back from
 * SelectQuoteTimeActivity through onActivityResult. While resumed, the screen subscribes to live
 * quotes for its symbol under TAG and repaints the coloured quote line on each matching ListEvent.
 */
package watt.app.android.activities.trade.subscribe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrivio.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import watt.app.android.webapi.ApiDic;
import watt.api.web.quote.request.QuoteSubscribeApi;
import watt.app.android.webapi.statistics.StatisticsServiceAdapter;
import watt.app.android.ApiObserver;
import watt.app.android.AppEnvironment;
import app.session.TradeAccountManager;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtQuote;
import watt.app.android.bean.WtSymbol;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import app.autotrade.ListEvent;
import app.market.cache.SymbolSubscriptions;
import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.utils.AnalyticsUtils;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.view.WtNumberTicker;

public class SetQuoteSubscribeActivity extends MyBaseActivity {
    /**
     * Result code sent back on a successful save. RESULT_FIRST_USER is 1, so this equals 2, which
     * callers can tell apart from RESULT_OK and RESULT_CANCELED.
     */
    private static int subscribedResultCode = RESULT_FIRST_USER + 1;


    @BindView(R.id.asqs_tv_name) TextView tvName;
    @BindView(R.id.asqs_tv_quote) TextView tvQuote;
    @BindView(R.id.asqs_tv_ask) TextView tvAsk;
    @BindView(R.id.asqs_tv_bid) TextView tvBid;
    @BindView(R.id.asqs_tv_greater) TextView tvGreater;
    @BindView(R.id.asqs_tv_less) TextView tvless;
    @BindView(R.id.asqs_nt_price) WtNumberTicker ntPrice;
    @BindView(R.id.asqs_ll_time) LinearLayout llTime;
    @BindView(R.id.btn_save) Button mSaveButton;
    @BindView(R.id.asqs_tv_time) TextView tvTime;

    private WtSymbol symbol;

    /**
     * Defaults shown on first display: alert on the ask price when it goes above the target, with
     * the D1 expiry.
     */
    private ApiDic.QUOTE_TYPE quoteType = ApiDic.QUOTE_TYPE.ASK;
    private ApiDic.QUOTE_OP quoteOp = ApiDic.QUOTE_OP.GT;
    private ApiDic.EXPIRE_TIME_TYPE expireTimeType = ApiDic.EXPIRE_TIME_TYPE.D1;


    /**
     * Only the symbol name is passed. onReadExtras looks it up again by name, so a name that
     * SymbolManager does not know yields a null symbol.
     */
    public static Intent newIntent(Context context, WtSymbol symbol) {
        Bundle args = new Bundle();
        args.putString("symbol", symbol.getSymbol());
        Intent intent = new Intent(context, SetQuoteSubscribeActivity.class);
        intent.putExtras(args);
        return intent;
    }

    @Override
    protected void onReadExtras(Bundle bundle) {
        super.onReadExtras(bundle);
        symbol = SymbolManager.getSymbolByName(bundle.getString("symbol"));
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quote_subscribe_set);

        // initView and the listeners dereference symbol, so an unknown symbol shows an error and
        // ends the screen before any of them run.
        if (symbol == null) {
            showToast(getString(R.string.ERROR_INVALID_PARAMS));
            finish();
            return;
        }

        initView();

        bindListeners();
        trackPriceAlertFeature();

    }

    private void bindListeners(){
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in this order and each returns early: push registration id, then
                // trade account, then price. The loading indicator is shown only after all of them
                // pass.
                if (AppEnvironment.getRegistrationId() == null) {
                    showMessageDialog(getString(R.string.ERROR_SUBSCRIBE_REGISTER));
                    return;
                }

                String username = UserProfileManager.getInstance().getUserKey();
                final String token = UserProfileManager.getInstance().getUserSecret();
                TCAccount tradeAccount = TradeAccountManager.getInstance().getCurrentAccount();
                // With no trade account the tap is silently ignored, and no loading indicator has
                // been shown yet.
                if (tradeAccount == null) return;
                final String sessionKey = tradeAccount.tc_accountDcToken();

                // check value is valid
                Double price = ntPrice.getValue();
                // A zero price is rejected here along with negative ones.
                if (price <= 0) {
                    showToast(getString(R.string.asqs_price_gt_0));
                    return;
                }

                showLoading();
                // The price is sent as its decimal text. The expiry and both enum choices are the
                // values the fields hold at the moment of the tap.
                QuoteSubscribeApi.subscribe(username,
                        token,
                        AppEnvironment.getRegistrationId(),
                        sessionKey,
                        symbol.getSymbol(),
                        tradeAccount.tc_accountServerName(),
                        (int) tradeAccount.tc_accountId(),
                        quoteType,
                        quoteOp,
                        String.valueOf(price),
                        expireTimeType,
                        new ApiObserver<Boolean>() {

                            @Override
                            public void onSubscribe(Disposable d) {
                                // Added to the activity's disposables collection alongside its
                                // other subscriptions.
                                disposables.add(d);
                            }

                            @Override
                            public void onSuccess(Boolean response) {
                                hideLoading();
                                // A false response only hides the loading indicator, and the
                                // screen stays open with no message.
                                if (response) {
                                    // The caller sees subscribedResultCode only on this path, and
                                    // the analytics event is reported before finish.
                                    setResult(subscribedResultCode);
                                    AnalyticsUtils.reportEvent(StatisticsServiceAdapter.ACTION.SUBSCRIBE_QUOTE.getValue());
                                    finish();
                                }
                            }

                            @Override
                            public void onFailure(String message) {
                                // The server's message is shown as-is, and the screen stays open
                                // for another try.
                                hideLoading();
                                showToast(message);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
        tvAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each toggle only records the choice and repaints its pair; nothing is sent until
                // Save.
                quoteType = ApiDic.QUOTE_TYPE.ASK;
                refreshQuoteTypeButtons();
            }
        });
        tvBid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quoteType = ApiDic.QUOTE_TYPE.BID;
                refreshQuoteTypeButtons();
            }
        });
        tvGreater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quoteOp = ApiDic.QUOTE_OP.GT;
                refreshQuoteOpButtons();
            }
        });
        tvless.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quoteOp = ApiDic.QUOTE_OP.LT;
                refreshQuoteOpButtons();
            }
        });
        ntPrice.setEventListener(new WtNumberTicker.EventListener() {
            // An empty ticker starts from the current ask price
            @Override
            public double onValueChange(WtNumberTicker tv, double prev, double next) {
                // The ask text has commas turned into dots before parsing, so "1,2345" becomes
                // 1.2345 rather than failing in parseDouble.
                if (prev == 0) {
                    return Double.parseDouble(symbol.getAskString().replace(",", "."));
                } else {
                    return next;
                }
            }

            @Override
            public void onValueChanged(WtNumberTicker tv, double newValue) {

            }
        });
        llTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 is used, and onActivityResult does not check it.
                launchForResult(SelectQuoteTimeActivity.createIntent(activityContext, expireTimeType), 1);
            }
        });
        // The header action opens the alert list for a logged-in trade account and starts the
        // login flow otherwise.
        commonHeader.editText.setOnClickListener(v -> {
            if (TradeAccountManager.getInstance().isLoggedIn()) {
                openActivity(QuoteSubscribeActivity.class);
            }else {
                showLogin();
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned Intent, whatever its result code, replaces expireTimeType with its "expire"
        // extra. initView then redraws the whole form, including the expiry label.
        if (data == null) return;
        expireTimeType = (ApiDic.EXPIRE_TIME_TYPE) data.getSerializableExtra("expire");
        initView();
    }

    private void refreshQuoteTypeButtons() {
        // The selected side gets the red shape and the button text colour. The other side gets the
        // black shape and the normal text colour.
        if (ApiDic.QUOTE_TYPE.ASK == quoteType) {
            tvAsk.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_button_left_corners_red));
            tvAsk.setTextColor(ThemeUtils.getColorByResource(R.color.global_btn_text));
            tvBid.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_button_right_corners_black));
            tvBid.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
        } else {
            tvAsk.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_button_left_corners_black));
            tvAsk.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
            tvBid.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_button_right_corners_red));
            tvBid.setTextColor(ThemeUtils.getColorByResource(R.color.global_btn_text));
        }
    }


    private void refreshQuoteOpButtons() {
        // Same red/black scheme as refreshQuoteTypeButtons, applied to the greater/less pair.
        if (ApiDic.QUOTE_OP.GT == quoteOp) {
            tvGreater.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_button_left_corners_red));
            tvGreater.setTextColor(ThemeUtils.getColorByResource(R.color.global_btn_text));
            tvless.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_button_right_corners_black));
            tvless.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
        } else {
            tvGreater.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_button_left_corners_black));
            tvGreater.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
            tvless.setBackground(ThemeUtils.getDrawableByResource(R.drawable.shape_button_right_corners_red));
            tvless.setTextColor(ThemeUtils.getColorByResource(R.color.global_btn_text));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, so the quote subscription under TAG exists only while the screen is
        // in the foreground, and each resume adds it back.
        subscribeSymbolQuotes();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SymbolSubscriptions.removeSubscription(TAG);
    }

    private void subscribeSymbolQuotes() {
        // SymbolSubscriptions takes a list, so the single symbol is wrapped in one.
        List<WtSymbol> symbols = new ArrayList<>();
        symbols.add(symbol);
        SymbolSubscriptions.addSubscriptions(TAG, symbols);
    }

    private void trackPriceAlertFeature() {
        AnalyticsUtils.reportEvent("FEATURE_PRICE_ALERT");
    }

    @Subscribe
    public void onQuoteEvent(ListEvent event) {
        // Events arrive through the event bus, which this screen joins because
        // shouldRegisterEventBus returns true.
        if (event.getItems().isEmpty())
            return;
        if (symbol == null) return;

        // The items are cast to WtQuote. A matching id only triggers the repaint, and the prices
        // shown are read from symbol, not from q.
        for (WtQuote q : (List<WtQuote>) event.getItems()) {
            if (q.getSymbolId() == symbol.getSymbolId()) {
                String mCurrentPrice = getString(R.string.buy) + " " + symbol.getAskString() + " "
                        + getString(R.string.sell) + " " + symbol.getBidString();
                SpannableStringBuilder mPriceSpannableString = new SpannableStringBuilder(mCurrentPrice);
                // Worked example with labels "Buy" and "Sell", ask "1.10" and bid "1.09": the text
                // is "Buy 1.10 Sell 1.09" and start is 3, the space after "Buy". The sell label is
                // at 9, so the search from 7 finds the space at 8. This gives the ask span [3,8) =
                // " 1.10" in the raise colour.
                int start = mCurrentPrice.indexOf(" ", mCurrentPrice.indexOf(getString(R.string.buy)));
                int end = mCurrentPrice.indexOf(" ", mCurrentPrice.indexOf(getString(R.string.sell)) - 2);
                mPriceSpannableString.setSpan(new ForegroundColorSpan(ThemeUtils.getColorByResource(R.color.global_raise)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Continuing the example, the first space after 9 is at 13, so the bid span is
                // [13,18) = " 1.09" in the down colour.
                start = mCurrentPrice.indexOf(" ", end + 1);
                end = mCurrentPrice.length();
                mPriceSpannableString.setSpan(new ForegroundColorSpan(ThemeUtils.getColorByResource(R.color.global_down)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvQuote.setText(mPriceSpannableString);
            }
        }
    }

    private void initView() {
        // Also run after each expiry change, so every call resets the header, the ticker's step
        // and digits, and both toggle pairs along with the labels.
        commonHeader.setTitle(R.string.asqs_title);
        commonHeader.editText.setVisibility(View.VISIBLE);
        commonHeader.editText.setText(R.string.msg_manager);
        tvName.setText(symbol.getName());
        // The ticker's step comes from the symbol's point and its display precision from the
        // symbol's digits.
        ntPrice.setStep(symbol.getPoint());
        ntPrice.setDigits(symbol.getDigits());
        tvTime.setText(AppDic.getExpireTimeText(this, expireTimeType));
        refreshQuoteTypeButtons();
        refreshQuoteOpButtons();
    }


}
