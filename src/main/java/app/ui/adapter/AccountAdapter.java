/*
 * Shows trading accounts in a RecyclerView, one row per TCAccount, with broker logo, account index
 * and ID, server name, VIP and signal-provider badges, and a connected or connecting state. The
 * list and context are handed in once at construction. RecyclerView inflates each row into an
 * AccountHolder in onCreateViewHolder, then calls onBindViewHolder, which passes the work to
 * bindAccount. bindAccount asks the TradeAccountManager singleton whether an account is privileged
 * and whether it is the current one. It sends row taps and connect taps to the
 * AccountActionListener, which must be set through setActionListener before any row is tapped.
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

public class AccountAdapter extends RecyclerView.Adapter{
    /**
     * Raw list; each element is cast to TCAccount in bindAccount. The caller's reference is kept
     * as given, so after changing that list the caller must notify the adapter before the rows
     * reflect it.
     */
    List accounts;
    /**
     * Used only for logo loading in bindAccount; row inflation uses the parent's context instead.
     */
    Context context;
    /**
     * Read inside the click lambdas at tap time, not at bind time, so a listener set after rows
     * are bound still receives their taps.
     */
    AccountActionListener actionListener;
    /**
     * Callbacks for the two tap targets of a row: the whole item, and the connect area, which is
     * wired only for accounts other than the current one.
     */
    public interface AccountActionListener{
        void onAccountClick(TCAccount account);
        void onConnectClick(TCAccount account);
    }
    public AccountAdapter(List<TCAccount> list, Context context){
        this.accounts = list;
        this.context = context;
    }
    public void setActionListener(AccountActionListener listener){
        this.actionListener = listener;
    }
    /**
     * Looks up the row's child views once per holder, so bindAccount does no view lookups while
     * the list scrolls.
     */
    class AccountHolder extends RecyclerView.ViewHolder{
        ImageView logoImage;
        TextView indexText;
        TextView mt4IdText;
        TextView serverNameText;
        TextView connectingText;
        TextView connectedText;
        TextView pocketDemoText;
        ImageView vipIcon;
        ImageView traderIcon;
        LinearLayout connectLayout;
        LinearLayout accountInfoLayout;
        LinearLayout itemLayout;
        public AccountHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            logoImage = itemView.findViewById(R.id.iv_broker_logo);
            indexText = itemView.findViewById(R.id.tv_account_index);
            mt4IdText = itemView.findViewById(R.id.tv_mt4_id);
            vipIcon = itemView.findViewById(R.id.iv_vip);
            serverNameText = itemView.findViewById(R.id.tv_server_name);
            connectLayout = itemView.findViewById(R.id.ll_connect);
            itemLayout = itemView.findViewById(R.id.ll_item);
            connectingText = itemView.findViewById(R.id.tv_state_connecting);
            connectedText = itemView.findViewById(R.id.tv_state_connected);
            pocketDemoText = itemView.findViewById(R.id.tv_pocket_demo);
            accountInfoLayout = itemView.findViewById(R.id.ll_account_info);
            traderIcon = itemView.findViewById(R.id.iv_trader);
        }
    }
    public void bindAccount(AccountHolder holder, int position){
        // position must be a valid index into accounts; any element that is not a TCAccount fails
        // at this cast.
        TCAccount account = (TCAccount) accounts.get(position);
        // 加载logo
        String logoPath = BrokerDisplayUtils.getIconUrl(account.tc_accountServerName(), account.tc_accountBrokerCode());
        // The themed drawable is passed as the placeholder for the logo URL, which is built from
        // the account's server name and broker code.
        ImageLoader.loadImageWithPlaceholder(context, holder.logoImage, logoPath, ThemeUtils.getDrawableByResource(2131165503));
        // 加载 Pocket demo 或 account info
        if(account.tc_isPocketDemoAccount()){
            holder.accountInfoLayout.setVisibility(View.GONE);
            holder.pocketDemoText.setVisibility(View.VISIBLE);
            // Demo rows get a fixed server label instead of the account's own server name; index
            // and ID are not set because their layout is hidden.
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
            if(account.tc_isSignalProvider()){
                holder.traderIcon.setVisibility(View.VISIBLE);
            }else{
                holder.traderIcon.setVisibility(View.GONE);
            }
        }
        // 加载连接状态
        if(TradeAccountManager.getInstance().isCurrentAccount(account)){
            holder.connectedText.setVisibility(View.VISIBLE);
            holder.connectingText.setVisibility(View.GONE);
            holder.connectLayout.setOnClickListener(null);
            // Clearing both is needed for recycled rows, because a holder last bound to a
            // non-current account still carries that account's connect lambda.
            holder.connectLayout.setClickable(false);
        }else{
            holder.connectedText.setVisibility(View.GONE);
            holder.connectingText.setVisibility(View.VISIBLE);
            // Setting a click listener makes the view clickable again, which undoes the
            // setClickable(false) from an earlier bind of this holder.
            holder.connectLayout.setOnClickListener(view -> {
                actionListener.onConnectClick(account);
            });
        }
        // Replaced on every bind, so a recycled holder reports the account now at its position
        // rather than the one it showed before.
        holder.itemLayout.setOnClickListener(view -> {
            actionListener.onAccountClick(account);
        });
    }
    @NonNull
    @NotNull
    @Override
    public AccountHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout's params are applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_manage_account, parent, false);
        return new AccountHolder(v);
    }

    @Override
    public int getItemCount() {
        // Requires the list given to the constructor to be non-null.
        return accounts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only AccountHolder instances, whatever
        // the viewType.
        bindAccount((AccountHolder) holder, position);
    }
}
