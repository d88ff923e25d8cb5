/*
 * Lets the user edit the reserved amount (the SlValue of a NetWorth) for the current trading
 * account and send it to the server. The NetWorth arrives serialized in the intent under
 * "P_NET_WORTH" and is read back in readArguments. loadData then prefills the input from it.
 * Pressing the set button parses the text and calls NetWorthApi.updateSettings, which also resends
 * the other NetWorth settings unchanged. On a non-null server result the screen posts a
 * NetWorthEvent with the returned NetWorth on the EventBus and closes.
 */
package watt.app.android.activities.trade.networth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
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

public class SetReservedAmoutActivity extends MyBaseActivity {

    /* Data */
    private NetWorth netWorth;
    private UserProfileManager profile;
    private TCAccount tradeAccount;

    /* UI */
    EditText amountInput;

    /**
     * A value of zero or below counts as unset, so the field stays empty and shows the input hint;
     * a value such as 1234.5 is written back through NumberFormatUtils with two decimals.
     */
    private void showReservedAmount(NetWorth nw){
        if(nw.getSlValue()<=0){
            amountInput.setHint(R.string.guard_tip_input_amount);
        }
        else{
            amountInput.setText(NumberFormatUtils.formatNumber(nw.getSlValue(),2));
        }
    }


    /**
     * The NetWorth goes in under the same "P_NET_WORTH" key that readArguments reads, so both
     * places must change together.
     */
    public static Intent createIntent(Context context, NetWorth nw) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("P_NET_WORTH",nw);

        Intent intent = new Intent(context, SetReservedAmoutActivity.class);
        intent.putExtras(bundle);

        return intent;
    }

    private void setupInput() {
        amountInput.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(2)});

        // Only digits and the locale's decimal separator can be typed, so no minus sign can be
        // entered from the keyboard.
        amountInput.setKeyListener(DigitsKeyListener.getInstance("0123456789" + NumberFormatUtils.getDecimalSeparator()));

        findViewById(R.id.btn_set_reserved_amout).setOnClickListener(v -> {

            double amount = 0;
            try {
                // Text that is empty or holds only the separator leaves the amount at 0. Otherwise
                // a comma is turned into a dot before parsing, so "12,50" becomes 12.5. A parse
                // error is printed and 0 is submitted.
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
    }

    /**
     * The current value is shown only when a NetWorth was passed in; otherwise the field keeps its
     * layout state.
     */
    private void loadData() {
        // profile
        profile = UserProfileManager.getInstance();
        // tradeAccount
        tradeAccount = TradeAccountManager.getInstance().getCurrentAccount();

        if(netWorth!=null){
            showReservedAmount(netWorth);
        }

    }

    /**
     * Returns without any request when there is no profile or current account, or when the amount
     * is negative. Only the reserved amount is new: the target value and both flags are copied
     * from netWorth and sent back unchanged.
     */
    private void submitAmount(double reservedAmount) {
        if (tradeAccount == null || profile == null) {
            return ;
        }
        if (reservedAmount < 0) {
            return ;
        }

        showLoading();

        NetWorthApi.updateSettings(
                profile.getUserKey(),
                profile.getUserSecret(),
                tradeAccount.tc_accountServerName(),
                tradeAccount.tc_accountId(),
                reservedAmount,
                netWorth.getTpValue(),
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

            // A null result only hides the loading view and leaves the screen open. Otherwise
            // listeners receive the server's NetWorth before the activity finishes.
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

        setContentView(R.layout.activity_set_reserved_amout);

        header.title.setText(getText(R.string.guard_set_reserved_amount));

        // findViews must run first, because setupInput and loadData both use amountInput.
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
