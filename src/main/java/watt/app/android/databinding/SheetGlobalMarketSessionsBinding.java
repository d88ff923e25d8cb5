/*
 * Gives typed access to the six required views of the sheet_global_market_sessions layout, whose
 * root is a NestedScrollView. The inflate overloads create the tree and call bind. bind finds each
 * child by id and passes them to the private constructor. A missing child ends binding with an
 * exception naming its id.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.activities.market.GlobalMarketTimelineView;

public final class SheetGlobalMarketSessionsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageButton closeSheet;

  @NonNull
  public final ImageButton nextDay;

  @NonNull
  public final ImageButton previousDay;

  @NonNull
  public final TextView sessionDate;

  @NonNull
  public final TextView sessionZone;

  /**
   * Typed as GlobalMarketTimelineView. The layout must therefore declare that exact class, or a
   * subclass of it, under the id timeline.
   */
  @NonNull
  public final GlobalMarketTimelineView timeline;

  /**
   * Reachable only through bind, so every stored reference has already been checked as non-null.
   */
  private SheetGlobalMarketSessionsBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageButton closeSheet, @NonNull ImageButton nextDay,
      @NonNull ImageButton previousDay, @NonNull TextView sessionDate,
      @NonNull TextView sessionZone, @NonNull GlobalMarketTimelineView timeline) {
    this.rootView = rootView;
    this.closeSheet = closeSheet;
    this.nextDay = nextDay;
    this.previousDay = previousDay;
    this.sessionDate = sessionDate;
    this.sessionZone = sessionZone;
    this.timeline = timeline;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetGlobalMarketSessionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetGlobalMarketSessionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned. A given parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.sheet_global_market_sessions, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true. The root is added before bind runs,
      // so a failed bind leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetGlobalMarketSessionsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id still in 'id' for the error message.
    int id;
    missingId: {
      // Checked in the order close_sheet, next_day, previous_day, session_date, session_zone,
      // timeline. When several are missing, only the first in that order is named.
      id = R.id.close_sheet;
      ImageButton closeSheet = ViewBindings.findChildViewById(rootView, id);
      if (closeSheet == null) {
        break missingId;
      }

      id = R.id.next_day;
      ImageButton nextDay = ViewBindings.findChildViewById(rootView, id);
      if (nextDay == null) {
        break missingId;
      }

      id = R.id.previous_day;
      ImageButton previousDay = ViewBindings.findChildViewById(rootView, id);
      if (previousDay == null) {
        break missingId;
      }

      id = R.id.session_date;
      TextView sessionDate = ViewBindings.findChildViewById(rootView, id);
      if (sessionDate == null) {
        break missingId;
      }

      id = R.id.session_zone;
      TextView sessionZone = ViewBindings.findChildViewById(rootView, id);
      if (sessionZone == null) {
        break missingId;
      }

      id = R.id.timeline;
      GlobalMarketTimelineView timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      // The cast to NestedScrollView comes after all six lookups succeed. A root of another type
      // fails with ClassCastException here.
      return new SheetGlobalMarketSessionsBinding((NestedScrollView) rootView, closeSheet, nextDay,
          previousDay, sessionDate, sessionZone, timeline);
    }
    // Converts the failing id to its package:type/entry name for the message, for example one
    // ending in id/timeline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
