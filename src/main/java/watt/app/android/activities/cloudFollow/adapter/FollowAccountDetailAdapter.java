/*
 * Shows one row per FollowerAccount in a RecyclerView: the source account's broker logo, MT4 id
 * and server name, how trades are copied, the follow profit, and a warning line when the account
 * is not connected. The list starts empty and setAccounts replaces it wholesale. Each ViewHolder
 * records the follow-type views' original colors and text size when it is created.
 * onBindViewHolder writes those values back for FULL accounts, because the NO_OPEN branch
 * overrides them with red text at 12sp on the same reused views.
 */
package watt.app.android.activities.cloudFollow.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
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

import java.util.ArrayList;
import java.util.List;

import watt.api.web.cloudfollow.bean.Dic;
import watt.api.web.cloudfollow.bean.FollowerAccount;
import watt.app.android.profile.v4.BrokerDisplayUtils;
import watt.app.android.utils.CurrencySymbolUtils;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.ThemeUtils;

public class FollowAccountDetailAdapter extends RecyclerView.Adapter<FollowAccountDetailAdapter.ViewHolder> {
    /**
     * Starts empty so getItemCount returns 0 before any data arrives.
     */
    private List<FollowerAccount> accounts = new ArrayList<>();
    private Context context;

    public FollowAccountDetailAdapter(Context context) {
        this.context = context;
    }

    public void setAccounts(List<FollowerAccount> accounts) {
        // Stored by reference, and the whole list is redrawn at once.
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FollowerAccount account = accounts.get( position );
        // Only the source server name feeds the icon URL here; the second argument is null.
        ImageLoader.load(context, holder.itemIvIfadBrokerLogo, BrokerDisplayUtils.getIconUrl( account.getSrcServerName (), null ), 6, ThemeUtils.getDrawableByResource(R.drawable.icon_default));
        // Appending an empty string turns the number into text rather than a resource id for
        // setText.
        holder.itemTvIfadMt4id.setText(account.getSrcMt4id() + "");
        holder.itemTvIfadServerName.setText(account.getSrcServerName());
        // Both strings start as the placeholder and stay that way if the FULL branch meets an
        // frtype it does not match.
        String followTypeText = context.getString(R.string.string_global_placeholder);
        String typeValue = context.getString(R.string.string_global_placeholder);
        boolean isFull = false;
        // NO_OPEN writes the views' texts, colors and size directly. FULL only sets isFull, so the
        // block below fills them in.
        switch (Dic.TRADE_TYPE.valueOf(account.getTradeType())) {
            case NO_OPEN:
                holder.itemTvIfadFollowType.setText(R.string.follow_place_order_tip);
                holder.itemTvIfadFollowType.setTextColor(ThemeUtils.getColorByResource(R.color.global_red));
                holder.itemTvIfadFollowTypeValue.setText(R.string.turned_off);
                holder.itemTvIfadFollowTypeValue.setTextColor(ThemeUtils.getColorByResource(R.color.global_red));
                // This 12sp size and the red colors stay on the view until a FULL bind restores
                // the values saved in the holder.
                holder.itemTvIfadFollowTypeValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                break;
            case FULL:
                isFull = true;
                break;
            default:
        }
        if (isFull) {
            switch (Dic.FR_TYPE.valueOf(account.getFrtype())) {
                case RATE: //按比例
                    followTypeText = context.getString(R.string.fixed_rate_tip);
                    // A frtypeValue of 50 shows as "50%".
                    typeValue = account.getFrtypeValue() + "%";
                    break;
                case FIX: //按固定手数
                    followTypeText = context.getString(R.string.fixed_lots_tip);
                    // The stored value is divided by 100. For example, 150 becomes 1.5, is
                    // formatted with 2 as the digits argument, and is followed by the lots_value
                    // string.
                    typeValue = NumberFormatUtils.format(account.getFrtypeValue() / 100.0, 2) + context.getString(R.string.lots_value);
                    break;
                default:
            }
            holder.itemTvIfadFollowType.setText(followTypeText);
            holder.itemTvIfadFollowTypeValue.setText(typeValue);
            // Restores the colors read from the layout in the ViewHolder constructor, undoing any
            // earlier NO_OPEN bind on this holder.
            holder.itemTvIfadFollowType.setTextColor(holder.followTypeColors);
            holder.itemTvIfadFollowTypeValue.setTextColor(holder.followTypeValueColors);
            // getTextSize returned pixels, hence COMPLEX_UNIT_PX rather than the sp unit used in
            // the NO_OPEN branch.
            holder.itemTvIfadFollowTypeValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.followTypeValueSize);
        }

        // Connected and connecting hide the warning row; disconnected, locked and failed show it.
        switch (Dic.LOGIN_CODE.valueOf(account.getLoginCode())) {
            case CONNECTED:
            case CONNECTING:
                holder.itemLlIfadWarn.setVisibility(View.GONE);
                break;
            case DISCONNECTED:
            case ACCOUNT_LOCK:
            case ACCOUNT_FAIL:
                holder.itemLlIfadWarn.setVisibility(View.VISIBLE);
                break;
            default:
        }

        // The text is the currency symbol followed by the profit formatted with 2 as the digits
        // argument.
        holder.itemTvIfadProfit.setText(CurrencySymbolUtils.getCurrencySymbol(account.getAccountCurrency()) + NumberFormatUtils.format(account.getFollowProfit(), 2));
        // The sign picks the color: negative uses global_down, positive global_raise, and zero
        // global_text_1.
        if (account.getFollowProfit() < 0) {
            holder.itemTvIfadProfit.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
        } else if (account.getFollowProfit() > 0) {
            holder.itemTvIfadProfit.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
        } else {
            holder.itemTvIfadProfit.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_account_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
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
        /**
         * Captured once per holder from the freshly inflated layout, before any bind has changed
         * them.
         */
        ColorStateList followTypeColors;
        ColorStateList followTypeValueColors;
        float followTypeValueSize;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Must come after ButterKnife.bind, which is what assigns these views.
            followTypeColors = itemTvIfadFollowType.getTextColors();
            followTypeValueColors = itemTvIfadFollowTypeValue.getTextColors();
            followTypeValueSize = itemTvIfadFollowTypeValue.getTextSize();
        }

    }
}
