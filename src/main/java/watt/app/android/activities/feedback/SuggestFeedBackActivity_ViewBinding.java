/*
 * Binds the suggestion feedback screen's email box, content box and one text view to the activity
 * and nulls them in unbind(), with no click wiring.
 */
package watt.app.android.activities.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class SuggestFeedBackActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private SuggestFeedBackActivity target;

  public SuggestFeedBackActivity_ViewBinding(SuggestFeedBackActivity target, View source) {
    super(target, source);

    this.target = target;

    // Only the email id differs from the bug feedback binding (asfb_ here). et_content and
    // tv_calculation_lenth are shared ids.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.asfb_et_email, "field 'etEmail'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvCalculationLenth = Utils.findRequiredViewAsType(source, R.id.tv_calculation_lenth, "field 'tvCalculationLenth'", TextView.class);
  }

  @Override
  public void unbind() {
    SuggestFeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a repeated unbind() throw instead of running
    // twice.
    this.target = null;

    target.etEmail = null;
    target.etContent = null;
    target.tvCalculationLenth = null;

    super.unbind();
  }
}
