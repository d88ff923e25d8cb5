/*
 * Shows open positions and pending orders in one RecyclerView list. setRecords stores the two
 * lists, and getItemCount, getItemViewType and onBindViewHolder derive the same flat layout from
 * their sizes, with a header row before each non-empty group. onCreateViewHolder loads theme icons
 * and colours on its first call, then builds either a plain holder around the header or footer
 * view or an inflated row holder. Binding fills a row from its WtTradeRecord and installs a click
 * handler that reports the record and its current adapter position to the listener.
 */
package app.trade;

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
import watt.app.android.utils.NumberFormatUtil;
import watt.app.android.utils.PriceFormatUtils;
import watt.app.android.utils.CurrencySymbolUtils;
import watt.app.android.utils.ThemeUtils;

/**
 * 交易记录列表适配器
 * <p>
 * 负责在 RecyclerView 中渲染两种类型的数据项：
 * 1. 运行中的仓位 (Open Positions)
 * 2. 挂单 (Pending Orders)
 * <p>
 * 采用混合布局方式：将仓位和挂单展平为单个列表进行管理，
 * 通过不同的 viewType 区分显示样式。
 * 仓位组之前显示 {@link #setHeaderView(View)} 设置的视图，
 * 挂单组之前显示 {@link #setFooterView(View)} 设置的视图。
 */
public class TradeListAdapter extends RecyclerView.Adapter {
    /**
     * These icons and colours are filled once by onCreateViewHolder and read by the bind methods;
     * they stay null or zero until the first holder is created.
     */
    private Drawable tpGreenIcon;
    private Drawable slRedIcon;
    private Drawable tpRedIcon;
    private Drawable slGreenIcon;
    private Drawable buyRaiseRedIcon;
    private Drawable sellRaiseGreenIcon;
    private Drawable buyRaiseGreenIcon;
    private Drawable sellRaiseRedIcon;
    private int raiseColor;
    private int downColor;
    private Context context;
    private TradeClickListener listener;
    /** 持仓交易数据列表 */
    private List openRecords = new ArrayList();
    /** 挂单交易数据列表 */
    private List pendingRecords = new ArrayList();
    /** 显示在持仓组之前的头部视图 */
    private android.view.View headerView;
    /** 显示在挂单组之前的视图 */
    private android.view.View footerView;
    /** 标记资源是否已加载到内存中 */
    private boolean resourcesLoaded = false;

    /**
     * The context is kept for the empty header views and for the buy/sell drawables fetched during
     * binding.
     */
    public TradeListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置持仓组之前的头部视图
     */
    public void setHeaderView(android.view.View headerView) {
        // Read only when a type-0 holder is created, so a view set after that holder exists is not
        // used until RecyclerView creates a new one.
        this.headerView = headerView;
    }

    /**
     * 设置挂单组之前显示的视图
     */
    public void setFooterView(android.view.View footerView) {
        // Shown above the pending group, not at the end of the list; like the header, it is
        // captured when its holder is created.
        this.footerView = footerView;
    }

    /**
     * 交易列表点击事件监听器
     */
    public interface TradeClickListener {
        /**
         * 处理运行仓位点击事件
         *
         * @param record    点击的交易记录
         * @param position  项在列表中的位置
         */
        void onPositionClick(WtTradeRecord record, int position);

        /**
         * 处理挂单点击事件
         *
         * @param record    点击的挂单记录
         * @param position  项在列表中的位置
         */
        void onPendingClick(WtTradeRecord record, int position);
    }

    /**
     * 设置列表项点击监听器
     *
     * @param listener 监听回调
     */
    public void setListener(TradeClickListener listener) {
        // The listener is read when a row is clicked, not when it is bound, so setting or clearing
        // it also affects rows already bound.
        this.listener = listener;
    }

    /**
     * 更新列表数据并通知适配器刷新。
     * 传入 null 时使用空列表。
     *
     * @param openList    新的运行仓位数据
     * @param pendingList 新的挂单数据
     */
    public void setRecords(List openList, List pendingList) {
        // The given lists are kept as they are, not copied; later changes to them reach the
        // adapter only after another notify call. A null list becomes an empty one, so the size
        // checks never see null.
        this.openRecords = openList == null ? new ArrayList() : openList;
        this.pendingRecords = pendingList == null ? new ArrayList() : pendingList;
        // A full refresh, because both groups and both header positions may shift.
        this.notifyDataSetChanged();
    }

