/*
 * Binds the activity_bind_broker_login layout: a search EditText, a broker RecyclerView and four
 * LinearLayout sections. Either inflate overload inflates the layout and defers to bind. bind
 * looks up all six children by id and throws a NullPointerException naming the first one it cannot
 * find. The root LinearLayout is kept separately and returned from getRoot.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityBindBrokerLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView brokerList;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final LinearLayout searchHistoryKeywordsLayout;

  @NonNull
  public final LinearLayout searchHistoryLayout;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final LinearLayout searchNoResultsLayout;

  /**
   * Four parameters share the LinearLayout type, so a positional mix-up in bind's constructor call
   * would still compile and silently bind the wrong sections.
   */
  private ActivityBindBrokerLoginBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView brokerList, @NonNull EditText searchInput,
      @NonNull LinearLayout searchHistoryKeywordsLayout,
      @NonNull LinearLayout searchHistoryLayout, @NonNull LinearLayout searchLayout,
      @NonNull LinearLayout searchNoResultsLayout) {
    this.rootView = rootView;
    this.brokerList = brokerList;
    this.searchInput = searchInput;
    this.searchHistoryKeywordsLayout = searchHistoryKeywordsLayout;
    this.searchHistoryLayout = searchHistoryLayout;
    this.searchLayout = searchLayout;
    this.searchNoResultsLayout = searchNoResultsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindBrokerLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindBrokerLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, which bind needs; when
    // attachToParent is true the root is added afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_bind_broker_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindBrokerLoginBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order that differs from the field order; a failed lookup breaks out
    // of the block with id left at that view's id, so only the first missing view is reported.
    missingId: {
      id = R.id.acsl_et_search;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.ll_search_history;
      LinearLayout searchHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryLayout == null) {
        break missingId;
      }

      id = R.id.ll_search_history_keywords;
      LinearLayout searchHistoryKeywordsLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryKeywordsLayout == null) {
        break missingId;
      }

      id = R.id.ll_search_no_results;
      LinearLayout searchNoResultsLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchNoResultsLayout == null) {
        break missingId;
      }

      id = R.id.ry_broker;
      RecyclerView brokerList = ViewBindings.findChildViewById(rootView, id);
      if (brokerList == null) {
        break missingId;
      }

      return new ActivityBindBrokerLoginBinding((LinearLayout) rootView, brokerList, searchInput,
          searchHistoryKeywordsLayout, searchHistoryLayout, searchLayout, searchNoResultsLayout);
    }
    // getResourceName converts the int id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
