/*
 * Butterknife view binding for ChooseRiseDownColorActivity. It assigns the red and green sample
 * and selection images, the next button and the back touch area to the activity's fields, and
 * clears them on unbind. No click listeners are attached here.
 */
package watt.app.android.activities.loading;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class ChooseRiseDownColorActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private ChooseRiseDownColorActivity target;

  public ChooseRiseDownColorActivity_ViewBinding(ChooseRiseDownColorActivity target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so the layout must
    // contain all six views.
    target.redSampleView = Utils.findRequiredViewAsType(source, R.id.imageViewThemeSampleRed, "field 'redSampleView'", ImageView.class);
    target.greenSampleView = Utils.findRequiredViewAsType(source, R.id.imageViewThemeSampleGreen, "field 'greenSampleView'", ImageView.class);
    target.redSelectView = Utils.findRequiredViewAsType(source, R.id.imageViewThemeSelectRed, "field 'redSelectView'", ImageView.class);
    target.greenSelectView = Utils.findRequiredViewAsType(source, R.id.imageViewThemeSelectGreen, "field 'greenSelectView'", ImageView.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'nextButton'", Button.class);
    target.backTouchArea = Utils.findRequiredViewAsType(source, R.id.linearLayoutBackTouchArea, "field 'backTouchArea'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChooseRiseDownColorActivity target = this.target;
    // A second unbind finds target already null and throws. super.unbind runs last, after this
    // class's fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.redSampleView = null;
    target.greenSampleView = null;
    target.redSelectView = null;
    target.greenSelectView = null;
    target.nextButton = null;
    target.backTouchArea = null;

    super.unbind();
  }
}
