/*
 * Binds each WtStrategySubscribe in the activity's list to an item_quote_subscribe row. convert
 * casts the item and hands it to bindItem. bindItem sets the delete icon's visibility from the
 * activity's editMode, attaches a new DeleteClickListener for that row, and shows the time and
 * title views only when there is data for them. The activity reference lets listeners reach its
 * loading dialog, toasts and list.
 */
package watt.app.android.activities.trade.strategy;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pelrivio.R;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;

import watt.app.android.utils.DateTimeUtil;
import watt.app.android.webapi.subscribe.bean.WtStrategySubscribe;

class SubscribeAdapter extends ItemAdapter {
    final StrategySubscribeActivity activity;

    SubscribeAdapter(StrategySubscribeActivity activity, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.activity = activity;
    }

    @Override
    protected void convert(ItemViewHolder holder, final Object item, int position) {
        WtStrategySubscribe subscribe = (WtStrategySubscribe) item;
        bindItem(holder, subscribe, position);
    }

    protected void bindItem(ItemViewHolder holder, final WtStrategySubscribe subscribe, int position) {
        ImageView deleteIV = (ImageView) holder.getView(R.id.iqs_iv_delete);
        // Both branches set the visibility, so a rebind after editMode flips updates every row's
        // icon.
        if (activity.editMode) {
            deleteIV.setVisibility(View.GONE);
        } else {
            deleteIV.setVisibility(View.VISIBLE);
        }
        deleteIV.setOnClickListener(new DeleteClickListener(SubscribeAdapter.this, subscribe));
        // A publish time of zero or below hides the time view; for example, 0 leaves no time text
        // at all.
        if (subscribe.getPublishTime() <= 0) {
            holder.setGone(R.id.iqs_tv_time);
        } else {
            holder.setVisible(R.id.iqs_tv_time);
            holder.setText(R.id.iqs_tv_time, DateTimeUtil.formatShortDateTimeOrEmpty(subscribe.getPublishTime()));
        }
        holder.setText(R.id.iqs_tv_title, subscribe.getSymbolName());
        // A null, empty or whitespace-only title hides the content view instead of showing blank
        // text.
        boolean titleIsBlank = StringUtils.isBlank(subscribe.getTitle());
        if (titleIsBlank) {
            holder.setGone(R.id.iqs_tv_content);
        } else {
            holder.setVisible(R.id.iqs_tv_content);
            holder.setText(R.id.iqs_tv_content, subscribe.getTitle());
        }
    }
}
