/*
 * Binds the views of MyInfoActivity's layout into its fields, routes clicks on four row containers
 * to the activity's onViewClicked method, and undoes all of this in unbind. The constructor looks
 * up each view in source by resource id and stores it on the target. For each clickable row it
 * also keeps a private reference, so unbind can detach the listener later. The base binding runs
 * first in the constructor and last in unbind, so the parent's views are bound before these and
 * released after them.
 */
package watt.app.android.activities.me.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class MyInfoActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private MyInfoActivity target;
  
  /**
   * Kept only so unbind can remove the click listener from this view; the target field holds the
   * same object cast to LinearLayout.
   */
  private View headImgView;
  private View nickView;
  private View phoneView;
  private View emailView;
  
  /**
   * target is final because each anonymous listener captures it. Every listener forwards to the
   * same onViewClicked, so the activity must tell the four rows apart by the clicked view's id.
   */
  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    super(target, source);
    
    this.target = target;
    
    View view;
    target.amiIvHeadimg = Utils.findRequiredViewAsType(source, R.id.ami_iv_headimg, "field 'amiIvHeadimg'", ImageView.class);
    // The description string goes into the exception message if the id is absent from source or
    // the view is not a LinearLayout, so a layout change fails here at bind time rather than as a
    // null later.
    view = Utils.findRequiredView(source, R.id.ami_ll_headimg, "field 'amiLlHeadimg' and method 'onViewClicked'");
    target.amiLlHeadimg = Utils.castView(view, R.id.ami_ll_headimg, "field 'amiLlHeadimg'", LinearLayout.class);
    headImgView = view;
    // DebouncingOnClickListener filters rapid repeated taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.amiTvNickname = Utils.findRequiredViewAsType(source, R.id.ami_tv_nickname, "field 'amiTvNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ami_ll_nick, "field 'amiLlNick' and method 'onViewClicked'");
    target.amiLlNick = Utils.castView(view, R.id.ami_ll_nick, "field 'amiLlNick'", LinearLayout.class);
    nickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.amiTvPhone = Utils.findRequiredViewAsType(source, R.id.ami_tv_phone, "field 'amiTvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ami_ll_phone, "field 'amiLlPhone' and method 'onViewClicked'");
    target.amiLlPhone = Utils.castView(view, R.id.ami_ll_phone, "field 'amiLlPhone'", LinearLayout.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.amiTvEmail = Utils.findRequiredViewAsType(source, R.id.ami_tv_email, "field 'amiTvEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ami_ll_email, "field 'amiLlEmail' and method 'onViewClicked'");
    target.amiLlEmail = Utils.castView(view, R.id.ami_ll_email, "field 'amiLlEmail'", LinearLayout.class);
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }
  
  @Override
  public void unbind() {
    MyInfoActivity target = this.target;
    // A second unbind fails fast here. Nulling this.target first marks the binding as cleared even
    // though the fields are cleared afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.amiIvHeadimg = null;
    target.amiLlHeadimg = null;
    target.amiTvNickname = null;
    target.amiLlNick = null;
    target.amiTvPhone = null;
    target.amiLlPhone = null;
    target.amiTvEmail = null;
    target.amiLlEmail = null;
    
    // Listeners are removed through the stored views, not through target's fields, because those
    // fields were just nulled.
    headImgView.setOnClickListener(null);
    headImgView = null;
    nickView.setOnClickListener(null);
    nickView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    
    super.unbind();
  }
}
