/*
 * Shows a list of guard history entries, one row each, from a list that grows page by page through
 * setData and is emptied by clear. Each row shows the guarded amount and its title, chosen by the
 * entry's option type (SL or TP), then the trigger amount, creation time and two yes/no flags. The
 * held list is the same object that the first setData call passed in, so clear and later appends
 * change the caller's list too. Neither setData nor clear notifies the RecyclerView, so the caller
 * asks for a refresh after changing the data.
 */
package watt.app.android.activities.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.List;

import watt.app.android.bean.AppDic;
import watt.app.android.utils.DateTimeUtil;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.webapi.cloud.bean.GuardHistory;

public class GuardHistoryAdapter extends RecyclerView.Adapter<GuardHistoryAdapter.ViewHolder> {

    private Context context;
    /**
     * Null until the first setData call. getItemCount treats null as no rows.
     */
    private List<GuardHistory> histories;

    public GuardHistoryAdapter(Context context) {
        this.context = context;
    }

    // Appends to the current list, or takes the given list when there is nothing yet
    public void setData(List<GuardHistory> histories) {
        // An empty list is replaced rather than appended to. For example, after clear() the next
        // page becomes the held list by reference.
        if (this.histories == null || this.histories.isEmpty()) {
            this.histories = histories;
        } else {
            this.histories.addAll(histories);
        }
    }
    public void clear(){
        // Empties the list in place, keeping the same object, so the next setData takes the branch
        // that replaces it.
        if (this.histories != null && !this.histories.isEmpty()) {
            this.histories.clear();
        }
    }

    public List<GuardHistory> getHistories() {
        // The empty list made here is not stored, so adding to it does not add rows.
        if (this.histories == null) {
            return new ArrayList<>();
        } else {
            // Returns the live list, not a copy.
            return this.histories;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GuardHistory history = histories.get(position);
        // Maps the entry's option type to an AppDic.C_NV_OPT_TYPE constant, which picks which
        // amount and title are shown.
        AppDic.C_NV_OPT_TYPE type = AppDic.C_NV_OPT_TYPE.valueOf(history.getOptType());
        switch (type) {
            case SL:
                // For SL the reserved amount is the entry's SL value, shown with two decimals.
                holder.tvItemGuardAmout.setText(NumberFormatUtils.format(history.getSlValue(), 2));
                holder.tvItemGuardAmoutTitle.setText(context.getString(R.string.guard_reserved_amout));
                break;
            case TP:
                holder.tvItemGuardAmout.setText(NumberFormatUtils.format(history.getTpValue(), 2));
                holder.tvItemGuardAmoutTitle.setText(context.getString(R.string.guard_target_amout));
                break;
        }
        // Trigger value with two decimals.
        holder.tvItemTriggerAmout.setText(NumberFormatUtils.format(history.getTriggerNv(), 2));
        // Creation time as year-month-day and 24-hour time to the second.
        holder.tvTiggerTime.setText(DateTimeUtil.formatWithPattern(history.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        // Both flags are shown as the localized yes or no string.
        holder.tvCloseOrder.setText(history.isIsClose()?context.getString(R.string.guard_yes):context.getString(R.string.guard_no));
        holder.tvEmailNotice.setText(history.isIsNotice()?context.getString(R.string.guard_yes):context.getString(R.string.guard_no));
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the context given to the constructor. attachToRoot is false because RecyclerView
        // adds the row to the parent itself.
        View itemView = LayoutInflater
                .from(context)
                .inflate(R.layout.item_guard_history, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        if (histories == null) {
            return 0;
        }
        return histories.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {



        @BindView(R.id.tv_item_guard_amout_title)
        TextView tvItemGuardAmoutTitle;
        @BindView(R.id.tv_item_guard_amout)
        TextView tvItemGuardAmout;
        @BindView(R.id.tv_email_notice)
        TextView tvEmailNotice;
        @BindView(R.id.tv_close_order)
        TextView tvCloseOrder;
        @BindView(R.id.tv_tigger_time)
        TextView tvTiggerTime;
        @BindView(R.id.tv_item_trigger_amout)
        TextView tvItemTriggerAmout;


        public ViewHolder(View view) {

            super(view);
            // Fills the @BindView fields through the matching binding class.
            ButterKnife.bind(this, view);
        }
    }
}
