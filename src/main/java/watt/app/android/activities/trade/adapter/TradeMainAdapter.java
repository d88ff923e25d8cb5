/*
 * Shows one list made of a header row, the open positions, a footer row and then the pending
 * orders. The caller sets the header and footer views and a TradeItemListener, then passes both
 * record lists through setRecords, which refreshes the whole list. getItemViewType maps each
 * adapter position to one of four row types. onCreateViewHolder loads shared icons and colors on
 * its first call and builds the matching holder, and onBindViewHolder turns the position back into
 * an index into the right list. Icon and color choices follow the rise-color mode, read from AppSp
 * on each bind.
 */
package watt.app.android.activities.trade.adapter;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.List;

import watt.app.android.preference.AppSp;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.utils.CurrencySymbolUtils;
import watt.app.android.utils.NumberFormatUtils;

public class TradeMainAdapter extends RecyclerView.Adapter {


    private Context context;
    /**
     * Both lists start empty so that getItemCount works before setRecords is called.
     */
    private List<WtTradeRecord> positionRecords = new ArrayList<>();
    private List<WtTradeRecord> pendingRecords = new ArrayList<>();

    /**
     * The click handlers call this directly, so it must be set before any row is tapped.
     */
    private TradeItemListener listener;

    /**
     * Wrapped as it is into the header holder. getItemViewType returns the header type only when
     * this is non-null.
     */
    private View headerView;
    private View footerView;

    /**
     * Shared drawables and colors, loaded once in onCreateViewHolder and reused by every bind.
     */
    private Drawable tpGreenIcon;
    private Drawable slGreenIcon;

    private Drawable tpRedIcon;
    private Drawable slRedIcon;

    private Drawable buyRedIcon;
    private Drawable sellRedIcon;

    private Drawable buyGreenIcon;
    private Drawable sellGreenIcon;

    private int raiseColor;
    private int downColor;

    /**
     * Guards the one-time loading in onCreateViewHolder.
     */
    private boolean resourcesLoaded = false;


