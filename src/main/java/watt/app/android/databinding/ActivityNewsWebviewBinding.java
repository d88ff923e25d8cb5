/*
 * Binds the news web view layout, where the root LinearLayout serves as both the root and the
 * container field. The only child looked up is the MyWebView under anw_wv_webview. inflate creates
 * the tree and calls bind, which returns a full instance or throws naming the missing id.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.activities.webview.activity.MyWebView;

public final class ActivityNewsWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MyWebView webView;

  /**
   * The parameters run root, webView, container, which differs from the field order. bind passes
   * its arguments in this parameter order.
   */
  private ActivityNewsWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull MyWebView webView, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_news_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.anw_wv_webview;
      MyWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // container is the root view itself, not a child, so it needs no lookup and can never be
      // missing. getRoot and container return the same object.
      LinearLayout container = (LinearLayout) rootView;

      return new ActivityNewsWebviewBinding((LinearLayout) rootView, webView, container);
    }
    // Reachable only when the web view lookup fails, because that is the only id checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
