/*
 * Shows a list of WtTradeRecord rows in a RecyclerView: symbol, volume in lots, profit with
 * currency code, track points, and icons for take-profit, stop-loss and track points.
 * onCreateViewHolder inflates each row and, on its first call, loads the drawables and colors that
 * both bind methods read. A full bind first hands the record to the OnRecordBindListener and then
 * fills every view. A bind with a non-empty payload list only rewrites profit and points and
 * leaves the rest of the row as it was. Callers set the listener, then supply data through
 * setRecords, which refreshes every row.
 */
package watt.app.android.activities.trade.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class TailSLAdapter extends RecyclerView.Adapter<TailSLAdapter.ViewHolder> {

    private OnRecordBindListener listener;
    private List<WtTradeRecord> records;
    /**
     * Guards the one-time load of the drawables and colors below; nothing in this adapter resets
     * it, so they are never reloaded.
     */
    private boolean iconsLoaded = false;
    private Drawable greenTpIcon;
    private Drawable greenSlIcon;
    private Drawable redTpIcon;
    private Drawable redSlIcon;
    private Drawable redBuyIcon;
    private Drawable redSellIcon;
    private Drawable greenBuyIcon;
    private Drawable greenSellIcon;
    /**
     * Profit color: raiseColor for profit above zero, downColor otherwise, including exactly zero.
     */
    private int raiseColor;
    private int downColor;
    /**
     * textColor1 is for a set track-points value, textColor2 for the not-set placeholder.
     */
    private int textColor1;
    private int textColor2;
    private Context context;

    public TailSLAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final WtTradeRecord record = records.get(position);
        // Called before any view is filled and without a null check, so setListener must be called
        // before rows bind.
        listener.onRecordBound(record, holder);
        holder.tvItemSymbolNameEn.setText(record.getSymbol());
        // Volume is converted with toLots, turned into a string and formatted to 2 decimals.
        holder.tvItemVolume.setText(NumberFormatUtils.format(CurrencySymbolUtils.toLots(record.getVolume()) + "", 2));
        // Only zero shows the not-set text in textColor2; any other value, negative included,
        // shows the number followed by the point unit in textColor1.
        if (record.getTrack_points() == 0) {
            holder.tvItemPoints.setText(context.getString(R.string.trade_g_not_set));
            holder.tvItemPoints.setTextColor(textColor2);
        } else {
            holder.tvItemPoints.setText(record.getTrack_points() + context.getString(R.string.point));
            holder.tvItemPoints.setTextColor(textColor1);
        }
        // Each icon shows only for a strictly positive value; zero or negative uses GONE, so the
        // hidden icon takes no space.
        holder.tradeItmIvTp.setVisibility(record.getTp() > 0 ? View.VISIBLE : View.GONE);
        holder.tradeItmIvSl.setVisibility(record.getSl() > 0 ? View.VISIBLE : View.GONE);
        holder.tradeItmIvTsl.setVisibility(record.getTrack_points() > 0 ? View.VISIBLE : View.GONE);
        // Visibility is read back from the three icons just set; viewLine3 is visible only when
        // none of them is visible.
        if (holder.tradeItmIvTp.getVisibility() == View.VISIBLE
                || holder.tradeItmIvSl.getVisibility() == View.VISIBLE
                || holder.tradeItmIvTsl.getVisibility() == View.VISIBLE) {
            holder.viewLine3.setVisibility(View.GONE);
        } else {
            holder.viewLine3.setVisibility(View.VISIBLE);
        }

        // RaiseGreen gives a green take-profit and a red stop-loss icon; any other mode gives red
        // take-profit and green stop-loss.
        if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseGreen) {
            holder.tradeItmIvTp.setImageDrawable(greenTpIcon);
            holder.tradeItmIvSl.setImageDrawable(redSlIcon);
        } else {
            holder.tradeItmIvTp.setImageDrawable(redTpIcon);
            holder.tradeItmIvSl.setImageDrawable(greenSlIcon);
        }

        holder.tvItemProfit.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatMoney(record.getProfiting()));
        holder.tvItemProfit.setTextColor(record.getProfiting() > 0 ? raiseColor : downColor);

        // This choice tests RaiseRed instead: under RaiseRed a buy is red and a sell green, and
        // any other mode gives a green buy and a red sell.
        if (record.isBuy()) {
            if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                holder.ivItemBuysell.setImageDrawable(redBuyIcon);
            } else {
                holder.ivItemBuysell.setImageDrawable(greenBuyIcon);
            }
        } else {
            if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                holder.ivItemBuysell.setImageDrawable(greenSellIcon);
            } else {
                holder.ivItemBuysell.setImageDrawable(redSellIcon);
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind; any non-empty list, whatever it holds, gets
        // only the partial refresh below.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Positions past the end of the current list are skipped instead of throwing from
            // records.get.
            if (position < records.size()) {
                WtTradeRecord record = records.get(position);
                double profit = record.getProfiting();
                holder.tvItemProfit.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatMoney(profit));
                if (record.getTrack_points() == 0) {
                    holder.tvItemPoints.setText(context.getString(R.string.trade_g_not_set));
                    holder.tvItemPoints.setTextColor(textColor2);
                } else {
                    holder.tvItemPoints.setText(record.getTrack_points() + context.getString(R.string.point));
                    holder.tvItemPoints.setTextColor(textColor1);
                }
                // Same rule as the full bind: profit above zero uses raiseColor, zero or below
                // uses downColor.
                holder.tvItemProfit.setTextColor(profit > 0 ? raiseColor : downColor);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tailsl, parent, false);
        ViewHolder holder = new ViewHolder(v);

        // Runs on the first holder created; resources come from ThemeUtils, not from the stored
        // context.
        if (!iconsLoaded) {
            greenTpIcon = ThemeUtils.getDrawableByResource(R.drawable.icon_green_tp);
            greenSlIcon = ThemeUtils.getDrawableByResource(R.drawable.icon_green_sl);
            redTpIcon = ThemeUtils.getDrawableByResource(R.drawable.icon_red_tp);
            redSlIcon = ThemeUtils.getDrawableByResource(R.drawable.icon_red_sl);
            redBuyIcon = ThemeUtils.getDrawableByResource(R.drawable.icon_red_buy);
            redSellIcon = ThemeUtils.getDrawableByResource(R.drawable.icon_red_sell);
            greenBuyIcon = ThemeUtils.getDrawableByResource(R.drawable.icon_green_buy);
            greenSellIcon = ThemeUtils.getDrawableByResource(R.drawable.icon_green_sell);
            raiseColor = ThemeUtils.getColorByResource(R.color.global_raise);
            downColor = ThemeUtils.getColorByResource(R.color.global_down);
            textColor1 = ThemeUtils.getColorByResource(R.color.global_text_1);
            textColor2 = ThemeUtils.getColorByResource(R.color.global_text_2);
            iconsLoaded = true;
        }

        return holder;
    }

    public void setListener(OnRecordBindListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list by reference and redraws every row; a null list gives zero items.
     */
    public void setRecords(List<WtTradeRecord> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor and read by both bind methods.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_symbol_name_en) TextView tvItemSymbolNameEn;
        @BindView(R.id.tv_item_buysell) ImageView ivItemBuysell;
        @BindView(R.id.tv_item_volume) TextView tvItemVolume;
        @BindView(R.id.tv_item_profit) TextView tvItemProfit;
        @BindView(R.id.tv_item_points) TextView tvItemPoints;
        @BindView(R.id.ll_item_setting) LinearLayout llItemSetting;
        @BindView(R.id.trade_itm_iv_tsl) ImageView tradeItmIvTsl;
        @BindView(R.id.trade_itm_iv_tp) ImageView tradeItmIvTp;
        @BindView(R.id.trade_itm_iv_sl) ImageView tradeItmIvSl;
        @BindView(R.id.view_line_3) View viewLine3;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Invoked at the start of every full bind, before the adapter fills the row.
     */
    public interface OnRecordBindListener {
        void onRecordBound(WtTradeRecord record, TailSLAdapter.ViewHolder holder);
    }
}
