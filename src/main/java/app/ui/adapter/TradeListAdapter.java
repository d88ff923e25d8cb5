/*
 * Drives a RecyclerView list laid out as one header slot, the open positions, one footer slot,
 * then the pending orders. setTradeData swaps in both lists and triggers a full refresh.
 * getItemViewType turns an adapter position into one of four view types, and onCreateViewHolder
 * builds the matching row, loading the shared icons and colours on its first call.
 * onBindViewHolder fills open and pending rows from their records and sends taps to the
 * TradeActionListener. Header and footer views are only wrapped, never bound, and are read when
 * rows are typed and created, so set them before the list is laid out.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.List;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.CurrencySymbolUtils;
import watt.app.android.utils.NumberFormatUtil;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.ThemeUtils;

public class TradeListAdapter extends RecyclerView.Adapter {
    /**
     * Both lists start empty so getItemCount works before setTradeData is called; setTradeData
     * later replaces them with the caller's own list objects.
     */
    private List<WtTradeRecord> openRecords = new ArrayList<>();
    private List<WtTradeRecord> pendingRecords = new ArrayList<>();

    private View headerView;
    private View footerView;

    /**
     * Icons for the take-profit and stop-loss markers, plus the profit colours, are filled once by
     * onCreateViewHolder while initialized is false.
     */
    private Drawable greenUpIcon, greenDownIcon, redUpIcon, redDownIcon;
    private Drawable buyIconRed, sellIconRed, buyIconGreen, sellIconGreen;
    private int raiseColor, downColor;
    private boolean initialized = false;

    private TradeActionListener actionListener;
    private Context context;

    /**
     * Position 0 is treated as the header only while this is true and a header view is set.
     */
    private boolean showHeader = true;

    /**
     * The context supplies the point label and the buy/sell drawables during binding.
     */
    public TradeListAdapter(Context context) {
        this.context = context;
    }

    public void setHeaderView(View view) {
        this.headerView = view;
    }

    public void setTradeActionListener(TradeActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Stores both lists as given and redraws everything; neither list may be null, since
     * getItemCount reads their sizes.
     */
    public void setTradeData(List<WtTradeRecord> openList, List<WtTradeRecord> pendingList) {
        this.openRecords = openList;
        this.pendingRecords = pendingList;
        notifyDataSetChanged();
    }

    public void setFooterView(View view) {
        this.footerView = view;
    }

    @Override
    public int getItemCount() {
        // The two extra slots are the header and the footer, counted whatever the list sizes: with
        // 2 open and 3 pending records the count is 7.
        return openRecords.size() + pendingRecords.size() + 2;
    }

    // 0: header, 1: open position, 2: footer, 3: pending order
    @Override
    public int getItemViewType(int position) {
        // With 2 open records the layout is 0 header, 1 to 2 open, 3 footer, 4 onward pending; any
        // position outside the first three checks falls through to the pending type.
        if (headerView != null && position == 0 && showHeader) return 0;
        if (position > 0 && position <= openRecords.size()) return 1;
        if (footerView != null && position == openRecords.size() + 1) return 2;
        return 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position check repeats the open range from getItemViewType, so a holder of the right
        // class is only filled for a position inside that range.
        if (holder instanceof OpenTradeViewHolder && position > 0 && position <= openRecords.size()) {
            // Open rows start at position 1, so position 1 maps to index 0.
            final WtTradeRecord record = openRecords.get(position - 1);
            OpenTradeViewHolder h = (OpenTradeViewHolder) holder;
            h.symbolText.setText(record.getSymbol());
            // Volume goes through CurrencySymbolUtils.fromCents and is shown with two decimals,
            // while prices use the record's own digit count.
            h.volumeText.setText(NumberFormatUtil.formatDecimal(CurrencySymbolUtils.fromCents(record.getVolume()) + "", 2));
            h.openPriceText.setText(NumberFormatUtil.formatDecimal(record.getOpenPrice() + "", record.getDigits()));
            h.currentPriceText.setText(NumberFormatUtil.formatDecimal(record.getNowPrice() + "", record.getDigits()));

            // Each marker shows only for a value above 0, so 0 or less hides it.
            h.tpIcon.setVisibility(record.getTp() > 0 ? View.VISIBLE : View.GONE);
            h.slIcon.setVisibility(record.getSl() > 0 ? View.VISIBLE : View.GONE);
            h.trailingIcon.setVisibility(record.getTrack_points() > 0 ? View.VISIBLE : View.GONE);
            // The divider appears only when none of the three markers are visible.
            if (h.tpIcon.getVisibility() != View.VISIBLE && h.slIcon.getVisibility() != View.VISIBLE && h.trailingIcon.getVisibility() != View.VISIBLE) {
                h.divider.setVisibility(View.VISIBLE);
            } else {
                h.divider.setVisibility(View.GONE);
            }

            // Take-profit always gets the up arrow and stop-loss the down arrow; the colour mode
            // only decides which of the two is green.
            if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseGreen) {
                h.tpIcon.setImageDrawable(greenUpIcon);
                h.slIcon.setImageDrawable(redDownIcon);
            } else {
                h.tpIcon.setImageDrawable(redUpIcon);
                h.slIcon.setImageDrawable(greenDownIcon);
            }

            // A profit of exactly 0 takes downColor, since only values above 0 get raiseColor.
            double profit = record.getProfiting();
            h.profitText.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatTwoDecimals(profit));
            h.profitText.setTextColor(profit > 0 ? raiseColor : downColor);

            // Points are the price change times the symbol's multiplier, sign-flipped for sells so
            // a move in the trade's favour is positive: buy at 1.1000, now 1.1025, multiplier
            // 10000 gives 25; the same move on a sell gives -25, shown with no decimals.
            double profitCalc = (record.getNowPrice() - record.getOpenPrice()) * record.getWtSymbol().getMultipy();
            if (!record.isBuy()) profitCalc = -profitCalc;
            h.pointText.setText(NumberFormatUtil.formatDecimal(profitCalc + "", 0) + context.getString(R.string.point));

            // buy/sell icon depends on the colour mode
            if (record.isBuy()) {
                // Four drawables cover buy or sell in RaiseRed mode or any other mode, and are
                // fetched from the context on every bind.
                if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                    h.tradeIcon.setImageDrawable(context.getDrawable(2131165612));
                } else {
                    h.tradeIcon.setImageDrawable(context.getDrawable(2131165528));
                }
            } else {
                if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                    h.tradeIcon.setImageDrawable(context.getDrawable(2131165530));
                } else {
                    h.tradeIcon.setImageDrawable(context.getDrawable(2131165614));
                }
            }

            // The record is captured at bind time but the position is read when tapped, so it
            // reflects moves since binding and can be NO_POSITION (-1) while the row has no valid
            // position.
            h.container.setOnClickListener(v -> actionListener.onOpenTradeClick(record, holder.getAdapterPosition()));

        } else if (holder instanceof PendingTradeViewHolder && position > openRecords.size() + 1) {
            // Pending rows follow the header, the open rows and the footer, so two extra slots are
            // subtracted: with 2 open records, position 4 maps to index 0.
            final WtTradeRecord record = pendingRecords.get(position - openRecords.size() - 2);
            PendingTradeViewHolder ph = (PendingTradeViewHolder) holder;

            ph.symbolText.setText(record.getSymbol());
            // The target column shows the record's open price; the live price here comes from
            // getCurrentPrice rather than the getNowPrice used for open rows.
            ph.targetText.setText(NumberFormatUtils.formatDecimals(record.getOpenPrice(), record.getDigits()));
            ph.currentPriceText.setText(NumberFormatUtils.formatDecimals(record.getCurrentPrice(), record.getDigits()));
            ph.volumeText.setText(NumberFormatUtil.formatDecimal(CurrencySymbolUtils.fromCents(record.getVolume()) + "", 2));

            // Pending rows carry only take-profit and stop-loss markers, with no trailing marker,
            // divider, profit or point text.
            ph.tpIcon.setVisibility(record.getTp() > 0 ? View.VISIBLE : View.GONE);
            ph.slIcon.setVisibility(record.getSl() > 0 ? View.VISIBLE : View.GONE);

            if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseGreen) {
                ph.tpIcon.setImageDrawable(greenUpIcon);
                ph.slIcon.setImageDrawable(redDownIcon);
            } else {
                ph.tpIcon.setImageDrawable(redUpIcon);
                ph.slIcon.setImageDrawable(greenDownIcon);
            }

            if (record.isBuy()) {
                if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                    ph.buySellIcon.setImageDrawable(context.getDrawable(2131165612));
                } else {
                    ph.buySellIcon.setImageDrawable(context.getDrawable(2131165528));
                }
            } else {
                if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                    ph.buySellIcon.setImageDrawable(context.getDrawable(2131165530));
                } else {
                    ph.buySellIcon.setImageDrawable(context.getDrawable(2131165614));
                }
            }

            // Same click pattern as open rows, routed to onPendingTradeClick.
            ph.container.setOnClickListener(v -> actionListener.onPendingTradeClick(record, holder.getAdapterPosition()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Icons and colours are resolved through ThemeUtils only once per adapter; holders created
        // later reuse the cached values.
        if (!initialized) {
            greenUpIcon = ThemeUtils.getDrawableByResource(2131165532);
            greenDownIcon = ThemeUtils.getDrawableByResource(2131165531);
            redUpIcon = ThemeUtils.getDrawableByResource(2131165616);
            redDownIcon = ThemeUtils.getDrawableByResource(2131165615);
            buyIconRed = ThemeUtils.getDrawableByResource(2131165612);
            sellIconRed = ThemeUtils.getDrawableByResource(2131165614);
            buyIconGreen = ThemeUtils.getDrawableByResource(2131165528);
            sellIconGreen = ThemeUtils.getDrawableByResource(2131165530);
            raiseColor = ThemeUtils.getColorByResource(R.color.global_raise);
            downColor = ThemeUtils.getColorByResource(R.color.global_down);
            initialized = true;
        }

        if (viewType == 0) {
            // Header and footer reuse the views handed to setHeaderView and setFooterView, wrapped
            // in an empty holder because onBindViewHolder never fills them.
            return new RecyclerView.ViewHolder(headerView) {
            };
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_main, parent, false);
            return new OpenTradeViewHolder(view);
        } else if (viewType == 2) {
            return new RecyclerView.ViewHolder(footerView) {
            };
        } else {
            // Every other type, including 3, inflates the pending-order row.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_main_pending, parent, false);
            return new PendingTradeViewHolder(view);
        }
    }

    /**
     * Receives taps on rows; position is the adapter position read at tap time.
     */
    public interface TradeActionListener {
        void onOpenTradeClick(WtTradeRecord record, int position);

        void onPendingTradeClick(WtTradeRecord record, int position);
    }

    /**
     * Looks up every child view once when the row is created, so binding only sets values.
     */
    static class OpenTradeViewHolder extends RecyclerView.ViewHolder {
        ImageView slIcon, tpIcon, trailingIcon, tradeIcon;
        View divider;
        TextView symbolText, pointText, volumeText, openPriceText, currentPriceText, profitText;
        ConstraintLayout container;

        public OpenTradeViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.trade_main_position_cl);
            symbolText = itemView.findViewById(R.id.itm_tv_symbolen);
            volumeText = itemView.findViewById(R.id.itm_tv_volume);
            openPriceText = itemView.findViewById(R.id.itm_tv_openprice);
            currentPriceText = itemView.findViewById(R.id.itm_tv_currentprice);
            slIcon = itemView.findViewById(R.id.trade_itm_iv_sl);
            tpIcon = itemView.findViewById(R.id.trade_itm_iv_tp);
            trailingIcon = itemView.findViewById(R.id.trade_itm_iv_tsl);
            divider = itemView.findViewById(R.id.view_line_3);
            profitText = itemView.findViewById(R.id.itm_tv_profit);
            pointText = itemView.findViewById(R.id.itm_tv_point);
            tradeIcon = itemView.findViewById(R.id.itm_iv_trade);
        }
    }

    /**
     * The same lookup-once holder, for the pending-order layout.
     */
    static class PendingTradeViewHolder extends RecyclerView.ViewHolder {
        ImageView slIcon, tpIcon, buySellIcon;
        TextView symbolText, targetText, currentPriceText, volumeText;
        ConstraintLayout container;


        public PendingTradeViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.trade_main_pending_cl);
            symbolText = itemView.findViewById(R.id.itmp_tv_symbolen);
            targetText = itemView.findViewById(R.id.itmp_tv_target);
            currentPriceText = itemView.findViewById(R.id.itmp_tv_currentprice);
            volumeText = itemView.findViewById(R.id.itmp_tv_volume);
            buySellIcon = itemView.findViewById(R.id.itmp_img_buysell);
            slIcon = itemView.findViewById(R.id.itmp_iv_sl);
            tpIcon = itemView.findViewById(R.id.itmp_iv_tp);
        }
    }
}
