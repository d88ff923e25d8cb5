/*
 * Wraps the inflated tools-panel layout so callers reach its five identified child views through
 * typed final fields instead of repeated lookups. Both inflate overloads inflate the layout
 * without attaching it, optionally add it to the parent, then hand the root to bind. bind looks up
 * each child and either returns a fully populated instance or throws naming the first missing id,
 * so every instance comes from bind.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

/**
 * A view binding class for the layout file activity_web_view_tools.xml.
 */
public final class ActivityWebViewToolsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts whatever root it receives to LinearLayout, so the
   * layout's outermost element has to be one or binding fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout webViewToolsBrowser;

  @NonNull
  public final Button webViewToolsCancel;

  @NonNull
  public final LinearLayout webViewToolsCopy;

  @NonNull
  public final LinearLayout webViewToolsRefresh;

  @NonNull
  public final TextView webViewToolsTitle;

  /**
   * Receives views that bind has already checked for null and stores them without any checks of
   * its own.
   */
  private ActivityWebViewToolsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout webViewToolsBrowser, @NonNull Button webViewToolsCancel,
      @NonNull LinearLayout webViewToolsCopy, @NonNull LinearLayout webViewToolsRefresh,
      @NonNull TextView webViewToolsTitle) {
    this.rootView = rootView;
    this.webViewToolsBrowser = webViewToolsBrowser;
    this.webViewToolsCancel = webViewToolsCancel;
    this.webViewToolsCopy = webViewToolsCopy;
    this.webViewToolsRefresh = webViewToolsRefresh;
    this.webViewToolsTitle = webViewToolsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root is detached and the caller places it
    // itself, for example with setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, because LayoutInflater returns the parent rather than
    // the inflated view when asked to attach, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.activity_web_view_tools, parent, false);
    // With attachToParent true the parent has to be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewToolsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, so only the earliest absent view is reported; if copy and title
    // are both missing, id still holds the copy id when the block is left.
    missingId: {
      id = R.id.web_view_tools_browser;
      LinearLayout webViewToolsBrowser = ViewBindings.findChildViewById(rootView, id);
      if (webViewToolsBrowser == null) {
        break missingId;
      }

      id = R.id.web_view_tools_cancel;
      Button webViewToolsCancel = ViewBindings.findChildViewById(rootView, id);
      if (webViewToolsCancel == null) {
        break missingId;
      }

      id = R.id.web_view_tools_copy;
      LinearLayout webViewToolsCopy = ViewBindings.findChildViewById(rootView, id);
      if (webViewToolsCopy == null) {
        break missingId;
      }

      id = R.id.web_view_tools_refresh;
      LinearLayout webViewToolsRefresh = ViewBindings.findChildViewById(rootView, id);
      if (webViewToolsRefresh == null) {
        break missingId;
      }

      id = R.id.web_view_tools_title;
      TextView webViewToolsTitle = ViewBindings.findChildViewById(rootView, id);
      if (webViewToolsTitle == null) {
        break missingId;
      }

      return new ActivityWebViewToolsBinding((LinearLayout) rootView, webViewToolsBrowser,
          webViewToolsCancel, webViewToolsCopy, webViewToolsRefresh, webViewToolsTitle);
    }
    // Converts the numeric id into its full resource name so the message identifies the layout
    // entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
