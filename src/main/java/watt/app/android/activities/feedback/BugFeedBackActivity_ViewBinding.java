/*
 * Binds the bug feedback screen's email box, content box and one text view from the layout, and
 * clears them in unbind(). No click handlers are wired here.
 */
package watt.app.android.activities.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class BugFeedBackActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private BugFeedBackActivity target;

  public BugFeedBackActivity_ViewBinding(BugFeedBackActivity target, View source) {
    super(target, source);

    this.target = target;

    // Only the email id is specific to this screen (abfb_). et_content and tv_calculation_lenth
    // are the same ids the suggestion feedback binding uses, so each is found in whichever layout
    // source holds.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.abfb_et_email, "field 'etEmail'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvCalculationLenth = Utils.findRequiredViewAsType(source, R.id.tv_calculation_lenth, "field 'tvCalculationLenth'", TextView.class);
  }

  @Override
  public void unbind() {
    BugFeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.etContent = null;
    target.tvCalculationLenth = null;

    super.unbind();
  }
}
