/*
 * Gives typed access to the parts_activity_calendar_details_listview_head layout: twenty-two child
 * views plus the LinearLayout root, including a CalendarHistoryView and a WtRatingBar from this
 * app's view package. Callers get an instance from either inflate method, which inflates the
 * layout, attaches it to the parent only on request and hands it to bind, or by calling bind on a
 * view inflated elsewhere. Bind resolves twenty-one children by ID in a fixed order and takes the
 * root itself as one more. The first lookup that returns null ends the block and throws
 * NullPointerException with that ID's resource name.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.view.CalendarHistoryView;
import watt.app.android.view.WtRatingBar;

public final class PartsActivityCalendarDetailsListviewHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actualText;

  @NonNull
  public final ImageView bearIcon;

  @NonNull
  public final RelativeLayout bearContainer;

  @NonNull
  public final LinearLayout countryContainer;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final LinearLayout currencyContainer;

  @NonNull
  public final TextView currencyText;

  @NonNull
  public final LinearLayout dataListContainer;

  @NonNull
  public final TextView describeText;

  @NonNull
  public final TextView expectedText;

  /**
   * Typed as this app's CalendarHistoryView, so a view of another class under that ID makes the
   * assignment in bind throw ClassCastException instead of yielding null.
   */
  @NonNull
  public final CalendarHistoryView historyView;

  @NonNull
  public final LinearLayout importantContainer;

  @NonNull
  public final LinearLayout listTitleContainer;

  /**
   * Holds the same object as the private root returned by getRoot, since bind fills both from the
   * one root view.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final ImageView countryIcon;

  @NonNull
  public final TextView previousText;

  @NonNull
  public final RelativeLayout leftContainer;

  @NonNull
  public final WtRatingBar ratingBar;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final LinearLayout threeDataContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout viewTitleContainer;

  /**
   * Parameter order follows the field declarations, not the lookup order in bind, so bind's
   * constructor call must list its arguments in this order whenever a view is added or removed.
   */
  private PartsActivityCalendarDetailsListviewHeadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actualText, @NonNull ImageView bearIcon,
      @NonNull RelativeLayout bearContainer, @NonNull LinearLayout countryContainer,
      @NonNull TextView contentText, @NonNull LinearLayout currencyContainer,
      @NonNull TextView currencyText, @NonNull LinearLayout dataListContainer,
      @NonNull TextView describeText, @NonNull TextView expectedText,
      @NonNull CalendarHistoryView historyView, @NonNull LinearLayout importantContainer,
      @NonNull LinearLayout listTitleContainer, @NonNull LinearLayout rootContainer,
      @NonNull ImageView countryIcon, @NonNull TextView previousText,
      @NonNull RelativeLayout leftContainer, @NonNull WtRatingBar ratingBar,
      @NonNull TextView timeText, @NonNull LinearLayout threeDataContainer,
      @NonNull TextView titleText, @NonNull LinearLayout viewTitleContainer) {
    this.rootView = rootView;
    this.actualText = actualText;
    this.bearIcon = bearIcon;
    this.bearContainer = bearContainer;
    this.countryContainer = countryContainer;
    this.contentText = contentText;
    this.currencyContainer = currencyContainer;
    this.currencyText = currencyText;
    this.dataListContainer = dataListContainer;
    this.describeText = describeText;
    this.expectedText = expectedText;
    this.historyView = historyView;
    this.importantContainer = importantContainer;
    this.listTitleContainer = listTitleContainer;
    this.rootContainer = rootContainer;
    this.countryIcon = countryIcon;
    this.previousText = previousText;
    this.leftContainer = leftContainer;
    this.ratingBar = ratingBar;
    this.timeText = timeText;
    this.threeDataContainer = threeDataContainer;
    this.titleText = titleText;
    this.viewTitleContainer = viewTitleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartsActivityCalendarDetailsListviewHeadBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartsActivityCalendarDetailsListviewHeadBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root layout parameters suited to
    // the parent without adding it; the check below adds it only when asked.
    View root = inflater.inflate(R.layout.parts_activity_calendar_details_listview_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if it throws for a missing view, the inflated root stays
    // attached to the parent.
    return bind(root);
  }

  @NonNull
  public static PartsActivityCalendarDetailsListviewHeadBinding bind(@NonNull View rootView) {
    // The ID of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // The nineteen lookups before the root cast run in alphabetical order of their ID names, and
    // when several views are missing only the first in this order is reported. For example, if
    // both the rating bar and the title text are absent, the rating bar's lookup, the ninth, fails
    // first, the block ends and the message names its ID; the title text is never searched.
    missingId: {
      id = R.id.acd_history_view;
      CalendarHistoryView historyView = ViewBindings.findChildViewById(rootView, id);
      if (historyView == null) {
        break missingId;
      }

      id = R.id.acd_iv_bear;
      ImageView bearIcon = ViewBindings.findChildViewById(rootView, id);
      if (bearIcon == null) {
        break missingId;
      }

      id = R.id.acd_iv_country;
      ImageView countryIcon = ViewBindings.findChildViewById(rootView, id);
      if (countryIcon == null) {
        break missingId;
      }

      // Views whose IDs contain noused are still required: a layout lacking any of them makes bind
      // throw just as for the others.
      id = R.id.acd_ll_country_noused;
      LinearLayout countryContainer = ViewBindings.findChildViewById(rootView, id);
      if (countryContainer == null) {
        break missingId;
      }

      id = R.id.acd_ll_currency_noused;
      LinearLayout currencyContainer = ViewBindings.findChildViewById(rootView, id);
      if (currencyContainer == null) {
        break missingId;
      }

      id = R.id.acd_ll_important_noused;
      LinearLayout importantContainer = ViewBindings.findChildViewById(rootView, id);
      if (importantContainer == null) {
        break missingId;
      }

      id = R.id.acd_ll_lisviewtitle;
      LinearLayout listTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (listTitleContainer == null) {
        break missingId;
      }

      id = R.id.acd_ll_viewtitle;
      LinearLayout viewTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleContainer == null) {
        break missingId;
      }

      id = R.id.acd_rb_ratingBar;
      WtRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.acd_rl_bear_container;
      RelativeLayout bearContainer = ViewBindings.findChildViewById(rootView, id);
      if (bearContainer == null) {
        break missingId;
      }

      id = R.id.acd_rl_left_noused;
      RelativeLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.acd_tv_actaul;
      TextView actualText = ViewBindings.findChildViewById(rootView, id);
      if (actualText == null) {
        break missingId;
      }

      id = R.id.acd_tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.acd_tv_currency;
      TextView currencyText = ViewBindings.findChildViewById(rootView, id);
      if (currencyText == null) {
        break missingId;
      }

      id = R.id.acd_tv_describe;
      TextView describeText = ViewBindings.findChildViewById(rootView, id);
      if (describeText == null) {
        break missingId;
      }

      id = R.id.acd_tv_expected;
      TextView expectedText = ViewBindings.findChildViewById(rootView, id);
      if (expectedText == null) {
        break missingId;
      }

      id = R.id.acd_tv_previous;
      TextView previousText = ViewBindings.findChildViewById(rootView, id);
      if (previousText == null) {
        break missingId;
      }

      id = R.id.acd_tv_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.acd_tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root container is the root view itself, taken by cast with no lookup, so it cannot
      // fail; its place in this sequence does not change which ID a later failure reports.
      LinearLayout rootContainer = (LinearLayout) rootView;

      // The last two lookups use a different ID prefix from the rest but follow the same rule: the
      // ID is stored first so that a null result is reported by name.
      id = R.id.pacdlh_ll_dataListContainer;
      LinearLayout dataListContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataListContainer == null) {
        break missingId;
      }

      id = R.id.pacdlh_ll_threedataContainer;
      LinearLayout threeDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (threeDataContainer == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null, so every @NonNull field is set
      // from a found view; the root is cast a second time for the private rootView.
      return new PartsActivityCalendarDetailsListviewHeadBinding((LinearLayout) rootView, actualText,
          bearIcon, bearContainer, countryContainer, contentText, currencyContainer, currencyText,
          dataListContainer, describeText, expectedText, historyView, importantContainer,
          listTitleContainer, rootContainer, countryIcon, previousText, leftContainer, ratingBar,
          timeText, threeDataContainer, titleText, viewTitleContainer);
    }
    // getResourceName returns the package-qualified name in package:type/entry form, such as
    // com.pelrivio:id/acd_tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind, so both inflate methods pass it up to their callers when the inflated
    // layout lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
