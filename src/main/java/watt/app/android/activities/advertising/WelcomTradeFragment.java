/*
 * Shows a trade screen with three entries: open an account, bind an account, and my trade account.
 * After fragment_welcom_trade is inflated, onViewCreated binds the views and sets the header. It
 * shows the my-trade-account entry only when TradeAccountManager reports a login, and two EventBus
 * subscribers repeat that check after a login success or an auth error. One click handler, wired
 * by the generated binding, serves all three entries and reads the login state and current account
 * at click time.
 */
package watt.app.android.activities.advertising;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrivio.R;

import org.greenrobot.eventbus.Subscribe;

import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.activities.broker.SearchBrokerToOpenActivity;
import watt.app.android.activities.common.CommonHeader;
import watt.app.android.activities.me.activity.SwitchAccountActivity;
import watt.app.android.activities.webview.activity.DisclaimerActivity;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.eventbus.UserLoginSuccessEvent;
import app.autotrade.AuthErrorEvent;
import app.session.TradeAccountManager;

public class WelcomTradeFragment extends MyBaseFragment {

    @BindView(R.id.par_ch_header)
    CommonHeader parChHeader;
    @BindView(R.id.tv_open_account_now)
    TextView tvOpenAccountNow;
    @BindView(R.id.tv_bind_account)
    TextView tvBindAccount;
    @BindView(R.id.tv_my_trade_account)
    TextView tvMyTradeAccount;

    protected boolean isLoginRequired() {
        return true;
    }

    protected boolean isHeaderVisible() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcom_trade, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        initHeaderAndAccount();
    }

    //初始化头部和是否显示 我的交易账户
    private void initHeaderAndAccount() {
        parChHeader.setTitle(R.string.trade);
        parChHeader.backButton.setVisibility(View.GONE);
        // Hidden is the negation of isLoggedIn, so the entry stays out of view for a logged-out
        // user at view creation.
        setMyTradeAccountHidden(!TradeAccountManager.getInstance().isLoggedIn());
    }

    @Subscribe
    public void onLoginEvent(UserLoginSuccessEvent event) {
        // Both subscribers ignore the event contents and re-read isLoggedIn. The entry therefore
        // matches the manager state whichever event arrives; if the manager reports logged out
        // after an auth error, the entry is hidden.
        setMyTradeAccountHidden(!TradeAccountManager.getInstance().isLoggedIn());
    }

    @Subscribe
    public void onWebApiAuthError(AuthErrorEvent event) {
        setMyTradeAccountHidden(!TradeAccountManager.getInstance().isLoggedIn());
    }

    private void setMyTradeAccountHidden(boolean hidden) {
        if (hidden) {
            // GONE rather than INVISIBLE, so the hidden entry takes no space in the layout.
            tvMyTradeAccount.setVisibility(View.GONE);
        } else {
            tvMyTradeAccount.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_open_account_now, R.id.tv_bind_account, R.id.tv_my_trade_account})
    public void onViewClicked(View view) {
        // Read before branching but used only in the logged-in branches, where a non-null current
        // account is expected.
        TCAccount tradeAccount = TradeAccountManager.getInstance().getCurrentAccount();
        int myId = view.getId();
        if (myId == R.id.tv_bind_account) {//绑定账户
            if (TradeAccountManager.getInstance().isLoggedIn()) {
                // When logged in with an account that is not a pocket quote account, the tap does
                // nothing; when logged out, it goes to login first.
                if (tradeAccount.tc_isPocketQuoteAccount()) {
                    startIntent(DisclaimerActivity.createIntent(hostActivity, DisclaimerActivity.STATEMENT.SMALL_BROKER_TO_LOGIN));
                }
            } else {
                toLogin();
            }
        } else if (myId == R.id.tv_my_trade_account) {//我的交易账户
            // There is no login check here; this relies on the entry being hidden while logged
            // out.
            openActivity(SwitchAccountActivity.class);
        } else if (myId == R.id.tv_open_account_now) {//立即开户
            if (TradeAccountManager.getInstance().isLoggedIn()) {
                if (tradeAccount.tc_isPocketQuoteAccount()) {
                    openActivity(SearchBrokerToOpenActivity.class);
                }
            } else {
                toLogin();
            }
        }
    }
}
