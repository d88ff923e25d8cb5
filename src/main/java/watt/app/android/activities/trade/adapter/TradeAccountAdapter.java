/*
 * Lists trade accounts in a RecyclerView, each row showing a broker logo, either demo-account text
 * or account details, privilege and signal-provider badges, and a connection state.
 * TradeAccountManager's singleton decides which account is current and which has privileges. Taps
 * go to an OnAccountActionListener: the connect area of a non-current account calls onConnect, and
 * a tap anywhere on the row calls onSelect. The account list passed to the constructor is kept by
 * reference and must not be null, since getItemCount reads its size directly.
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

import app.session.TradeAccountManager;

import watt.app.android.profile.v4.BrokerDisplayUtils;

import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.ThemeUtils;
import app.image.ImageLoader;

public class TradeAccountAdapter extends RecyclerView.Adapter<TradeAccountAdapter.ViewHolder> {

    OnAccountActionListener listener;

    List<TCAccount> accounts;
    Context context;

    public TradeAccountAdapter(List<TCAccount> accounts, Context context) {
        this.accounts = accounts;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TCAccount account = accounts.get(position);

        // The logo URL is built from the server name and broker code; icon_default is passed along
        // as the default image.
        String tcCompanyName = BrokerDisplayUtils.getIconUrl(account.tc_accountServerName(), account.tc_accountBrokerCode());
        ImageLoader.load(context, holder.ivBrokerLogo, tcCompanyName, ThemeUtils.getDrawableByResource(R.drawable.icon_default));

        if (account.tc_isPocketDemoAccount()) {
            holder.llAccountInfo.setVisibility(View.GONE); // 演示账号：隐藏包含账户信息的线性布局
            holder.tvPocketDemo.setVisibility(View.VISIBLE);
            holder.tvServerName.setText("Demo Markets");
            holder.ivTrader.setVisibility(View.GONE);
        } else {
            holder.tvPocketDemo.setVisibility(View.GONE);
            holder.llAccountInfo.setVisibility(View.VISIBLE);
            // Index and id are shown as plain numbers through String.valueOf.
            holder.tvAccountIndex.setText(String.valueOf(account.tc_accountIndex()));
            holder.tvMt4Id.setText(String.valueOf(account.tc_accountId()));
            holder.tvServerName.setText(String.valueOf(account.tc_accountServerName()));
            if (TradeAccountManager.getInstance().hasPrivilege(account)) {
                holder.ivVip.setVisibility(View.VISIBLE);
            } else {
                holder.ivVip.setVisibility(View.GONE);
            }

            holder.ivTrader.setVisibility(account.tc_isSignalProvider() ? View.VISIBLE : View.GONE);
        }

        // setClickable(false) is needed because setOnClickListener(null) removes the listener but
        // does not clear clickability.
        if(TradeAccountManager.getInstance().isCurrentAccount(account)) {
            holder.tvStateConnected.setVisibility(View.VISIBLE);
            holder.tvStateConnecting.setVisibility(View.GONE);
            holder.llConnect.setOnClickListener(null);
            holder.llConnect.setClickable(false);
        } else {
            holder.tvStateConnected.setVisibility(View.GONE);
            holder.tvStateConnecting.setVisibility(View.VISIBLE);
            // Setting a listener makes llConnect clickable again when a row recycled from the
            // current account is reused.
            holder.llConnect.setOnClickListener(view -> {
                this.connectAccount(account, view);
            });
        }
        // A row tap always goes to onSelect, including for the current account.
        holder.llItem.setOnClickListener(view -> this.selectAccount(account, view));
    }

    /**
     * listener has no null check, so setListener must be called before the user can tap a row.
     */
    private void connectAccount(TCAccount account, View view) {
        listener.onConnect(account);
    }

    private void selectAccount(TCAccount account, View view) {
        listener.onSelect(account);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_manage_account, parent, false);
        ViewHolder holder = new ViewHolder(v);

        return holder;
    }

    public void setListener(OnAccountActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Throws if the constructor was given a null list.
        return accounts.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_broker_logo) ImageView ivBrokerLogo;
        @BindView(R.id.tv_account_index) TextView tvAccountIndex;
        @BindView(R.id.tv_mt4_id) TextView tvMt4Id;
        @BindView(R.id.iv_vip) ImageView ivVip;
        @BindView(R.id.tv_server_name) TextView tvServerName;
        @BindView(R.id.ll_connect) LinearLayout llConnect;
        @BindView(R.id.ll_item) LinearLayout llItem;
        @BindView(R.id.tv_state_connecting) TextView tvStateConnecting;
        @BindView(R.id.tv_state_connected) TextView tvStateConnected;
        @BindView(R.id.tv_pocket_demo) TextView tvPocketDemo;
        @BindView(R.id.ll_account_info) LinearLayout llAccountInfo;
        @BindView(R.id.iv_trader) ImageView ivTrader;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * onConnect fires only from non-current rows; onSelect fires from any row.
     */
    public interface OnAccountActionListener {
        void onConnect(TCAccount account);
        void onSelect(TCAccount account);
    }


}
