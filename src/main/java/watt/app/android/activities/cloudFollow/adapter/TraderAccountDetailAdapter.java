/*
 * Shows a list of follow accounts in a RecyclerView, one row each, with the broker logo, account
 * id, server name, follow mode, profit and a warning banner. setAccounts swaps in a whole list and
 * redraws. getItemCount treats a missing list as empty, so rows are bound only once a list has
 * been set. Rows are inflated in onCreateViewHolder, their views are found through ButterKnife in
 * the holder's constructor, and onBindViewHolder fills them from the account at that position.
 */
package watt.app.android.activities.cloudFollow.adapter;

import android.content.Context;
import android.util.TypedValue;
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

import app.image.ImageLoader;

import java.util.List;

import watt.api.web.cloudfollow.bean.Dic;
import watt.api.web.cloudfollow.bean.TraderAccount;
import watt.app.android.profile.v4.BrokerDisplayUtils;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.utils.CurrencySymbolUtils;

public class TraderAccountDetailAdapter extends RecyclerView.Adapter<TraderAccountDetailAdapter.ViewHolder> {

    private Context context;
    /**
     * Held as passed in, and null until setAccounts is first called.
     */
    private List<TraderAccount> accounts;

    public TraderAccountDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and redraws every row; passing null leaves the list showing no rows.
     */
    public void setAccounts(List<TraderAccount> accounts) {
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is always below getItemCount, so the list is non-null here.
        TraderAccount account = accounts.get(position);
        // The logo URL comes from the server name, is drawn with a corner value of 6, and
        // icon_default is passed as the default drawable.
        ImageLoader.loadRounded(context, holder.itemIvIfadBrokerLogo,
                BrokerDisplayUtils.getIconUrl(account.getDstServerName(), null), 6,
                ThemeUtils.getDrawableByResource(R.drawable.icon_default));
        // Appending "" forces the String overload of setText, so a numeric id is shown as text
        // rather than read as a resource id.
        holder.itemTvIfadMt4id.setText(account.getDstMt4id()+ "");
        holder.itemTvIfadServerName.setText(account.getDstServerName());

        // Placeholders stay in place when the follow type below matches neither RATE nor FIX.
        String title = context.getString(R.string.string_global_placeholder);
        String value = context.getString(R.string.string_global_placeholder);
        boolean show = false;
        // Only NO_OPEN and FULL are handled; other types change neither follow text view.
        switch (Dic.TRADE_TYPE.valueOf(account.getTradeType())) {
            case NO_OPEN:
                holder.itemTvIfadFollowType.setText(R.string.follow_place_order_tip);
                holder.itemTvIfadFollowType.setTextColor(ThemeUtils.getColorByResource(R.color.global_red));
                holder.itemTvIfadFollowTypeValue.setText(R.string.turned_off);
                holder.itemTvIfadFollowTypeValue.setTextColor(ThemeUtils.getColorByResource(R.color.global_red));
                holder.itemTvIfadFollowTypeValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                break;
            case FULL:
                // Only the FULL mode goes on to fill in the follow title and value from the follow
                // type.
                show = true;
                holder.itemTvIfadFollowType.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
                holder.itemTvIfadFollowTypeValue.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
                break;
        }

        if (show) {
            switch (Dic.FR_TYPE.valueOf(account.getFrtype())) {
                case RATE:
                    title = context.getString(R.string.fixed_rate_tip);
                    // A rate is shown as the raw value with a percent sign, for example 50 shows
                    // as "50%".
                    value = account.getFrtypeValue() + "%";
                    break;
                case FIX:
                    title = context.getString(R.string.fixed_lots_tip);
                    // A fixed amount is stored in hundredths of a lot, so 150 becomes 1.5 before
                    // it is formatted with 2 and given the lots suffix.
                    value = NumberFormatUtils.format(account.getFrtypeValue()/ 100.0d, 2)
                            + context.getString(R.string.lots_value);
                    break;
            }
            holder.itemTvIfadFollowType.setText(title);
            holder.itemTvIfadFollowTypeValue.setText(value);
        }

        // The currency symbol for the account's currency is placed in front of the formatted
        // profit.
        holder.itemTvIfadProfit.setText(CurrencySymbolUtils.getCurrencySymbol(account.getAccountCurrency())
                + NumberFormatUtils.format(account.getFollowProfit(), 2));

        // Every sign sets its own colour: down below zero, raise above it, and neutral text at
        // zero. This way a recycled row never keeps an old colour.
        if (account.getFollowProfit() < 0) {
            holder.itemTvIfadProfit.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
        } else if (account.getFollowProfit() > 0) {
            holder.itemTvIfadProfit.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
        } else {
            holder.itemTvIfadProfit.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
        }

        // The warning banner shows for disconnected, failed and locked logins and hides for
        // connected or connecting ones; other codes leave it as it was.
        switch (Dic.LOGIN_CODE.valueOf(account.getLoginCode())) {
            case DISCONNECTED:
            case ACCOUNT_FAIL:
            case ACCOUNT_LOCK:
                holder.itemLlIfadWarn.setVisibility(View.VISIBLE);
                break;
            case CONNECTED:
            case CONNECTING:
                holder.itemLlIfadWarn.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params resolve, and attachToRoot is false
        // because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_follow_account_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // With no list yet the adapter reports no rows, so onBindViewHolder is not called.
        if (accounts == null) {
            return 0;
        }
        return accounts.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_iv_ifad_broker_logo)
        ImageView itemIvIfadBrokerLogo;
        @BindView(R.id.item_tv_ifad_mt4id)
        TextView itemTvIfadMt4id;
        @BindView(R.id.item_tv_ifad_server_name)
        TextView itemTvIfadServerName;
        @BindView(R.id.item_tv_ifad_follow_type)
        TextView itemTvIfadFollowType;
        @BindView(R.id.item_tv_ifad_follow_type_value)
        TextView itemTvIfadFollowTypeValue;
        @BindView(R.id.item_tv_ifad_profit)
        TextView itemTvIfadProfit;
        @BindView(R.id.item_tv_ifad_warn)
        TextView itemTvIfadWarn;
        @BindView(R.id.item_ll_ifad_warn)
        LinearLayout itemLlIfadWarn;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
