/*
 * Gives typed access to the eight identified children of the web view screen layout, including the
 * app's MyWebView that shows page content plus header, title, navigation and progress views.
 * Inflation never attaches inside LayoutInflater; the root is optionally added to the parent
 * afterwards and then passed to bind. bind resolves all eight children in a fixed order and either
 * builds the binding or throws with the resource name of the first id it could not find. The
 * private constructor leaves bind as the only way to obtain an instance.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.activities.webview.activity.MyWebView;

/**
 * A view binding class for the layout file activity_webview.xml.
 */
public final class ActivityWebviewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root it receives to LinearLayout, so a layout with any
   * other outermost type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ProgressBar myProgressBar;

  @NonNull
  public final LinearLayout webViewBack;

  @NonNull
  public final LinearLayout webViewClose;

  /**
   * Declared as MyWebView, so the view with this id must be that class or a subclass; the generic
   * lookup is cast at the assignment in bind, where a mismatch raises ClassCastException.
   */
  @NonNull
  public final MyWebView webViewContent;

  @NonNull
  public final RelativeLayout webViewHeader;

  @NonNull
  public final TextView webViewTitle;

  @NonNull
  public final ImageView webViewTools;

  /**
   * Only bind calls this, after confirming every argument is non-null.
   */
  private ActivityWebviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView11,
      @NonNull ProgressBar myProgressBar, @NonNull LinearLayout webViewBack,
      @NonNull LinearLayout webViewClose, @NonNull MyWebView webViewContent,
      @NonNull RelativeLayout webViewHeader, @NonNull TextView webViewTitle,
      @NonNull ImageView webViewTools) {
    this.rootView = rootView;
    this.imageView11 = imageView11;
    this.myProgressBar = myProgressBar;
    this.webViewBack = webViewBack;
    this.webViewClose = webViewClose;
    this.webViewContent = webViewContent;
    this.webViewHeader = webViewHeader;
    this.webViewTitle = webViewTitle;
    this.webViewTools = webViewTools;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, giving a detached root that the caller attaches itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; asking LayoutInflater to attach
    // would return the parent instead, which bind cannot use as the layout root.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    // Calling with attachToParent true requires a non-null parent because addView is invoked on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step records the id before looking it up; if myProgressBar is found but web_view_back
    // is not, the block exits with id equal to web_view_back and the remaining five lookups never
    // run.
    missingId: {
      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.myProgressBar;
      ProgressBar myProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (myProgressBar == null) {
        break missingId;
      }

      id = R.id.web_view_back;
      LinearLayout webViewBack = ViewBindings.findChildViewById(rootView, id);
      if (webViewBack == null) {
        break missingId;
      }

      id = R.id.web_view_close;
      LinearLayout webViewClose = ViewBindings.findChildViewById(rootView, id);
      if (webViewClose == null) {
        break missingId;
      }

      id = R.id.web_view_content;
      MyWebView webViewContent = ViewBindings.findChildViewById(rootView, id);
      if (webViewContent == null) {
        break missingId;
      }

      id = R.id.web_view_header;
      RelativeLayout webViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (webViewHeader == null) {
        break missingId;
      }

      id = R.id.web_view_title;
      TextView webViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (webViewTitle == null) {
        break missingId;
      }

      id = R.id.web_view_tools;
      ImageView webViewTools = ViewBindings.findChildViewById(rootView, id);
      if (webViewTools == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view, so every field annotated @NonNull really
      // holds one.
      return new ActivityWebviewBinding((LinearLayout) rootView, imageView11, myProgressBar,
          webViewBack, webViewClose, webViewContent, webViewHeader, webViewTitle, webViewTools);
    }
    // getResourceName turns the integer id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
