/*
 * Butterknife view binding for ChooseLanguageActivity. The constructor looks up four required
 * views in source and assigns them to the activity's fields, and unbind clears them again. The
 * base binding runs first, so base-class views are bound before these.
 */
package watt.app.android.activities.loading;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class ChooseLanguageActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private ChooseLanguageActivity target;

  public ChooseLanguageActivity_ViewBinding(ChooseLanguageActivity target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id, or if the view is not of
    // the given type.
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    target.spinnerLanguage = Utils.findRequiredViewAsType(source, R.id.spinnerLanguge, "field 'spinnerLanguage'", Spinner.class);
    target.spinnerSkin = Utils.findRequiredViewAsType(source, R.id.spinnerSkin, "field 'spinnerSkin'", Spinner.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseLanguageActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.spinnerLanguage = null;
    target.spinnerSkin = null;
    target.tvArea = null;

    super.unbind();
  }
}
