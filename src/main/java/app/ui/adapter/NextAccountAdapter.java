/*
 * Lists trading accounts to pick from and shows the same logo, account details and VIP and
 * signal-provider badges as AccountAdapter. It adds a next arrow on the row of the current
 * account. RecyclerView inflates each row into a NextAccountHolder, then calls onBindViewHolder,
 * which passes the holder to bindAccount. bindAccount asks the TradeAccountManager singleton for
 * privilege and current-account status. It sends item taps and taps on the connecting label to the
 * NextAccountActionListener, which must be set through setActionListener before rows are tapped.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrivio.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.image.ImageLoader;
import app.session.TradeAccountManager;
import watt.app.android.profile.v4.BrokerDisplayUtils;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.ThemeUtils;

public class NextAccountAdapter extends RecyclerView.Adapter{
    /**
     * Raw list read by position in bindAccount and getItemCount. The reference is kept as given,
     * so the caller owns it and must notify the adapter after changing it.
     */
    List accounts;
    Context context;
    /**
     * Invoked from the click lambdas when a tap happens, so it can be set or replaced after rows
     * are bound.
     */
    NextAccountActionListener actionListener;
    /**
     * Two tap targets per row: the whole item, and the connecting label, which is wired only for
     * accounts other than the current one.
     */
    public interface NextAccountActionListener{
        void onAccountClick(TCAccount account);
        void onConnectClick(TCAccount account);
    }
    public NextAccountAdapter(List<TCAccount> list, Context context){
        this.accounts = list;
        this.context = context;
    }
    public void setActionListener(NextAccountActionListener listener){
        this.actionListener = listener;
    }
    /**
     * Caches the row's child views once, including the next arrow that AccountAdapter's row does
     * not have.
     */
    class NextAccountHolder extends RecyclerView.ViewHolder{
        ImageView logoImage;
        TextView indexText;
        TextView mt4IdText;
        TextView serverNameText;
        TextView connectingText;
        TextView connectedText;
        TextView pocketDemoText;
        ImageView vipIcon;
        ImageView traderIcon;
        ImageView nextIcon;
        LinearLayout itemLayout;
        LinearLayout accountInfoLayout;
        public NextAccountHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            logoImage = itemView.findViewById(R.id.iv_broker_logo);
            indexText = itemView.findViewById(R.id.tv_account_index);
            mt4IdText = itemView.findViewById(R.id.tv_mt4_id);
            vipIcon = itemView.findViewById(R.id.iv_vip);
            serverNameText = itemView.findViewById(R.id.tv_server_name);
            itemLayout = itemView.findViewById(R.id.ll_item);
            connectedText = itemView.findViewById(R.id.tv_state_connected);
            connectingText = itemView.findViewById(R.id.tv_state_connecting);
            pocketDemoText = itemView.findViewById(R.id.tv_pocket_demo);
            accountInfoLayout = itemView.findViewById(R.id.ll_account_info);
            traderIcon = itemView.findViewById(R.id.iv_trader);
            nextIcon = itemView.findViewById(R.id.iv_next);
        }
    }
    public void bindAccount(NextAccountHolder holder, int position){
        // position must be a valid index into accounts, and each element must be a TCAccount for
        // this cast to succeed.
        TCAccount account = (TCAccount) accounts.get(position);
        // 加载logo
        String logoPath = BrokerDisplayUtils.getIconUrl(account.tc_accountServerName(), account.tc_accountBrokerCode());
        // Same logo source and placeholder as AccountAdapter: the URL comes from the account's
        // server name and broker code.
        ImageLoader.loadImageWithPlaceholder(context, holder.logoImage, logoPath, ThemeUtils.getDrawableByResource(2131165503));

        // 加载 demo account
        if(account.tc_isPocketDemoAccount()){
            holder.accountInfoLayout.setVisibility(View.GONE);
            holder.pocketDemoText.setVisibility(View.VISIBLE);
            // Demo rows show a fixed server label in place of the account's own server name.
            holder.serverNameText.setText("Sample Markets");
            holder.traderIcon.setVisibility(View.GONE);
        }else{
            holder.pocketDemoText.setVisibility(View.GONE);
            holder.accountInfoLayout.setVisibility(View.VISIBLE);
            holder.indexText.setText(String.valueOf(account.tc_accountIndex()));
            holder.mt4IdText.setText(String.valueOf(account.tc_accountId()));
            holder.serverNameText.setText(String.valueOf(account.tc_accountServerName()));
            // 加载 VIP 标识
            if(TradeAccountManager.getInstance().hasPrivilege(account)){
                holder.vipIcon.setVisibility(View.VISIBLE);
            }else{
                holder.vipIcon.setVisibility(View.GONE);
            }
            // 加载 signal provider 标识
            holder.traderIcon.setVisibility(account.tc_isSignalProvider() ? View.VISIBLE : View.GONE);
        }
        // 加载连接状态
        if(TradeAccountManager.getInstance().isCurrentAccount(account)){
            // Only the current account's row shows the next arrow and the connected label; every
            // other row shows the connecting label instead.
            holder.nextIcon.setVisibility(View.VISIBLE);
            holder.connectedText.setVisibility(View.VISIBLE);
            holder.connectingText.setVisibility(View.GONE);
        }else{
            holder.nextIcon.setVisibility(View.GONE);
            holder.connectedText.setVisibility(View.GONE);
            holder.connectingText.setVisibility(View.VISIBLE);
            // Connect taps are bound to the connecting label itself, not to a surrounding layout
            // as in AccountAdapter. On the current account's row that label is GONE, so it
            // receives no taps there.
            holder.connectingText.setOnClickListener(view -> {
                actionListener.onConnectClick(account);
            });
        }
        // Replaced on each bind, so the lambda captures the account now at this position rather
        // than one from an earlier bind of the holder.
        holder.itemLayout.setOnClickListener(view -> {
            actionListener.onAccountClick(account);
        });
    }
    @NonNull
    @NotNull
    @Override
    public NextAccountHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // Inflates a row layout separate from AccountAdapter's. attachToRoot is false because
        // RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_with_next_manage_account, parent, false);
        return new NextAccountHolder(v);
    }

    @Override
    public int getItemCount() {
        // Requires the list given to the constructor to be non-null.
        return accounts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only NextAccountHolder instances.
        bindAccount((NextAccountHolder) holder, position);
    }
}
