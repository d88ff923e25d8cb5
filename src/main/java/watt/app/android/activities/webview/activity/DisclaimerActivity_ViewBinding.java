/*
 * Binds a DisclaimerActivity to its layout. After the base binding's constructor runs, the web
 * view and progress bar are found in the source view and stored on the activity. The agree
 * button's clicks are routed to agree(v). unbind() undoes these steps before handing off to the
 * base unbind().
 */
package watt.app.android.activities.webview.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class DisclaimerActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private DisclaimerActivity target;

  private View btnRegisterAgreeView;

  public DisclaimerActivity_ViewBinding(final DisclaimerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view_content, "field 'webView'", MyWebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'progressBar'", ProgressBar.class);
    btnRegisterAgreeView = Utils.findRequiredView(source, R.id.btn_register_agree, "method 'agree'");
    btnRegisterAgreeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.agree(v);
      }
    });
  }

  @Override
  public void unbind() {
    DisclaimerActivity target = this.target;
    // A second unbind() throws here, before the base binding's unbind() can be reached a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;

    btnRegisterAgreeView.setOnClickListener(null);
    btnRegisterAgreeView = null;

    super.unbind();
  }
}
