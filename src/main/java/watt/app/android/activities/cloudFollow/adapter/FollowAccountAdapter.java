/*
 * Fills a RecyclerView with follow accounts, one row per BaseCloudFollowAccount, showing the
 * broker logo, MT4 id, server name, follow profit and connection status. setAccounts swaps in the
 * list and also hands it to FollowAccountStore. onCreateViewHolder inflates item_follower_account,
 * whose views ButterKnife binds into ViewHolder, and onBindViewHolder writes one account into
 * those views. On every bind the registered OnAccountBindListener receives the account and holder,
 * so the owning screen can set up views this class binds but never sets, such as the setting and
 * add-relation frames. setOnAccountBindListener therefore has to be called before any row is
 * bound.
 */
package watt.app.android.activities.cloudFollow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrivio.R;

import app.image.ImageLoader;

import java.util.List;

import watt.api.web.cloudfollow.bean.BaseCloudFollowAccount;
import watt.api.web.cloudfollow.bean.Dic;
import watt.app.android.activities.cache.FollowAccountStore;
import watt.app.android.profile.v4.BrokerDisplayUtils;
import watt.app.android.utils.CurrencySymbolUtils;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.ThemeUtils;

public class FollowAccountAdapter extends RecyclerView.Adapter<FollowAccountAdapter.ViewHolder> {
    /**
     * Used to load the logo and to read strings and colors for the status text.
     */
    private Context context;
    /**
     * Null until setAccounts runs; getItemCount treats that as an empty list.
     */
    private List<BaseCloudFollowAccount> accounts;

    public FollowAccountAdapter(Context context ) {
        this.context = context;


    }

