/*
 * Binds six selection ImageViews and three WtRatingBar views into CalendarFilterActivity and makes
 * six containers clickable. Each tap goes to the activity's onViewClicked(View) along with the
 * tapped container. The parent binding is set up before these lookups and torn down after them.
 * The containers have no activity fields, so the six View fields here are the only way unbind()
 * can remove their listeners.
 */
package watt.app.android.activities.news.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.WtRatingBar;

public class CalendarFilterActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private CalendarFilterActivity target;

  /**
   * Written once by the constructor and read only by unbind(), which removes the listener and then
   * nulls the reference.
   */
  private View viewHigh;

  private View viewMiddle;

  private View viewLow;

  private View viewAll;

  private View viewDefault;

  private View viewCustom;

  public CalendarFilterActivity_ViewBinding(final CalendarFilterActivity target, View source) {
    // Must come first in the constructor, so the parent's lookups on the same source fail before
    // any of this class's lookups.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if the id is absent or the
    // view cannot be cast to the requested class; fields assigned earlier stay assigned.
    target.acfIvSelectHigh = Utils.findRequiredViewAsType(source, R.id.acf_iv_select_high, "field 'acfIvSelectHigh'", ImageView.class);
    target.acfIvSelectMiddle = Utils.findRequiredViewAsType(source, R.id.acf_iv_select_middle, "field 'acfIvSelectMiddle'", ImageView.class);
    target.acfIvSelectLow = Utils.findRequiredViewAsType(source, R.id.acf_iv_select_low, "field 'acfIvSelectLow'", ImageView.class);
    target.acfIvSelectAll = Utils.findRequiredViewAsType(source, R.id.acf_iv_select_all, "field 'acfIvSelectAll'", ImageView.class);
    target.acfIvSelectDefault = Utils.findRequiredViewAsType(source, R.id.acf_iv_select_default, "field 'acfIvSelectDefault'", ImageView.class);
    target.acfIvSelectCustom = Utils.findRequiredViewAsType(source, R.id.acf_iv_select_custom, "field 'acfIvSelectCustom'", ImageView.class);
    // The rating bars are bound as fields only and get no listener here.
    target.wtRatingBarHigh = Utils.findRequiredViewAsType(source, R.id.ratingBar_high, "field 'wtRatingBarHigh'", WtRatingBar.class);
    target.wtRatingBarMiddle = Utils.findRequiredViewAsType(source, R.id.ratingBar_middle, "field 'wtRatingBarMiddle'", WtRatingBar.class);
    target.wtRatingBarLow = Utils.findRequiredViewAsType(source, R.id.ratingBar_low, "field 'wtRatingBarLow'", WtRatingBar.class);
    // The untyped findRequiredView is enough, because the container is used only as a click source
    // and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.acf_rl_high, "method 'onViewClicked'");
    viewHigh = view;
    // The debouncing listener ignores a repeat tap that lands before its posted re-enable runs, so
    // a double tap on a container reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same handler serves all six containers and receives v to tell which one was tapped.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.acf_rl_middle, "method 'onViewClicked'");
    viewMiddle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.acf_rl_low, "method 'onViewClicked'");
    viewLow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.acf_rl_all, "method 'onViewClicked'");
    viewAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.acf_rl_default, "method 'onViewClicked'");
    viewDefault = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.acf_rl_custom, "method 'onViewClicked'");
    viewCustom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CalendarFilterActivity target = this.target;
    // A repeated unbind() call fails here, so the listeners below are removed exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the nine fields that the constructor set on the activity.
    target.acfIvSelectHigh = null;
    target.acfIvSelectMiddle = null;
    target.acfIvSelectLow = null;
    target.acfIvSelectAll = null;
    target.acfIvSelectDefault = null;
    target.acfIvSelectCustom = null;
    target.wtRatingBarHigh = null;
    target.wtRatingBarMiddle = null;
    target.wtRatingBarLow = null;

    // Removing each anonymous listener drops its captured reference to the activity.
    viewHigh.setOnClickListener(null);
    viewHigh = null;
    viewMiddle.setOnClickListener(null);
    viewMiddle = null;
    viewLow.setOnClickListener(null);
    viewLow = null;
    viewAll.setOnClickListener(null);
    viewAll = null;
    viewDefault.setOnClickListener(null);
    viewDefault = null;
    viewCustom.setOnClickListener(null);
    viewCustom = null;

    // The parent bindings are released only after this class has finished.
    super.unbind();
  }
}