    /**
     * 获取 Adapter 中的总项数
     *
     * @return 非空分组的记录数加上各自的头部项
     */
    @Override
    public int getItemCount() {
        int count = 0;
        // Each non-empty group adds its records plus one header row; an empty group adds nothing,
        // not even a header. With 3 open and 2 pending the count is 3+1+2+1 = 7; with 0 open and 2
        // pending it is 3.
        if (this.openRecords.size() > 0) count += this.openRecords.size() + 1; // +1 for header
        if (this.pendingRecords.size() > 0) count += this.pendingRecords.size() + 1; // +1 for header
        return count;
    }

    /**
     * 获取指定位置的项视图类型。
     * 提供:
     * 0: "positions" 头部
     * 1: "positions" 项目
     * 2: "pending" 头部
     * 3: "pending" 项目
     *
     * @param position 项在列表中的位置
     * @return 项的视图类型常量
     */
    @Override
    public int getItemViewType(int position) {
        int openSize = this.openRecords.size();
        int pendingSize = this.pendingRecords.size();

        // Trace with 3 open and 2 pending: position 0 is type 0, positions 1 to 3 are type 1,
        // position 4 is type 2 and positions 5 and 6 are type 3. With no open records,
        // openItemStart is 0, the type-1 range is empty and the pending header sits at position 0.
        if (openSize > 0 && position == 0) return 0;

        int openItemStart = openSize > 0 ? 1 : 0;
        if (position >= openItemStart && position < openItemStart + openSize) return 1;

        // 挂单 Header 的位置紧跟在 Open 项之后
        if (pendingSize > 0 && position == openItemStart + openSize) return 2;

        // 其他均为 Pending 项
        return 3;
    }

    /**
     * 为特定视图类型创建 ViewHolder 实例。
     *
     * @param parent   父视图组
     * @param viewType 视图类型
     * @return 一个新的 RecyclerView.ViewHolder 实例
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Drawables are loaded by numeric id and colours by resource, once per adapter.
        // resourcesLoaded stays true, so later holders reuse these values even if the colour mode
        // or theme changes.
        if (!resourcesLoaded) {
            tpGreenIcon = ThemeUtils.getDrawableByResource(2131165532);
            slRedIcon = ThemeUtils.getDrawableByResource(2131165531);
            tpRedIcon = ThemeUtils.getDrawableByResource(2131165616);
            slGreenIcon = ThemeUtils.getDrawableByResource(2131165615);
            buyRaiseRedIcon = ThemeUtils.getDrawableByResource(2131165612);
            sellRaiseGreenIcon = ThemeUtils.getDrawableByResource(2131165614);
            buyRaiseGreenIcon = ThemeUtils.getDrawableByResource(2131165528);
            sellRaiseRedIcon = ThemeUtils.getDrawableByResource(2131165530);
            raiseColor = ThemeUtils.getColorByResource(R.color.global_raise);
            downColor = ThemeUtils.getColorByResource(R.color.global_down);
            resourcesLoaded = true;
        }
        // The types match getItemViewType; any value other than 0, 1 or 2 falls through to the
        // pending row layout.
        if (viewType == 0) {
            // 持仓组头部
            android.view.View headerView = this.headerView != null ? this.headerView : new android.view.View(context);
            // An anonymous ViewHolder matches neither holder class in onBindViewHolder, so header
            // rows are never rebound.
            return new RecyclerView.ViewHolder(headerView) {};
        } else if (viewType == 1) {
            // 仓位项的布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_main, parent, false);
            return new PositionViewHolder(view);
        } else if (viewType == 2) {
            // 挂单组头部
            android.view.View footerView = this.footerView != null ? this.footerView : new android.view.View(context);
            return new RecyclerView.ViewHolder(footerView) {};
        } else {
            // 挂单项的布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_main_pending, parent, false);
            return new PendingViewHolder(view);
        }
    }

    /**
     * Fills a pending row. The target is the record's open price, and both prices use the record's
     * digit count.
     */
    private void bindPending(PendingViewHolder vh, WtTradeRecord record) {
        vh.symbolText.setText(record.getSymbol());
        vh.targetText.setText(PriceFormatUtils.formatPrice(record.getOpenPrice(), record.getDigits()));
        vh.currentPriceText.setText(PriceFormatUtils.formatPrice(record.getCurrentPrice(), record.getDigits()));

        // The volume is converted to lots, made a string by concatenation, then formatted to two
        // decimals.
        String str = "" + CurrencySymbolUtils.toLots(record.getVolume());
        vh.volumeText.setText(NumberFormatUtil.formatDecimal(str, 2));

        // A take-profit or stop-loss of 0 or below hides its icon.
        vh.tpIcon.setVisibility(record.getTp() > 0 ? View.VISIBLE : View.GONE);
        vh.slIcon.setVisibility(record.getSl() > 0 ? View.VISIBLE : View.GONE);

        // The take-profit and stop-loss icons use the green set only in RaiseGreen mode; any other
        // mode gets the red set.
        if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseGreen) {
            vh.tpIcon.setImageDrawable(tpGreenIcon);
            vh.slIcon.setImageDrawable(slGreenIcon);
        } else {
            vh.tpIcon.setImageDrawable(tpRedIcon);
            vh.slIcon.setImageDrawable(slRedIcon);
        }

