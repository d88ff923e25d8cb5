/*
 * Binds the economic-calendar list row layout to typed view references so callers use fields
 * instead of repeated id lookups. Either inflate overload builds the view tree and passes its root
 * to bind, which resolves twenty child views in a fixed order and either returns a fully filled
 * instance or throws naming the first id it could not find. Every field is final and set once in
 * the private constructor, so a binding never holds a null view. Fields named with "second" pair
 * with ids that end in 1, such as secondCountryIcon with R.id.ifec_iv_country1.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.view.WtRatingBar;

/**
 * Holds one row's resolved views; instances come only from bind, because the constructor is
 * private.
 */
public final class ItemFragmentEconmicCalendarBinding implements ViewBinding {
  /**
   * The top view of the row, kept private and exposed through getRoot; bind casts it to
   * LinearLayout, so the layout's root element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.ifec_cl; it is the first id bind checks, so it is the one reported when the
   * root has no matching children at all.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout broadcastLayout;

  @NonNull
  public final ImageView bearIcon;

  @NonNull
  public final ImageView countryIcon;

  @NonNull
  public final ImageView secondCountryIcon;

  @NonNull
  public final ImageView speakIcon;

  /**
   * Bound from R.id.ifec_ll1, which has no counterpart without the 1 among the ids this class
   * binds.
   */
  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final WtRatingBar starRating;

  @NonNull
  public final WtRatingBar secondStarRating;

  @NonNull
  public final TextView actualText;

  @NonNull
  public final TextView currencyText;

  @NonNull
  public final TextView secondCurrencyText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView secondDateText;

  @NonNull
  public final TextView expectText;

  @NonNull
  public final TextView previousText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView secondTitleText;

  @NonNull
  public final View splitView;

  @NonNull
  public final View secondSplitView;

