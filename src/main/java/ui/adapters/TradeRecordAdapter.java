/*
 * Lists open positions and pending orders in one RecyclerView, positions first and pending orders
 * after them. Each row shows a selection radio icon, a buy/sell direction icon, the symbol,
 * volume, open price and TP/SL; position rows add the current price and profit. Adapter positions
 * below positions.size() map to the positions list, and the rest map into pendingOrders after
 * subtracting that size. Selection is kept in two separate lists that setData resets, and clicks
 * reach TradeActionListener with an index into the record's own list.
 */
package ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.List;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.CurrencySymbolUtils;
import watt.app.android.utils.ThemeUtils;

public class TradeRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types; getItemViewType and onCreateViewHolder must agree on these two values.
     */
    private static final int TYPE_POSITION = 0;
    private static final int TYPE_PENDING_ORDER = 1;

    private List<WtTradeRecord> positions = new ArrayList<>();
    private List<WtTradeRecord> pendingOrders = new ArrayList<>();
    /**
     * Selection is tested with contains, so whether a row shows as checked depends on
     * WtTradeRecord equality.
     */
    private List<WtTradeRecord> selectedPositions = new ArrayList<>();
    private List<WtTradeRecord> selectedPendingOrders = new ArrayList<>();
    private Context context;
    /**
     * Direction icons are fetched once and shared by every row instead of being looked up on each
     * bind.
     */
    private Drawable redBuyIcon, redSellIcon, greenBuyIcon, greenSellIcon;
    private boolean iconsLoaded = false; // 图标是否已加载

    public TradeRecordAdapter(Context context) {
        this.context = context;
    }

    public interface TradeActionListener {
        void onPositionClick(WtTradeRecord position, int absoluteAdapterPosition);

        void onPendingOrderClick(WtTradeRecord order, int absoluteAdapterPosition);
    }

    private TradeActionListener listener;

    public void setListener(TradeActionListener listener) {
        this.listener = listener;
    }

    /**
     * The count is both lists combined. For example, 3 positions and 2 orders give 5 rows, indices
     * 0 to 4.
     */
    @Override
    public int getItemCount() {
        return positions.size() + pendingOrders.size();
    }

    /**
     * Indices 0 to positions.size() minus 1 are positions, and every other index is treated as a
     * pending order. With 3 positions, index 3 is the first pending order.
     */
    @Override
    public int getItemViewType(int position) {
        if (position >= 0 && position < positions.size()) {
            return TYPE_POSITION;
        } else {
            return TYPE_PENDING_ORDER;
        }
    }

    /**
     * Null lists become empty lists so counts and lookups never hit null. The passed lists are
     * kept as they are rather than copied. Selection starts empty because previously selected
     * records may not exist in the new data.
     */
    public void setData(List<WtTradeRecord> positions, List<WtTradeRecord> pendingOrders) {
        this.positions = positions != null ? positions : new ArrayList<>();
        this.pendingOrders = pendingOrders != null ? pendingOrders : new ArrayList<>();
        // 重置选中列表
        this.selectedPositions = new ArrayList<>();
        this.selectedPendingOrders = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Empties both selection lists in place. No notify is made here, so visible radio icons change
     * only once their rows are rebound.
     */
    public void clearSelection() {
        if (selectedPendingOrders != null && selectedPositions != null) {
            selectedPositions.clear();
            selectedPendingOrders.clear();
        }
    }

    /**
     * Makes the selection every current position and pending order. As with clearSelection, rows
     * must be refreshed by the caller for the icons to update.
     */
    public void selectAll() {
        if (selectedPendingOrders != null && selectedPositions != null) {
            // 先清空当前选中
            selectedPositions.clear();
            selectedPendingOrders.clear();

            // 添加所有项目到选中列表
            selectedPositions.addAll(positions);
            selectedPendingOrders.addAll(pendingOrders);

        }
    }

    /**
     * Stores the caller's list itself, so later clearSelection or selectAll calls modify that same
     * list.
     */
    public void setSelectedPositions(List<WtTradeRecord> selectedPositions) {
        this.selectedPositions = selectedPositions;
    }

    public void setSelectedPendingOrders(List<WtTradeRecord> selectedPendingOrders) {
        this.selectedPendingOrders = selectedPendingOrders;
    }

    /**
     * Every view in the row is set on each call, including the click listener, so a recycled
     * holder carries nothing over from its previous record.
     */
    private void bindPosition(PositionViewHolder holder, WtTradeRecord position) {
        // 选中状态
        if (selectedPositions.contains(position)) {
            holder.selectorIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
        } else {
            holder.selectorIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        }

        // 点击事件
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The adapter position is read at click time rather than captured at bind, so it
                // reflects later inserts or moves. Clicks that report NO_POSITION are dropped.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    listener.onPositionClick(position, adapterPosition);
                }
            }
        });

        // 方向图标（使用已缓存的 Drawable）
        if (position.isBuy()) {
            if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                holder.buySellIcon.setImageDrawable(redBuyIcon);
            } else {
                holder.buySellIcon.setImageDrawable(greenBuyIcon);
            }
        } else {
            if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                holder.buySellIcon.setImageDrawable(greenSellIcon);
            } else {
                holder.buySellIcon.setImageDrawable(redSellIcon);
            }
        }

        holder.symbolText.setText(position.getSymbol());
        holder.openPriceText.setText(NumberFormatUtils.formatDecimal(position.getOpenPrice() + "", position.getDigits()));
        // Volume is passed through TimeUtils.convertVolume and always shown with 2 decimals,
        // whatever the price digits are.
        holder.volumeText.setText(NumberFormatUtils.formatDecimal(CurrencySymbolUtils.toLots(position.getVolume()) + "", 2));

        // A TP or SL of zero or below is shown as --, while positive values use the record's own
        // number of digits.
        holder.takeProfitText.setText("TP: " + (position.getTp() > 0 ? NumberFormatUtils.formatDecimal(position.getTp() + "", position.getDigits()) : "--"));
        holder.stopLossText.setText("SL: " + (position.getSl() > 0 ? NumberFormatUtils.formatDecimal(position.getSl() + "", position.getDigits()) : "--"));

        {
            double profit = position.getProfiting();

            // Profit is prefixed with the account currency code. Only a strictly positive profit
            // gets the rise colour, so a profit of exactly 0 is shown in the down colour.
            holder.currentPriceText.setText(String.format("%s%s", TCLoginHelper.getCurrencyCode(), NumberFormatUtils.formatAmount(profit)));

            if (profit > 0) {
                holder.currentPriceText.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
            } else {
                holder.currentPriceText.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
            }
        }
        {
            // currentPriceLabel receives the current price formatted to the record's digits, while
            // currentPriceText above holds the profit.
            holder.currentPriceLabel.setText(NumberFormatUtils.formatDecimal(position.getNowPrice() + "", position.getDigits()));
        }
    }

    /**
     * Fills a pending-order row the same way as bindPosition, but without profit or current price,
     * since this row type has no views for them.
     */
    private void bindPendingOrder(PendingOrderViewHolder holder, WtTradeRecord order) {
        // 选中状态
        if (selectedPendingOrders.contains(order)) {
            holder.selectorIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
        } else {
            holder.selectorIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        }

        // 点击事件
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    // 挂单排在持仓之后，减去持仓数量得到挂单列表中的下标
                    listener.onPendingOrderClick(order, adapterPosition - positions.size());
                }
            }
        });

        // 方向图标（使用已缓存的 Drawable）
        if (order.isBuy()) {
            if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                holder.buySellIcon.setImageDrawable(redBuyIcon);
            } else {
                holder.buySellIcon.setImageDrawable(greenBuyIcon);
            }
        } else {
            if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                holder.buySellIcon.setImageDrawable(greenSellIcon);
            } else {
                holder.buySellIcon.setImageDrawable(redSellIcon);
            }
        }

        holder.symbolText.setText(order.getSymbol());
        holder.openPriceText.setText(NumberFormatUtils.formatDecimal(order.getOpenPrice() + "", order.getDigits()));
        holder.volumeText.setText(NumberFormatUtils.formatDecimal(CurrencySymbolUtils.toLots(order.getVolume()) + "", 2));
        holder.takeProfitText.setText("TP: " + (order.getTp() > 0 ? NumberFormatUtils.formatDecimal(order.getTp() + "", order.getDigits()) : "--"));
        holder.stopLossText.setText("SL: " + (order.getSl() > 0 ? NumberFormatUtils.formatDecimal(order.getSl() + "", order.getDigits()) : "--"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Binding always follows creation, so the cached icons are set before bindPosition or
        // bindPendingOrder read them. The flag keeps later holders from fetching them again.
        if (!iconsLoaded) {
            redBuyIcon = ThemeUtils.getDrawableByResource(R.drawable.icon_red_buy);
            redSellIcon = ThemeUtils.getDrawableByResource(R.drawable.icon_red_sell);
            greenBuyIcon = ThemeUtils.getDrawableByResource(R.drawable.icon_green_buy);
            greenSellIcon = ThemeUtils.getDrawableByResource(R.drawable.icon_green_sell);
            iconsLoaded = true;
        }


        if (viewType == TYPE_POSITION) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_bulk_tp_sl_position, parent, false);
            return new PositionViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_bulk_tp_sl_pending, parent, false);
            return new PendingOrderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int positionsCount = positions.size();

        // Dispatch uses the holder class, which onCreateViewHolder chose from getItemViewType.
        // Pending rows subtract positionsCount to index pendingOrders; for example, row 3 with 3
        // positions reads pendingOrders.get(0).
        if (holder instanceof PositionViewHolder) {
            WtTradeRecord p = positions.get(position);
            bindPosition((PositionViewHolder) holder, p);
        }else if (holder instanceof PendingOrderViewHolder) {
            WtTradeRecord pendingOrder = pendingOrders.get(position - positionsCount);
            bindPendingOrder((PendingOrderViewHolder) holder, pendingOrder);
        }
    }

    /**
     * Holds the views of a position row, looked up once per inflated layout.
     */
    static class PositionViewHolder extends RecyclerView.ViewHolder {

        ImageView selectorIcon, buySellIcon;
        TextView symbolText, volumeText, openPriceText, currentPriceLabel, currentPriceText, takeProfitText, stopLossText;

        public PositionViewHolder(@NonNull View item_bulkTpSl_position) {
            super(item_bulkTpSl_position);
            selectorIcon = item_bulkTpSl_position.findViewById(R.id.ibtsp1_iv_selector);
            buySellIcon = item_bulkTpSl_position.findViewById(R.id.ibtsp1_img_buysell);
            symbolText = item_bulkTpSl_position.findViewById(R.id.ibtsp1_tv_symbolen);
            volumeText = item_bulkTpSl_position.findViewById(R.id.ibtsp1_tv_volume);
            openPriceText = item_bulkTpSl_position.findViewById(R.id.ibtsp1_tv_target);
            currentPriceLabel = item_bulkTpSl_position.findViewById(R.id.ibtsp1_item_currentprice);
            currentPriceText = item_bulkTpSl_position.findViewById(R.id.ibtsp1_tv_currentprice);
            takeProfitText = item_bulkTpSl_position.findViewById(R.id.ibtsp1_tv_tp);
            stopLossText = item_bulkTpSl_position.findViewById(R.id.ibtsp1_tv_sl);
        }
    }

    /**
     * Same as PositionViewHolder, for the pending-order layout, which has no current price or
     * profit views.
     */
    static class PendingOrderViewHolder extends RecyclerView.ViewHolder {

        ImageView selectorIcon, buySellIcon;
        TextView symbolText, volumeText, openPriceText, takeProfitText, stopLossText;

        public PendingOrderViewHolder(@NonNull View item_bulkTpSl_pending) {
            super(item_bulkTpSl_pending);
            selectorIcon = item_bulkTpSl_pending.findViewById(R.id.ibtsp2_iv_selector);
            buySellIcon = item_bulkTpSl_pending.findViewById(R.id.ibtsp2_img_buysell);
            symbolText = item_bulkTpSl_pending.findViewById(R.id.ibtsp2_tv_symbolen);
            volumeText = item_bulkTpSl_pending.findViewById(R.id.ibtsp2_tv_volume);
            openPriceText = item_bulkTpSl_pending.findViewById(R.id.ibtsp2_tv_target);
            takeProfitText = item_bulkTpSl_pending.findViewById(R.id.ibtsp2_tv_tp);
            stopLossText = item_bulkTpSl_pending.findViewById(R.id.ibtsp2_tv_sl);
        }
    }
}
