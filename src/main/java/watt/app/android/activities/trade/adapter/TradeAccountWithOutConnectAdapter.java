/*
 * Lists trading accounts in a RecyclerView. Each row shows the broker logo and then, depending on
 * the account kind, either a pocket demo label or the index, id, server, VIP badge and signal
 * provider mark. Rows come from the list given to the constructor. Binding reads live state from
 * the shared trade account manager to mark the current account and VIP privilege. A tap on a row
 * is passed to the listener set through setClickListener.
 */
package watt.app.android.activities.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrivio.R;

import java.util.List;

import watt.app.android.AppEnvironment;
import app.session.TradeAccountManager;
import watt.app.android.profile.v4.BrokerDisplayUtils;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.ThemeUtils;
import app.image.ImageLoader;

public class TradeAccountWithOutConnectAdapter extends RecyclerView.Adapter<TradeAccountWithOutConnectAdapter.ViewHolder> {
    /**
     * Read by position on every bind and by size for the item count. The adapter keeps the
     * caller's list itself, not a copy, so the caller must notify the adapter after changing it.
     */
    List<TCAccount> accounts;
    Context context;

    /**
     * Must be set before any row can be tapped, because the row handler calls it with no check.
     */
    AccountClickListener clickListener;

    public TradeAccountWithOutConnectAdapter(List<TCAccount> accounts, Context context) {
        this.accounts = accounts;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView adds the row to the parent
        // itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_without_connect_manage_account,
                parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TCAccount account = accounts.get(position);
        // The icon URL is chosen from both the server name and the broker code. The default icon
        // is passed to the loader as its default drawable.
        String brokerCode = BrokerDisplayUtils.getIconUrl(account.tc_accountServerName(),account.tc_accountBrokerCode());
        // load broker logo
        ImageLoader.load(context, holder.ivBrokerLogo, brokerCode, ThemeUtils.getDrawableByResource(R.drawable.icon_default));

        // Rows are recycled, so each branch sets the visibility of the account info, the demo
        // label and the trader icon itself. Without that, a reused row would keep the previous
        // account's layout.
        if(account.tc_isPocketDemoAccount()) {
            holder.llAccountInfo.setVisibility(View.GONE);
            holder.tvPocketDemo.setVisibility(View.VISIBLE);
            // Demo accounts show a fixed server label in place of the account's server name.
            holder.tvServerName.setText("Pocket Forex");
            holder.ivTrader.setVisibility(View.GONE);
        }else {
            holder.tvPocketDemo.setVisibility(View.GONE);
            holder.llAccountInfo.setVisibility(View.VISIBLE);
            // get account index
            holder.tvAccountIndex.setText(String.valueOf(account.tc_accountIndex()));
            // get mt4 id
            holder.tvMt4Id.setText(String.valueOf(account.tc_accountId()));
            //  get server name
            holder.tvServerName.setText(String.valueOf(account.tc_accountServerName()));
            // get vip
            if (TradeAccountManager.getInstance().hasPrivilege(account)) {
                holder.ivVip.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.icon_vip));
            } else {
                holder.ivVip.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.icon_unvip));
            }
            // When VIP is turned off for the whole app, the badge is hidden no matter which
            // drawable was just chosen.
            if(!AppEnvironment.isVipEnabled()){
                holder.ivVip.setVisibility(View.GONE);
            }
            // Only accounts that are signal providers show the trader mark.
            holder.ivTrader.setVisibility(account.tc_isSignalProvider() ? View.VISIBLE : View.GONE);
        }

        // The connected label depends on which account the manager holds at bind time, so it only
        // changes when the row is bound again.
        if (TradeAccountManager.getInstance().isCurrentAccount(account)) {
            holder.tvStateConnected.setVisibility(View.VISIBLE);
        }else {
            holder.tvStateConnected.setVisibility(View.GONE);
        }

        // A new listener is set on every bind so it captures this row's account, not the account a
        // recycled view showed before.
        holder.llItem.setOnClickListener(view -> {
            clickListener.onAccountClick(account);
        });

    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    /**
     * Holds the row's views. ButterKnife fills the annotated fields in the constructor through the
     * generated binding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_broker_logo)
        ImageView ivBrokerLogo;

        @BindView(R.id.tv_account_index)
        TextView tvAccountIndex;

        @BindView(R.id.tv_mt4_id) TextView tvMt4Id;

        @BindView(R.id.iv_vip)
        ImageView ivVip;

        @BindView(R.id.tv_server_name)
        TextView tvServerName;

        @BindView(R.id.ll_item)
        LinearLayout llItem;

        @BindView(R.id.tv_state_connected)
        TextView tvStateConnected;

        @BindView(R.id.tv_pocket_demo)
        TextView tvPocketDemo;

        @BindView(R.id.ll_account_info)
        LinearLayout llAccountInfo;

        @BindView(R.id.iv_trader)
        ImageView ivTrader;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    public void setClickListener(
            AccountClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives the account of the row that was tapped.
     */
    public interface AccountClickListener {
        void onAccountClick(TCAccount account);

    }

}
