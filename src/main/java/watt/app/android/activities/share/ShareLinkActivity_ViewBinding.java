/*
 * Binds three download views in a ShareLinkActivity layout to its onViewClicked handler through
 * ButterKnife debouncing click listeners, then removes that wiring on unbind. The constructor
 * finds each view by id, keeps it, and attaches a listener forwarding the clicked view; unbind
 * detaches listeners and drops references before delegating upward.
 */
package watt.app.android.activities.share;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class ShareLinkActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private ShareLinkActivity target;

  private View viewAppStoreDown;

  private View viewGoogleStoreDown;

  private View viewAndroidApkDown;

  public ShareLinkActivity_ViewBinding(final ShareLinkActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so the layout must contain all three views.
    view = Utils.findRequiredView(source, R.id.ll_app_store_down, "method 'onViewClicked'");
    viewAppStoreDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three listeners call one handler with the clicked view, so the activity
        // distinguishes them by view id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_google_store_down, "method 'onViewClicked'");
    viewGoogleStoreDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_android_apk_down, "method 'onViewClicked'");
    viewAndroidApkDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ShareLinkActivity target = this.target;
    // A second unbind throws here because the first nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewAppStoreDown.setOnClickListener(null);
    viewAppStoreDown = null;
    viewGoogleStoreDown.setOnClickListener(null);
    viewGoogleStoreDown = null;
    viewAndroidApkDown.setOnClickListener(null);
    viewAndroidApkDown = null;

    // The parent binding is released only after this class's own views.
    super.unbind();
  }
}