        // The direction icon uses one drawable per direction in RaiseRed mode and another in any
        // other mode. These are read from the context on each bind rather than from the cached
        // fields.
        if (record.isBuy()) {
            if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                vh.buySellIcon.setImageDrawable(context.getDrawable(2131165612));
            } else {
                vh.buySellIcon.setImageDrawable(context.getDrawable(2131165528));
            }
        } else {
            if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                vh.buySellIcon.setImageDrawable(context.getDrawable(2131165530));
            } else {
                vh.buySellIcon.setImageDrawable(context.getDrawable(2131165614));
            }
        }

        // The record is captured at bind time, but the position is looked up at click time, so it
        // reflects any moves made since binding.
        vh.layout.setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onPendingClick(record, vh.getAdapterPosition());
            }
        });
    }

    /**
     * Fills a running position row. Unlike pending rows, prices are formatted with
     * NumberFormatUtil, and the current price comes from getNowPrice.
     */
    private void bindPosition(PositionViewHolder vh, WtTradeRecord record) {
        vh.symbolText.setText(record.getSymbol());

        String volStr = "" + CurrencySymbolUtils.toLots(record.getVolume());
        vh.volumeText.setText(NumberFormatUtil.formatDecimal(volStr, 2));

        vh.openPriceText.setText(NumberFormatUtil.formatDecimal("" + record.getOpenPrice(), record.getDigits()));

        vh.currentPriceText.setText(NumberFormatUtil.formatDecimal("" + record.getNowPrice(), record.getDigits()));

        vh.tpIcon.setVisibility(record.getTp() > 0 ? View.VISIBLE : View.GONE);
        vh.slIcon.setVisibility(record.getSl() > 0 ? View.VISIBLE : View.GONE);
        vh.trailingIcon.setVisibility(record.getTrack_points() > 0 ? View.VISIBLE : View.GONE);

        // The divider shows only when the take-profit, stop-loss and trailing icons are all
        // hidden.
        if (vh.tpIcon.getVisibility() != View.VISIBLE && vh.slIcon.getVisibility() != View.VISIBLE && vh.trailingIcon.getVisibility() != View.VISIBLE) {
            vh.dividerLine.setVisibility(View.VISIBLE);
        } else {
            vh.dividerLine.setVisibility(View.GONE);
        }

        if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseGreen) {
            vh.tpIcon.setImageDrawable(tpGreenIcon);
            vh.slIcon.setImageDrawable(slGreenIcon);
        } else {
            vh.tpIcon.setImageDrawable(tpRedIcon);
            vh.slIcon.setImageDrawable(slRedIcon);
        }

        double profit = record.getProfiting();
        vh.profitText.setText(TCLoginHelper.getCurrencyCode() + PriceFormatUtils.formatAmount(profit));
        // Only a profit above zero gets the raise colour; zero and losses get the down colour.
        vh.profitText.setTextColor(profit > 0 ? raiseColor : downColor);

        // The point distance is the price move times the symbol's getMultipy value, flipped for
        // sells so that a favourable move is positive. Example: open 1.1000, now 1.1050 and
        // multiplier 100000 give 500 for a buy and -500 for a sell.
        double points = (record.getNowPrice() - record.getOpenPrice()) * record.getWtSymbol().getMultipy();
        if (!record.isBuy()) points = -points;

        // Rounded to zero decimals, then the localized point label is appended.
        vh.pointsText.setText(NumberFormatUtil.formatDecimal("" + points, 0) + context.getString(R.string.point));

        if (record.isBuy()) {
            if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                vh.tradeIcon.setImageDrawable(context.getDrawable(2131165612));
            } else {
                vh.tradeIcon.setImageDrawable(context.getDrawable(2131165528));
            }
        } else {
            if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                vh.tradeIcon.setImageDrawable(context.getDrawable(2131165530));
            } else {
                vh.tradeIcon.setImageDrawable(context.getDrawable(2131165614));
            }
        }

        vh.layout.setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onPositionClick(record, vh.getAdapterPosition());
            }
        });
    }

    /**
     * 将数据绑定到 ViewHolder。
     * - "positions" ViewHolder 的绑定
     * - "pending" ViewHolder 的绑定
     *
     * @param holder   item view holder
     * @param position item view position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the same layout as getItemViewType, so positions map back to list indexes.
        int openSize = this.openRecords.size();
        int openItemStart = openSize > 0 ? 1 : 0;

        // A position p in the open range maps to index p - openItemStart; with 3 open records,
        // position 1 gives index 0 and position 3 gives index 2.
        if (holder instanceof PositionViewHolder && position >= openItemStart && position < openItemStart + openSize) {
            int index = position - openItemStart;
            WtTradeRecord record = (WtTradeRecord) this.openRecords.get(index);
            bindPosition((PositionViewHolder) holder, record);
            
        } else if (holder instanceof PendingViewHolder) {
            // 挂单起始位置点
            int pendingStart = openItemStart + openSize;
            // Skips the pending header row: with 3 open and 2 pending, pendingStart is 4, and
            // position 5 gives index 5 - 4 - 1 = 0.
            int pendingHeaderOffset = this.pendingRecords.size() > 0 ? 1 : 0;
            int index = position - pendingStart - pendingHeaderOffset;

            // An out-of-range index leaves the holder unbound instead of throwing.
            if (index >= 0 && index < this.pendingRecords.size()) {
                WtTradeRecord record = (WtTradeRecord) this.pendingRecords.get(index);
                bindPending((PendingViewHolder) holder, record);

            }
        }
    }

    /**
     * Holds the position row's child views, looked up once from item_trade_main so that binding
     * needs no repeated findViewById.
     */
    static class PositionViewHolder extends RecyclerView.ViewHolder {
        TextView symbolText;
        TextView volumeText;
        TextView openPriceText;
        TextView currentPriceText;
        TextView profitText;
        TextView pointsText;
        ImageView tradeIcon;
        ImageView slIcon;
        ImageView tpIcon;
        ImageView trailingIcon;
        View dividerLine;
        ConstraintLayout layout;

        public PositionViewHolder(@NonNull View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.trade_main_position_cl);
            symbolText = itemView.findViewById(R.id.itm_tv_symbolen);
            volumeText = itemView.findViewById(R.id.itm_tv_volume);
            openPriceText = itemView.findViewById(R.id.itm_tv_openprice);
            currentPriceText = itemView.findViewById(R.id.itm_tv_currentprice);

            slIcon = itemView.findViewById(R.id.trade_itm_iv_sl);
            tpIcon = itemView.findViewById(R.id.trade_itm_iv_tp);
            trailingIcon = itemView.findViewById(R.id.trade_itm_iv_tsl);
            dividerLine = itemView.findViewById(R.id.view_line_3);

            profitText = itemView.findViewById(R.id.itm_tv_profit);
            pointsText = itemView.findViewById(R.id.itm_tv_point);
            tradeIcon = itemView.findViewById(R.id.itm_iv_trade);
        }
    }

    /**
     * Does the same for the item_trade_main_pending layout, which has no profit, points, trailing
     * icon or divider.
     */
    static class PendingViewHolder extends RecyclerView.ViewHolder {
        TextView symbolText;
        TextView targetText;
        TextView currentPriceText;
        TextView volumeText;
        ImageView buySellIcon;
        ImageView slIcon;
        ImageView tpIcon;
        ConstraintLayout layout;

        public PendingViewHolder(@NonNull View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.trade_main_pending_cl);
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
