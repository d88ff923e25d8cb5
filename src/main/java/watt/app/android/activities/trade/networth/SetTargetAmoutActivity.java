/*
 * Lets the user edit the target amount (the TpValue of a NetWorth) for the current trading account
 * and save it through NetWorthApi.updateSettings. The caller passes the NetWorth through
 * createIntent, and readArguments restores it from the "P_NET_WORTH" extra. onCreate then binds
 * the input and submit button, restricts what can be typed, and prefills the current target. On a
 * non-null response the updated NetWorth is broadcast as a NetWorthEvent and the screen closes; on
 * failure the server message is shown as a toast.
 */
package watt.app.android.activities.trade.networth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.widget.Button;
import android.widget.EditText;

import com.pelrivio.R;

import callback.ApiCallback;

import app.session.TradeAccountManager;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import app.autotrade.NetWorthEvent;

import app.api.trade.NetWorthApi;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.DecimalDigitsInputFilter;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.webapi.cloud.bean.NetWorth;

public class SetTargetAmoutActivity extends MyBaseActivity {

    /* Data */
    private NetWorth netWorth;
    private UserProfileManager profile;
    private TCAccount tradeAccount;

    /* UI */
    EditText amountInput;
    Button submitButton;


    /**
     * A target of zero or less is treated as not set and only the hint appears; a positive value
     * such as 250 is shown through NumberFormatUtils with two decimals.
     */
    private void showTargetAmount(NetWorth nw){
        if(nw.getTpValue()<=0){
            amountInput.setHint(R.string.guard_tip_input_amount);
        }
        else{
            amountInput.setText(NumberFormatUtils.formatNumber(nw.getTpValue(),2));
        }
    }


    /**
     * Uses the same "P_NET_WORTH" key that readArguments reads back.
     */
    public static Intent createIntent(Context context, NetWorth nw) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("P_NET_WORTH",nw);

        Intent intent = new Intent(context, SetTargetAmoutActivity.class);
        intent.putExtras(bundle);

        return intent;
    }

    private void setupInput() {
        amountInput.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(2)});

        // Accepts only digits plus the locale decimal separator, with no sign, so typed input
        // cannot be negative.
        amountInput.setKeyListener(DigitsKeyListener.getInstance("0123456789" + NumberFormatUtils.getDecimalSeparator()));

        submitButton.setOnClickListener(v -> {

            double amount = 0;
            try {
                // If nothing remains after the separator is stripped (for example the text is just
                // "."), the amount stays 0. Otherwise commas become dots before
                // Double.parseDouble, so "99,5" parses as 99.5. Any exception is printed and the
                // submit still goes ahead with 0.
                if (!amountInput.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(),"").isEmpty()) {
                    amount = Double.parseDouble(amountInput.getText().toString().replace(",","."));
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            submitAmount(amount);
        });
    }

    private void findViews() {
        amountInput = (EditText) findViewById(R.id.et_amout);
        // Both views must be looked up before setupInput, which attaches the filters and the click
        // handler to them.
        submitButton = (Button) findViewById(R.id.btn_set_target_amout);
    }

    private void loadData() {
        // profile
        profile = UserProfileManager.getInstance();
        // tradeAccount
        tradeAccount = TradeAccountManager.getInstance().getCurrentAccount();

        // Prefill happens only when a NetWorth was provided.
        if(netWorth!=null){
            showTargetAmount(netWorth);
        }
    }

    /**
     * Silently does nothing without a profile or current account, or for a negative amount. The
     * reserved value and the notice and close flags come unchanged from netWorth, so only the
     * target differs from the stored settings.
     */
    private void submitAmount(double targetAmount) {
        if (tradeAccount == null || profile == null) {
            return ;
        }
        if (targetAmount < 0) {
            return ;
        }

        showLoading();

        NetWorthApi.updateSettings(
                profile.getUserKey(),
                profile.getUserSecret(),
                tradeAccount.tc_accountServerName(),
                tradeAccount.tc_accountId(),
                netWorth.getSlValue(),
                targetAmount,
                netWorth.isIsNotice(),
                netWorth.isIsClose(),
                tradeAccount.tc_accountMtType(),
                new ApiCallback() {
                    @Override
                    public void onFailure(String message) {
                        dismissLoading();
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleResult(
                                (NetWorth)result
                        );
                    }

                    // The loading view is dismissed before the null check, so a null response
                    // leaves the user on this screen with nothing posted.
                    private void handleResult(NetWorth data) {
                        dismissLoading();
                        if (data == null) {
                            return;
                        }

                        EventBus.getDefault().post(new NetWorthEvent(data));

                        finish();
                    }

                    @Override
                    public void onComplete() {
                        // nothing
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_target_amout);

        header.title.setText(getText(R.string.guard_set_target_amount));

        findViews();
        setupInput();
        loadData();
    }

    @Override
    protected void onReadExtras(Bundle b) {
        super.onReadExtras(b);

        this.netWorth = (NetWorth)b.getSerializable("P_NET_WORTH");
    }

}
