/*
 * Connects AddAccountGuideActivity's two TextView fields to the views with matching IDs under the
 * given root, and clears them on unbind. The base binding handles the parent class's views before
 * these two fields are set.
 */
package watt.app.android.activities.me.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class AddAccountGuideActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private AddAccountGuideActivity target;

  public AddAccountGuideActivity_ViewBinding(AddAccountGuideActivity target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws when the ID is absent or the view is not a TextView, so a
    // layout mismatch fails here rather than later on a null field.
    target.aagAddAccount = Utils.findRequiredViewAsType(source, R.id.aag_add_account, "field 'aagAddAccount'", TextView.class);
    target.aagOpenAccount = Utils.findRequiredViewAsType(source, R.id.aag_open_account, "field 'aagOpenAccount'", TextView.class);
  }

  @Override
  public void unbind() {
    AddAccountGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aagAddAccount = null;
    target.aagOpenAccount = null;

    super.unbind();
  }
}
