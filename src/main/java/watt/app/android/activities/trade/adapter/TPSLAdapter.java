/*
 * Shows open trade records with their symbol, volume, profit, SL/TP labels and icons, choosing
 * colours and icons by the app's raise-colour mode. Icons and colours are loaded once, when the
 * first holder is created, and reused by every bind. A full bind first hands the record and holder
 * to the listener, then sets every view. A bind with a payload only refreshes the profit text and
 * colour. setRecords replaces the list and redraws all rows. The listener must be set before the
 * first bind.
 */
package watt.app.android.activities.trade.adapter;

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

import java.util.List;

import watt.app.android.preference.AppSp;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.CurrencySymbolUtils;

public class TPSLAdapter extends RecyclerView.Adapter<TPSLAdapter.ViewHolder> {

    private Drawable tpIconGreen;
    private Drawable slIconGreen;
    private Drawable tpIconRed;
    private Drawable slIconRed;
    private Drawable buyIconRed;
    private Drawable sellIconRed;
    private Drawable buyIconGreen;
    private Drawable sellIconGreen;
    /**
     * Text colours for positive profit and for zero or negative profit, read with the icons.
     */
    private int raiseColor;
    private int downColor;
    /**
     * Keeps the drawable and colour lookups to the first onCreateViewHolder call.
     */
    private boolean iconsLoaded = false;
    private Context context;
    private OnRecordActionListener listener;
    private List<WtTradeRecord> records;

    public TPSLAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        WtTradeRecord record = records.get(position);
        // The listener is called without a null check, before any view is set. Whatever it writes
        // to the views set below is overwritten by the steps that follow.
        listener.onRecordAction(record, holder);

        holder.tvItemSymbolNameEn.setText(record.getSymbol());
        // The volume from formatVolume is turned into a string and shown with two decimals.
        holder.tvItemVolume.setText(NumberFormatUtils.format("" + CurrencySymbolUtils.formatVolume(record.getVolume()), 2));

        // With no SL and no TP (both zero or less), the points text replaces both labels. If only
        // one is set, the other label shows the placeholder string. For example, sl 1.1 and tp 0
        // show the SL formatted to the record's digits, with the TP label showing the placeholder.
        if (record.getSl() <= 0 && record.getTp() <= 0) {
            holder.tvItemPoints.setVisibility(View.VISIBLE);
            holder.itemTvSl.setVisibility(View.GONE);
            holder.itemTvTp.setVisibility(View.GONE);
        } else {
            holder.tvItemPoints.setVisibility(View.GONE);
            holder.itemTvSl.setVisibility(View.VISIBLE);
            holder.itemTvTp.setVisibility(View.VISIBLE);

            holder.itemTvSl.setText(record.getSl() > 0 ? "SL: " + NumberFormatUtils.format("" + record.getSl(), record.getDigits()) : context.getString(R.string.string_global_placeholder));
            holder.itemTvTp.setText(record.getTp() > 0 ? "TP: " + NumberFormatUtils.format("" + record.getTp(), record.getDigits()) : context.getString(R.string.string_global_placeholder));
        }

