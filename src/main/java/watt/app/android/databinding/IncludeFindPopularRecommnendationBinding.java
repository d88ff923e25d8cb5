/*
 * Gives typed access to a layout made of a LinearLayout root and one RecyclerView. inflate builds
 * the tree and passes its root to bind, which finds the list by id or throws naming that id.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

/**
 * Built only by bind, so topicRecyclerView is never null.
 */
public final class IncludeFindPopularRecommnendationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView topicRecyclerView;

  private IncludeFindPopularRecommnendationBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView topicRecyclerView) {
    this.rootView = rootView;
    this.topicRecyclerView = topicRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFindPopularRecommnendationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFindPopularRecommnendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the LinearLayout root, not the parent, for bind
    // to cast.
    View root = inflater.inflate(R.layout.include_find_popular_recommnendation, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFindPopularRecommnendationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view when it is missing.
    int id;
    missingId: {
      // With only one lookup, a failure always reports ry_topic.
      id = R.id.ry_topic;
      RecyclerView topicRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (topicRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout.
      return new IncludeFindPopularRecommnendationBinding((LinearLayout) rootView,
          topicRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
