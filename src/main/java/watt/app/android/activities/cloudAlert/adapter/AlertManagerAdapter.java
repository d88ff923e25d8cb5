/*
 * Shows a list of CloudAlert items in a RecyclerView and picks one of three row layouts from each
 * alert's type code. MIN_5_POINT gets a point layout, BUY_SELL_PRICE gets a price layout, and the
 * nine INDICATOR_ types share an indicator layout. Callers fill the list with setAlerts and
 * register a DeleteListener and an ItemClickListener. Each bound row forwards clicks on its delete
 * view and on the row itself, with the alert, to those listeners. Every row type shows the symbol,
 * a notice text and an account line built the same way.
 */
package watt.app.android.activities.cloudAlert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.session.TradeAccountManager;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.List;

import watt.framework.common.util.StringUtils;
import watt.app.android.utils.SymbolNameUtils;
import watt.app.android.bean.AppDic;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.webapi.broker.bean.Broker;
import watt.app.android.webapi.cloudAlert.bean.CloudAlert;

public class AlertManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only for string resources in onBindViewHolder; layouts are inflated from the parent's
     * context instead.
     */
    private Context context;
    /**
     * Both listeners must be set before a delete or row click arrives, since the handlers call
     * them without a null check.
     */
    private DeleteListener deleteListener;
    private ItemClickListener itemClickListener;
    /**
     * Starts empty, so getItemCount is 0 until setAlerts; after that it is the caller's own list
     * object.
     */
    private List<CloudAlert> alerts = new ArrayList<>();


    public AlertManagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * The six handlers differ only by row type: each passes the bound alert to a listener and
     * ignores the view.
     */
    private void onIndicatorDelete(CloudAlert cloudAlert, View v) {
        deleteListener.onDelete(cloudAlert);
    }

    private void onIndicatorItemClick(CloudAlert cloudAlert, View v) {
        itemClickListener.onItemClick(cloudAlert);
    }

    private void onQuoteDelete(CloudAlert cloudAlert, View v) {
        deleteListener.onDelete(cloudAlert);
    }

    private void onQuoteItemClick(CloudAlert cloudAlert, View v) {
        itemClickListener.onItemClick(cloudAlert);
    }

    private void onPointDelete(CloudAlert cloudAlert, View v) {
        deleteListener.onDelete(cloudAlert);
    }

    private void onPointItemClick(CloudAlert cloudAlert, View v) {
        itemClickListener.onItemClick(cloudAlert);
    }

    /**
     * Notifies first, then removes, so the count has dropped by one once the call returns;
     * position must index an existing alert.
     */
    public void removeAt(int position) {
        notifyItemRemoved(position);
        alerts.remove(position);
    }

    /**
     * Finds the alert with List.indexOf, which compares with CloudAlert.equals and returns the
     * first match.
     */
    public void remove(CloudAlert cloudAlert) {
        removeAt(alerts.indexOf(cloudAlert));
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the whole list and redraws every row; later edits to the same list object show only
     * after another notify.
     */
    public void setAlerts(List<CloudAlert> alerts) {
        this.alerts = alerts;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return alerts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the alert's raw type code, which onCreateViewHolder and
        // onBindViewHolder both map through AppDic.QUOTE_ALERT_TYPE.valueOf.
        return alerts.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final CloudAlert cloudAlert = alerts.get(position);
        // The broker is looked up by the alert's server name; if none is found, the server name
        // itself stands in for the broker name.
        final Broker broker = TradeAccountManager.getInstance()
                .findBroker(cloudAlert.getServerName(), 0);
        final String brokerOrServer;
        if (broker != null) {
            brokerOrServer = broker.getName();
        } else {
            brokerOrServer = cloudAlert.getServerName();
        }
        // Chooses the account line for every row type. A preset account shows the tip_hq_account
        // text, an underscore and the broker or server name. Any other shows mt4id and server
        // name, e.g. 12345_ServerA.
        final boolean isHqAccount = TradeAccountManager.getInstance()
                .isPresetAccount(cloudAlert.getServerName(), cloudAlert.getMt4id());

        // The same type code that getItemViewType returned picks the case here, so each cast
        // matches the holder class onCreateViewHolder built for that code.
        switch (AppDic.QUOTE_ALERT_TYPE.valueOf(getItemViewType(position))) {
            case MIN_5_POINT:
                final PointViewHolder pointViewHolder = (PointViewHolder) viewHolder;
                pointViewHolder.tvSymbolEn.setText(cloudAlert.getSymbol());
                pointViewHolder.tvSymbolZh.setText(
                        SymbolNameUtils.getChineseName(cloudAlert.getSymbol()));
                pointViewHolder.tvNotice.setText(AppDic.NOTICE_FREQUENCY.valueOf(cloudAlert.getAlertType()).getDesc());
                if (isHqAccount) {
                    pointViewHolder.tvAccountInfo.setText(context.getString(R.string.tip_hq_account)+ "_" + brokerOrServer);
                } else {
                    pointViewHolder.tvAccountInfo.setText(cloudAlert.getMt4id() + "_" + cloudAlert.getServerName());
                }

                // Appending an empty string turns the point value into its text form.
                pointViewHolder.tvPointValue.setText(cloudAlert.getPoint() + "");
                // Delete shows only in edit mode. Both listeners are set on every bind, because a
                // reused holder would otherwise still fire for the alert it showed before.
                pointViewHolder.llDelete.setVisibility(cloudAlert.isEdit() ? View.VISIBLE : View.GONE);
                pointViewHolder.llDelete.setOnClickListener(view -> onPointDelete(cloudAlert, view));

                pointViewHolder.itemView.setOnClickListener(view -> onPointItemClick(cloudAlert, view));
                break;
            case BUY_SELL_PRICE:
                final QuoteViewHolder quoteViewHolder = (QuoteViewHolder) viewHolder;
                quoteViewHolder.tvSymbolEn.setText(cloudAlert.getSymbol());
                quoteViewHolder.tvSymbolZh.setText(
                        SymbolNameUtils.getChineseName(cloudAlert.getSymbol()));
                quoteViewHolder.tvNotice
                        .setText(AppDic.NOTICE_FREQUENCY.valueOf(cloudAlert.getAlertType()).getDesc());
                if (isHqAccount) {
                    quoteViewHolder.tvAccountInfo.setText(context.getString(R.string.tip_hq_account) + "_" + brokerOrServer);
                } else {
                    quoteViewHolder.tvAccountInfo.setText(cloudAlert.getMt4id() + "_" + cloudAlert.getServerName());
                }
                // A price is only shown when it is set and non-zero; the locale's decimal separator is swapped for '.' to parse it
                if (!StringUtils.isEmpty(cloudAlert.getBuyHigh())
                        && Double.parseDouble(cloudAlert.getBuyHigh().replace(NumberFormatUtils.getDecimalSeparator(), ".")) != 0.0) {
                    // Display does the reverse swap: with separator ',' a stored 1.25 is shown as
                    // 1,25. A stored 0.00 parses to 0.0 and takes the else branch instead.
                    quoteViewHolder.tvBuyHighValue.setText(cloudAlert.getBuyHigh().replace(".", NumberFormatUtils.getDecimalSeparator()));
                    quoteViewHolder.llBuyHigh.setVisibility(View.VISIBLE);
                } else {
                    // Rows are hidden explicitly because a reused holder may still show a row left
                    // from its previous alert.
                    quoteViewHolder.llBuyHigh.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(cloudAlert.getBuyLow())
                        && Double.parseDouble(cloudAlert.getBuyLow().replace(NumberFormatUtils.getDecimalSeparator(), ".")) != 0.0) {
                    quoteViewHolder.tvBuyLowValue.setText(cloudAlert.getBuyLow().replace(".", NumberFormatUtils.getDecimalSeparator()));
                    quoteViewHolder.llByLow.setVisibility(View.VISIBLE);
                } else {
                    quoteViewHolder.llByLow.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(cloudAlert.getSellHigh())
                        && Double.parseDouble(cloudAlert.getSellHigh().replace(NumberFormatUtils.getDecimalSeparator(), ".")) != 0.0) {
                    quoteViewHolder.tvSellHighValue.setText(cloudAlert.getSellHigh().replace(".", NumberFormatUtils.getDecimalSeparator()));
                    quoteViewHolder.llSellHigh.setVisibility(View.VISIBLE);
                } else {
                    quoteViewHolder.llSellHigh.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(cloudAlert.getSellLow())
                        && Double.parseDouble(cloudAlert.getSellLow().replace(NumberFormatUtils.getDecimalSeparator(), ".")) != 0.0) {
                    quoteViewHolder.tvSellLowValue.setText(cloudAlert.getSellLow().replace(".", NumberFormatUtils.getDecimalSeparator()));
                    quoteViewHolder.llSellLow.setVisibility(View.VISIBLE);
                } else {
                    quoteViewHolder.llSellLow.setVisibility(View.GONE);
                }
                // Same rule as the point row: visibility follows isEdit, and the listeners are
                // rebound each time for the current alert.
                quoteViewHolder.llDelete.setVisibility(cloudAlert.isEdit() ? View.VISIBLE : View.GONE);
                quoteViewHolder.llDelete.setOnClickListener(view -> onQuoteDelete(cloudAlert, view));

                quoteViewHolder.itemView.setOnClickListener(view -> onQuoteItemClick(cloudAlert, view));
                break;
            case INDICATOR_MA:
            case INDICATOR_EMA:
            case INDICATOR_KD:
            case INDICATOR_WR:
            case INDICATOR_RSI:
            case INDICATOR_BOLL:
            case INDICATOR_MACD:
            case INDICATOR_SAR:
            case INDICATOR_ADX:
                final IndicatorViewHolder indicatorViewHolder = (IndicatorViewHolder) viewHolder;
                indicatorViewHolder.tvSymbolEn.setText(cloudAlert.getSymbol());
                indicatorViewHolder.tvSymbolZh.setText(
                        SymbolNameUtils.getChineseName(cloudAlert.getSymbol()));
                // The name comes from the alert's indicatorType, not from the row's type code, and
                // shows that type's getDefaultParams text.
                AppDic.QUOTE_ALERT_TYPE typeAlert = AppDic.QUOTE_ALERT_TYPE.valueOf(cloudAlert.getIndicatorType());
                indicatorViewHolder.tvIndicatorName.setText(typeAlert.getDefaultParams());
                // Builds a comma-joined list of the enabled periods in fixed order from 5 minutes
                // to 1 week. For example, with only isM5 and isM60 true it becomes the period_5_m
                // text, a comma, then the period_1_h text.
                String strPeriod = "";
                if (cloudAlert.isM5()) {
                    strPeriod = context.getString(R.string.period_5_m) + ",";
                }
                if (cloudAlert.isM15()) {
                    strPeriod += context.getString(R.string.period_15_m) + ",";
                }
                if (cloudAlert.isM30()) {
                    strPeriod += context.getString(R.string.period_30_m) + ",";
                }

                if (cloudAlert.isM60()) {
                    strPeriod += context.getString(R.string.period_1_h) + ",";
                }

                if (cloudAlert.isM240()) {
                    strPeriod += context.getString(R.string.period_4_h) + ",";
                }
                if (cloudAlert.isM1440()) {
                    strPeriod += context.getString(R.string.period_1_d) + ",";
                }
                if (cloudAlert.isM10080()) {
                    strPeriod += context.getString(R.string.period_1_w) + ",";
                }
                // Every enabled period adds a trailing comma, so only the last one is cut; with no
                // period enabled the text stays empty.
                if (strPeriod.endsWith(",")) {
                    strPeriod = strPeriod.substring(0, strPeriod.length() - 1);
                }
                indicatorViewHolder.tvIndicatorPeriod.setText(strPeriod);
                indicatorViewHolder.tvNotice.setText(AppDic.NOTICE_FREQUENCY.valueOf(cloudAlert.getAlertType()).getDesc());
                if (isHqAccount) {
                    indicatorViewHolder.tvAccountInfo.setText(context.getString(R.string.tip_hq_account)	+ "_" + brokerOrServer);
                } else {
                    indicatorViewHolder.tvAccountInfo.setText(cloudAlert.getMt4id() + "_" + cloudAlert.getServerName());
                }
                indicatorViewHolder.llDelete.setVisibility(cloudAlert.isEdit() ? View.VISIBLE : View.GONE);
                indicatorViewHolder.llDelete.setOnClickListener(view -> onIndicatorDelete(cloudAlert, view));

                indicatorViewHolder.itemView.setOnClickListener(view -> onIndicatorItemClick(cloudAlert, view));
                break;
            default:
                break;

        }

        if (position + 1 <= alerts.size()) {

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // A type code that valueOf cannot map yields no holder, as does any mapped type outside
        // the three layouts below.
        if (AppDic.QUOTE_ALERT_TYPE.valueOf(type) == null) {
            return null;
        }
        switch (AppDic.QUOTE_ALERT_TYPE.valueOf(type)) {
            case MIN_5_POINT:
                // Inflating with attachToRoot false leaves attaching the item view to
                // RecyclerView, which adds and removes rows itself.
                return new PointViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_alert_point, viewGroup, false));
            case BUY_SELL_PRICE:
                return new QuoteViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_alert_quote, viewGroup, false));
            case INDICATOR_MA:
            case INDICATOR_EMA:
            case INDICATOR_KD:
            case INDICATOR_WR:
            case INDICATOR_RSI:
            case INDICATOR_BOLL:
            case INDICATOR_MACD:
            case INDICATOR_SAR:
            case INDICATOR_ADX:
                // The nine indicator types share one layout; they differ only in the name and
                // periods bound for each alert.
                return new IndicatorViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_alert_indicator, viewGroup, false));

            default:
                return null;
        }
    }

    /**
     * Holder for MIN_5_POINT rows; its fields are filled by the binding when the constructor runs.
     */
    class PointViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_symbol_en)
        TextView tvSymbolEn;
        @BindView(R.id.tv_symbol_zh)
        TextView tvSymbolZh;
        @BindView(R.id.tv_notice)
        TextView tvNotice;
        @BindView(R.id.tv_point_value)
        TextView tvPointValue;
        @BindView(R.id.tv_account_info)
        TextView tvAccountInfo;
        @BindView(R.id.ll_delete)
        LinearLayout llDelete;

        PointViewHolder(View v) {
            super(v);
            // Binding in the constructor means every field is set before onBindViewHolder first
            // reads it.
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holder for BUY_SELL_PRICE rows. Besides the shared views it has four price rows, each shown
     * or hidden per alert in onBindViewHolder.
     */
    class QuoteViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_symbol_en)
        TextView tvSymbolEn;
        @BindView(R.id.tv_symbol_zh)
        TextView tvSymbolZh;
        @BindView(R.id.tv_notice)
        TextView tvNotice;
        @BindView(R.id.tv_buy_high_value)
        TextView tvBuyHighValue;
        @BindView(R.id.tv_buy_low_value)
        TextView tvBuyLowValue;
        @BindView(R.id.tv_sell_high_value)
        TextView tvSellHighValue;
        @BindView(R.id.tv_sell_low_value)
        TextView tvSellLowValue;
        @BindView(R.id.tv_account_info)
        TextView tvAccountInfo;
        @BindView(R.id.ll_delete)
        LinearLayout llDelete;

        @BindView(R.id.ll_buy_high)
        LinearLayout llBuyHigh;
        @BindView(R.id.ll_by_low)
        LinearLayout llByLow;
        @BindView(R.id.ll_sell_high)
        LinearLayout llSellHigh;
        @BindView(R.id.ll_sell_low)
        LinearLayout llSellLow;

        QuoteViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holder shared by all nine indicator alert types.
     */
    class IndicatorViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_symbol_en)
        TextView tvSymbolEn;
        @BindView(R.id.tv_symbol_zh)
        TextView tvSymbolZh;
        @BindView(R.id.tv_notice)
        TextView tvNotice;
        @BindView(R.id.tv_indicator_name)
        TextView tvIndicatorName;
        @BindView(R.id.tv_indicator_period)
        TextView tvIndicatorPeriod;
        @BindView(R.id.tv_account_info)
        TextView tvAccountInfo;
        @BindView(R.id.ll_delete)
        LinearLayout llDelete;

        IndicatorViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Receives the alert whose delete view was clicked. The adapter does not remove it, so the
     * listener must call remove or removeAt if the row should go.
     */
    public interface DeleteListener {
        void onDelete(CloudAlert cloudAlert);
    }

    /**
     * Receives the alert of the row whose item view was clicked.
     */
    public interface ItemClickListener {
        void onItemClick(CloudAlert cloudAlert);
    }
}
