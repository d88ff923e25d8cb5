/*
 * Lists open trade records for managing a trailing stop. Each row shows symbol, volume, profit,
 * direction, the trailing distance in points, and icons for whichever of take profit, stop loss
 * and trailing stop are set. setRecords replaces the list and refreshes all rows, and the first
 * onCreateViewHolder loads the shared icons and four colours that later binds reuse. A full bind
 * goes through bindRecord, which first passes the record and holder to the TrailActionListener. A
 * bind with a non-empty payload list refreshes only the profit and trailing-points text and their
 * colours. The listener must be set before rows are bound.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * 持仓订单 数据适配器
 */
public class TrailSlAdapter extends RecyclerView.Adapter {
    // Drawable缓存 - 避免重复加载
    private Drawable greenUpIcon;
    /**
     * Filled by the first onCreateViewHolder and then shared by every row of this adapter.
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
     * Text colours for the trailing-points label: the primary colour when a distance is set, the
     * secondary colour for the not-set text.
     */
    private int primaryTextColor;
    private int secondaryTextColor;
    /**
     * Set to true once and never cleared, so the cached resources keep the theme that was in
     * effect when the first row was created.
     */
    private boolean colorsLoaded = false;
    /**
     * Used only to read the not-set and point strings in the bind methods.
     */
    private Context context;
    /**
     * Raw list of WtTradeRecord. It is null before setRecords, and getItemCount reports that as
     * zero rows.
     */
    private List records;
    private TrailActionListener actionListener;

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        // RecyclerView binds through the payload overload below; both paths end in bindRecord for
        // a full bind.
        bindRecord((TrailSlHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position, @NonNull @NotNull List payloads) {
        // A non-empty payload list of any content triggers the partial update instead of a full
        // bind.
        bindPayload((TrailSlHolder) holder, position, payloads);
    }

    public TrailSlAdapter(Context context) {
        this.context = context;
    }

    /**
     * 完整数据绑定
     */
    public void bindRecord(TrailSlHolder holder, int position) {
        // position must be a valid index into records.
        WtTradeRecord record = (WtTradeRecord) records.get(position);
        // The listener runs before the row is filled in, so fields it sets on these views can be
        // overwritten by the lines below.
        actionListener.onTrailAction(record, holder);
        holder.symbolText.setText(record.getSymbol());
        holder.volumeText.setText(NumberFormatUtil.formatDecimal(CurrencySymbolUtils.fromCents(record.getVolume()) + "", 2));

        // Only exactly zero counts as not set here, while the trail icon below needs a positive
        // value. For example, 0 shows the not-set text in the secondary colour, and 15 shows 15
        // followed by the point string in the primary colour.
        if (record.getTrack_points() == 0) {
            holder.pointsText.setText(context.getString(R.string.trade_g_not_set));
            holder.pointsText.setTextColor(secondaryTextColor);
        } else {
            holder.pointsText.setText(record.getTrack_points() + context.getString(R.string.point));
            holder.pointsText.setTextColor(primaryTextColor);
        }
        // Each icon follows its own level, so a row can show any mix of the three.
        holder.tpIcon.setVisibility(record.getTp() > 0 ? View.VISIBLE : View.GONE);
        holder.slIcon.setVisibility(record.getSl() > 0 ? View.VISIBLE : View.GONE);
        holder.trailIcon.setVisibility(record.getTrack_points() > 0 ? View.VISIBLE : View.GONE);

        // With no icon visible the divider shows in their place; any visible icon hides it.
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
        // A profit of exactly zero takes downColor, the same as a loss.
        holder.profitText.setTextColor(record.getProfiting() > 0 ? raiseColor : downColor);

        // This checks RaiseRed, so every other mode gets the green-rise pair (green buy, red sell).
        // That is the reverse default of the tp/sl pair.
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
     * Payload更新：payload非空时更新盈亏和TSL
     */
    public void bindPayload(TrailSlHolder holder, int position, List payloads) {
        // An empty payload list is RecyclerView's full-bind case, so the whole row is rebuilt.
        if (payloads.isEmpty()) {
            bindRecord(holder, position);
            return;
        }
        // Skips rows whose position is past the end of records, for example after a shorter list
        // was set.
        if (position >= records.size()) return;

        WtTradeRecord record = (WtTradeRecord) records.get(position);

        // 更新盈亏
        double profit = record.getProfiting();
        // Profit and the trailing-points label are refreshed so a changed trailing distance shows
        // without a full rebind. Icons, symbol, volume and direction keep what the last full bind
        // set, and the listener is not called.
        holder.profitText.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatTwoDecimals(profit));

        // 更新追踪止损
        if (record.getTrack_points() == 0) {
            holder.pointsText.setText(context.getString(R.string.trade_g_not_set));
            holder.pointsText.setTextColor(secondaryTextColor);
        } else {
            holder.pointsText.setText(record.getTrack_points() + context.getString(R.string.point));
            holder.pointsText.setTextColor(primaryTextColor);
        }

        // Same colour rule as bindRecord: above zero rises, while zero or below takes downColor.
        holder.profitText.setTextColor(profit > 0 ? raiseColor : downColor);
    }

    @NonNull
    @NotNull
    @Override
    public TrailSlHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // Inflation uses the parent's context; this local hides the adapter's context field inside
        // the method.
        Context context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.item_tailsl, parent, false);
        TrailSlHolder holder = new TrailSlHolder(v);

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
            primaryTextColor = ThemeUtils.getColorByResource(R.color.global_text_1);
            secondaryTextColor = ThemeUtils.getColorByResource(R.color.global_text_2);
            colorsLoaded = true;
        }

        return holder;
    }

    public void setActionListener(TrailActionListener listener) {
        this.actionListener = listener;
    }

    public void setRecords(List list) {
        this.records = list;
        // Keeps the caller's list reference and rebinds every row; a null list shows no rows.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Zero rows for a null list lets the adapter be attached before setRecords is called.
        if (records == null) return 0;
        return records.size();
    }

    public interface TrailActionListener {
        /**
         * Called on every full bind with the record and its holder, before the adapter fills in
         * the row.
         */
        void onTrailAction(WtTradeRecord record, TrailSlHolder holder);
    }

    /**
     * Public because TrailActionListener hands it to callers; its view fields are package-private
     * and reachable only from this package.
     */
    public class TrailSlHolder extends RecyclerView.ViewHolder {
        TextView symbolText;
        ImageView buySellIcon;
        TextView volumeText;
        TextView profitText;
        TextView pointsText;
        LinearLayout settingLayout;
        ImageView trailIcon;
        ImageView tpIcon;
        ImageView slIcon;
        View divider;

        public TrailSlHolder(@NonNull View itemView) {
            super(itemView);
            symbolText = itemView.findViewById(R.id.tv_item_symbol_name_en);
            buySellIcon = itemView.findViewById(R.id.tv_item_buysell);
            volumeText = itemView.findViewById(R.id.tv_item_volume);
            profitText = itemView.findViewById(R.id.tv_item_profit);
            pointsText = itemView.findViewById(R.id.tv_item_points);
            settingLayout = itemView.findViewById(R.id.ll_item_setting);
            trailIcon = itemView.findViewById(R.id.trade_itm_iv_tsl);
            tpIcon = itemView.findViewById(R.id.trade_itm_iv_tp);
            slIcon = itemView.findViewById(R.id.trade_itm_iv_sl);
            divider = itemView.findViewById(R.id.view_line_3);
        }
    }
}
