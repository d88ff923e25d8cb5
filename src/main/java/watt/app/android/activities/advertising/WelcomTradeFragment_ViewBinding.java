/*
 * Connects WelcomTradeFragment's fields and click handling to the inflated layout, and undoes it
 * on unbind. The header is fetched as a CommonHeader. Each of the three text entries is looked up,
 * cast into its field, kept in a private view field, and given a listener that forwards to
 * onViewClicked. unbind nulls the fragment's fields, then removes the listeners through the kept
 * views so those views stop holding the fragment.
 */
package watt.app.android.activities.advertising;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.common.CommonHeader;

public class WelcomTradeFragment_ViewBinding implements Unbinder {
  private WelcomTradeFragment target;

  private View openAccountNowView;

  private View bindAccountView;

  private View myTradeAccountView;

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public WelcomTradeFragment_ViewBinding(final WelcomTradeFragment target, View source) {
    this.target = target;

    target.parChHeader = Utils.findRequiredViewAsType(source, R.id.par_ch_header, "field 'parChHeader'", CommonHeader.class);
    View view;
    // The lookup and the cast are split so the raw view can be kept for unbind. The description
    // names both the field and the method for the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_open_account_now, "field 'tvOpenAccountNow' and method 'onViewClicked'");
    target.tvOpenAccountNow = Utils.castView(view, R.id.tv_open_account_now, "field 'tvOpenAccountNow'", TextView.class);
    openAccountNowView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous one
    // has been handled on the main thread, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_account, "field 'tvBindAccount' and method 'onViewClicked'");
    target.tvBindAccount = Utils.castView(view, R.id.tv_bind_account, "field 'tvBindAccount'", TextView.class);
    bindAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_trade_account, "field 'tvMyTradeAccount' and method 'onViewClicked'");
    target.tvMyTradeAccount = Utils.castView(view, R.id.tv_my_trade_account, "field 'tvMyTradeAccount'", TextView.class);
    myTradeAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WelcomTradeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parChHeader = null;
    target.tvOpenAccountNow = null;
    target.tvBindAccount = null;
    target.tvMyTradeAccount = null;

    openAccountNowView.setOnClickListener(null);
    openAccountNowView = null;
    bindAccountView.setOnClickListener(null);
    bindAccountView = null;
    myTradeAccountView.setOnClickListener(null);
    myTradeAccountView = null;
  }
}
