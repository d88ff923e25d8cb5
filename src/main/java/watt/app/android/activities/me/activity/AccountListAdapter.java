/*
 * Fills each row of the trade-account list from a TCAccount: the logo, the name and id, a VIP
 * badge, a trader badge, a renew-VIP row, and either a delete icon or a next arrow. The adapter
 * reads the owning activity's context, helpers and inEditMode flag when a row binds. When that
 * flag changes, the activity must call notifyDataSetChanged for rows to pick it up. Names are set
 * in layers: preset accounts show the broker name and a fixed label, other accounts show the
 * server name and id, and demo accounts then overwrite both. Each delete icon gets its own
 * DeleteClickListener tied to that row's account.
 */
package watt.app.android.activities.me.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelrivio.R;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;
import app.image.ImageLoader;

import java.util.List;

import watt.app.android.AppEnvironment;
import watt.app.android.bean.MT4Account;
import app.session.TradeAccountManager;
import watt.app.android.profile.v4.BrokerDisplayUtils;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.ThemeUtils;
import watt.framework.common.util.StringUtils;

class AccountListAdapter extends ItemAdapter<TCAccount> {
    /**
     * Owning screen; supplies context, the edit-mode flag, the logo URL lookup, drawables and the
     * renew action.
     */
    final TradeAccountManageActivity activity;

    AccountListAdapter(TradeAccountManageActivity the, Context context, List<TCAccount> entities, int layoutResId) {
        super(context, entities, layoutResId);

        activity = the;
    }

    /**
     * Runs for each visible row, and ListView recycles row views, so every branch below sets
     * visibility in both directions to keep state from a previously bound account from leaking
     * into this row.
     */
    @Override
    protected void convert(ItemViewHolder holder, TCAccount account, int position) {
        ImageView headImg = (ImageView) holder.getView(R.id.iata_ll_current_img);
        final ImageView vipMark = (ImageView) holder.getView(R.id.iata_iv_vip_mark);

        ImageLoader.load(activity.context, headImg, activity.getAccountLogoUrl(account), 6, ThemeUtils.getDrawableByResource(R.drawable.icon_default));
        String brokerName = BrokerDisplayUtils.getDisplayName(account.tc_accountServerName(), account.tc_accountBrokerCode());
        // Falls back to the raw server name when the broker display lookup gives a blank result.
        brokerName = StringUtils.isBlank(brokerName) ? account.tc_accountServerName() : brokerName;

        boolean isVip = TradeAccountManager.getInstance().hasPrivilege(account);
        boolean isHQAccount = TradeAccountManager.getInstance().isPresetAccount(account.tc_accountServerName(), account.tc_accountId());
        boolean isDemo = account.tc_isPocketDemoAccount();

        if (isVip) {
            vipMark.setImageDrawable(activity.getDrawable(R.drawable.icon_vip));
        } else {
            vipMark.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.icon_unvip));
        }

        // The drawable is picked first and then hidden for demo accounts or when the VIP feature
        // is off, so a badge shows only for a non-demo account with the feature on.
        if (isDemo || !AppEnvironment.isVipFeatureEnabled()) {
            vipMark.setVisibility(View.GONE);
        } else {
            vipMark.setVisibility(View.VISIBLE);
        }

        if (isHQAccount) {
            holder.setText(R.id.iata_tv_current_name, brokerName);
            holder.setText(R.id.iata_tv_current_id, "" + activity.getString(R.string.trade_account_hq_account));
        } else {
            holder.setText(R.id.iata_tv_current_name, account.tc_accountServerName());
            holder.setText(R.id.iata_tv_current_id, "" + account.tc_accountId());
        }

        // Runs after the preset branch, so a demo account's fixed labels replace whatever name and
        // id were set above.
        if (isDemo) {
           holder.setText(R.id.iata_tv_current_name, "Pocket Forex");
           holder.setText(R.id.iata_tv_current_id, "Demo Account");
        }

        LinearLayout llRenewVip = (LinearLayout) holder.getView(R.id.ll_renew_vip);

        // vipExpire is compared with System.currentTimeMillis(), so it is in epoch milliseconds. A
        // value of 0 or less never shows the renew row, and neither does a future time.
        // Only MT4 accounts carry a VIP expiry.
        long vipExpire = account instanceof MT4Account ? ((MT4Account) account).getVipExpire() : 0;
        if (vipExpire > 0 && vipExpire < System.currentTimeMillis() && !isDemo) {
            llRenewVip.setVisibility(View.VISIBLE);
            // The listener is replaced on each bind, so a recycled row opens services for the
            // account it now shows. For example, with vipExpire at 1000 and the current time far
            // later, the row appears and is clickable.
            llRenewVip.setOnClickListener((v) -> {
                activity.openValueAddedServices(account);
            });
        } else {
            llRenewVip.setVisibility(View.GONE);
        }

        ImageView ivTrader = (ImageView) holder.getView(R.id.iata_iv_trader);
        // Role type 2 shows the trader badge; any other value hides it.
        if (account.tc_accountRoleType() == 2) {
            ivTrader.setVisibility(View.VISIBLE);
        } else {
            ivTrader.setVisibility(View.GONE);
        }

        View imgDel = holder.getView(R.id.iata_img_delete);
        View imgNext = holder.getView(R.id.iata_iv_next);
        if (activity.inEditMode) {
            imgDel.setVisibility(View.VISIBLE);
            imgNext.setVisibility(View.GONE);
        } else {
            imgDel.setVisibility(View.GONE);
            imgNext.setVisibility(View.VISIBLE);
        }

        // Set in both modes, but the icon is GONE outside edit mode and so cannot be tapped there.
        imgDel.setOnClickListener(new DeleteClickListener(this, account));
    }
}
