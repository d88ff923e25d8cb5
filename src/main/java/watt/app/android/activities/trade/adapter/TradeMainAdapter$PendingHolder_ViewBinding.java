/*
 * Fills the eight view fields of a TradeMainAdapter.PendingHolder from a pending-order row, and
 * clears them on unbind. ButterKnife.bind in the holder's constructor creates this object, and its
 * constructor looks up every id at once. unbind releases the views and may be called only once.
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

public class TradeMainAdapter$PendingHolder_ViewBinding implements Unbinder {
  private TradeMainAdapter.PendingHolder target;

  @UiThread
  public TradeMainAdapter$PendingHolder_ViewBinding(TradeMainAdapter.PendingHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field when the id is absent from the
    // inflated layout or the view has a different type. The pending row layout must therefore
    // contain all eight ids.
    target.tradeMainPendingCl = Utils.findRequiredViewAsType(source, R.id.trade_main_pending_cl, "field 'tradeMainPendingCl'", ConstraintLayout.class);
    target.itmpTvSymbolen = Utils.findRequiredViewAsType(source, R.id.itmp_tv_symbolen, "field 'itmpTvSymbolen'", TextView.class);
    target.itmpTvTarget = Utils.findRequiredViewAsType(source, R.id.itmp_tv_target, "field 'itmpTvTarget'", TextView.class);
    target.itmpTvCurrentprice = Utils.findRequiredViewAsType(source, R.id.itmp_tv_currentprice, "field 'itmpTvCurrentprice'", TextView.class);
    target.itmpTvVolume = Utils.findRequiredViewAsType(source, R.id.itmp_tv_volume, "field 'itmpTvVolume'", TextView.class);
    target.itmpImgBuysell = Utils.findRequiredViewAsType(source, R.id.itmp_img_buysell, "field 'itmpImgBuysell'", ImageView.class);
    target.itmpIvSl = Utils.findRequiredViewAsType(source, R.id.itmp_iv_sl, "field 'itmpIvSl'", ImageView.class);
    target.itmpIvTp = Utils.findRequiredViewAsType(source, R.id.itmp_iv_tp, "field 'itmpIvTp'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeMainAdapter.PendingHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails at the null check rather than repeating the work.
    this.target = null;

    target.tradeMainPendingCl = null;
    target.itmpTvSymbolen = null;
    target.itmpTvTarget = null;
    target.itmpTvCurrentprice = null;
    target.itmpTvVolume = null;
    target.itmpImgBuysell = null;
    target.itmpIvSl = null;
    target.itmpIvTp = null;
  }
}
