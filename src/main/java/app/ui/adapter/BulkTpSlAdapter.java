/*
 * Lists open positions followed by pending orders in one scrolling list and marks which records
 * are selected. Each row shows its take-profit and stop-loss values. updateData supplies both
 * lists and resets selection. Adapter indexes run through every open position first, then every
 * pending order, and getItemViewType, onBindViewHolder and the pending click handler all rely on
 * that split. Selection lives in two lists that the caller may hand in or that selectAll and
 * clearSelection fill and empty; rows only read them to choose a selector icon. Taps reach an
 * OnActionListener with the record and its index within its own list.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.List;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.NumberFormatUtil;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.CurrencySymbolUtils;
import watt.app.android.utils.ThemeUtils;

public class BulkTpSlAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<WtTradeRecord> openPositions = new ArrayList<>();
    private List<WtTradeRecord> pendingOrders = new ArrayList<>();
    /**
     * A record counts as selected when List.contains finds it, so matching follows WtTradeRecord's
     * equals.
     */
    private List<WtTradeRecord> selectedPositions = new ArrayList<>();
    private List<WtTradeRecord> selectedPendings = new ArrayList<>();
    private OnActionListener listener;

    private static final int TYPE_POSITION = 0;
    private static final int TYPE_PENDING = 1;

    /**
     * Direction icons shared by every row, filled once in onCreateViewHolder before any row is
     * bound and not reloaded afterwards.
     */
    private Drawable buyRedIcon, sellGreenIcon, buyGreenIcon, sellRedIcon;
    private boolean iconsLoaded = false;
    private Context context;


    public interface OnActionListener {
        void onPositionClick(WtTradeRecord order, int position);

        void onPendingClick(WtTradeRecord order, int position);
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    public BulkTpSlAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Indexes below the open-position count are position rows and the rest are pending rows.
        // With 3 positions and 2 pendings, indexes 0 to 2 give TYPE_POSITION and 3 and 4 give
        // TYPE_PENDING.
        return position >= 0 && position < openPositions.size() ? TYPE_POSITION : TYPE_PENDING;
    }


    public void updateData(List<WtTradeRecord> positions, List<WtTradeRecord> pendings) {
        // Null lists become empty ones, so counting and binding never meet null. The new selection
        // lists replace any lists handed in through the setters, which stop being tied to this
        // adapter.
        this.openPositions = positions != null ? positions : new ArrayList<>();
        this.pendingOrders = pendings != null ? pendings : new ArrayList<>();
        this.selectedPositions = new ArrayList<>();
        this.selectedPendings = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list by reference, so selectAll and clearSelection later change that same
     * list. Rows show the new selection only after a refresh.
     */
    public void setSelectedPendings(List<WtTradeRecord> selectedPendings) {
        this.selectedPendings = selectedPendings;
    }

    public void setSelectedPositions(List<WtTradeRecord> selectedPositions) {
        this.selectedPositions = selectedPositions;
    }

    /**
     * Empties both lists in place, and only when both exist. No notify is sent, so the icons
     * change only after the caller refreshes.
     */
    public void clearSelection() {
        if (selectedPendings != null && selectedPositions != null) {
            selectedPositions.clear();
            selectedPendings.clear();
        }
    }

    /**
     * Clears first so a second call does not double the entries, then copies in every current
     * record. Caller-owned lists are changed in place, and the refresh is left to the caller.
     */
    public void selectAll() {
        if (selectedPendings != null && selectedPositions != null) {
            selectedPositions.clear();
            selectedPendings.clear();
            selectedPositions.addAll(openPositions);
            selectedPendings.addAll(pendingOrders);
        }
    }

    @Override
    public int getItemCount() {
        return openPositions.size() + pendingOrders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Pending rows map back by subtracting the open-position count. With 3 positions, adapter
        // index 4 reads pendingOrders.get(1).
        int positionCount = openPositions.size();
        if (holder instanceof PositionHolder) {
            WtTradeRecord order = openPositions.get(position);
            bindPositionItem((PositionHolder) holder, order);
        } else if (holder instanceof PendingHolder) {
            WtTradeRecord order = pendingOrders.get(position - positionCount);
            bindPendingItem((PendingHolder) holder, order);
        }
    }

    private void bindPositionItem(PositionHolder holder, WtTradeRecord order) {
        if (this.selectedPositions.contains(order)) {
            holder.selectorIcon.setImageDrawable(ThemeUtils.getDrawableByResource(2131165773));
        } else {
            holder.selectorIcon.setImageDrawable(ThemeUtils.getDrawableByResource(2131165774));
        }
        holder.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        // Read at tap time rather than captured at bind, so the index stays right
                        // after rows move. NO_POSITION, which a row reports while being removed,
                        // is skipped. For position rows this index is also the index in
                        // openPositions.
                        int position = holder.getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onPositionClick(order, position);
                        }
                    }
                }
        );

        // In RaiseRed mode a buy gets buyRedIcon and a sell gets sellRedIcon. In any other mode
        // they get buyGreenIcon and sellGreenIcon.
        if (order.isBuy()) {
            if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                holder.buySellIcon.setImageDrawable(buyRedIcon);
            } else {
                holder.buySellIcon.setImageDrawable(buyGreenIcon);
            }
        } else {
            if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                holder.buySellIcon.setImageDrawable(sellRedIcon);
            } else {
                holder.buySellIcon.setImageDrawable(sellGreenIcon);
            }
        }

        holder.symbolText.setText(order.getSymbol());
        holder.targetText.setText(NumberFormatUtil.formatDecimal(order.getOpenPrice() + "", order.getDigits()));
        holder.currentPriceItemText.setText(NumberFormatUtil.formatDecimal(order.getNowPrice() + "", order.getDigits()));
        // The volume is converted with fromCents before it is formatted to two decimals.
        holder.volumeText.setText(NumberFormatUtil.formatDecimal(CurrencySymbolUtils.fromCents(order.getVolume()) + "", 2));
        // A TP or SL of zero or below is shown as "--". Set values use the record's own digit
        // count, like the prices above.
        holder.tpText.setText("TP: " + (order.getTp() > 0 ? NumberFormatUtil.formatDecimal(order.getTp() + "", order.getDigits()) : "--"));
        holder.slText.setText("SL: " + (order.getSl() > 0 ? NumberFormatUtil.formatDecimal(order.getSl() + "", order.getDigits()) : "--"));
        double profiting = order.getProfiting();
        // The profit text is the currency code from TCLoginHelper followed by the amount to two
        // decimals. Only values above zero take the raise colour, so 0.00 is drawn in the down
        // colour.
        holder.currentPriceText.setText(String.format("%s%s", TCLoginHelper.getCurrencyCode(), NumberFormatUtils.formatTwoDecimals(profiting)));
        if (profiting > 0) {
            holder.currentPriceText.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
        } else {
            holder.currentPriceText.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
        }
    }

    /**
     * Uses the same selector, click and icon logic as position rows, but sets no current price or
     * profit.
     */
    private void bindPendingItem(PendingHolder holder, WtTradeRecord order) {
        if (this.selectedPendings.contains(order)) {
            holder.selectorIcon.setImageDrawable(ThemeUtils.getDrawableByResource(2131165773));
        } else {
            holder.selectorIcon.setImageDrawable(ThemeUtils.getDrawableByResource(2131165774));
        }
        holder.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        // With 3 open positions, adapter index 4 is reported as pending index 1,
                        // the same mapping onBindViewHolder uses.
                        int position = holder.getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            // pending rows come after the open positions
                            listener.onPendingClick(order, position - openPositions.size());
                        }
                    }
                }
        );
        if (order.isBuy()) {
            if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                holder.buySellIcon.setImageDrawable(buyRedIcon);
            } else {
                holder.buySellIcon.setImageDrawable(buyGreenIcon);
            }
        } else {
            if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                holder.buySellIcon.setImageDrawable(sellRedIcon);
            } else {
                holder.buySellIcon.setImageDrawable(sellGreenIcon);
            }
        }

        holder.symbolText.setText(order.getSymbol());
        holder.targetText.setText(NumberFormatUtil.formatDecimal(order.getOpenPrice() + "", order.getDigits()));
        holder.volumeText.setText(NumberFormatUtil.formatDecimal(CurrencySymbolUtils.fromCents(order.getVolume()) + "", 2));
        holder.tpText.setText("TP: " + (order.getTp() > 0 ? NumberFormatUtil.formatDecimal(order.getTp() + "", order.getDigits()) : "--"));
        holder.slText.setText("SL: " + (order.getSl() > 0 ? NumberFormatUtil.formatDecimal(order.getSl() + "", order.getDigits()) : "--"));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Icons are fetched for the first holder created only. RecyclerView creates a holder
        // before binding one, so the fields are set before any bind reads them.
        if (!iconsLoaded) {
            buyRedIcon = ThemeUtils.getDrawableByResource(2131165612);
            sellGreenIcon = ThemeUtils.getDrawableByResource(2131165614);
            buyGreenIcon = ThemeUtils.getDrawableByResource(2131165528);
            sellRedIcon = ThemeUtils.getDrawableByResource(2131165530);
            iconsLoaded = true;
        }
        if (viewType == TYPE_POSITION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bulk_tp_sl_position, parent, false);
            return new PositionHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bulk_tp_sl_pending, parent, false);
            return new PendingHolder(view);
        }
    }


    /**
     * Looks up one open-position row's views once. currentPriceItemText receives the record's now
     * price, and currentPriceText receives the profit.
     */
    static class PositionHolder extends RecyclerView.ViewHolder {
        android.widget.ImageView selectorIcon, buySellIcon;
        android.widget.TextView symbolText, volumeText, targetText, currentPriceItemText,
                currentPriceText, tpText, slText;

        public PositionHolder(@NonNull View itemView) {
            super(itemView);
            selectorIcon = itemView.findViewById(R.id.ibtsp1_iv_selector);
            buySellIcon = itemView.findViewById(R.id.ibtsp1_img_buysell);
            symbolText = itemView.findViewById(R.id.ibtsp1_tv_symbolen);
            volumeText = itemView.findViewById(R.id.ibtsp1_tv_volume);
            targetText = itemView.findViewById(R.id.ibtsp1_tv_target);
            currentPriceItemText = itemView.findViewById(R.id.ibtsp1_item_currentprice);
            currentPriceText = itemView.findViewById(R.id.ibtsp1_tv_currentprice);
            tpText = itemView.findViewById(R.id.ibtsp1_tv_tp);
            slText = itemView.findViewById(R.id.ibtsp1_tv_sl);

        }
    }

    /**
     * Same as PositionHolder without the two price views, using ids from the pending row layout.
     */
    static class PendingHolder extends RecyclerView.ViewHolder {
        android.widget.ImageView selectorIcon, buySellIcon;
        android.widget.TextView symbolText, volumeText, targetText,
                tpText, slText;

        public PendingHolder(@NonNull View itemView) {
            super(itemView);
            selectorIcon = itemView.findViewById(R.id.ibtsp2_iv_selector);
            buySellIcon = itemView.findViewById(R.id.ibtsp2_img_buysell);
            symbolText = itemView.findViewById(R.id.ibtsp2_tv_symbolen);
            volumeText = itemView.findViewById(R.id.ibtsp2_tv_volume);
            targetText = itemView.findViewById(R.id.ibtsp2_tv_target);
            tpText = itemView.findViewById(R.id.ibtsp2_tv_tp);
            slText = itemView.findViewById(R.id.ibtsp2_tv_sl);
        }
    }
}
