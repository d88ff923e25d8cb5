/*
 * Shows one row per TraderAccount in a RecyclerView, each row inflated from
 * item_follow_manage_account. The caller supplies the list through setAccounts, which redraws
 * every row, and a RelationBindListener through setListener. For each row, onBindViewHolder first
 * hands the account and holder to the listener. It then fills the broker logo, the destination mt4
 * id and server name, an on or off status from the trade type, and a follow amount from the fr
 * type. A listener must be set before the first row is bound, because every bind calls it.
 */
package watt.app.android.activities.cloudFollow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class RelationManageAdapter extends RecyclerView.Adapter<RelationManageAdapter.ViewHolder> {

    /**
     * This is the caller's own list; while it is null, getItemCount reports zero rows and nothing
     * is bound.
     */
    private List<TraderAccount> accounts;
    private Context context;
    private RelationBindListener listener;

    public RelationManageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the reference as given, not a copy, and rebinds all rows through
     * notifyDataSetChanged.
     */
    public void setAccounts(List<TraderAccount> accounts) {
        this.accounts = accounts;
        this.notifyDataSetChanged();
    }

    public void setListener(RelationBindListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_manage_account, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RelationManageAdapter.ViewHolder holder, int position) {
        // The listener runs before the adapter writes to the row. Anything it sets on views
        // written below is overwritten, while views this method leaves alone, such as
        // tbtnItemIfmaCancelFollow and ivItemIfmaSet, keep the listener's changes.
        listener.onBind(this.accounts.get(position), holder);
        TraderAccount dataBean = accounts.get(position);
        // The icon URL comes from the destination server name alone, with null passed where
        // TraderAccountAdapter passes an account code.
        ImageLoader.load(context, holder.ivItemIfmaBrokerLogo, BrokerDisplayUtils
                        .getIconUrl(dataBean.getDstServerName(), null), 6,
                ThemeUtils.getDrawableByResource(R.drawable.icon_default));
        // Appending "" turns the value into a String, so setText shows it as text and never reads
        // an int as a resource id.
        holder.tvItemIfmaMt4id.setText(dataBean.getDstMt4id() + "");
        holder.tvItemIfmaServerName.setText(dataBean.getDstServerName());
        // Trade types other than FULL and NO_OPEN leave the status text and colour untouched, so a
        // recycled holder shows whatever was set on it before.
        switch (Dic.TRADE_TYPE.valueOf(dataBean.getTradeType())) {
            case FULL:
                holder.tvItemIfmaFollowStatus.setText(R.string.turned_on);
                holder.tvItemIfmaFollowStatus.setTextColor(context.getResources().getColor(R.color.global_green));
                break;
            case NO_OPEN:
                holder.tvItemIfmaFollowStatus.setText(R.string.turned_off);
                holder.tvItemIfmaFollowStatus.setTextColor(context.getResources().getColor(R.color.global_red));
                break;
        }
        // RATE shows the raw value with a percent sign, so 50 becomes "50%". FIX divides by 100.0
        // before formatting with 2 and appends the lots text, so a stored 150 becomes 1.5 first.
        // Any other fr type leaves both views as they were.
        switch (Dic.FR_TYPE.valueOf(dataBean.getFrtype())) {
            case RATE:
                holder.tvItemIfmaFollowTypeTip.setText(context.getString(R.string.fixed_rate_tip));
                holder.tvItemIfmaFollowType.setText(dataBean.getFrtypeValue() + "%");
                break;
            case FIX:
                holder.tvItemIfmaFollowTypeTip.setText(context.getString(R.string.follow_type_tip) +
                        context.getString(R.string.fixed_lots) + " ");
                holder.tvItemIfmaFollowType.setText(NumberFormatUtils.format(dataBean.getFrtypeValue() / 100.0, 2)
                        + context.getString(R.string.lots_value));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, since setAccounts accepts null.
        return accounts == null ? 0 : accounts.size();
    }

    /**
     * Its view fields are filled by the generated RelationManageAdapter$ViewHolder_ViewBinding
     * when the constructor calls ButterKnife.bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_item_ifma_broker_logo)
        public ImageView ivItemIfmaBrokerLogo;
        @BindView(R.id.tv_item_ifma_mt4id)
        public TextView tvItemIfmaMt4id;
        @BindView(R.id.tv_item_ifma_server_name)
        public TextView tvItemIfmaServerName;
        @BindView(R.id.tbtn_item_ifma_cancel_follow)
        public TextView tbtnItemIfmaCancelFollow;
        @BindView(R.id.tv_item_ifma_follow_status)
        public TextView tvItemIfmaFollowStatus;
        @BindView(R.id.tv_item_ifma_follow_type)
        public TextView tvItemIfmaFollowType;
        @BindView(R.id.iv_item_ifma_set)
        public ImageView ivItemIfmaSet;
        /**
         * Package-private, unlike the other fields, but the generated binding in the same package
         * can still set it.
         */
        @BindView(R.id.tv_item_ifma_follow_type_tip)
        TextView tvItemIfmaFollowTypeTip;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called once for every bind, with the row's account, before the adapter fills the row's
     * views.
     */
    public interface RelationBindListener {
        void onBind(TraderAccount data, RelationManageAdapter.ViewHolder holder);
    }
}