    /**
     * Replaces the whole list and redraws every row. Each account is also kept in
     * FollowAccountStore.instance under its fuid, for the screens its row opens.
     */
    public void setAccounts(List<BaseCloudFollowAccount> accounts ) {

        // The list is kept by reference, so later changes to it appear only after another notify
        // call.
        this.accounts = accounts;
        FollowAccountStore.instance.setAccounts( accounts );
        // A full refresh: every visible row is rebound, since no per-item change information is
        // kept.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the layout's params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follower_account, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Runs inside onBindViewHolder after logo, id, server and profit are set and before the status
     * block, letting the owner wire the row's remaining views.
     */
    public interface OnAccountBindListener {
        void onAccountBind(BaseCloudFollowAccount account, ViewHolder holder);
    }

    /**
     * Set by the owning screen; onBindViewHolder calls it for every row it binds.
     */
    private OnAccountBindListener listener;

    public void setOnAccountBindListener(OnAccountBindListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BaseCloudFollowAccount account = accounts.get(position);
        ImageLoader.load(context, holder.ivItemIfaBrokerLogo, BrokerDisplayUtils.getIconUrl( account.getServerName (), account.getCode() ), 6, ThemeUtils.getDrawableByResource(R.drawable.icon_default));
        // Concatenation turns the number into text, because setText given a bare int would treat
        // it as a string resource id.
        holder.tvItemIfaMt4id.setText("" + account.getMt4id());
        holder.tvItemIfaServerName.setText(account.getServerName());
        // The text is the account currency's symbol followed by the profit formatted with 2 as the
        // digits argument. For example, -12.5 gives that symbol plus the formatted -12.5.
        holder.tvItemIfaProfit.setText(CurrencySymbolUtils.getCurrencySymbol( account.getAccountCurrency () ) + NumberFormatUtils.format(account.getFollowProfit(), 2));
        // The color follows the sign: below zero uses global_down, above zero global_raise, and
        // exactly zero global_text_1. Every branch sets a color, so a reused row never keeps the
        // previous account's color.
        if (account.getFollowProfit() < 0) {
            holder.tvItemIfaProfit.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
        } else if (account.getFollowProfit() > 0) {
            holder.tvItemIfaProfit.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
        } else {
            holder.tvItemIfaProfit.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
        }
        listener.onAccountBind(account, holder);
        int loginCode = account.getLoginCode();

        // Every case sets both the status text and the error row's visibility, so a reused row
        // carries nothing over from its last account. Lock and auth failure still show the
        // disconnected text, but they add an explanation line.
        switch (Dic.LOGIN_CODE.valueOf(loginCode)) {
            case CONNECTING:
                holder.tvItemIfaStatus.setText(context.getString(R.string.connecting));
                holder.llErrorInfo.setVisibility(View.GONE);
                holder.tvItemIfaStatus.setTextColor(context.getResources().getColor(R.color.global_following));
                break;
            case CONNECTED:
                holder.tvItemIfaStatus.setText(context.getString(R.string.connected));
                holder.llErrorInfo.setVisibility(View.GONE);
                holder.tvItemIfaStatus.setTextColor(context.getResources().getColor(R.color.global_green));
                break;
            case DISCONNECTED:
                holder.tvItemIfaStatus.setText(context.getString(R.string.disconnected));
                holder.llErrorInfo.setVisibility(View.GONE);
                holder.tvItemIfaStatus.setTextColor(context.getResources().getColor(R.color.global_red));
                break;
            case ACCOUNT_LOCK:
                holder.tvItemIfaStatus.setText(context.getString(R.string.disconnected));
                holder.llErrorInfo.setVisibility(View.VISIBLE);
                holder.tvItemIfaErrorinfo.setText(context.getString(R.string.account_lock_info));
                holder.tvItemIfaStatus.setTextColor(context.getResources().getColor(R.color.global_red));
                break;
            case ACCOUNT_FAIL:
                holder.llErrorInfo.setVisibility(View.VISIBLE);
                holder.tvItemIfaStatus.setText(context.getString(R.string.disconnected));
                holder.tvItemIfaErrorinfo.setText(context.getString(R.string.author_fail_info));
                holder.tvItemIfaStatus.setTextColor(context.getResources().getColor(R.color.global_red));
                break;
            // Any code not matched above shows the raw login code inside unknown_error_code; for
            // example, code 7 fills that string's argument with "7".
            default:
                holder.llErrorInfo.setVisibility(View.VISIBLE);
                holder.tvItemIfaStatus.setText(context.getString(R.string.disconnected));
                holder.tvItemIfaErrorinfo.setText(context.getString(R.string.unknown_error_code, "" + account.getLoginCode()));
                holder.tvItemIfaStatus.setTextColor(context.getResources().getColor(R.color.global_red));
                break;
        }
    }


    @Override
    public int getItemCount() {
        return accounts == null ? 0 : accounts.size();
    }

    /**
     * Public fields let the bind listener outside this class reach the row's views. llErrorInfo is
     * package-private and is toggled only by the status block.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_ifa_broker_logo)
        public ImageView ivItemIfaBrokerLogo;
        @BindView(R.id.tv_item_ifa_mt4id)
        public TextView tvItemIfaMt4id;
        @BindView(R.id.tv_item_ifa_server_name)
        public TextView tvItemIfaServerName;
        @BindView(R.id.iv_item_ifa_trader_account_detail)
        public ImageView ivItemIfaTraderAccountDetail;
        @BindView(R.id.tv_item_ifa_profit)
        public TextView tvItemIfaProfit;
        @BindView(R.id.tv_item_ifa_status)
        public TextView tvItemIfaStatus;
        @BindView(R.id.fl_item_ifa_setting)
        public FrameLayout tvItemIfaSetting;
        @BindView(R.id.tv_item_ifa_errorinfo)
        public TextView tvItemIfaErrorinfo;
        @BindView(R.id.fl_item_ifa_add_relation)
        public FrameLayout tvItemIfaAddRelation;
        @BindView(R.id.ll_error_info)
        LinearLayout llErrorInfo;

        @BindView(R.id.item_fa_cl)
        public ConstraintLayout itemFaCl;

        ViewHolder(View view) {
            super(view);
            // Fills every @BindView field from view, so a missing id fails here, when the holder
            // is created.
            ButterKnife.bind(this, view);
        }

    }
}
