/*
 * Wires StrategySubscribeActivity to its layout. The refresh container, the list and the add
 * button are fetched from the source view into the activity's fields. Clicks on the button go to
 * addQuote() through a debouncing listener. unbind() drops those fields, detaches the listener and
 * then defers to the base binding.
 */
package watt.app.android.activities.trade.strategy;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

public class StrategySubscribeActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private StrategySubscribeActivity target;

  /**
   * Kept so unbind() can still remove the click listener after target.mAddBtn has been cleared.
   */
  private View addBtnView;

  public StrategySubscribeActivity_ViewBinding(final StrategySubscribeActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_layout, "field 'mPullToRefreshLayout'", PullToRefreshLayout.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.aqs_lv_list, "field 'lvList'", ListView.class);
    // The id is looked up once as a plain View, so the same reference serves both the typed field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'mAddBtn' and method 'addQuote'");
    target.mAddBtn = Utils.castView(view, R.id.btn_add, "field 'mAddBtn'", Button.class);
    addBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addQuote();
      }
    });
  }

  @Override
  public void unbind() {
    StrategySubscribeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshLayout = null;
    target.lvList = null;
    target.mAddBtn = null;

    // Detaching the listener stops the anonymous class, which captures target, from keeping the
    // activity reachable through the button.
    addBtnView.setOnClickListener(null);
    addBtnView = null;

    super.unbind();
  }
}
