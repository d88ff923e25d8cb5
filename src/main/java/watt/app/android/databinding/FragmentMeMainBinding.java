/*
 * Builds one object that holds a typed, non-null reference to each view the fragment_me_main
 * layout is required to contain, so callers reach views through fields instead of repeated
 * lookups. Callers start from either inflate method, which inflates the layout and passes the root
 * to bind, or call bind on a view tree they already have. bind resolves each ID in a fixed order.
 * It then either builds the object through the private constructor or throws an exception naming
 * the first ID it could not find. After construction the fields never change, so the object can be
 * kept for as long as the view tree it wraps.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.activities.common.CommonHeader;

public final class FragmentMeMainBinding implements ViewBinding {
  /**
   * Top-level view of the layout. bind casts the view it was given to LinearLayout before storing
   * it here, so the layout's root element must be a LinearLayout or binding fails with a
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is final and assigned once, from a lookup in bind that already
   * rejected null, so readers can use it without a null check. Field names and resource IDs differ
   * in places: ivIcon12 comes from R.id.iv_12 and imageView341 from R.id.imageView34_1. Search by
   * the ID in bind when tracing a field back to the layout.
   */
  @NonNull
  public final ImageView cloudFollowIv2;

  /**
   * Typed as the app's own CommonHeader class, so the view with this ID must be that class or a
   * subclass. findChildViewById is generic, so a view of another type would fail with a
   * ClassCastException at its assignment in bind, not with the missing-view message.
   */
  @NonNull
  public final CommonHeader fmmClHeader;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView32;

  @NonNull
  public final ImageView imageView322;

  @NonNull
  public final ImageView imageView34;

  @NonNull
  public final ImageView imageView341;

  @NonNull
  public final ImageView imageView342;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ImageView ivIcon12;

  @NonNull
  public final ImageView ivIcon4;

  @NonNull
  public final ImageView ivIcon5;

  @NonNull
  public final ImageView ivIcon51;

  @NonNull
  public final ImageView ivIcon52;

  @NonNull
  public final ImageView ivFeedback;

  @NonNull
  public final ImageView meAccountManageIv;

  @NonNull
  public final ImageView meBrokerIv;

  @NonNull
  public final ImageView nmaintab4BeVip;

  /**
   * A Guideline only positions siblings inside a ConstraintLayout and draws nothing. It is still
   * bound like the other views, so its ID is required and bind fails if it is removed from the
   * layout.
   */
  @NonNull
  public final Guideline nmaintab4BeVipGuideline;

  @NonNull
  public final ConstraintLayout nmaintab4ClAccountManage;

  @NonNull
  public final ConstraintLayout nmaintab4ClBroker;

  @NonNull
  public final ConstraintLayout nmaintab4ClFeedback;

  @NonNull
  public final ConstraintLayout nmaintab4ClLoginContainer;

  @NonNull
  public final ConstraintLayout nmaintab4ClMassage;

  @NonNull
  public final ConstraintLayout nmaintab4ClMembership;

  @NonNull
  public final ConstraintLayout nmaintab4ClMyCloudFollow2;

  @NonNull
  public final ConstraintLayout nmaintab4ClPrivilege;

  @NonNull
  public final ConstraintLayout nmaintab4ClProductrefect;

  @NonNull
  public final ConstraintLayout nmaintab4ClQuote;

  @NonNull
  public final ConstraintLayout nmaintab4ClSetting;

  @NonNull
  public final ConstraintLayout nmaintab4ClShare;

  @NonNull
  public final ConstraintLayout nmaintab4ClStrategy;

  @NonNull
  public final ConstraintLayout nmaintab4ClValueAddedServices;

  @NonNull
  public final ConstraintLayout nmaintab4ClWallet;

  @NonNull
  public final ImageView nmaintab4ImHeadimg;

  @NonNull
  public final ImageView nmaintab4IvVip;

  @NonNull
  public final LinearLayout nmaintab4LlConnectAccount;

  @NonNull
  public final LinearLayout nmaintab4LlVipAds;

  @NonNull
  public final TextView nmaintab4TvLoginedNickname;

  @NonNull
  public final TextView nmaintab4TvLoginedPhone;

  @NonNull
  public final TextView nmaintab4TvMassagenum;

  @NonNull
  public final TextView nmaintab4TvVipDate;

  /**
   * Bound from R.id.nmaintab5_tv_massagenum, an ID separate from the one behind
   * nmaintab4TvMassagenum, so these are two distinct TextViews despite the similar names.
   */
  @NonNull
  public final TextView nmaintab5TvMassagenum;

  @NonNull
  public final ImageView valueAddedServicesIv;

  /**
   * Only a reference, like every other field. Loading content, WebView settings and any teardown
   * are left to whatever code holds this object.
   */
  @NonNull
  public final WebView webViewMyAd;

  /**
   * Only stores its arguments. The parameter order must match the call in bind exactly.
   * Neighbouring parameters often share a type, as in the long runs of ImageView and
   * ConstraintLayout, so swapping two would still compile and would bind the wrong views without
   * any error.
   */
  private FragmentMeMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView cloudFollowIv2,
      @NonNull CommonHeader fmmClHeader, @NonNull ImageView imageView12,
      @NonNull ImageView imageView32, @NonNull ImageView imageView322,
      @NonNull ImageView imageView34, @NonNull ImageView imageView341,
      @NonNull ImageView imageView342, @NonNull ImageView imageView4, @NonNull ImageView imageView5,
      @NonNull ImageView imageView6, @NonNull ImageView imageView7, @NonNull ImageView imageView8,
      @NonNull ImageView imageView9, @NonNull ImageView ivIcon12, @NonNull ImageView ivIcon4,
      @NonNull ImageView ivIcon5, @NonNull ImageView ivIcon51, @NonNull ImageView ivIcon52,
      @NonNull ImageView ivFeedback, @NonNull ImageView meAccountManageIv,
      @NonNull ImageView meBrokerIv, @NonNull ImageView nmaintab4BeVip,
      @NonNull Guideline nmaintab4BeVipGuideline,
      @NonNull ConstraintLayout nmaintab4ClAccountManage,
      @NonNull ConstraintLayout nmaintab4ClBroker, @NonNull ConstraintLayout nmaintab4ClFeedback,
      @NonNull ConstraintLayout nmaintab4ClLoginContainer,
      @NonNull ConstraintLayout nmaintab4ClMassage,
      @NonNull ConstraintLayout nmaintab4ClMembership,
      @NonNull ConstraintLayout nmaintab4ClMyCloudFollow2,
      @NonNull ConstraintLayout nmaintab4ClPrivilege,
      @NonNull ConstraintLayout nmaintab4ClProductrefect, @NonNull ConstraintLayout nmaintab4ClQuote,
      @NonNull ConstraintLayout nmaintab4ClSetting, @NonNull ConstraintLayout nmaintab4ClShare,
      @NonNull ConstraintLayout nmaintab4ClStrategy,
      @NonNull ConstraintLayout nmaintab4ClValueAddedServices,
      @NonNull ConstraintLayout nmaintab4ClWallet, @NonNull ImageView nmaintab4ImHeadimg,
      @NonNull ImageView nmaintab4IvVip, @NonNull LinearLayout nmaintab4LlConnectAccount,
      @NonNull LinearLayout nmaintab4LlVipAds, @NonNull TextView nmaintab4TvLoginedNickname,
      @NonNull TextView nmaintab4TvLoginedPhone, @NonNull TextView nmaintab4TvMassagenum,
      @NonNull TextView nmaintab4TvVipDate, @NonNull TextView nmaintab5TvMassagenum,
      @NonNull ImageView valueAddedServicesIv, @NonNull WebView webViewMyAd) {
    this.rootView = rootView;
    this.cloudFollowIv2 = cloudFollowIv2;
    this.fmmClHeader = fmmClHeader;
    this.imageView12 = imageView12;
    this.imageView32 = imageView32;
    this.imageView322 = imageView322;
    this.imageView34 = imageView34;
    this.imageView341 = imageView341;
    this.imageView342 = imageView342;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.imageView9 = imageView9;
    this.ivIcon12 = ivIcon12;
    this.ivIcon4 = ivIcon4;
    this.ivIcon5 = ivIcon5;
    this.ivIcon51 = ivIcon51;
    this.ivIcon52 = ivIcon52;
    this.ivFeedback = ivFeedback;
    this.meAccountManageIv = meAccountManageIv;
    this.meBrokerIv = meBrokerIv;
    this.nmaintab4BeVip = nmaintab4BeVip;
    this.nmaintab4BeVipGuideline = nmaintab4BeVipGuideline;
    this.nmaintab4ClAccountManage = nmaintab4ClAccountManage;
    this.nmaintab4ClBroker = nmaintab4ClBroker;
    this.nmaintab4ClFeedback = nmaintab4ClFeedback;
    this.nmaintab4ClLoginContainer = nmaintab4ClLoginContainer;
    this.nmaintab4ClMassage = nmaintab4ClMassage;
    this.nmaintab4ClMembership = nmaintab4ClMembership;
    this.nmaintab4ClMyCloudFollow2 = nmaintab4ClMyCloudFollow2;
    this.nmaintab4ClPrivilege = nmaintab4ClPrivilege;
    this.nmaintab4ClProductrefect = nmaintab4ClProductrefect;
    this.nmaintab4ClQuote = nmaintab4ClQuote;
    this.nmaintab4ClSetting = nmaintab4ClSetting;
    this.nmaintab4ClShare = nmaintab4ClShare;
    this.nmaintab4ClStrategy = nmaintab4ClStrategy;
    this.nmaintab4ClValueAddedServices = nmaintab4ClValueAddedServices;
    this.nmaintab4ClWallet = nmaintab4ClWallet;
    this.nmaintab4ImHeadimg = nmaintab4ImHeadimg;
    this.nmaintab4IvVip = nmaintab4IvVip;
    this.nmaintab4LlConnectAccount = nmaintab4LlConnectAccount;
    this.nmaintab4LlVipAds = nmaintab4LlVipAds;
    this.nmaintab4TvLoginedNickname = nmaintab4TvLoginedNickname;
    this.nmaintab4TvLoginedPhone = nmaintab4TvLoginedPhone;
    this.nmaintab4TvMassagenum = nmaintab4TvMassagenum;
    this.nmaintab4TvVipDate = nmaintab4TvVipDate;
    this.nmaintab5TvMassagenum = nmaintab5TvMassagenum;
    this.valueAddedServicesIv = valueAddedServicesIv;
    this.webViewMyAd = webViewMyAd;
  }

  /**
   * Returns the same LinearLayout that bind received. On the inflate paths this is the freshly
   * inflated layout, never the parent it may have been added to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has no container to build layout params from. The layout_
   * attributes on the root element take effect only once the caller adds the root to a container.
   */
  @NonNull
  public static FragmentMeMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is dereferenced only when attachToParent is true, so a null parent works only when
   * attaching is off.
   */
  @NonNull
  public static FragmentMeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asked to attach. Passing
    // parent still lets the inflater build the root's layout params from it. Passing false makes
    // inflate return the inflated root itself rather than parent, and that root is the view bind
    // and getRoot must wrap.
    View root = inflater.inflate(R.layout.fragment_me_main, parent, false);
    // The root is added only after inflation, so it joins parent with the params the inflater
    // already set. It is added before bind, so if bind throws, the view stays in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required view under rootView and returns a binding, or throws naming the first
   * ID not found. It inflates nothing, so it can wrap any tree that has a LinearLayout on top and
   * contains all of these IDs.
   */
  @NonNull
  public static FragmentMeMainBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. It is declared outside the labeled block so that
    // after a break it still holds the failed ID, which the code after the block turns into the
    // error message.
    int id;
    // Each lookup writes id first, then breaks out of this block on null, skipping the constructor
    // call. The block ends in a return, so code after it runs only after a break. Lookups run in
    // this order and stop at the first miss: if imageView4 and valueAddedServicesIv were both
    // absent, the message would name only imageView4.
    missingId: {
      id = R.id.cloud_follow_iv2;
      // findChildViewById searches the views under rootView for the ID and returns null when none
      // matches. That is why every lookup is followed by a null check; the @NonNull annotations
      // check nothing at run time.
      ImageView cloudFollowIv2 = ViewBindings.findChildViewById(rootView, id);
      if (cloudFollowIv2 == null) {
        break missingId;
      }

      id = R.id.fmm_cl_header;
      CommonHeader fmmClHeader = ViewBindings.findChildViewById(rootView, id);
      if (fmmClHeader == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.imageView32;
      ImageView imageView32 = ViewBindings.findChildViewById(rootView, id);
      if (imageView32 == null) {
        break missingId;
      }

      id = R.id.imageView322;
      ImageView imageView322 = ViewBindings.findChildViewById(rootView, id);
      if (imageView322 == null) {
        break missingId;
      }

      id = R.id.imageView34;
      ImageView imageView34 = ViewBindings.findChildViewById(rootView, id);
      if (imageView34 == null) {
        break missingId;
      }

      id = R.id.imageView34_1;
      ImageView imageView341 = ViewBindings.findChildViewById(rootView, id);
      if (imageView341 == null) {
        break missingId;
      }

      id = R.id.imageView34_2;
      ImageView imageView342 = ViewBindings.findChildViewById(rootView, id);
      if (imageView342 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.iv_12;
      ImageView ivIcon12 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon12 == null) {
        break missingId;
      }

      id = R.id.iv_4;
      ImageView ivIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon4 == null) {
        break missingId;
      }

      id = R.id.iv_5;
      ImageView ivIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon5 == null) {
        break missingId;
      }

      id = R.id.iv_5_1;
      ImageView ivIcon51 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon51 == null) {
        break missingId;
      }

      id = R.id.iv_5_2;
      ImageView ivIcon52 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon52 == null) {
        break missingId;
      }

      id = R.id.iv_feedback;
      ImageView ivFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedback == null) {
        break missingId;
      }

      id = R.id.me_account_manage_iv;
      ImageView meAccountManageIv = ViewBindings.findChildViewById(rootView, id);
      if (meAccountManageIv == null) {
        break missingId;
      }

      id = R.id.me_broker_iv;
      ImageView meBrokerIv = ViewBindings.findChildViewById(rootView, id);
      if (meBrokerIv == null) {
        break missingId;
      }

      id = R.id.nmaintab4_be_vip;
      ImageView nmaintab4BeVip = ViewBindings.findChildViewById(rootView, id);
      if (nmaintab4BeVip == null) {
        break missingId;
      }

      id = R.id.nmaintab4_be_vip_guideline;
      Guideline nmaintab4BeVipGuideline = ViewBindings.findChildViewById(rootView, id);
      if (nmaintab4BeVipGuideline == null) {
        break missingId;
      }

      id = R.id.nmaintab4_cl_account_manage;
      ConstraintLayout nmaintab4ClAccountManage = ViewBindings.findChildViewById(rootView, id);
      if (nmaintab4ClAccountManage == null) {
        break missingId;
      }

      id = R.id.nmaintab4_cl_broker;
      ConstraintLayout nmaintab4ClBroker = ViewBindings.findChildViewById(rootView, id);
      if (nmaintab4ClBroker == null) {
        break missingId;
      }

      id = R.id.nmaintab4_cl_feedback;
      ConstraintLayout nmaintab4ClFeedback = ViewBindings.findChildViewById(rootView, id);
      if (nmaintab4ClFeedback == null) {
        break missingId;
      }

      id = R.id.nmaintab4_cl_login_container;
      ConstraintLayout nmaintab4ClLoginContainer = ViewBindings.findChildViewById(rootView, id);
      if (nmaintab4ClLoginContainer == null) {
        break missingId;
      }

      id = R.id.nmaintab4_cl_massage;
      ConstraintLayout nmaintab4ClMassage = ViewBindings.findChildViewById(rootView, id);
      if (nmaintab4ClMassage == null) {
        break missingId;
      }

      id = R.id.nmaintab4_cl_membership;
      ConstraintLayout nmaintab4ClMembership = ViewBindings.findChildViewById(rootView, id);
      if (nmaintab4ClMembership == null) {
        break missingId;
      }

      id = R.id.nmaintab4_cl_my_cloud_follow2;
      ConstraintLayout nmaintab4ClMyCloudFollow2 = ViewBindings.findChildViewById(rootView, id);
      if (nmaintab4ClMyCloudFollow2 == null) {
        break missingId;
      }

      id = R.id.nmaintab4_cl_privilege;
      ConstraintLayout nmaintab4ClPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (nmaintab4ClPrivilege == null) {
        break missingId;
      }

      id = R.id.nmaintab4_cl_productrefect;
      ConstraintLayout nmaintab4ClProductrefect = ViewBindings.findChildViewById(rootView, id);
      if (nmaintab4ClProductrefect == null) {
        break missingId;
      }

      id = R.id.nmaintab4_cl_quote;
      ConstraintLayout nmaintab4ClQuote = ViewBindings.findChildViewById(rootView, id);
      if (nmaintab4ClQuote == null) {
        break missingId;
      }

      id = R.id.nmaintab4_cl_setting;
      ConstraintLayout nmaintab4ClSetting = ViewBindings.findChildViewById(rootView, id);
      if (nmaintab4ClSetting == null) {
        break missingId;
      }

      id = R.id.nmaintab4_cl_share;
      ConstraintLayout nmaintab4ClShare = ViewBindings.findChildViewById(rootView, id);
      if (nmaintab4ClShare == null) {
        break missingId;
      }

      id = R.id.nmaintab4_cl_strategy;
      ConstraintLayout nmaintab4ClStrategy = ViewBindings.findChildViewById(rootView, id);
      if (nmaintab4ClStrategy == null) {
        break missingId;
      }

      id = R.id.nmaintab4_cl_value_added_services;
      ConstraintLayout nmaintab4ClValueAddedServices = ViewBindings.findChildViewById(rootView, id);
      if (nmaintab4ClValueAddedServices == null) {
        break missingId;
      }

      id = R.id.nmaintab4_cl_wallet;
      ConstraintLayout nmaintab4ClWallet = ViewBindings.findChildViewById(rootView, id);
      if (nmaintab4ClWallet == null) {
        break missingId;
      }

      id = R.id.nmaintab4_im_headimg;
      ImageView nmaintab4ImHeadimg = ViewBindings.findChildViewById(rootView, id);
      if (nmaintab4ImHeadimg == null) {
        break missingId;
      }

      id = R.id.nmaintab4_iv_vip;
      ImageView nmaintab4IvVip = ViewBindings.findChildViewById(rootView, id);
      if (nmaintab4IvVip == null) {
        break missingId;
      }

      id = R.id.nmaintab4_ll_connect_account;
      LinearLayout nmaintab4LlConnectAccount = ViewBindings.findChildViewById(rootView, id);
      if (nmaintab4LlConnectAccount == null) {
        break missingId;
      }

      id = R.id.nmaintab4_ll_vip_ads;
      LinearLayout nmaintab4LlVipAds = ViewBindings.findChildViewById(rootView, id);
      if (nmaintab4LlVipAds == null) {
        break missingId;
      }

      id = R.id.nmaintab4_tv_logined_nickname;
      TextView nmaintab4TvLoginedNickname = ViewBindings.findChildViewById(rootView, id);
      if (nmaintab4TvLoginedNickname == null) {
        break missingId;
      }

      id = R.id.nmaintab4_tv_logined_phone;
      TextView nmaintab4TvLoginedPhone = ViewBindings.findChildViewById(rootView, id);
      if (nmaintab4TvLoginedPhone == null) {
        break missingId;
      }

      id = R.id.nmaintab4_tv_massagenum;
      TextView nmaintab4TvMassagenum = ViewBindings.findChildViewById(rootView, id);
      if (nmaintab4TvMassagenum == null) {
        break missingId;
      }

      id = R.id.nmaintab4_tv_vip_date;
      TextView nmaintab4TvVipDate = ViewBindings.findChildViewById(rootView, id);
      if (nmaintab4TvVipDate == null) {
        break missingId;
      }

      id = R.id.nmaintab5_tv_massagenum;
      TextView nmaintab5TvMassagenum = ViewBindings.findChildViewById(rootView, id);
      if (nmaintab5TvMassagenum == null) {
        break missingId;
      }

      id = R.id.value_added_services_iv;
      ImageView valueAddedServicesIv = ViewBindings.findChildViewById(rootView, id);
      if (valueAddedServicesIv == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means every ID was found.
      id = R.id.web_view_myAd;
      WebView webViewMyAd = ViewBindings.findChildViewById(rootView, id);
      if (webViewMyAd == null) {
        break missingId;
      }

      // rootView must be a LinearLayout. Apart from the type casts at each lookup, this cast is
      // the only other way bind can fail without the missing-view message.
      return new FragmentMeMainBinding((LinearLayout) rootView, cloudFollowIv2, fmmClHeader,
          imageView12, imageView32, imageView322, imageView34, imageView341, imageView342,
          imageView4, imageView5, imageView6, imageView7, imageView8, imageView9, ivIcon12, ivIcon4,
          ivIcon5, ivIcon51, ivIcon52, ivFeedback, meAccountManageIv, meBrokerIv, nmaintab4BeVip,
          nmaintab4BeVipGuideline, nmaintab4ClAccountManage, nmaintab4ClBroker, nmaintab4ClFeedback,
          nmaintab4ClLoginContainer, nmaintab4ClMassage, nmaintab4ClMembership,
          nmaintab4ClMyCloudFollow2, nmaintab4ClPrivilege, nmaintab4ClProductrefect,
          nmaintab4ClQuote, nmaintab4ClSetting, nmaintab4ClShare, nmaintab4ClStrategy,
          nmaintab4ClValueAddedServices, nmaintab4ClWallet, nmaintab4ImHeadimg, nmaintab4IvVip,
          nmaintab4LlConnectAccount, nmaintab4LlVipAds, nmaintab4TvLoginedNickname,
          nmaintab4TvLoginedPhone, nmaintab4TvMassagenum, nmaintab4TvVipDate, nmaintab5TvMassagenum,
          valueAddedServicesIv, webViewMyAd);
    }
    // getResourceName turns the numeric ID into its full resource name, in the form
    // package:type/entry. The message therefore identifies the view by the name used in the
    // layout, such as one ending in id/web_view_myAd, rather than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers are not forced to catch it. A missing ID means the
    // layout and this class disagree, so calling bind again on the same tree fails the same way.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