  /**
   * Stores views that bind has already checked for null and does no checks of its own.
   */
  private ItemFragmentEconmicCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout broadcastLayout,
      @NonNull ImageView bearIcon, @NonNull ImageView countryIcon,
      @NonNull ImageView secondCountryIcon, @NonNull ImageView speakIcon,
      @NonNull LinearLayout infoLayout, @NonNull WtRatingBar starRating,
      @NonNull WtRatingBar secondStarRating, @NonNull TextView actualText,
      @NonNull TextView currencyText, @NonNull TextView secondCurrencyText,
      @NonNull TextView dateText, @NonNull TextView secondDateText, @NonNull TextView expectText,
      @NonNull TextView previousText, @NonNull TextView titleText,
      @NonNull TextView secondTitleText, @NonNull View splitView, @NonNull View secondSplitView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.broadcastLayout = broadcastLayout;
    this.bearIcon = bearIcon;
    this.countryIcon = countryIcon;
    this.secondCountryIcon = secondCountryIcon;
    this.speakIcon = speakIcon;
    this.infoLayout = infoLayout;
    this.starRating = starRating;
    this.secondStarRating = secondStarRating;
    this.actualText = actualText;
    this.currencyText = currencyText;
    this.secondCurrencyText = secondCurrencyText;
    this.dateText = dateText;
    this.secondDateText = secondDateText;
    this.expectText = expectText;
    this.previousText = previousText;
    this.titleText = titleText;
    this.secondTitleText = secondTitleText;
    this.splitView = splitView;
    this.secondSplitView = secondSplitView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout's root layout attributes have no parent to build layout
   * parameters from, and the row is not attached anywhere.
   */
  @NonNull
  public static ItemFragmentEconmicCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attach set to false, so it returns the row itself rather
   * than the parent. The parent, when given, only supplies layout parameters, and attaching is
   * done by hand below.
   */
  @NonNull
  public static ItemFragmentEconmicCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fragment_econmic_calendar, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException, so callers
    // must pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    // Rows built by inflate go through the same checks as a view bound directly.
    return bind(root);
  }

  /**
   * Also works on a view tree that was inflated elsewhere, as long as it holds every id below and
   * its root is a LinearLayout.
   */
  @NonNull
  public static ItemFragmentEconmicCalendarBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.ifec_cl;
      // findChildViewById searches only below rootView and returns null when the id is absent,
      // which is what each check that follows relies on.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ifec_cl_broadcast;
      ConstraintLayout broadcastLayout = ViewBindings.findChildViewById(rootView, id);
      if (broadcastLayout == null) {
        break missingId;
      }

      id = R.id.ifec_iv_bear;
      ImageView bearIcon = ViewBindings.findChildViewById(rootView, id);
      if (bearIcon == null) {
        break missingId;
      }

      id = R.id.ifec_iv_country;
      ImageView countryIcon = ViewBindings.findChildViewById(rootView, id);
      if (countryIcon == null) {
        break missingId;
      }

      id = R.id.ifec_iv_country1;
      ImageView secondCountryIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondCountryIcon == null) {
        break missingId;
      }

      id = R.id.ifec_iv_speak;
      ImageView speakIcon = ViewBindings.findChildViewById(rootView, id);
      if (speakIcon == null) {
        break missingId;
      }

      id = R.id.ifec_ll1;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.ifec_rb_star;
      WtRatingBar starRating = ViewBindings.findChildViewById(rootView, id);
      if (starRating == null) {
        break missingId;
      }

      id = R.id.ifec_rb_star1;
      WtRatingBar secondStarRating = ViewBindings.findChildViewById(rootView, id);
      if (secondStarRating == null) {
        break missingId;
      }

      id = R.id.ifec_tv_actual;
      TextView actualText = ViewBindings.findChildViewById(rootView, id);
      if (actualText == null) {
        break missingId;
      }

      id = R.id.ifec_tv_currency;
      TextView currencyText = ViewBindings.findChildViewById(rootView, id);
      if (currencyText == null) {
        break missingId;
      }

      id = R.id.ifec_tv_currency1;
      TextView secondCurrencyText = ViewBindings.findChildViewById(rootView, id);
      if (secondCurrencyText == null) {
        break missingId;
      }

      id = R.id.ifec_tv_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.ifec_tv_date1;
      TextView secondDateText = ViewBindings.findChildViewById(rootView, id);
      if (secondDateText == null) {
        break missingId;
      }

      id = R.id.ifec_tv_expect;
      TextView expectText = ViewBindings.findChildViewById(rootView, id);
      if (expectText == null) {
        break missingId;
      }

      id = R.id.ifec_tv_previous;
      TextView previousText = ViewBindings.findChildViewById(rootView, id);
      if (previousText == null) {
        break missingId;
      }

      id = R.id.ifec_tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.ifec_tv_title1;
      TextView secondTitleText = ViewBindings.findChildViewById(rootView, id);
      if (secondTitleText == null) {
        break missingId;
      }

      id = R.id.ifec_v_split;
      View splitView = ViewBindings.findChildViewById(rootView, id);
      if (splitView == null) {
        break missingId;
      }

      id = R.id.ifec_v_split1;
      View secondSplitView = ViewBindings.findChildViewById(rootView, id);
      if (secondSplitView == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ItemFragmentEconmicCalendarBinding((LinearLayout) rootView, contentLayout,
          broadcastLayout, bearIcon, countryIcon, secondCountryIcon, speakIcon, infoLayout,
          starRating, secondStarRating, actualText, currencyText, secondCurrencyText, dateText,
          secondDateText, expectText, previousText, titleText, secondTitleText, splitView,
          secondSplitView);
    }
    // Reached only through a break, so id still holds the failing lookup. For example, if
    // R.id.ifec_cl and R.id.ifec_cl_broadcast resolve but R.id.ifec_iv_bear does not, the message
    // carries the resource name of ifec_iv_bear.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial binding, so a layout missing any required view fails
    // at bind time and not at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
