/*
 * Fills the twelve view fields of a TradeMainAdapter.PositionHolder from an open-position row, and
 * nulls them on unbind. The constructor is reached through ButterKnife.bind in the holder's
 * constructor. It resolves all ids at once and keeps the holder, which unbind later releases, and
 * unbind may run only once.
 */
package watt.app.android.activities.trade.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class TradeMainAdapter$PositionHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and the check in unbind depends on that.
   */
  private TradeMainAdapter.PositionHolder target;

  @UiThread
  public TradeMainAdapter$PositionHolder_ViewBinding(TradeMainAdapter.PositionHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another type, makes Utils throw an IllegalStateException naming
    // the field. The position layout must therefore define all twelve ids.
    target.tradeMainPositionCl = Utils.findRequiredViewAsType(source, R.id.trade_main_position_cl, "field 'tradeMainPositionCl'", ConstraintLayout.class);
    target.itmTvSymbolen = Utils.findRequiredViewAsType(source, R.id.itm_tv_symbolen, "field 'itmTvSymbolen'", TextView.class);
    target.itmTvVolume = Utils.findRequiredViewAsType(source, R.id.itm_tv_volume, "field 'itmTvVolume'", TextView.class);
    target.itmTvOpenprice = Utils.findRequiredViewAsType(source, R.id.itm_tv_openprice, "field 'itmTvOpenprice'", TextView.class);
    target.itmTvCurrentprice = Utils.findRequiredViewAsType(source, R.id.itm_tv_currentprice, "field 'itmTvCurrentprice'", TextView.class);
    target.tradeItmIvSl = Utils.findRequiredViewAsType(source, R.id.trade_itm_iv_sl, "field 'tradeItmIvSl'", ImageView.class);
    target.tradeItmIvTp = Utils.findRequiredViewAsType(source, R.id.trade_itm_iv_tp, "field 'tradeItmIvTp'", ImageView.class);
    target.tradeItmIvTsl = Utils.findRequiredViewAsType(source, R.id.trade_itm_iv_tsl, "field 'tradeItmIvTsl'", ImageView.class);
    // Looked up as a plain View with no cast, because the adapter only changes its visibility.
    target.viewLine3 = Utils.findRequiredView(source, R.id.view_line_3, "field 'viewLine3'");
    target.itmTvProfit = Utils.findRequiredViewAsType(source, R.id.itm_tv_profit, "field 'itmTvProfit'", TextView.class);
    target.itmTvPoint = Utils.findRequiredViewAsType(source, R.id.itm_tv_point, "field 'itmTvPoint'", TextView.class);
    target.itmIvTrade = Utils.findRequiredViewAsType(source, R.id.itm_iv_trade, "field 'itmIvTrade'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeMainAdapter.PositionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.tradeMainPositionCl = null;
    target.itmTvSymbolen = null;
    target.itmTvVolume = null;
    target.itmTvOpenprice = null;
    target.itmTvCurrentprice = null;
    target.tradeItmIvSl = null;
    target.tradeItmIvTp = null;
    target.tradeItmIvTsl = null;
    target.viewLine3 = null;
    target.itmTvProfit = null;
    target.itmTvPoint = null;
    target.itmIvTrade = null;
  }
}
