/*
 * Shows one row per BaseCloudFollowAccount in a RecyclerView, each row inflated from
 * item_trader_account. setAccounts stores the caller's list, also hands it to the shared
 * FollowAccountStore.instance, and then redraws every row. For each row, onBindViewHolder fills
 * the logo, mt4 id, server name, code and follower count, then calls the TraderBindListener. After
 * that it sets the connection status and the error line from the account's login code. A listener
 * must be set before rows are bound, because every bind calls it.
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
import watt.app.android.utils.ThemeUtils;

public class TraderAccountAdapter extends RecyclerView.Adapter<TraderAccountAdapter.ViewHolder> {

    /**
     * Shared with the caller and with FollowAccountStore; while it is null, getItemCount reports
     * zero rows.
     */
    private List<BaseCloudFollowAccount> accounts;
    private Context context;
    /**
     * Set through setListener; onBindViewHolder calls it for every row.
     */
    private TraderBindListener listener;

    public TraderAccountAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, not a copy. Each account is also kept in
     * FollowAccountStore under its fuid before the refresh, for the screens its row opens.
     */
    public void setAccounts(List<BaseCloudFollowAccount> accounts) {
        this.accounts = accounts;
        FollowAccountStore.instance.setAccounts(accounts);
        this.notifyDataSetChanged();
    }

    @Override
    public TraderAccountAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trader_account, parent, false);
        return new ViewHolder(view);
    }

    public void setListener(TraderBindListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(TraderAccountAdapter.ViewHolder holder, int position) {
        // The position indexes straight into the list, so the list must not shrink between
        // notifyDataSetChanged and the binds that follow.
        BaseCloudFollowAccount info = accounts.get(position);
        // Unlike RelationManageAdapter, the icon lookup gets both the server name and the account
        // code.
        ImageLoader.load(
                context,
                holder.ivItemItaBrokerLogo,
                BrokerDisplayUtils.getIconUrl(info.getServerName(), info.getCode()),
                6,
                ThemeUtils.getDrawableByResource(R.drawable.icon_default));

        // Appending "" turns the value into a String, so setText shows it as text and never reads
        // an int as a resource id.
        holder.tvItemItaMt4id.setText(info.getMt4id() + "");
        holder.tvItemItaServerName.setText(info.getServerName());
        holder.tvItemItaFollowCode.setText(info.getCode());
        holder.tvItemItaNum.setText(info.getFollowerCount() + "");
        // The listener runs after the basic texts but before the status block. It can change the
        // logo and texts set above, but the error row, status text and status colour are rewritten
        // below regardless.
        listener.onBind(info, holder);
        int loginCode = info.getLoginCode();
        // Every case sets the error row's visibility, the status text and the status colour, so a
        // recycled holder never keeps a stale status. CONNECTING, CONNECTED and DISCONNECTED hide
        // the error row, and the other cases show it with a message.
        switch (Dic.LOGIN_CODE.valueOf(loginCode)) {
            case CONNECTING:
                holder.lErrorInfo.setVisibility(View.GONE);
                holder.tvItemItaStatus.setText(context.getString(R.string.connecting));
                holder.tvItemItaStatus.setTextColor(context.getResources().getColor(R.color.global_following));
                break;
            case CONNECTED:
                holder.lErrorInfo.setVisibility(View.GONE);
                holder.tvItemItaStatus.setText(context.getString(R.string.connected));
                holder.tvItemItaStatus.setTextColor(context.getResources().getColor(R.color.global_green));
                break;
            case DISCONNECTED:
                holder.lErrorInfo.setVisibility(View.GONE);
                holder.tvItemItaStatus.setText(context.getString(R.string.disconnected));
                holder.tvItemItaStatus.setTextColor(context.getResources().getColor(R.color.global_red));
                break;
            // A locked or failed account is shown as disconnected, in red, with its own
            // explanatory message underneath.
            case ACCOUNT_LOCK:
                holder.lErrorInfo.setVisibility(View.VISIBLE);
                holder.tvItemItaStatus.setText(context.getString(R.string.disconnected));
                holder.tvItemItaErrorinfo.setText(context.getString(R.string.account_lock_info));
                holder.tvItemItaStatus.setTextColor(context.getResources().getColor(R.color.global_red));
                break;
            case ACCOUNT_FAIL:
                holder.lErrorInfo.setVisibility(View.VISIBLE);
                holder.tvItemItaStatus.setText(context.getString(R.string.disconnected));
                holder.tvItemItaErrorinfo.setText(context.getString(R.string.author_fail_info));
                holder.tvItemItaStatus.setTextColor(context.getResources().getColor(R.color.global_red));
                break;
            // Any other LOGIN_CODE constant lands here. The raw code is passed as the format
            // argument, so a login code of 7 fills unknown_error_code with "7".
            default:
                holder.lErrorInfo.setVisibility(View.VISIBLE);
                holder.tvItemItaStatus.setText(context.getString(R.string.disconnected));
                holder.tvItemItaErrorinfo.setText(context.getString(R.string.unknown_error_code, info.getLoginCode() + ""));
                holder.tvItemItaStatus.setTextColor(context.getResources().getColor(R.color.global_red));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero until setAccounts supplies a non-null list.
        return accounts == null ? 0 : accounts.size();
    }

    /**
     * Its view fields are filled by the generated TraderAccountAdapter$ViewHolder_ViewBinding when
     * the constructor calls ButterKnife.bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_ita_follow_code_tip)
        public TextView tvItemItaFollowCodeTip;
        @BindView(R.id.tv_item_ita_follow_code)
        public TextView tvItemItaFollowCode;
        @BindView(R.id.iv_item_ita_broker_logo)
        public ImageView ivItemItaBrokerLogo;
        @BindView(R.id.tv_item_ita_mt4id)
        public TextView tvItemItaMt4id;
        @BindView(R.id.tv_item_ita_server_name)
        public TextView tvItemItaServerName;
        @BindView(R.id.iv_item_ita_trader_account_detail)
        public ImageView ivItemItaTraderAccountDetail;
        @BindView(R.id.tv_item_ita_num)
        public TextView tvItemItaNum;
        @BindView(R.id.tv_item_ita_status)
        public TextView tvItemItaStatus;
        /**
         * The declared type is FrameLayout, matching the fl_item_ita_setting id it is bound from.
         */
        @BindView(R.id.fl_item_ita_setting)
        public FrameLayout tvItemItaSetting;
        @BindView(R.id.ll_item_ifad_follow_code)
        public LinearLayout llItemIfadFollowCode;
        @BindView(R.id.tv_item_ita_errorinfo)
        public TextView tvItemItaErrorinfo;
        /**
         * Package-private, unlike most fields, so only code in this package, such as the adapter
         * and its generated binding, can reach it.
         */
        @BindView(R.id.ll_error_info)
        LinearLayout lErrorInfo;
        @BindView(R.id.item_ta_cl)
        public ConstraintLayout itemTaCl;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called once for every bind, after the basic texts are filled and before the connection
     * status is set.
     */
    public interface TraderBindListener {
        void onBind(BaseCloudFollowAccount data, TraderAccountAdapter.ViewHolder holder);
    }
}
