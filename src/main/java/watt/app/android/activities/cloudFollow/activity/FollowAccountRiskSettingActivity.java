/*
 * Risk-control screen for one follow account, with a maximum-lots-per-order field and a
 * maximum-slip-point field. onReadExtras picks up the account id, then onCreate sets up the lots
 * input filter and pre-fills both fields from the account cached in FollowAccountStore. Lots
 * travel as whole hundredths: the cached value is divided by 100 for display, and the typed value
 * is multiplied by 100 before sending. Submitting checks that both values lie in 1 to 10000 and
 * sends them through CloudFollowApi. On success it announces the change on the event bus and
 * closes.
 */
package watt.app.android.activities.cloudFollow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrivio.R;

import watt.framework.common.util.StringUtils;

import io.reactivex.disposables.Disposable;

import watt.api.web.cloudfollow.bean.BaseCloudFollowAccount;
import watt.api.web.service.cloudfollow.CloudFollowApi;
import watt.app.android.ApiObserver;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.cache.FollowAccountStore;
import watt.app.android.eventbus.AccountListChangedEvent;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.utils.NumberFormatUtils;

import org.greenrobot.eventbus.EventBus;

public class FollowAccountRiskSettingActivity extends MyBaseActivity {
    @BindView(R.id.et_afars_place_order_max_lots)
    EditText etAfarsPlaceOrderMaxLots;
    @BindView(R.id.et_afars_max_ie)
    EditText etAfarsMaxIe;
    @BindView(R.id.tvbtn_afars_sumbit)
    TextView tvbtnAfarsSumbit;

    /**
     * -1 marks that no account was given; while it holds, the form is not filled and a valid
     * submit sends nothing.
     */
    private int followAccountId = -1;

    /**
     * The two info icons only show explanation messages; only the submit button reaches the
     * server.
     */
    @OnClick({R.id.iv_afars_max_lots, R.id.iv_afars_max_ie, R.id.tvbtn_afars_sumbit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_afars_max_lots:
                showMessage(getString(R.string.risk_max_lots_dialog_tips));
                break;
            case R.id.iv_afars_max_ie:
                showMessage(getString(R.string.risk_max_ie_dialog_tips));
                break;
            case R.id.tvbtn_afars_sumbit:
                submitRiskSettings();
                break;
        }
    }

    private void submitRiskSettings() {
        // Empty fields become "0", which then fails the range checks below and shows the matching
        // error instead of sending zero.
        String sLots = etAfarsPlaceOrderMaxLots.getText().toString().isEmpty() ? "0" : etAfarsPlaceOrderMaxLots.getText().toString();
        String sSlipPoint = etAfarsMaxIe.getText().toString().isEmpty() ? "0" : etAfarsMaxIe.getText().toString();
        int lots;
        try {
            // The locale's decimal separator is swapped for "." so Double can parse the text, then
            // the value is scaled to hundredths and rounded. For example, "1,25" with a comma
            // separator gives 125, and "0.29" gives 29 even though 0.29 * 100 is
            // 28.999999999999996 in double arithmetic. Unparseable text becomes 0 and is reported
            // as a lots error.
            lots = (int) Math.round(Double.valueOf(sLots.replace(NumberFormatUtils.getDecimalSeparator(), ".")) * 100);
        } catch (NumberFormatException e) {
            lots = 0;
        }
        int slipPoint = Integer.valueOf(sSlipPoint);
        // Lots must be 1 to 10000 hundredths (0.01 to 100.00) and slip points 1 to 10000; lots are
        // checked first, so at most one error shows per tap.
        if (lots > 0 && lots <= 10000) {
            if (slipPoint > 0 && slipPoint <= 10000) {
                if (followAccountId != -1) {
                    // This screen sends the floating profit and loss limits as "0".
                    sendRiskSettings("" + lots, "" + slipPoint, "0", "0");
                }
            } else {
                showMessage(getString(R.string.error_slippoint));
            }
        } else {
            showMessage(getString(R.string.error_lots));
        }
    }

    private void fillFormFromAccount() {
        if (followAccountId != -1) {
            BaseCloudFollowAccount account = FollowAccountStore.instance.getAccount(followAccountId);

            // An id that is not in the cache leaves both fields as laid out.
            if (account == null) {
                return;
            }

            // A stored zero counts as unset and leaves the field blank; a stored max volume of 150
            // shows as 1.50.
            if (account.getMaxVolume() != 0) {
                etAfarsPlaceOrderMaxLots.setText(NumberFormatUtils.formatDecimal(account.getMaxVolume() / 100.0, 2));
            }

            if (account.getMaxSlipPoint() != 0) {
                etAfarsMaxIe.setText("" + account.getMaxSlipPoint());
            }
        }
    }

