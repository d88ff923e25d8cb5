/*
 * Shows a list of services in a RecyclerView, one row per item with an icon, title, description
 * and expiry text, and opens a full-screen page when a row is tapped. setServices replaces the
 * list and redraws all rows; until it is called there are no rows. For each row the item's raw
 * service type is turned into an enum, and three switch helpers map that enum to a title, a
 * description and an icon. Unknown or unlisted types get a placeholder. The constructor's context
 * supplies every string and drawable, and it must be an Activity for the tap action.
 */
package watt.app.android.activities.me.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrivio.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.deeplink.FullscreenEngineLauncher;

import watt.app.android.webapi.ApiDic;
import watt.app.android.webapi.account.bean.MyService;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ViewHolder> {

    /**
     * Null until setServices is called. The adapter keeps the caller's list itself, so edits made
     * to it elsewhere show only after notifyDataSetChanged runs.
     */
    List<MyService> services;
    /**
     * Source of every string, color and drawable the rows show. openServicePurchasesPage casts it
     * to Activity, so another Context type fails with ClassCastException on tap.
     */
    private Context context;

    public ServiceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Row holder whose four view fields ButterKnife fills from the row layout by the ids in the
     * annotations.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        public ImageView ivIcon;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_plan_tips1)
        public TextView tvContent;
        @BindView(R.id.tv_expired_date)
        public TextView tvExpiredData;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the generated holder binding. The Unbinder it
            // returns is not kept, so the fields stay set for the holder's life.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still lets the row's layout params be resolved against it.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_service_strategy, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int index) {
        MyService service = services.get(index);
        // The expiry time is read as epoch milliseconds and formatted in the device's default time
        // zone and locale. For example, an expiry at midnight UTC shows the previous day's date in
        // a zone behind UTC.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(service.getExpireTime()));
        // Only a time strictly earlier than now counts as expired; a time equal to the current
        // millisecond still shows the date.
        if (service.getExpireTime() < System.currentTimeMillis()) {
            viewHolder.tvExpiredData.setText(context.getString(R.string.symbol_expired));
            viewHolder.tvExpiredData.setTextColor(context.getResources().getColor(R.color.global_orange));
        } else {
            viewHolder.tvExpiredData.setText(date);
        }
        // getEnumByValue is called once per helper. If it yields null for a type value, each
        // helper falls back to the placeholder text or the default icon.
        viewHolder.tvTitle.setText(getServiceTitle(ApiDic.SERVICE_TYPE.getEnumByValue(service.getServiceType())));
        viewHolder.tvContent.setText(getServiceDescription(ApiDic.SERVICE_TYPE.getEnumByValue(service.getServiceType())));
        viewHolder.ivIcon.setImageDrawable(getServiceIcon(ApiDic.SERVICE_TYPE.getEnumByValue(service.getServiceType())));
        // The lambda captures this row's service, so a tap opens the page for the item bound here,
        // even after the list is replaced, until the row is bound again.
        viewHolder.itemView.setOnClickListener(v -> openServicePurchasesPage(service, v));
    }

    public void setServices(List<MyService> services) {
        // Takes the list as is, null included, and redraws every row; getItemCount then reports
        // zero for null.
        this.services = services;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (services == null) {
            return 0;
        }
        return services.size();
    }

    /**
     * Returns the description string for a type, or the global placeholder for null or any type
     * not listed.
     */
    private String getServiceDescription(ApiDic.SERVICE_TYPE eType) {
        if (eType == null) {
            return context.getString(R.string.string_global_placeholder);
        }
        switch (eType) {
            case NOTICE_TRADE:
                return context.getString(R.string.service_transaction_notice_desc);
            case STRATEGY:
                return context.getString(R.string.service_trading_strategy_desc);
            case LEVEL_2_K_LINE:
                return context.getString(R.string.summary_level_k_line_desc);
            case VIP:
                return context.getString(R.string.service_vip_package_desc);
            case TAIL_SL:
                return context.getString(R.string.trailing_stop_desc);
            case CLOUND_NV:
                return context.getString(R.string.service_equity_guard_desc);
            case ALERT_INDICATOR:
                return context.getString(R.string.service_indicator_alert_desc);
            case MULTIPLE_CLOSE:
                return context.getString(R.string.fast_close_batch_close_desc);
            default:
                return context.getString(R.string.string_global_placeholder);
        }
    }

    /**
     * Cases match getServiceDescription and getServiceIcon one for one. A new service type needs a
     * case in all three, or it shows the placeholder text or default icon.
     */
    private String getServiceTitle(ApiDic.SERVICE_TYPE eType) {
        if (eType == null) {
            return context.getString(R.string.string_global_placeholder);
        }
        switch (eType) {
            case NOTICE_TRADE:
                return context.getString(R.string.service_transaction_notice);
            case STRATEGY:
                return context.getString(R.string.service_trading_strategy);
            case LEVEL_2_K_LINE:
                return context.getString(R.string.summary_trade__level_k_line);
            case VIP:
                return context.getString(R.string.service_vip_package);
            case TAIL_SL:
                return context.getString(R.string.trailing_stop);
            case CLOUND_NV:
                return context.getString(R.string.service_equity_guard);
            case ALERT_INDICATOR:
                return context.getString(R.string.service_indicator_alert);
            case MULTIPLE_CLOSE:
                return context.getString(R.string.fast_close_batch_close);
            default:
                return context.getString(R.string.string_global_placeholder);
        }
    }

    /**
     * Same mapping for icons, falling back to icon_default for null or unlisted types.
     */
    private Drawable getServiceIcon(ApiDic.SERVICE_TYPE eType) {
        if (eType == null) {
            return context.getDrawable(R.drawable.icon_default);
        }

        switch (eType) {
            case NOTICE_TRADE:
                return context.getDrawable(R.drawable.icon_mark_trade_notify);
            case STRATEGY:
                return context.getDrawable(R.drawable.icon_mark_strategy);
            case LEVEL_2_K_LINE:
                return context.getDrawable(R.drawable.icon_mark_kline);
            case VIP:
                return context.getDrawable(R.drawable.icon_mark_audit);
            case TAIL_SL:
                return context.getDrawable(R.drawable.icon_mark_sl);
            case CLOUND_NV:
                return context.getDrawable(R.drawable.icon_mark_guard);
            case ALERT_INDICATOR:
                return context.getDrawable(R.drawable.icon_mark_alert);
            case MULTIPLE_CLOSE:
                return context.getDrawable(R.drawable.icon_mark_multiple_close);
            default:
                return context.getDrawable(R.drawable.icon_default);
        }
    }

    /**
     * open servicesPurchasesPage
     */
    private void openServicePurchasesPage(MyService service, View view) {
        // The page gets the raw service type as stored on the item, plus the resolved title. A
        // type with no enum match still passes its raw value, with the placeholder title.
        Map<String, Object> param = new HashMap<>();
        param.put("serviceType", service.getServiceType());
        param.put("title", getServiceTitle(ApiDic.SERVICE_TYPE.getEnumByValue(service.getServiceType())));
        // Opens the page named servicesPurchasesPage through the launcher's shared instance. The
        // cast requires the adapter's context to be an Activity.
        FullscreenEngineLauncher.INSTANCE.open((Activity) context, "servicesPurchasesPage", param);
    }
}
