/*
 * Binds each demo broker row with a rounded logo, taken from the broker's small icon or from
 * cached server info, plus the broker name and an open-account click handler. A click logs an
 * analytics event for two broker codes and opens the broker's demo URL in an external viewer when
 * one exists. It also schedules a DemoAccountDialogTask on the main looper. The adapter keeps only
 * the latest pending task, cancelling the earlier one on each click.
 */
package watt.app.android.activities.broker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrivio.R;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;

import watt.app.android.bean.WtServerInfo;
import watt.app.android.bean.WtServerInfoMt5;
import watt.app.android.profile.v4.ServerInfoCache;
import watt.app.android.profile.v4.ServerInfoMt5Cache;
import watt.app.android.utils.AnalyticsUtils;
import watt.app.android.utils.AppsFlyerEventLogger;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.webapi.broker.bean.Broker;
import watt.framework.ui.utils.Utils;
import app.image.ImageLoader;

class DemoBrokerListAdapter extends ItemAdapter {

    /**
     * Read by DemoAccountDialogTask to build its dialog; it also supplies activityContext for the
     * click handler.
     */
    final DemoBrokerToOpenActivity activity;

    private final Handler dialogHandler = new Handler(Looper.getMainLooper());
    /**
     * The most recently scheduled dialog task, kept so the next click can cancel it; null until
     * the first click.
     */
    private Runnable pendingDialogTask;

    DemoBrokerListAdapter(DemoBrokerToOpenActivity activity, Context context, List data, int layoutId) {
        super(context, data, layoutId);
        this.activity = activity;
    }

    @Override
    protected void convert(ItemViewHolder holder, Object o, int position) {
        // The data list must hold only Broker objects, since each item is cast here.
        bindBrokerItem(holder, (Broker)o, position);
    }

    protected void bindBrokerItem(ItemViewHolder holder, Broker broker, int position) {
        ImageView logo = (ImageView) holder.getView(R.id.idb_iv_broker_logo);
        TextView name = (TextView) holder.getView(R.id.idb_tv_open_account);

        // 使用 small_icon 逻辑
        if (StringUtils.isNotBlank(broker.getSmallIcon())) {
            // Logo order: the small icon, then the first cached server entry's logo, then the
            // first cached MT5 entry's logo; otherwise no image.
            ImageLoader.loadRoundedImage(
                    Utils.getContext(),
                    logo,
                    broker.getSmallIcon(),
                    6,
                    ThemeUtils.getDrawableByResource(2131165503));
        } else {
            // 从缓存中获取服务器图标
            List<WtServerInfo> serverInfos = ServerInfoCache.getInstance().getServerInfosUnchecked(broker.getCode());
            List<WtServerInfoMt5> serverInfoMt5List = ServerInfoMt5Cache.getInstance().getServerInfosUnchecked(broker.getCode());

            if (serverInfos.size() > 0) {
                String logoUrl = serverInfos.get(0).getLogo();
                ImageLoader.loadRoundedImage(
                        Utils.getContext(),
                        logo,
                        logoUrl,
                        6,
                        ThemeUtils.getDrawableByResource(2131165503));
            } else if (serverInfoMt5List.size() > 0) {
                String logoUrl = serverInfoMt5List.get(0).getLogo();
                ImageLoader.loadRoundedImage(
                        Utils.getContext(),
                        logo,
                        logoUrl,
                        6,
                        ThemeUtils.getDrawableByResource(2131165503));
            } else {
                // Clearing the drawable stops a reused row view from keeping the logo of the
                // broker it showed before.
                logo.setImageDrawable(null);
            }
        }


        holder.setText(R.id.idb_tv_broker_name, broker.getName());
        name.setOnClickListener((clickview) -> {
            // Clicks do nothing while the activity's activityContext is null.
            if (activity.activityContext != null) {
                // broker.getCode() must not be null here; only these two codes log an event.
                if (broker.getCode().equals("XM")) {
                    AppsFlyerEventLogger.logEvent(AnalyticsUtils.clickOpenDemoAccountXm);
                }
                if (broker.getCode().equals("EXNESS")) {
                    AppsFlyerEventLogger.logEvent(AnalyticsUtils.clickOpenDemoAccountExness);
                }

                // The dialog is scheduled 2000 ms after the latest click, whether or not a demo URL
                // exists. The queued task keeps the adapter and activity until it runs.
                if (pendingDialogTask != null) {
                    // For example, with clicks at 0 ms and 1500 ms, the first task is removed and
                    // one dialog appears at 3500 ms.
                    dialogHandler.removeCallbacks(pendingDialogTask);
                }
                pendingDialogTask = new DemoAccountDialogTask(this);
                dialogHandler.postDelayed(pendingDialogTask, 2000);

                // With a null or empty demo URL, only the dialog is scheduled.
                if (broker.getDemoOpenUrl() != null && !broker.getDemoOpenUrl().isEmpty()) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(broker.getDemoOpenUrl());
                    intent.setData(content_url);

                    activity.activityContext.startActivity(intent);
                }
            }
        });
    }
}
