/*
 * Attaches one click listener to each of the two guide views and forwards every click to
 * target.onViewClicked with the clicked view. The binding keeps both views because the activity
 * has no view fields to clear, so unbind can remove the listeners directly.
 */
package watt.app.android.activities.me.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class OpenAccountGuideActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private OpenAccountGuideActivity target;

  private View openAccountGuideView;
  private View existingAccountGuideView;

  public OpenAccountGuideActivity_ViewBinding(OpenAccountGuideActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.open_account_guide, "method 'onViewClicked'");
    openAccountGuideView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.existing_account_guide, "method 'onViewClicked'");
    existingAccountGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listeners capture the activity through the constructor argument, so removing them stops
    // clicks from reaching it and releases that reference.
    openAccountGuideView.setOnClickListener(null);
    openAccountGuideView = null;
    existingAccountGuideView.setOnClickListener(null);
    existingAccountGuideView = null;

    super.unbind();
  }
}
