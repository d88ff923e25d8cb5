/*
 * Binds SettingActivity's views: eleven target fields receive views from source, and twelve
 * clickable views get listeners that all forward to the activity's single onViewClicked method.
 * Six clickable views are both stored on the target and wired for clicks, and the five text views
 * are only stored. Six more rows, themeView through cacheClearView, are wired for clicks without
 * any target field. Every clickable view is also kept in a private field of this binding, which
 * lets unbind strip listeners even from views the activity never held. Construction must precede
 * unbind, and unbind may run only once.
 */
package watt.app.android.activities.me.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class SettingActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private SettingActivity target;
  
  /**
   * There is one field per clickable view. unbind needs these because six of the views have no
   * matching field on the activity through which to reach them.
   */
  private View accountSecurityView;
  private View tradeSettingView;
  private View fiveStarView;
  private View aboutView;
  private View unloginView;
  private View switchLineView;
  private View themeView;
  private View changeUpDownView;
  private View restorePurchaseView;
  private View changeLanguageView;
  private View chooseCountryView;
  private View cacheClearView;
  
  /**
   * All twelve anonymous listeners capture the final target. Because they share one handler,
   * onViewClicked must tell the views apart by the clicked view's id. Adding a clickable row
   * therefore needs a matching entry in that handler, as well as one here and one in unbind.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);
    
    this.target = target;
    
    View view;
    // findRequiredView only checks that the view is present; castView then checks its type. An id
    // that resolves to a non-LinearLayout fails here, with the field name taken from the
    // description.
    view = Utils.findRequiredView(source, R.id.as_ll_accountsecurity, "field 'asLlAccountsecurity' and method 'onViewClicked'");
    target.asLlAccountsecurity = Utils.castView(view, R.id.as_ll_accountsecurity, "field 'asLlAccountsecurity'", LinearLayout.class);
    accountSecurityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.as_ll_tradeSetting, "field 'asLlTradeSetting' and method 'onViewClicked'");
    target.asLlTradeSetting = Utils.castView(view, R.id.as_ll_tradeSetting, "field 'asLlTradeSetting'", LinearLayout.class);
    tradeSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These five text views are display-only here: no listener is attached, so unbind only nulls
    // them.
    target.asTvTheme = Utils.findRequiredViewAsType(source, R.id.as_tv_theme, "field 'asTvTheme'", TextView.class);
    target.asTvLanguage = Utils.findRequiredViewAsType(source, R.id.as_tv_language, "field 'asTvLanguage'", TextView.class);
    // The field name and the id differ here: asTVColorSet is filled from as_tv_changeupdown, so a
    // search for one will not find the other.
    target.asTVColorSet = Utils.findRequiredViewAsType(source, R.id.as_tv_changeupdown, "field 'asTVColorSet'", TextView.class);
    target.asTvCacheSize = Utils.findRequiredViewAsType(source, R.id.as_tv_cache_size, "field 'asTvCacheSize'", TextView.class);
    target.asTvCountry = Utils.findRequiredViewAsType(source, R.id.as_tv_country, "field 'asTvCountry'", TextView.class);
    view = Utils.findRequiredView(source, R.id.as_ll_fivestar, "field 'asLlFivestar' and method 'onViewClicked'");
    target.asLlFivestar = Utils.castView(view, R.id.as_ll_fivestar, "field 'asLlFivestar'", LinearLayout.class);
    fiveStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.as_ll_about, "field 'asLlAbout' and method 'onViewClicked'");
    target.asLlAbout = Utils.castView(view, R.id.as_ll_about, "field 'asLlAbout'", LinearLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The unlogin field is a Button rather than a LinearLayout, so castView checks against
    // Button.class. Any View accepts the same DebouncingOnClickListener.
    view = Utils.findRequiredView(source, R.id.as_b_unlogin, "field 'unlogin' and method 'onViewClicked'");
    target.unlogin = Utils.castView(view, R.id.as_b_unlogin, "field 'unlogin'", Button.class);
    unloginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.as_ll_switch_line, "field 'asLlSwitchLine' and method 'onViewClicked'");
    target.asLlSwitchLine = Utils.castView(view, R.id.as_ll_switch_line, "field 'asLlSwitchLine'", LinearLayout.class);
    switchLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the description names only the method, because no target field is set. The view
    // is reachable afterwards only through themeView and the private fields that follow.
    view = Utils.findRequiredView(source, R.id.as_ll_theme, "method 'onViewClicked'");
    themeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.as_ll_chageupdown, "method 'onViewClicked'");
    changeUpDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.as_ll_restore_purchase, "method 'onViewClicked'");
    restorePurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.as_ll_changeLanguage, "method 'onViewClicked'");
    changeLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.as_ll_choose_country, "method 'onViewClicked'");
    chooseCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.as_ll_cache_clear, "method 'onViewClicked'");
    cacheClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }
  
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Reading this.target into a local and nulling it first makes a repeated unbind throw here,
    // instead of failing on null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.asLlAccountsecurity = null;
    target.asLlTradeSetting = null;
    target.asTvTheme = null;
    target.asTvLanguage = null;
    target.asTVColorSet = null;
    target.asTvCacheSize = null;
    target.asTvCountry = null;
    target.asLlFivestar = null;
    target.asLlAbout = null;
    target.unlogin = null;
    target.asLlSwitchLine = null;
    
    // Listeners come off all twelve stored views, including the six the activity has no field for,
    // before the references are dropped.
    accountSecurityView.setOnClickListener(null);
    accountSecurityView = null;
    tradeSettingView.setOnClickListener(null);
    tradeSettingView = null;
    fiveStarView.setOnClickListener(null);
    fiveStarView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    unloginView.setOnClickListener(null);
    unloginView = null;
    switchLineView.setOnClickListener(null);
    switchLineView = null;
    themeView.setOnClickListener(null);
    themeView = null;
    changeUpDownView.setOnClickListener(null);
    changeUpDownView = null;
    restorePurchaseView.setOnClickListener(null);
    restorePurchaseView = null;
    changeLanguageView.setOnClickListener(null);
    changeLanguageView = null;
    chooseCountryView.setOnClickListener(null);
    chooseCountryView = null;
    cacheClearView.setOnClickListener(null);
    cacheClearView = null;
    
    // super.unbind runs last, reversing the constructor's order, in which the base binding ran
    // first.
    super.unbind();
  }
}
