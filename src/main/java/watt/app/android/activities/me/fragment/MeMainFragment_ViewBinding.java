/*
 * Finds MeMainFragment's header, several ImageView and TextView fields, a WebView and fifteen
 * clickable views inside the inflated layout. It writes the found views into the fragment's fields
 * and sends every click to the fragment's single onViewClicked(View) handler. The constructor must
 * run once the layout exists. unbind() reverses it by clearing the fragment's view fields and
 * removing each listener. The fifteen private View fields exist only so unbind() can reach the
 * clickable views again, including the eight that have no field on the fragment.
 */
package watt.app.android.activities.me.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.common.CommonHeader;

/**
 * Implements ButterKnife's Unbinder so the owner can release the bound views through that
 * interface.
 */
public class MeMainFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind(); a null value marks the binding as
   * already released.
   */
  private MeMainFragment target;

  /**
   * Each of the fifteen View fields from here down keeps one clicked view so that unbind() can
   * remove the listener set on it; only the constructor writes them.
   */
  private View viewConnectAccount;

  private View viewVipAds;

  private View viewMassage;

  private View viewProductrefect;

  private View viewSetting;

  private View viewWallet;

  private View viewValueAddedServices;

  private View viewLoginContainer;

  private View viewQuote;

  private View viewStrategy;

  private View viewShare;

  private View viewFeedback;

  private View viewAccountManage;

  private View viewBroker;

  private View viewMyCloudFollow2;

  /**
   * source is the root of the fragment's inflated layout. If an id is missing from it, or is found
   * with an incompatible type, ButterKnife throws IllegalStateException with the quoted
   * description string in the message. Because fields are assigned one by one in this order, a
   * failure leaves the fragment partly bound.
   */
  public MeMainFragment_ViewBinding(final MeMainFragment target, View source) {
    this.target = target;

    // Reused reference for each clickable view, so the same view can be cast into a fragment field
    // and also stored here for unbind().
    View view;
    // findRequiredViewAsType looks up the id and casts it in one step; the quoted string is used
    // only in the error message.
    target.commonHeader = Utils.findRequiredViewAsType(source, R.id.fmm_cl_header, "field 'commonHeader'", CommonHeader.class);
    target.nmaintab4ImHeadimg = Utils.findRequiredViewAsType(source, R.id.nmaintab4_im_headimg, "field 'nmaintab4ImHeadimg'", ImageView.class);
    target.nmaintab4IvVip = Utils.findRequiredViewAsType(source, R.id.nmaintab4_iv_vip, "field 'nmaintab4IvVip'", ImageView.class);
    target.nmaintab4TvLoginedNickname = Utils.findRequiredViewAsType(source, R.id.nmaintab4_tv_logined_nickname, "field 'nmaintab4TvLoginedNickname'", TextView.class);
    target.nmaintab4TvLoginedPhone = Utils.findRequiredViewAsType(source, R.id.nmaintab4_tv_logined_phone, "field 'nmaintab4TvLoginedPhone'", TextView.class);
    target.nmaintab4TvLVipDate = Utils.findRequiredViewAsType(source, R.id.nmaintab4_tv_vip_date, "field 'nmaintab4TvLVipDate'", TextView.class);
    target.nmaintab4TvMassagenum = Utils.findRequiredViewAsType(source, R.id.nmaintab4_tv_massagenum, "field 'nmaintab4TvMassagenum'", TextView.class);
    // For views that are both a field and a click target, the untyped lookup comes first and
    // castView narrows it. The untyped reference is kept for the listener and for
    // viewConnectAccount.
    view = Utils.findRequiredView(source, R.id.nmaintab4_ll_connect_account, "field 'nmaintab4LlConnectAccount' and method 'onViewClicked'");
    target.nmaintab4LlConnectAccount = Utils.castView(view, R.id.nmaintab4_ll_connect_account, "field 'nmaintab4LlConnectAccount'", LinearLayout.class);
    viewConnectAccount = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable, posted to the main
    // thread after the previous click, has run, so a quick double tap reaches onViewClicked only
    // once; every listener in this constructor behaves the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing the tapped view lets the one fragment method tell the fifteen click targets
        // apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nmaintab4_ll_vip_ads, "field 'nmaintab4LlVipAds' and method 'onViewClicked'");
    target.nmaintab4LlVipAds = Utils.castView(view, R.id.nmaintab4_ll_vip_ads, "field 'nmaintab4LlVipAds'", LinearLayout.class);
    viewVipAds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This id is cast to ConstraintLayout, unlike the two LinearLayout targets above. If the
    // layout changes this view's class, the fragment field's type must change with it or the cast
    // throws.
    view = Utils.findRequiredView(source, R.id.nmaintab4_cl_massage, "field 'nmaintab4LlMassage' and method 'onViewClicked'");
    target.nmaintab4LlMassage = Utils.castView(view, R.id.nmaintab4_cl_massage, "field 'nmaintab4LlMassage'", ConstraintLayout.class);
    viewMassage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nmaintab4_cl_productrefect, "field 'nmaintab4LlProductrefect' and method 'onViewClicked'");
    target.nmaintab4LlProductrefect = Utils.castView(view, R.id.nmaintab4_cl_productrefect, "field 'nmaintab4LlProductrefect'", ConstraintLayout.class);
    viewProductrefect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nmaintab4_cl_setting, "field 'nmaintab4LlSetting' and method 'onViewClicked'");
    target.nmaintab4LlSetting = Utils.castView(view, R.id.nmaintab4_cl_setting, "field 'nmaintab4LlSetting'", ConstraintLayout.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nmaintab4_cl_wallet, "field 'nmaintab4LlWallet' and method 'onViewClicked'");
    target.nmaintab4LlWallet = Utils.castView(view, R.id.nmaintab4_cl_wallet, "field 'nmaintab4LlWallet'", ConstraintLayout.class);
    viewWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A plain field binding placed between click bindings; its position only decides which lookup
    // fails first when the layout is broken.
    target.nmaintab5TvMassagenum = Utils.findRequiredViewAsType(source, R.id.nmaintab5_tv_massagenum, "field 'nmaintab5TvMassagenum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nmaintab4_cl_value_added_services, "field 'nmaintab4ClValueAddedServices' and method 'onViewClicked'");
    target.nmaintab4ClValueAddedServices = Utils.castView(view, R.id.nmaintab4_cl_value_added_services, "field 'nmaintab4ClValueAddedServices'", ConstraintLayout.class);
    viewValueAddedServices = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // myAdWebView is bound but gets no listener, so unbind() only clears the field.
    target.myAdWebView = Utils.findRequiredViewAsType(source, R.id.web_view_myAd, "field 'myAdWebView'", WebView.class);
    // From here on the views get a listener but no fragment field, so the reference kept in this
    // binding is the only handle unbind() has to remove their listeners.
    view = Utils.findRequiredView(source, R.id.nmaintab4_cl_login_container, "method 'onViewClicked'");
    viewLoginContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nmaintab4_cl_quote, "method 'onViewClicked'");
    viewQuote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nmaintab4_cl_strategy, "method 'onViewClicked'");
    viewStrategy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nmaintab4_cl_share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nmaintab4_cl_feedback, "method 'onViewClicked'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nmaintab4_cl_account_manage, "method 'onViewClicked'");
    viewAccountManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nmaintab4_cl_broker, "method 'onViewClicked'");
    viewBroker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nmaintab4_cl_my_cloud_follow2, "method 'onViewClicked'");
    viewMyCloudFollow2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MeMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so the binding counts as released even though the method
    // goes on working through the local copy.
    this.target = null;

    // Nulls all sixteen view fields that the constructor set on the fragment, so the fragment no
    // longer points into the layout through them.
    target.commonHeader = null;
    target.nmaintab4ImHeadimg = null;
    target.nmaintab4IvVip = null;
    target.nmaintab4TvLoginedNickname = null;
    target.nmaintab4TvLoginedPhone = null;
    target.nmaintab4TvLVipDate = null;
    target.nmaintab4TvMassagenum = null;
    target.nmaintab4LlConnectAccount = null;
    target.nmaintab4LlVipAds = null;
    target.nmaintab4LlMassage = null;
    target.nmaintab4LlProductrefect = null;
    target.nmaintab4LlSetting = null;
    target.nmaintab4LlWallet = null;
    target.nmaintab5TvMassagenum = null;
    target.nmaintab4ClValueAddedServices = null;
    target.myAdWebView = null;

    // Each listener is an anonymous class that captures the fragment, so removing it stops the
    // view from keeping the fragment reachable; the view reference is then dropped as well.
    viewConnectAccount.setOnClickListener(null);
    viewConnectAccount = null;
    viewVipAds.setOnClickListener(null);
    viewVipAds = null;
    viewMassage.setOnClickListener(null);
    viewMassage = null;
    viewProductrefect.setOnClickListener(null);
    viewProductrefect = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewWallet.setOnClickListener(null);
    viewWallet = null;
    viewValueAddedServices.setOnClickListener(null);
    viewValueAddedServices = null;
    viewLoginContainer.setOnClickListener(null);
    viewLoginContainer = null;
    viewQuote.setOnClickListener(null);
    viewQuote = null;
    viewStrategy.setOnClickListener(null);
    viewStrategy = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewAccountManage.setOnClickListener(null);
    viewAccountManage = null;
    viewBroker.setOnClickListener(null);
    viewBroker = null;
    viewMyCloudFollow2.setOnClickListener(null);
    viewMyCloudFollow2 = null;
  }
}