    /**
     * The id goes in under "fuid", the same key onReadExtras reads back.
     */
    public static Intent createIntent(Context context, int vid) {
        Bundle bundle = new Bundle();
        bundle.putInt("fuid", vid);
        Intent intent = new Intent(context, FollowAccountRiskSettingActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    private void initView() {
        // Limits typing to digits and the locale's decimal separator; the watcher below then
        // limits the number of separators and decimal places.
        etAfarsPlaceOrderMaxLots.setKeyListener(DigitsKeyListener.getInstance("0123456789" + NumberFormatUtils.getDecimalSeparator()));

        etAfarsPlaceOrderMaxLots.addTextChangedListener(new TextWatcher() {
            private String beforeStr;
            private int before_Cursor;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The text and edit position are saved before each change so that a rejected edit
                // can be undone exactly.
                beforeStr = s.toString();
                before_Cursor = start;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Commas are read as periods, so either separator counts. "1.2.3" has two points
                // and is reverted. "1.234" splits into "1" and "234" and is reverted for having
                // three decimals. "1." splits into just "1", because split drops trailing empty
                // strings, so it is kept.
                String afterStr = s.toString().replaceAll(",", ".");
                if (afterStr.contains(".")) {
                    //获取 . 的的数量
                    int count_point = afterStr.length() - afterStr.replaceAll("\\.", "").length();
                    String[] afterStrSplit = afterStr.split("\\.");

                    //.的数量大于1后还原输入
                    if (count_point > 1) {
                        // The watcher is removed around setText so restoring the old text does not
                        // call onTextChanged again; the cursor then returns to where the rejected
                        // edit began.
                        etAfarsPlaceOrderMaxLots.removeTextChangedListener(this);
                        etAfarsPlaceOrderMaxLots.setText(beforeStr);
                        etAfarsPlaceOrderMaxLots.addTextChangedListener(this);
                        etAfarsPlaceOrderMaxLots.setSelection(before_Cursor);
                    } else if (afterStrSplit.length == 2) {
                        // at most two decimal places
                        if (afterStrSplit[1].length() > 2) {
                            etAfarsPlaceOrderMaxLots.removeTextChangedListener(this);
                            etAfarsPlaceOrderMaxLots.setText(beforeStr);
                            etAfarsPlaceOrderMaxLots.addTextChangedListener(this);
                            etAfarsPlaceOrderMaxLots.setSelection(before_Cursor);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_account_risk_setting);

        commonHeader.title.setText(getText(R.string.risk_control));

        initView();
        fillFormFromAccount();
    }


    /**
     * Reads "fuid" as written by createIntent; a missing key keeps the -1 no-account marker.
     */
    @Override
    protected void onReadExtras(Bundle savedInstanceState) {
        super.onReadExtras(savedInstanceState);
        this.followAccountId = savedInstanceState.getInt("fuid", -1);
    }

    private void sendRiskSettings(String maxLots, String slippage, String maxFloatProfitMoney, String maxFloatLossMoney) {
        showLoading();
        // The API takes lots, profit money, slippage and loss money in that order, which differs
        // from this method's own parameter order.
        CloudFollowApi.updateRiskSettings(UserProfileManager.getInstance().getUserKey(),
                UserProfileManager.getInstance().getUserSecret(),
                "" + followAccountId,
                maxLots,
                maxFloatProfitMoney,
                slippage,
                maxFloatLossMoney,
                new ApiObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each subscription is added to the activity's disposables collection.
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(Object objString) {
                        onSaveSuccess((String) objString);
                    }

                    public void onSaveSuccess(String s) {
                        // On success an AccountListChangedEvent is posted on the default bus, and the
                        // screen closes.
                        AccountListChangedEvent event = new AccountListChangedEvent();
                        EventBus.getDefault().post(event);
                        finish();
                    }

                    // Failure only hides the loading state and shows the server's message; the
                    // screen stays open so the user can edit and submit again.
                    @Override
                    public void onFailure(String err) {
                        hideLoading();
                        showMessage(err);
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }
}
