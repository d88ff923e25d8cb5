/*
 * Shows the user's cloud alerts as one RecyclerView list that joins three separately supplied
 * lists end to end. Each setter swaps in its list and rebinds everything. getItemViewType finds a
 * position's row kind by comparing it with the running list sizes, and onBindViewHolder subtracts
 * the sizes of the earlier lists to get the index within the row's own list. Rows cache no views,
 * so each bind looks its views up by id, fills the texts, and attaches delete and click handlers
 * that pass the row's item to the listeners the screen set.
 */
package watt.app.android.activities.cloudAlert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.List;

import watt.app.android.bean.AppDic;
import watt.app.android.utils.SymbolNameUtils;
import watt.app.android.webapi.cloudAlert.bean.CloudIndicator;
import watt.app.android.webapi.cloudAlert.bean.CloudPoint;
import watt.app.android.webapi.cloudAlert.bean.CloudQuote;

/**
 * The user's cloud alerts of the first version, in three row kinds: indicator alerts, then point
 * alerts, then price (quote) alerts. In edit mode each row shows its delete button.
 */
public class AlertAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The order of these view types matches the order in which the three lists are laid out by
     * position.
     */
    private static final int INDICATOR = 0;
    private static final int POINT = 1;
    private static final int QUOTE = 2;

    private final Context context;
    private List<CloudIndicator> indicators = new ArrayList<>();
    private List<CloudPoint> points = new ArrayList<>();
    private List<CloudQuote> quotes = new ArrayList<>();
    private boolean editMode;
    private DeleteListener deleteListener;
    private ItemClickListener itemClickListener;

    public AlertAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, not a copy, and it must not be null because getItemCount reads
     * its size; the same holds for points and quotes.
     */
    public void setIndicators(List<CloudIndicator> indicators) {
        this.indicators = indicators;
        notifyDataSetChanged();
    }

    public void setPoints(List<CloudPoint> points) {
        this.points = points;
        notifyDataSetChanged();
    }

    public void setQuotes(List<CloudQuote> quotes) {
        this.quotes = quotes;
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row so that each one shows or hides its delete button at once.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return indicators.size() + points.size() + quotes.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < indicators.size()) {
            return INDICATOR;
        }
        // With 2 indicators, 3 points and 1 quote, positions 0-1 are indicators, positions 2-4 are
        // points and position 5 is the quote.
        return position < indicators.size() + points.size() ? POINT : QUOTE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == INDICATOR ? R.layout.item_alert_indicator
                : viewType == POINT ? R.layout.item_alert_point : R.layout.item_alert_quote;
        // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated row.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View row = holder.itemView;
        View delete = row.findViewById(R.id.ll_delete);
        // Set on every bind because a recycled row keeps the visibility of the item it last
        // showed.
        delete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        int type = getItemViewType(position);
        if (type == INDICATOR) {
            CloudIndicator indicator = indicators.get(position);
            bindSymbol(row, indicator.getSymbol(), indicator.getServerName());
            AppDic.CLOUD_ALERT_TYPE alertType = AppDic.CLOUD_ALERT_TYPE.valueOf(indicator.getIndicatorType());
            // The name falls back to an empty string when the alert-type lookup gives null.
            text(row, R.id.tv_indicator_name, alertType == null ? "" : context.getString(alertType.getDefaultParams()));
            text(row, R.id.tv_indicator_period, context.getString(AppDic.K_LINE_PERIOD.valueOf(indicator.getTimeFrame()).getDescRes()));
            text(row, R.id.tv_notice, indicator.getConditions());
            // Handlers are reattached on each bind so that a recycled row reports its current
            // item, not an earlier one.
            delete.setOnClickListener(v -> deleteListener.onIndicatorDelete(indicator));
            row.setOnClickListener(v -> itemClickListener.onIndicatorClick(indicator));
        } else if (type == POINT) {
            // In the example above, position 4 maps to points index 4 - 2 = 2.
            CloudPoint point = points.get(position - indicators.size());
            bindSymbol(row, point.getSymbol(), point.getServerName());
            text(row, R.id.tv_point_value, String.valueOf(point.getPoint()));
            delete.setOnClickListener(v -> deleteListener.onPointDelete(point));
            row.setOnClickListener(v -> itemClickListener.onPointClick(point));
        } else {
            // In the example above, position 5 maps to quotes index 5 - 2 - 3 = 0.
            CloudQuote quote = quotes.get(position - indicators.size() - points.size());
            bindSymbol(row, quote.getSymbol(), quote.getServerName());
            // type 1: alert when the price falls below the value, 2: when it rises above it
            boolean less = quote.getType() != null && quote.getType() == 1;
            text(row, R.id.tv_notice, context.getString(less ? R.string.cloud_alert_quote_less : R.string.cloud_alert_quote_greater));
            // A null type or any value other than 1 is shown as a rise-above alert. Only one of
            // the two buy boxes is visible, and both sell boxes stay hidden.
            row.findViewById(R.id.ll_by_low).setVisibility(less ? View.VISIBLE : View.GONE);
            row.findViewById(R.id.ll_buy_high).setVisibility(less ? View.GONE : View.VISIBLE);
            row.findViewById(R.id.ll_sell_high).setVisibility(View.GONE);
            row.findViewById(R.id.ll_sell_low).setVisibility(View.GONE);
            // The alert value goes into whichever buy box was just made visible.
            text(row, less ? R.id.tv_buy_low_value : R.id.tv_buy_high_value, quote.getValue());
            delete.setOnClickListener(v -> deleteListener.onQuoteDelete(quote));
            row.setOnClickListener(v -> itemClickListener.onQuoteClick(quote));
        }
    }

    /**
     * Fills the three views that every row layout shares: the symbol, its Chinese name and the
     * server name.
     */
    private void bindSymbol(View row, String symbol, String serverName) {
        text(row, R.id.tv_symbol_en, symbol);
        text(row, R.id.tv_symbol_zh, SymbolNameUtils.getChineseName(symbol));
        text(row, R.id.tv_account_info, serverName);
    }

    private static void text(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }

    public interface DeleteListener {
        void onIndicatorDelete(CloudIndicator indicator);

        void onQuoteDelete(CloudQuote quote);

        void onPointDelete(CloudPoint point);
    }

    public interface ItemClickListener {
        void onIndicatorClick(CloudIndicator indicator);

        void onQuoteClick(CloudQuote quote);

        void onPointClick(CloudPoint point);
    }
}
