/*
 * Binds the MyWebView with id anw_wv_webview into NewsWebviewActivity after the parent bindings,
 * and unbind() nulls it before the parent cleans up.
 */
package watt.app.android.activities.news.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.activities.webview.activity.MyWebView;

public class NewsWebviewActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private NewsWebviewActivity target;

  public NewsWebviewActivity_ViewBinding(NewsWebviewActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails with IllegalStateException if the view is absent or is not a MyWebView.
    target.anwWvWebview = Utils.findRequiredViewAsType(source, R.id.anw_wv_webview, "field 'anwWvWebview'", MyWebView.class);
  }

  @Override
  public void unbind() {
    NewsWebviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.anwWvWebview = null;

    super.unbind();
  }
}
