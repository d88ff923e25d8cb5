/*
 * Shows guard history records, each row giving an amount with a label chosen by option type, the
 * trigger value and time, and yes or no for closing the order and for the email notice. Pages are
 * appended with addItems and dropped with clearItems. Neither notifies RecyclerView, so the caller
 * must refresh after each change.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.List;

import watt.app.android.bean.AppDic;
import watt.app.android.utils.DateTimeUtil;
import watt.app.android.utils.DecimalFormatHelper;
import watt.app.android.webapi.cloud.bean.GuardHistory;

public class GuardHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Starts null and, on the first addItems, becomes the caller's own list rather than a copy.
     */
    private List items;

    private Context context;
    public GuardHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * When the held list is null or empty the argument is adopted by reference. Otherwise the new
     * entries are appended to the held list, which is the list passed in earlier, so that
     * caller-side list grows too.
     */
    public void addItems(List newItems){
        if(this.items == null || this.items.isEmpty()) {
            this.items = newItems;
        }else {
            this.items.addAll(newItems);
        }
    }

    /**
     * Empties the held list in place, which also empties the list first given to addItems. The
     * next addItems then adopts its argument again.
     */
    public void clearItems(){
        if (this.items != null && !this.items.isEmpty()) {
            this.items.clear();
        }
    }

    public List getItems(){
        // A null list yields a new empty list that is not stored, so adding to the returned list
        // does not reach the adapter.
        return items == null ? new ArrayList<>():items;
    }

    @NonNull
    @Override
    public GuardHistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_guard_history, parent, false);
        return new GuardHistoryHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((GuardHistoryHolder) holder, position);
    }

    public void bindItem(GuardHistoryHolder h, int position) {
        GuardHistory data = (GuardHistory) items.get(position);
        // The option type picks both value and label: SL shows the SL value as the reserved amount
        // and TP shows the TP value as the target amount, each to two decimals. No other case
        // writes these two views.
        switch (AppDic.C_NV_OPT_TYPE.valueOf(data.getOptType())) {
            case SL -> {
                h.amountText.setText(DecimalFormatHelper.formatFixed(data.getSlValue(),2));
                h.amountTitleText.setText(context.getString(R.string.guard_reserved_amount));
            }
            case TP -> {
                h.amountText.setText(DecimalFormatHelper.formatFixed(data.getTpValue(),2));
                h.amountTitleText.setText(context.getString(R.string.guard_target_amount));
            }
        }

        h.triggerAmountText.setText(DecimalFormatHelper.formatFixed(data.getTriggerNv(),2));
        // The create time is shown as year-month-day with 24-hour time to the second.
        h.triggerTimeText.setText(DateTimeUtil.formatMillis(data.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
        // Each flag maps to the localised yes or no string.
        h.closeOrderText.setText(data.isIsClose()?context.getString(R.string.guard_yes):context.getString(R.string.guard_no));
        h.emailNoticeText.setText(data.isIsNotice()?context.getString(R.string.guard_yes):context.getString(R.string.guard_no));

    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    class GuardHistoryHolder extends RecyclerView.ViewHolder {
        TextView amountTitleText;
        TextView amountText;
        TextView emailNoticeText;
        TextView closeOrderText;
        TextView triggerTimeText;
        TextView triggerAmountText;
        public GuardHistoryHolder(@NonNull View itemView) {
            super(itemView);
            amountTitleText = itemView.findViewById(R.id.tv_item_guard_amout_title);
            amountText = itemView.findViewById(R.id.tv_item_guard_amout);
            emailNoticeText = itemView.findViewById(R.id.tv_email_notice);
            closeOrderText = itemView.findViewById(R.id.tv_close_order);
            triggerTimeText = itemView.findViewById(R.id.tv_tigger_time);
            triggerAmountText = itemView.findViewById(R.id.tv_item_trigger_amout);
        }
    }
}
