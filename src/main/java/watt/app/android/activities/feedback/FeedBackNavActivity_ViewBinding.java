/*
 * Wires the feedback menu's suggestion and bug rows to the activity's single onViewClicked handler
 * without binding any view fields. Both clickable rows are kept privately so unbind() can detach
 * their listeners before handing off to the parent binding.
 */
package watt.app.android.activities.feedback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class FeedBackNavActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private FeedBackNavActivity target;

  private View viewSuggestion;

  private View viewBug;

  public FeedBackNavActivity_ViewBinding(final FeedBackNavActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Both listeners call the same method, so the activity has to branch on clickedView's id,
    // ll_feedback_suggestion versus ll_feedback_bug. If either id is missing, findRequiredView
    // throws.
    view = Utils.findRequiredView(source, R.id.ll_feedback_suggestion, "method 'onViewClicked'");
    viewSuggestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback_bug, "method 'onViewClicked'");
    viewBug = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackNavActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewSuggestion.setOnClickListener(null);
    viewSuggestion = null;
    viewBug.setOnClickListener(null);
    viewBug = null;

    super.unbind();
  }
}
