/*
 * Lists open trade records with their symbol, volume, profit, direction icon and take-profit and
 * stop-loss levels. Records arrive through setRecords, which refreshes the whole list. The first
 * call to onCreateViewHolder loads the icons and colours that every later bind reuses. A full bind
 * runs bindRecord, while a bind with a non-empty payload list refreshes only the profit text and
 * colour, so callers can push live profit changes through notifyItemChanged with a payload. Each
 * full bind first passes the record and holder to the TradeActionListener, which must be set
 * before rows are bound.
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
import androidx.recyclerview.widget.RecyclerView;

import com.pelrivio.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.NumberFormatUtil;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.CurrencySymbolUtils;
import watt.app.android.utils.ThemeUtils;

public class TpSlAdapter extends RecyclerView.Adapter {
    // Drawable缓存 - 避免重复加载
    private Drawable greenUpIcon;
    /**
     * These stay null until the first onCreateViewHolder. RecyclerView creates a holder before
     * binding it, so every bind sees them loaded.
     */
    private Drawable redDownIcon;
    private Drawable redUpIcon;
    private Drawable greenDownIcon;
    private Drawable redBuyIcon;
    private Drawable greenSellIcon;
    private Drawable greenBuyIcon;
    private Drawable redSellIcon;

    // 颜色缓存 - 避免重复解析
    private int raiseColor;
    private int downColor;
    /**
     * Set to true once and never cleared, so the cached icons and colours keep the theme that was
     * active when the first row was created.
     */
    private boolean colorsLoaded = false;
    /**
     * Used only to read the placeholder string in bindRecord.
     */
    private Context context;
    /**
     * Raw list of WtTradeRecord. It is null until setRecords is called, and getItemCount treats
     * that as an empty list.
     */
    private List records;
    private TradeActionListener actionListener;

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        // RecyclerView binds through the payload overload below, so this version is reached mostly
        // by direct calls; both paths end in bindRecord.
        bindRecord((TpSlHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position, @NonNull @NotNull List payloads) {
        // An empty payload list means a full rebind. Any non-empty list is treated as a
        // profit-only update, whatever objects it holds.
        bindPayload((TpSlHolder) holder, position, payloads);
    }

    public TpSlAdapter(Context context) {
        this.context = context;
    }

    /**
     * 完整数据绑定
     */
    public void bindRecord(TpSlHolder holder, int position) {
        // position must be a valid index into records.
        WtTradeRecord record = (WtTradeRecord) records.get(position);
        // The listener runs before any field is filled in, so anything it sets on these views can
        // be overwritten by the lines below.
        actionListener.onTradeAction(record, holder);

        holder.symbolText.setText(record.getSymbol());
        holder.volumeText.setText(NumberFormatUtil.formatDecimal(CurrencySymbolUtils.fromCents(record.getVolume()) + "", 2));

        // With neither level set (both zero or negative), pointsText shows instead of the SL and
        // TP labels. With at least one level set, both labels show and the missing side gets the
        // placeholder. For example, sl above 0 with tp 0 shows "SL: " and the price formatted to
        // the record's digits, and the placeholder on the TP label.
        if (record.getSl() <= 0 && record.getTp() <= 0) {
            holder.pointsText.setVisibility(View.VISIBLE);
            holder.slText.setVisibility(View.GONE);
            holder.tpText.setVisibility(View.GONE);
        } else {
            holder.pointsText.setVisibility(View.GONE);
            holder.slText.setVisibility(View.VISIBLE);
            holder.tpText.setVisibility(View.VISIBLE);
            holder.slText.setText(record.getSl() > 0
                    ? "SL: " + NumberFormatUtil.formatDecimal(record.getSl() + "", record.getDigits())
                    : context.getString(R.string.string_global_placeholder));
            holder.tpText.setText(record.getTp() > 0
                    ? "TP: " + NumberFormatUtil.formatDecimal(record.getTp() + "", record.getDigits())
                    : context.getString(R.string.string_global_placeholder));
        }
        // Each icon follows its own level, including the trailing stop from track_points,
        // independently of which labels the branch above chose.
        holder.tpIcon.setVisibility(record.getTp() > 0 ? View.VISIBLE : View.GONE);
        holder.slIcon.setVisibility(record.getSl() > 0 ? View.VISIBLE : View.GONE);
        holder.trailIcon.setVisibility(record.getTrack_points() > 0 ? View.VISIBLE : View.GONE);

        // The divider shows only when all three icons are hidden. Reading visibility back relies
        // on the three lines just above having set it for this record.
        if (holder.tpIcon.getVisibility() != View.VISIBLE &&
                holder.slIcon.getVisibility() != View.VISIBLE &&
                holder.trailIcon.getVisibility() != View.VISIBLE) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        // 使用缓存的Drawable（避免重复加载）
        if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseGreen) {
            holder.tpIcon.setImageDrawable(greenUpIcon);
            holder.slIcon.setImageDrawable(greenDownIcon);
        } else {
            holder.tpIcon.setImageDrawable(redUpIcon);
            holder.slIcon.setImageDrawable(redDownIcon);
        }

        // 使用缓存的颜色（避免重复解析）
        holder.profitText.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatTwoDecimals(record.getProfiting()));
        // Zero counts as not rising. For example, 0.00 and -3.20 both take downColor, while 0.01
        // takes raiseColor.
        holder.profitText.setTextColor(record.getProfiting() > 0 ? raiseColor : downColor);

        // The buy/sell icon checks RaiseRed instead, so every mode other than RaiseRed gets the
        // green-rise pair (green buy, red sell). This is the opposite default from the tp/sl pair above.
        if (record.isBuy()) {
            if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                holder.buySellIcon.setImageDrawable(redBuyIcon);
            } else {
                holder.buySellIcon.setImageDrawable(greenBuyIcon);
            }
        } else {
            if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                holder.buySellIcon.setImageDrawable(redSellIcon);
            } else {
                holder.buySellIcon.setImageDrawable(greenSellIcon);
            }
        }
    }

    /**
     * Payload更新：payload非空时更新盈亏
     */
    public void bindPayload(TpSlHolder holder, int position, List payloads) {
        // RecyclerView passes an empty list for a full bind, so this falls back to bindRecord.
        if (payloads.isEmpty()) {
            bindRecord(holder, position);
            return;
        }

        // Skips the update when position is past the end of records, for example after setRecords
        // installed a shorter list.
        if (position >= records.size()) return;

        WtTradeRecord record = (WtTradeRecord) records.get(position);

        // 更新盈亏
        double profit = record.getProfiting();
        // Only the profit text and its colour change here. Symbol, volume, levels and icons keep
        // what the last full bind set, and the listener is not called.
        holder.profitText.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatTwoDecimals(profit));
        holder.profitText.setTextColor(profit > 0 ? raiseColor : downColor);
    }

    @NonNull
    @NotNull
    @Override
    public TpSlHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // The parent's context is used for inflation; this local hides the adapter's context field
        // inside the method.
        Context context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.item_tpsl_list, parent, false);
        TpSlHolder holder = new TpSlHolder(v);

        // 加载并缓存颜色和Drawable（只在第一次创建时）
        if (!colorsLoaded) {
            greenUpIcon = ThemeUtils.getDrawableByResource(2131165532);
            redDownIcon = ThemeUtils.getDrawableByResource(2131165531);
            redUpIcon = ThemeUtils.getDrawableByResource(2131165616);
            greenDownIcon = ThemeUtils.getDrawableByResource(2131165615);
            redBuyIcon = ThemeUtils.getDrawableByResource(2131165612);
            greenSellIcon = ThemeUtils.getDrawableByResource(2131165614);
            greenBuyIcon = ThemeUtils.getDrawableByResource(2131165528);
            redSellIcon = ThemeUtils.getDrawableByResource(2131165530);

            raiseColor = ThemeUtils.getColorByResource(R.color.global_raise);
            downColor = ThemeUtils.getColorByResource(R.color.global_down);
            colorsLoaded = true;
        }

        return holder;
    }

    public void setActionListener(TradeActionListener listener) {
        this.actionListener = listener;
    }

    public void setRecords(List list) {
        this.records = list;
        // Keeps the caller's list reference and rebinds every row; a null list shows no rows.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reporting zero rows for a null list lets the adapter be attached before setRecords is
        // called.
        if (records == null) return 0;
        return records.size();
    }

    public interface TradeActionListener {
        /**
         * Receives each record with its holder on every full bind, before the adapter fills in the
         * row.
         */
        void onTradeAction(WtTradeRecord record, TpSlHolder holder);
    }

    /**
     * Public because TradeActionListener hands it to callers, but its view fields are
     * package-private, so only code in this package can reach them.
     */
    public class TpSlHolder extends RecyclerView.ViewHolder {
        TextView symbolText;
        ImageView buySellIcon;
        TextView volumeText;
        TextView profitText;
        TextView pointsText;
        TextView slText;
        TextView tpText;
        ImageView trailIcon;
        ImageView tpIcon;
        ImageView slIcon;
        View divider;

        public TpSlHolder(@NonNull View itemView) {
            super(itemView);
            symbolText = itemView.findViewById(R.id.tv_item_symbol_name_en);
            buySellIcon = itemView.findViewById(R.id.iv_item_buysell);
            volumeText = itemView.findViewById(R.id.tv_item_volume);
            profitText = itemView.findViewById(R.id.tv_item_profit);
            pointsText = itemView.findViewById(R.id.tv_item_points);
            slText = itemView.findViewById(R.id.item_tv_sl);
            tpText = itemView.findViewById(R.id.item_tv_tp);
            trailIcon = itemView.findViewById(R.id.trade_itm_iv_tsl);
            tpIcon = itemView.findViewById(R.id.trade_itm_iv_tp);
            slIcon = itemView.findViewById(R.id.trade_itm_iv_sl);
            divider = itemView.findViewById(R.id.view_line_3);
        }
    }
}
