/*
 * Shows trade accounts as rows, each with a broker logo, the account's details or a demo label,
 * and its connection state. The caller passes the account list and a Context, then sets an
 * AccountClickListener. onCreateViewHolder inflates a row and binds its views through ButterKnife,
 * and onBindViewHolder fills that row from the TCAccount at its position. Tapping a row reports
 * onSelect, and tapping the connecting label of a row that is not the current account reports
 * onConnect. Which account is current, and which has privileges, is asked of the
 * TradeAccountManager singleton on every bind.
 */
package watt.app.android.activities.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrivio.R;

import java.util.List;

import app.session.TradeAccountManager;
import watt.app.android.profile.v4.BrokerDisplayUtils;
import app.image.ImageLoader;

import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.ThemeUtils;

public class TradeAccountWithNextAdapter extends RecyclerView.Adapter<TradeAccountWithNextAdapter.ViewHolder> {

    Context context;

    /**
     * Kept by reference, not copied, so changes to the caller's list show once the adapter is
     * notified. It must not be null, because getItemCount calls size on it.
     */
    List<TCAccount> accounts;

    /**
     * Must be set before a row is tapped, because both click handlers call it directly.
     */
    AccountClickListener listener;


    public TradeAccountWithNextAdapter(List<TCAccount> accounts, Context context){
        this.accounts = accounts;
        this.context = context;
    }


    public void setListener(AccountClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        TCAccount tcAccount = accounts.get(position);
        String imgUrl = BrokerDisplayUtils.getIconUrl(tcAccount.tc_accountServerName(), tcAccount.tc_accountBrokerCode());
        ImageLoader.load(context, holder.ivBrokerLogo, imgUrl, ThemeUtils.getDrawableByResource(R.drawable.icon_default));
        // Each view set in the demo branch is also set in the other branch, so a recycled row does
        // not keep the demo or account layout of the account it showed before.
        if(tcAccount.tc_isPocketDemoAccount()) {
            holder.llAccountInfo.setVisibility(View.GONE);
            holder.tvPocketDemo.setVisibility(View.VISIBLE);
            holder.tvServerName.setText("Demo Markets");
            holder.ivTrader.setVisibility(View.GONE);
        }else{
            holder.tvPocketDemo.setVisibility(View.GONE);
            holder.llAccountInfo.setVisibility(View.VISIBLE);
            holder.tvAccountIndex.setText(String.valueOf(tcAccount.tc_accountIndex()));
            holder.tvMt4Id.setText(String.valueOf(tcAccount.tc_accountId()));
            holder.tvServerName.setText(String.valueOf(tcAccount.tc_accountServerName()));
            // Privilege is looked up on each bind, so the VIP badge follows the manager's state
            // whenever the row is rebound.
            if(TradeAccountManager.getInstance().hasPrivilege(tcAccount)){
                holder.ivVip.setVisibility(View.VISIBLE);
            }else{
                holder.ivVip.setVisibility(View.GONE);
            }

            holder.ivTrader.setVisibility(tcAccount.tc_isSignalProvider() ? View.VISIBLE : View.GONE);
        }

        // Only the current account gets the arrow and the connected label. Every other row shows
        // the connecting label and wires it to onConnect.
        if(TradeAccountManager.getInstance().isCurrentAccount(tcAccount)){
            holder.ivNext.setVisibility(View.VISIBLE);
            holder.tvStateConnected.setVisibility(View.VISIBLE);
            holder.tvStateConnecting.setVisibility(View.GONE);
        }else{
            holder.ivNext.setVisibility(View.GONE);
            holder.tvStateConnected.setVisibility(View.GONE);
            holder.tvStateConnecting.setVisibility(View.VISIBLE);
            holder.tvStateConnecting.setOnClickListener(view -> onConnectingClicked(tcAccount, view));
        }


        // Set on every bind because the lambda captures this position's account. Without it, a
        // recycled holder would report the account it showed before.
        holder.llItem.setOnClickListener(view -> onItemClicked(tcAccount, view));



    }

    private void onConnectingClicked(TCAccount tcAccount, View view) {
        listener.onConnect(tcAccount);
    }

    private void onItemClicked(TCAccount tcAccount, View view) {
        listener.onSelect(tcAccount);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_with_next_manage_account, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    /**
     * Inner, non-static holder, so each holder keeps a reference to its adapter. Its fields are
     * filled by the binding class when ButterKnife.bind runs in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_broker_logo)
        ImageView ivBrokerLogo;

        @BindView(R.id.tv_account_index)
        TextView tvAccountIndex;

        @BindView(R.id.tv_mt4_id)
        TextView tvMt4Id;

        @BindView(R.id.iv_vip)
        ImageView ivVip;

        @BindView(R.id.tv_server_name)
        TextView tvServerName;

        @BindView(R.id.ll_item)
        LinearLayout llItem;

        @BindView(R.id.tv_state_connected)
        TextView tvStateConnected;

        @BindView(R.id.tv_state_connecting)
        TextView tvStateConnecting;

        @BindView(R.id.tv_pocket_demo)
        TextView tvPocketDemo;

        @BindView(R.id.ll_account_info)
        LinearLayout llAccountInfo;

        @BindView(R.id.iv_trader)
        ImageView ivTrader;

        @BindView(R.id.iv_next)
        ImageView ivNext;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks for the two tap targets of a row. Each receives the TCAccount that the row was
     * bound to.
     */
    public interface AccountClickListener{



        void onConnect(TCAccount account);

        void onSelect(TCAccount account);


    }
}
