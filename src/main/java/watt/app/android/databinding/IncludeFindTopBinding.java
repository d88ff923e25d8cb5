/*
 * Holds direct references to ten LinearLayout children of the include_find_top layout, each looked
 * up once by id. Both inflate overloads turn the layout into a view and pass it to bind, which
 * resolves every child and builds the immutable holder. bind is also public, so it can be called
 * on a view inflated elsewhere. The root must be a LinearLayout and every id must exist beneath
 * it, or bind throws before any instance exists.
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

public final class IncludeFindTopBinding implements ViewBinding {
  /**
   * This is the same view bind was given, and getRoot hands it back unchanged.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout findCalendar;

  @NonNull
  public final LinearLayout findCloudAlert;

  @NonNull
  public final LinearLayout findCloudFollow;

  @NonNull
  public final LinearLayout findFeedback;

  @NonNull
  public final LinearLayout findMoreActivity;

  @NonNull
  public final LinearLayout findNews;

  @NonNull
  public final LinearLayout findOnlineService;

  @NonNull
  public final LinearLayout findOpenAccount;

  @NonNull
  public final LinearLayout findPremiumServices;

  @NonNull
  public final LinearLayout findStrategy;

  /**
   * Private, so every instance passes through bind's null checks; the arguments are stored as
   * given.
   */
  private IncludeFindTopBinding(@NonNull LinearLayout root, @NonNull LinearLayout findCalendar,
      @NonNull LinearLayout findCloudAlert, @NonNull LinearLayout findCloudFollow,
      @NonNull LinearLayout findFeedback, @NonNull LinearLayout findMoreActivity,
      @NonNull LinearLayout findNews, @NonNull LinearLayout findOnlineService,
      @NonNull LinearLayout findOpenAccount, @NonNull LinearLayout findPremiumServices,
      @NonNull LinearLayout findStrategy) {
    this.root = root;
    this.findCalendar = findCalendar;
    this.findCloudAlert = findCloudAlert;
    this.findCloudFollow = findCloudFollow;
    this.findFeedback = findFeedback;
    this.findMoreActivity = findMoreActivity;
    this.findNews = findNews;
    this.findOnlineService = findOnlineService;
    this.findOpenAccount = findOpenAccount;
    this.findPremiumServices = findPremiumServices;
    this.findStrategy = findStrategy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * With a null parent, LayoutInflater creates no LayoutParams from the root's layout_ attributes,
   * and the view is left unattached.
   */
  @NonNull
  public static IncludeFindTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFindTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams. Attaching is done by hand so that the returned view
    // is the layout root, not the parent. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.include_find_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFindTopBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it naming the first view not found. Example:
    // if ll_find_news is absent, the five lookups before it succeed, the last four are skipped,
    // and the exception names ll_find_news.
    missingId: {
      id = R.id.ll_find_calendar;
      LinearLayout findCalendar = ViewBindings.findChildViewById(rootView, id);
      if (findCalendar == null) {
        break missingId;
      }

      id = R.id.ll_find_cloud_alert;
      LinearLayout findCloudAlert = ViewBindings.findChildViewById(rootView, id);
      if (findCloudAlert == null) {
        break missingId;
      }

      id = R.id.ll_find_cloud_follow;
      LinearLayout findCloudFollow = ViewBindings.findChildViewById(rootView, id);
      if (findCloudFollow == null) {
        break missingId;
      }

      id = R.id.ll_find_feedback;
      LinearLayout findFeedback = ViewBindings.findChildViewById(rootView, id);
      if (findFeedback == null) {
        break missingId;
      }

      id = R.id.ll_find_more_activity;
      LinearLayout findMoreActivity = ViewBindings.findChildViewById(rootView, id);
      if (findMoreActivity == null) {
        break missingId;
      }

      id = R.id.ll_find_news;
      LinearLayout findNews = ViewBindings.findChildViewById(rootView, id);
      if (findNews == null) {
        break missingId;
      }

      id = R.id.ll_find_online_service;
      LinearLayout findOnlineService = ViewBindings.findChildViewById(rootView, id);
      if (findOnlineService == null) {
        break missingId;
      }

      id = R.id.ll_find_open_account;
      LinearLayout findOpenAccount = ViewBindings.findChildViewById(rootView, id);
      if (findOpenAccount == null) {
        break missingId;
      }

      id = R.id.ll_find_premium_services;
      LinearLayout findPremiumServices = ViewBindings.findChildViewById(rootView, id);
      if (findPremiumServices == null) {
        break missingId;
      }

      id = R.id.ll_find_strategy;
      LinearLayout findStrategy = ViewBindings.findChildViewById(rootView, id);
      if (findStrategy == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; a root that is not a LinearLayout fails here
      // with ClassCastException.
      return new IncludeFindTopBinding((LinearLayout) rootView, findCalendar, findCloudAlert,
          findCloudFollow, findFeedback, findMoreActivity, findNews, findOnlineService,
          findOpenAccount, findPremiumServices, findStrategy);
    }
    // Converts the int id to its package:type/entry resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
