/*
 * Binds the activity_main layout: a content frame and a bottom bar that is itself wrapped by a
 * nested PartsMainBottomBarBinding. inflate builds the view tree and calls bind, which looks up
 * both children by id and binds the bar's subtree. If either lookup returns null, bind throws with
 * the missing view's resource name.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout amFlContent;

  /**
   * Holds a binding object rather than a view; the bar's own views are reached through it.
   */
  @NonNull
  public final PartsMainBottomBarBinding mainBottomBar;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout amFlContent,
      @NonNull PartsMainBottomBarBinding mainBottomBar) {
    this.rootView = rootView;
    this.amFlContent = amFlContent;
    this.mainBottomBar = mainBottomBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.am_fl_content;
      FrameLayout amFlContent = ViewBindings.findChildViewById(rootView, id);
      if (amFlContent == null) {
        break missingId;
      }

      id = R.id.main_bottom_bar;
      // Kept as a plain View because only its presence is checked here; typed access comes from
      // the nested bind below.
      View mainBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomBar == null) {
        break missingId;
      }
      // Runs only after both lookups succeed, so a missing bar is reported under main_bottom_bar
      // before the nested binding ever sees it.
      PartsMainBottomBarBinding binding_mainBottomBar = PartsMainBottomBarBinding.bind(mainBottomBar
          );

      return new ActivityMainBinding((LinearLayout) rootView, amFlContent, binding_mainBottomBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
