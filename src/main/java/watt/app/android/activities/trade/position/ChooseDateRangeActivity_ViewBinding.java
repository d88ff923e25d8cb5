/*
 * Binds ChooseDateRangeActivity's start and end date labels, and routes taps on them and on a
 * completion button to the activity's single onViewClicked, which receives the tapped view. Each
 * clickable view is kept in its own field so unbind can remove exactly the listeners set here.
 * Bind once per layout and unbind once; a second unbind throws.
 */
package watt.app.android.activities.trade.position;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class ChooseDateRangeActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private ChooseDateRangeActivity target;

  private View viewStartDate;

  private View viewEndDate;

  private View viewComplete;

  public ChooseDateRangeActivity_ViewBinding(final ChooseDateRangeActivity target, View source) {
    super(target, source);

    this.target = target;

    // One local variable is reused for each lookup. Each view is copied into its own field before
    // the variable is reassigned; otherwise unbind would lose the earlier views.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'startDateTv' and method 'onViewClicked'");
    target.startDateView = Utils.castView(view, R.id.tv_start_date, "field 'startDateView'", TextView.class);
    viewStartDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'endDateTv' and method 'onViewClicked'");
    target.endDateView = Utils.castView(view, R.id.tv_end_date, "field 'endDateView'", TextView.class);
    viewEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The complete button has no activity field, so viewComplete is its only reference.
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseDateRangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startDateView = null;
    target.endDateView = null;

    viewStartDate.setOnClickListener(null);
    viewStartDate = null;
    viewEndDate.setOnClickListener(null);
    viewEndDate = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;

    super.unbind();
  }
}
