/*
 * Butter Knife binding that assigns RegisterCreateDemoActivity's loading ImageView from the layout
 * and clears it on unbind. Because the first unbind sets target to null, a second call throws
 * IllegalStateException.
 */
package watt.app.android.activities.me.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class RegisterCreateDemoActivity_ViewBinding
    extends MyBaseActivity_ViewBinding {
  private RegisterCreateDemoActivity target;

  public RegisterCreateDemoActivity_ViewBinding(final RegisterCreateDemoActivity target, final View source) {
    super(target, source);

    this.target = target;

    target.mLoadingGif = Utils.findRequiredViewAsType(source, R.id.loading_gif, "field 'mLoadingGif'", ImageView.class);
  }

  @Override public void unbind() {
    final RegisterCreateDemoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mLoadingGif = null;

    super.unbind();
  }
}
