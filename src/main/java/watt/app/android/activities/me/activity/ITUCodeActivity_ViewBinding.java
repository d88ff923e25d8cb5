/*
 * Butterknife binding for ITUCodeActivity. It binds a list and a search field to the activity and
 * routes clicks on a cancel view to onViewClicked through a debouncing listener. unbind clears the
 * fields, detaches that listener and then unbinds the base class.
 */
package watt.app.android.activities.me.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class ITUCodeActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private ITUCodeActivity target;

  /**
   * Held only so unbind can remove the listener, because the activity has no field for this view.
   */
  private View cancelView;

  public ITUCodeActivity_ViewBinding(final ITUCodeActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.my_itu_list, "field 'listView'", ListView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.my_itu_et_content, "field 'searchEditText'", EditText.class);
    // The cancel view is looked up untyped, since nothing but the listener uses it; it still
    // throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.my_itu_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ITUCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.searchEditText = null;

    cancelView.setOnClickListener(null);
    cancelView = null;

    super.unbind();
  }
}