        // Each icon shows only for a positive value: TP, SL, or trailing points.
        holder.tradeItmIvTp.setVisibility(record.getTp() > 0 ? View.VISIBLE : View.GONE);
        holder.tradeItmIvSl.setVisibility(record.getSl() > 0 ? View.VISIBLE : View.GONE);
        holder.tradeItmIvTsl.setVisibility(record.getTrack_points() > 0 ? View.VISIBLE : View.GONE);
        // The separator line shows only when none of the three icons is visible. It is read back
        // from the visibilities just set.
        if (holder.tradeItmIvTp.getVisibility() != View.VISIBLE && holder.tradeItmIvSl.getVisibility() != View.VISIBLE && holder.tradeItmIvTsl.getVisibility() != View.VISIBLE) {
            holder.viewLine3.setVisibility(View.VISIBLE);
        } else {
            holder.viewLine3.setVisibility(View.GONE);
        }
        // In green-raise mode the TP icon is green and the SL icon red. Every other mode uses the
        // reverse.
        if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseGreen) {
            holder.tradeItmIvTp.setImageDrawable(tpIconGreen);
            holder.tradeItmIvSl.setImageDrawable(slIconRed);
        } else {
            holder.tradeItmIvTp.setImageDrawable(tpIconRed);
            holder.tradeItmIvSl.setImageDrawable(slIconGreen);
        }
        holder.tvItemProfit.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatMoney(record.getProfiting()));
        // Zero profit takes the down colour, the same as a loss.
        holder.tvItemProfit.setTextColor(record.getProfiting() > 0 ? raiseColor : downColor);
        // In red-raise mode a buy gets the red icon and a sell the green one. In any other mode
        // the colours swap.
        if (record.isBuy()) {
            if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                holder.tvItemBuysell.setImageDrawable(buyIconRed);
            } else {
                holder.tvItemBuysell.setImageDrawable(buyIconGreen);
            }
        } else {
            if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                holder.tvItemBuysell.setImageDrawable(sellIconGreen);
            } else {
                holder.tvItemBuysell.setImageDrawable(sellIconRed);
            }
        }
    }

    // With a payload only the profit text and colour are refreshed
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind. Any non-empty payload, whatever it holds,
        // refreshes the profit only.
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position);
        } else {
            // Skips a position past the end of the current list, for example a partial update for
            // index 5 after records shrank to 5 items.
            if (position < records.size()) {
                double profit = records.get(position).getProfiting();
                holder.tvItemProfit.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatMoney(profit));
                holder.tvItemProfit.setTextColor(profit > 0 ? raiseColor : downColor);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tpsl_list, parent, false);
        ViewHolder vh = new ViewHolder(itemView);
        // Loaded here rather than in the constructor. Every later holder reuses them, so the theme
        // is read once per adapter.
        if (!iconsLoaded) {

            tpIconGreen = ThemeUtils.getDrawableByResource(R.drawable.icon_green_tp);
            slIconGreen = ThemeUtils.getDrawableByResource(R.drawable.icon_green_sl);
            tpIconRed = ThemeUtils.getDrawableByResource(R.drawable.icon_red_tp);
            slIconRed = ThemeUtils.getDrawableByResource(R.drawable.icon_red_sl);
            buyIconRed = ThemeUtils.getDrawableByResource(R.drawable.icon_red_buy);
            sellIconRed = ThemeUtils.getDrawableByResource(R.drawable.icon_red_sell);
            buyIconGreen = ThemeUtils.getDrawableByResource(R.drawable.icon_green_buy);
            sellIconGreen = ThemeUtils.getDrawableByResource(R.drawable.icon_green_sell);

            raiseColor = ThemeUtils.getColorByResource(R.color.global_raise);
            downColor = ThemeUtils.getColorByResource(R.color.global_down);

            iconsLoaded = true;
        }
        return vh;
    }

    public void setListener(OnRecordActionListener listener) {
        this.listener = listener;
    }

    public void setRecords(List<WtTradeRecord> records) {
        // Keeps the caller's list by reference and redraws every row.
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (records == null) {
            return 0;
        }
        return records.size();
    }

    public interface OnRecordActionListener {
        /**
         * Called at the start of each full bind with the row's record and holder.
         */
        void onRecordAction(WtTradeRecord record, ViewHolder holder);
    }

    /**
     * Public because the public listener interface passes it out.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_symbol_name_en)
        TextView tvItemSymbolNameEn;
        @BindView(R.id.iv_item_buysell)
        ImageView tvItemBuysell;
        @BindView(R.id.tv_item_volume)
        TextView tvItemVolume;
        @BindView(R.id.tv_item_profit)
        TextView tvItemProfit;
        @BindView(R.id.tv_item_points)
        TextView tvItemPoints;
        @BindView(R.id.item_tv_sl)
        TextView itemTvSl;
        @BindView(R.id.item_tv_tp)
        TextView itemTvTp;
        @BindView(R.id.trade_itm_iv_tsl)
        ImageView tradeItmIvTsl;
        @BindView(R.id.trade_itm_iv_tp)
        ImageView tradeItmIvTp;
        @BindView(R.id.trade_itm_iv_sl)
        ImageView tradeItmIvSl;
        @BindView(R.id.view_line_3)
        View viewLine3;

        public ViewHolder(View itemView) {

            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
