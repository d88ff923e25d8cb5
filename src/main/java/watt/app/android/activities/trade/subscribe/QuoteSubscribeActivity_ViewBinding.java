/*
 * Assigns the subscription screen's list and pull to refresh layout from the inflated source,
 * connects the add button to addQuote, and undoes all of it in unbind. Each view is required and
 * type checked, so a missing id or a wrong widget class fails when the binding is built.
 */
package watt.app.android.activities.trade.subscribe;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

public class QuoteSubscribeActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private QuoteSubscribeActivity target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View viewAdd;

  public QuoteSubscribeActivity_ViewBinding(final QuoteSubscribeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.lvList = Utils.findRequiredViewAsType(source, R.id.aqs_lv_list, "field 'lvList'", ListView.class);
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_layout, "field 'mPullToRefreshLayout'", PullToRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'addQuote'");
    viewAdd = view;
    // Debounced, so a second rapid tap is dropped before the first tap starts the search screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addQuote();
      }
    });
  }

  @Override
  public void unbind() {
    QuoteSubscribeActivity target = this.target;
    // Throws if unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvList = null;
    target.mPullToRefreshLayout = null;

    viewAdd.setOnClickListener(null);
    viewAdd = null;

    super.unbind();
  }
}
