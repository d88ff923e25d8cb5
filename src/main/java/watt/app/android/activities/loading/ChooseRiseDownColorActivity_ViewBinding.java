package watt.app.android.activities.loading;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

/**
 * Binds the sample and selection images for each colour theme, plus the next button and back area.
 * A missing id or wrong view type throws.
 */
public class ChooseRiseDownColorActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private ChooseRiseDownColorActivity target;

  public ChooseRiseDownColorActivity_ViewBinding(ChooseRiseDownColorActivity target, View source) {
    super(target, source);
    this.target = target;

    target.imageViewThemeSampleRed = Utils.findRequiredViewAsType(source, R.id.imageViewThemeSampleRed, "field 'imageViewThemeSampleRed'", ImageView.class);
    target.imageViewThemeSampleGreen = Utils.findRequiredViewAsType(source, R.id.imageViewThemeSampleGreen, "field 'imageViewThemeSampleGreen'", ImageView.class);
    target.imageViewThemeSelectRed = Utils.findRequiredViewAsType(source, R.id.imageViewThemeSelectRed, "field 'imageViewThemeSelectRed'", ImageView.class);
    target.imageViewThemeSelectGreen = Utils.findRequiredViewAsType(source, R.id.imageViewThemeSelectGreen, "field 'imageViewThemeSelectGreen'", ImageView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    target.linearLayoutBackTouchArea = Utils.findRequiredViewAsType(source, R.id.linearLayoutBackTouchArea, "field 'linearLayoutBackTouchArea'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChooseRiseDownColorActivity target = this.target;
    // A second unbind throws, since target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields before the base binding unbinds, so no view references
    // outlive the layout.
    target.imageViewThemeSampleRed = null;
    target.imageViewThemeSampleGreen = null;
    target.imageViewThemeSelectRed = null;
    target.imageViewThemeSelectGreen = null;
    target.btnNext = null;
    target.linearLayoutBackTouchArea = null;

    // The base binding bound first in the constructor and is released last here.
    super.unbind();
  }
}