    public TradeMainAdapter(Context context){
        this.context = context;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setListener(TradeItemListener listener) {
        this.listener = listener;
    }

    /**
     * The lists are kept by reference, not copied, and must not be null because getItemCount reads
     * their sizes. notifyDataSetChanged rebinds every row, since the position of each pending row
     * shifts when the number of positions changes.
     */
    public void setRecords(List<WtTradeRecord> positionRecords, List<WtTradeRecord> pendingRecords){
        this.positionRecords = positionRecords;
        this.pendingRecords = pendingRecords;
        this.notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }




    // positions and pending orders plus one header and one footer row
    @Override
    public int getItemCount() {
        // With 3 positions and 2 pending orders this returns 7.
        return positionRecords.size() + pendingRecords.size() + 2;
    }

    // 0 = header, 1 = position, 2 = footer, 3 = pending order
    @Override
    public int getItemViewType(int position) {

        // With 3 positions: 0 is the header, 1 to 3 are positions, 4 is the footer, and 5 onward
        // fall through to the pending type 3.
        if(headerView != null && position == 0){
            return 0;
        }else if(position > 0 && position <= positionRecords.size()){
            return 1;
        }else if(footerView != null && position == 1 + positionRecords.size()){
            return 2;
        }

        return 3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        // Repeats the range test from getItemViewType, so header and footer holders are left
        // untouched. Adapter position 1 maps to record 0 because the header takes slot 0.
        if( viewHolder instanceof PositionHolder && position > 0 && position <= positionRecords.size()){
            WtTradeRecord record = positionRecords.get(position - 1);

            PositionHolder positionHolder = (PositionHolder) viewHolder;
            positionHolder.itmTvSymbolen.setText(record.getSymbol());

            // Volume goes through CurrencySymbolUtils first and is then shown with two decimals.
            // Prices use the record's own digit count.
            positionHolder.itmTvVolume.setText(NumberFormatUtils.formatNumber("" + CurrencySymbolUtils.formatVolume(record.getVolume()), 2));
            positionHolder.itmTvOpenprice.setText(NumberFormatUtils.formatNumber("" + record.getOpenPrice(), record.getDigits()));
            positionHolder.itmTvCurrentprice.setText(NumberFormatUtils.formatNumber("" + record.getNowPrice(), record.getDigits()));
            positionHolder.tradeItmIvTp.setVisibility( record.getTp() > 0 ? View.VISIBLE: View.GONE);
            positionHolder.tradeItmIvSl.setVisibility( record.getSl() > 0 ? View.VISIBLE: View.GONE);
            positionHolder.tradeItmIvTsl.setVisibility( record.getTrack_points() > 0 ? View.VISIBLE: View.GONE);
            // Reads the visibilities set just above, so the divider appears only when none of the
            // TP, SL and TSL icons is shown.
            if(positionHolder.tradeItmIvTp.getVisibility() == View.VISIBLE ||
                    positionHolder.tradeItmIvSl.getVisibility() == View.VISIBLE ||
                    positionHolder.tradeItmIvTsl.getVisibility() == View.VISIBLE){
                positionHolder.viewLine3.setVisibility(View.GONE);
            }else{
                positionHolder.viewLine3.setVisibility(View.VISIBLE);
            }



            // In the RaiseGreen mode the TP icon is green and the SL icon is red. Any other mode
            // swaps the two colors.
            if(AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseGreen){
                positionHolder.tradeItmIvTp.setImageDrawable(this.tpGreenIcon);
                positionHolder.tradeItmIvSl.setImageDrawable(this.slRedIcon);
            }else{
                positionHolder.tradeItmIvTp.setImageDrawable(this.tpRedIcon);
                positionHolder.tradeItmIvSl.setImageDrawable(this.slGreenIcon);
            }

            double profit = record.getProfiting();
            positionHolder.itmTvProfit.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatMoney(profit));
            // A profit of exactly zero gets the down color, because only a strictly positive value
            // uses the raise color.
            positionHolder.itmTvProfit.setTextColor(profit > 0 ? this.raiseColor : this.downColor );

            // The price difference is scaled by the symbol's multiplier and then negated for
            // sells. With open 100.0, now 105.0 and a multiplier of 10, a buy shows 50 and a sell
            // shows -50, formatted with no decimals.
            double tPoint = (record.getNowPrice() - record.getOpenPrice()) * record.getWtSymbol().getMultipy();
            tPoint = record.isBuy() ? tPoint : -tPoint;
            positionHolder.itmTvPoint.setText(NumberFormatUtils.formatNumber("" + tPoint, 0) + context.getString(R.string.point) );

            // This test uses RaiseRed, not RaiseGreen as above. In RaiseRed mode buys get the red
            // buy icon and sells the green sell icon, and any other mode does the reverse.
            if(record.isBuy()){
                if(AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed){
                    positionHolder.itmIvTrade.setImageDrawable(context.getDrawable(R.drawable.icon_red_buy));
                }else{
                    positionHolder.itmIvTrade.setImageDrawable(context.getDrawable(R.drawable.icon_green_buy));
                }
            }else{
                if(AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed){
                    positionHolder.itmIvTrade.setImageDrawable(context.getDrawable(R.drawable.icon_green_sell));
                }else{
                    positionHolder.itmIvTrade.setImageDrawable(context.getDrawable(R.drawable.icon_red_sell));
                }
            }

            // A new listener is set on each bind so that it captures this row's record.
            // getAdapterPosition is read at tap time, so it gives the row's position then, which
            // can be RecyclerView.NO_POSITION while the data is changing.
            positionHolder.tradeMainPositionCl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onPositionClick(record, viewHolder.getAdapterPosition());
                }
            });
        }else if( viewHolder instanceof PendingHolder && position > positionRecords.size() + 1 ){
            // skip the header, the positions and the footer row
            int mposition = position - positionRecords.size() - 2;
            // With 3 positions, adapter position 5 gives index 5 - 3 - 2 = 0, the first pending
            // order.
            WtTradeRecord record = pendingRecords.get(mposition);

            PendingHolder pendingHolder = (PendingHolder)viewHolder;
            pendingHolder.itmpTvSymbolen.setText(record.getSymbol());
            // Pending rows use formatPrice for the target and current prices. Volume uses the same
            // two-decimal format as the position rows.
            pendingHolder.itmpTvTarget.setText(NumberFormatUtils.formatPrice(record.getOpenPrice(), record.getDigits()));
            pendingHolder.itmpTvCurrentprice.setText(NumberFormatUtils.formatPrice(record.getCurrentPrice(), record.getDigits()));
            pendingHolder.itmpTvVolume.setText(NumberFormatUtils.formatNumber( "" + CurrencySymbolUtils.formatVolume(record.getVolume()), 2));
            pendingHolder.itmpIvTp.setVisibility( record.getTp() > 0 ? View.VISIBLE: View.GONE);
            pendingHolder.itmpIvSl.setVisibility( record.getSl() > 0 ? View.VISIBLE: View.GONE);

            // Same color rules as the position rows: the TP and SL colors follow RaiseGreen, and
            // the buy or sell icon follows RaiseRed.
            if(AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseGreen){
                pendingHolder.itmpIvTp.setImageDrawable(this.tpGreenIcon);
                pendingHolder.itmpIvSl.setImageDrawable(this.slRedIcon);
            }else{
                pendingHolder.itmpIvTp.setImageDrawable(this.tpRedIcon);
                pendingHolder.itmpIvSl.setImageDrawable(this.slGreenIcon);
            }

            if(record.isBuy()){
                if(AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed){
                    pendingHolder.itmpImgBuysell.setImageDrawable(context.getDrawable(R.drawable.icon_red_buy));
                }else{
                    pendingHolder.itmpImgBuysell.setImageDrawable(context.getDrawable(R.drawable.icon_green_buy));
                }
            }else{
                if(AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed){
                    pendingHolder.itmpImgBuysell.setImageDrawable(context.getDrawable(R.drawable.icon_green_sell));
                }else{
                    pendingHolder.itmpImgBuysell.setImageDrawable(context.getDrawable(R.drawable.icon_red_sell));
                }
            }

            // As with positions, the pending record is captured at bind, and the adapter position
            // is read when the tap happens.
            pendingHolder.tradeMainPendingCl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onPendingClick(record, viewHolder.getAdapterPosition());
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The binds depend on these fields. That holds because RecyclerView creates a holder
        // through this method before it binds that holder.
        if(!this.resourcesLoaded){
            this.tpGreenIcon = ThemeUtils.getDrawableByResource(R.drawable.icon_green_tp);
            this.slGreenIcon = ThemeUtils.getDrawableByResource(R.drawable.icon_green_sl);
            this.tpRedIcon = ThemeUtils.getDrawableByResource(R.drawable.icon_red_tp);
            this.slRedIcon = ThemeUtils.getDrawableByResource(R.drawable.icon_red_sl);
            this.buyRedIcon = ThemeUtils.getDrawableByResource(R.drawable.icon_red_buy);
            this.sellRedIcon = ThemeUtils.getDrawableByResource(R.drawable.icon_red_sell);
            this.buyGreenIcon = ThemeUtils.getDrawableByResource(R.drawable.icon_green_buy);
            this.sellGreenIcon = ThemeUtils.getDrawableByResource(R.drawable.icon_green_sell);

            this.raiseColor = ThemeUtils.getColorByResource(R.color.global_raise);
            this.downColor = ThemeUtils.getColorByResource(R.color.global_down);

            resourcesLoaded = true;
        }

        // Types 0 and 2 wrap the caller's header and footer views in an anonymous holder that has
        // nothing to bind. Any other type not matched here, including 3, gets a pending-order row.
        if(viewType == 0){
            return new RecyclerView.ViewHolder(headerView){

            };
        }else if(viewType == 1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_main, parent, false);
            return new PositionHolder(view);
        }else if(viewType == 2){
            return new RecyclerView.ViewHolder(footerView) {
            };
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_main_pending, parent, false);
        return new PendingHolder(view);
    }

    /**
     * Static holder for position rows. ButterKnife.bind in the constructor fills its fields from
     * the item_trade_main layout through the matching binding class.
     */
    static class PositionHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.trade_main_position_cl)
        ConstraintLayout tradeMainPositionCl;

        @BindView(R.id.itm_tv_symbolen)
        TextView itmTvSymbolen;

        @BindView(R.id.itm_tv_volume)
        TextView itmTvVolume;

        @BindView(R.id.itm_tv_openprice)
        TextView itmTvOpenprice;

        @BindView(R.id.itm_tv_currentprice)
        TextView itmTvCurrentprice;

        @BindView(R.id.trade_itm_iv_sl)
        ImageView tradeItmIvSl;

        @BindView(R.id.trade_itm_iv_tp)
        ImageView tradeItmIvTp;

        @BindView(R.id.trade_itm_iv_tsl)
        ImageView tradeItmIvTsl;

        @BindView(R.id.view_line_3)
        View viewLine3;

        @BindView(R.id.itm_tv_profit)
        TextView itmTvProfit;

        @BindView(R.id.itm_tv_point)
        TextView itmTvPoint;

        @BindView(R.id.itm_iv_trade)
        ImageView itmIvTrade;




        public PositionHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Static holder for pending-order rows, filled from item_trade_main_pending by
     * ButterKnife.bind in the constructor.
     */
    static class PendingHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.trade_main_pending_cl)
        ConstraintLayout tradeMainPendingCl;

        @BindView(R.id.itmp_tv_symbolen)
        TextView itmpTvSymbolen;

        @BindView(R.id.itmp_tv_target)
        TextView itmpTvTarget;

        @BindView(R.id.itmp_tv_currentprice)
        TextView itmpTvCurrentprice;

        @BindView(R.id.itmp_tv_volume)
        TextView itmpTvVolume;

        @BindView(R.id.itmp_img_buysell)
        ImageView itmpImgBuysell;

        @BindView(R.id.itmp_iv_sl)
        ImageView itmpIvSl;

        @BindView(R.id.itmp_iv_tp)
        ImageView itmpIvTp;

        public PendingHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row tap callbacks. The position is the adapter position at tap time, so it counts the header
     * row and every row above the tapped one.
     */
    public interface TradeItemListener{

        void onPositionClick(WtTradeRecord record, int position);

        void onPendingClick(WtTradeRecord record, int position);
    }

}
