/*
 * Binds the main screen's content frame and its bottom-bar icons, labels and person badge to the
 * activity's fields, then wires six bottom-bar containers to one click handler. The constructor
 * looks up every view from the source hierarchy and keeps each clickable container in a private
 * field. unbind() reverses this: it nulls the activity's view fields, detaches the six listeners,
 * then hands off to the parent binding. A second unbind() on the same object throws.
 */
package watt.app.android.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  /**
   * Set to null by unbind(); a null value here is how a repeated unbind() is detected.
   */
  private MainActivity target;

  /**
   * The six clickable containers are held only so unbind() can remove their listeners; the
   * activity is never given them as fields.
   */
  private View viewCopyTrade;

  private View viewProduct;

  private View viewNews;

  private View viewFind;

  private View viewTrade;

  private View viewPerson;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws, naming the quoted field, when the id is missing
    // from source or the view has another type, so a wrong layout fails here rather than with a
    // later null dereference.
    target.amFlContent = Utils.findRequiredViewAsType(source, R.id.am_fl_content, "field 'amFlContent'", FrameLayout.class);
    target.pmbbIbProduct = Utils.findRequiredViewAsType(source, R.id.pmbb_ib_product, "field 'pmbbIbProduct'", ImageView.class);
    target.pmbbTvProduct = Utils.findRequiredViewAsType(source, R.id.pmbb_tv_product, "field 'pmbbTvProduct'", TextView.class);
    target.pmbbIbNews = Utils.findRequiredViewAsType(source, R.id.pmbb_ib_news, "field 'pmbbIbNews'", ImageView.class);
    target.pmbbTvNews = Utils.findRequiredViewAsType(source, R.id.pmbb_tv_news, "field 'pmbbTvNews'", TextView.class);
    target.pmbbIbCopyTrade = Utils.findRequiredViewAsType(source, R.id.pmbb_ib_copytrade, "field 'pmbbIbCopyTrade'", ImageView.class);
    target.pmbbTvCopyTrade = Utils.findRequiredViewAsType(source, R.id.pmbb_tv_copytrade, "field 'pmbbTvCopyTrade'", TextView.class);
    target.pmbbIbFind = Utils.findRequiredViewAsType(source, R.id.pmbb_ib_find, "field 'pmbbIbFind'", ImageView.class);
    target.pmbbTvFind = Utils.findRequiredViewAsType(source, R.id.pmbb_tv_find, "field 'pmbbTvFind'", TextView.class);
    target.pmbbIbTrade = Utils.findRequiredViewAsType(source, R.id.pmbb_ib_trade, "field 'pmbbIbTrade'", ImageView.class);
    target.pmbbTvTrade = Utils.findRequiredViewAsType(source, R.id.pmbb_tv_trade, "field 'pmbbTvTrade'", TextView.class);
    target.pmbbIbPerson = Utils.findRequiredViewAsType(source, R.id.pmbb_ib_person, "field 'pmbbIbPerson'", ImageView.class);
    target.pmbbRlPersonBadge = Utils.findRequiredViewAsType(source, R.id.pmbb_rl_person_badge, "field 'pmbbRlPersonBadge'", LinearLayout.class);
    target.pmbbTvPerson = Utils.findRequiredViewAsType(source, R.id.pmbb_tv_person, "field 'pmbbTvPerson'", TextView.class);
    // All six listeners forward to the same target.onViewClicked, so the activity must tell tabs
    // apart by clickedView's id, for example R.id.pmbb_ll_news for the news tab. The debouncing
    // listener drops a click that arrives before it re-enables after the previous one, so a fast
    // double tap is delivered once.
    view = Utils.findRequiredView(source, R.id.pmbb_ll_copytrade, "method 'onViewClicked'");
    viewCopyTrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.pmbb_ll_product, "method 'onViewClicked'");
    viewProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.pmbb_ll_news, "method 'onViewClicked'");
    viewNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.pmbb_ll_find, "method 'onViewClicked'");
    viewFind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.pmbb_ll_trade, "method 'onViewClicked'");
    viewTrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.pmbb_ll_person, "method 'onViewClicked'");
    viewPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field nulled before anything is cleared, so a second
    // call stops at the check instead of touching the views again.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amFlContent = null;
    target.pmbbIbProduct = null;
    target.pmbbTvProduct = null;
    target.pmbbIbNews = null;
    target.pmbbTvNews = null;
    target.pmbbIbCopyTrade = null;
    target.pmbbTvCopyTrade = null;
    target.pmbbIbFind = null;
    target.pmbbTvFind = null;
    target.pmbbIbTrade = null;
    target.pmbbTvTrade = null;
    target.pmbbIbPerson = null;
    target.pmbbRlPersonBadge = null;
    target.pmbbTvPerson = null;

    // Listeners are detached so these views stop holding anonymous listeners that reference the
    // activity.
    viewCopyTrade.setOnClickListener(null);
    viewCopyTrade = null;
    viewProduct.setOnClickListener(null);
    viewProduct = null;
    viewNews.setOnClickListener(null);
    viewNews = null;
    viewFind.setOnClickListener(null);
    viewFind = null;
    viewTrade.setOnClickListener(null);
    viewTrade = null;
    viewPerson.setOnClickListener(null);
    viewPerson = null;

    // The parent's cleanup runs last, after this class's own fields and listeners are released.
    super.unbind();
  }
}
