/*
 * Binds the news list row to its source, time and title TextViews. inflate creates the row,
 * optionally attaches it to a parent, and passes it to bind. bind checks the three ids in order
 * and throws on the first one it cannot find.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

/**
 * The title, source and time fields always refer to views inside the tree returned by getRoot.
 */
public final class ItemNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sourceText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  private ItemNewsBinding(@NonNull LinearLayout rootView, @NonNull TextView sourceText,
      @NonNull TextView timeText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.sourceText = sourceText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so it returns the row itself; a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // Checks news_in_tv_source, then news_in_tv_time, then news_in_tv_title. If both the time and
    // title views are absent, only the time id is reported, because it is checked first.
    missingId: {
      id = R.id.news_in_tv_source;
      TextView sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      id = R.id.news_in_tv_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.news_in_tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout, or the cast throws.
      return new ItemNewsBinding((LinearLayout) rootView, sourceText, timeText, titleText);
    }
    // Runs only after a break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
