/*
 * Binds a WebViewActivity to its layout on top of the base binding. The title, web view and
 * progress bar are stored on the activity. The close, tools and back views each get a debounced
 * listener that calls close(), procTools() or back(). The three private View fields keep those
 * clickable views so unbind() can detach their listeners, since the back view has no activity
 * field. unbind() clears the activity's fields, removes the listeners and only then calls the base
 * unbind().
 */
package watt.app.android.activities.webview.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class WebViewActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private WebViewActivity target;

  private View webViewCloseView;

  private View webViewToolsView;

  private View webViewBackView;

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webViewTitle = Utils.findRequiredViewAsType(source, R.id.web_view_title, "field 'webViewTitle'", TextView.class);
    target.webViewContent = Utils.findRequiredViewAsType(source, R.id.web_view_content, "field 'webViewContent'", MyWebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'mProgressBar'", ProgressBar.class);
    View view;
    // The view is looked up untyped first so the same object can serve as both the typed closeView
    // field and the listener holder. castView throws IllegalStateException if the view is not a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.web_view_close, "field 'closeView' and method 'close'");
    target.closeView = Utils.castView(view, R.id.web_view_close, "field 'closeView'", LinearLayout.class);
    webViewCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.web_view_tools, "field 'webViewTools' and method 'procTools'");
    target.webViewTools = Utils.castView(view, R.id.web_view_tools, "field 'webViewTools'", ImageView.class);
    webViewToolsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.procTools();
      }
    });
    // The back view is click-only, so this holder is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.web_view_back, "method 'back'");
    webViewBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewTitle = null;
    target.webViewContent = null;
    target.mProgressBar = null;
    target.closeView = null;
    target.webViewTools = null;

    webViewCloseView.setOnClickListener(null);
    webViewCloseView = null;
    webViewToolsView.setOnClickListener(null);
    webViewToolsView = null;
    webViewBackView.setOnClickListener(null);
    webViewBackView = null;

    super.unbind();
  }
}
