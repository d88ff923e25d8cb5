/*
 * Renders one subscription row: the delete icon's visibility from the activity's edit flag, the
 * subscribe time, the symbol with its broker name, and a condition text built from quote type,
 * operator and price. It keeps the activity so rows can read editMode and the delete listener can
 * reach the activity's list and loading calls.
 */
package watt.app.android.activities.trade.subscribe;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pelrivio.R;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;

import java.util.List;

import watt.app.android.webapi.ApiDic;
import watt.app.android.webapi.subscribe.bean.SubscribeQuote;
import watt.app.android.bean.AppDic;
import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.profile.v4.BrokerRegistry;
import watt.app.android.utils.DateTimeUtil;

class QuoteSubscribeAdapter extends ItemAdapter<SubscribeQuote> {

    final QuoteSubscribeActivity activity;

    QuoteSubscribeAdapter(QuoteSubscribeActivity activity, Context context, List<SubscribeQuote> data, int layoutId) {
        super(context, data, layoutId);
        this.activity = activity;
    }

    @Override
    protected void convert(ItemViewHolder holder, SubscribeQuote data, int pos) {
        ImageView ivDelete = (ImageView) holder.getView(R.id.iqs_iv_delete);
        // editMode true is the viewing state, so the delete icon is shown only while editing.
        if (activity.editMode) {
            ivDelete.setVisibility(View.GONE);
        } else {
            ivDelete.setVisibility(View.VISIBLE);
        }
        // A new listener on each bind ties the icon to this row's quote, even when the row view is
        // reused.
        ivDelete.setOnClickListener(new DeleteClickListener(this, data));

        String time = DateTimeUtil.formatDateTimeMinute(data.getSubscribeTime());
        holder.setText(R.id.iqs_tv_time, time);

        String brokerCode = data.getBrokerCode();
        String name = BrokerRegistry.getInstance().getBrokerByCode(brokerCode).getName();
        holder.setText(R.id.iqs_tv_title, String.format("%s %s", SymbolManager.toDisplayName(data.getSymbol()), name));

        // Both codes are turned into enums first and then into display text. The resource string
        // takes type, operator and price in that order.
        String quoteType = AppDic.getQuoteTypeText(activity.context, ApiDic.QUOTE_TYPE.getEnumByValue(data.getQuoteType()));
        String quoteOp = AppDic.getQuoteOpSymbol((ApiDic.QUOTE_OP.getEnumByValue(data.getQuoteOp())));

        holder.setText(R.id.iqs_tv_content, String.format(activity.getString(R.string.quote_subscribe_condition), quoteType, quoteOp, data.getQuote()));

    }

}
