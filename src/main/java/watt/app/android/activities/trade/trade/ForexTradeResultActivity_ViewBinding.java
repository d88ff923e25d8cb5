/*
 * Binds ForexTradeResultActivity to its layout by filling seventeen fields, fifteen text views and
 * two containers, from views found by id in the source view. Two of those text views, question and
 * comple, also get debounced click listeners that both call target.onViewClicked(v). Because both
 * share one handler, the activity tells them apart by the view passed in. unbind() nulls the
 * fields, detaches both listeners through the saved views, then unbinds the base.
 */
package watt.app.android.activities.trade.trade;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class ForexTradeResultActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private ForexTradeResultActivity target;

  /**
   * Held apart from target.mAftrTvQuestion because unbind() nulls that field before it removes the
   * listener.
   */
  private View questionView;

  private View compleView;

  public ForexTradeResultActivity_ViewBinding(final ForexTradeResultActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mAftrTvNo1 = Utils.findRequiredViewAsType(source, R.id.aftr_tv_no1, "field 'mAftrTvNo1'", TextView.class);
    target.mAftrTvNo2 = Utils.findRequiredViewAsType(source, R.id.aftr_tv_no2, "field 'mAftrTvNo2'", TextView.class);
    target.mAftrTvNo3 = Utils.findRequiredViewAsType(source, R.id.aftr_tv_no3, "field 'mAftrTvNo3'", TextView.class);
    target.mTextView18 = Utils.findRequiredViewAsType(source, R.id.textView18, "field 'mTextView18'", TextView.class);
    target.mAftrTvNo4 = Utils.findRequiredViewAsType(source, R.id.aftr_tv_no4, "field 'mAftrTvNo4'", TextView.class);
    target.mAftrTvNo5 = Utils.findRequiredViewAsType(source, R.id.aftr_tv_no5, "field 'mAftrTvNo5'", TextView.class);
    target.mAftrTvNo6 = Utils.findRequiredViewAsType(source, R.id.aftr_tv_no6, "field 'mAftrTvNo6'", TextView.class);
    target.mAftrTvNo7 = Utils.findRequiredViewAsType(source, R.id.aftr_tv_no7, "field 'mAftrTvNo7'", TextView.class);
    // mAftrTvNo7Title is a distinct view from mAftrTvNo7, with its own id, and is bound and
    // cleared separately.
    target.mAftrTvNo7Title = Utils.findRequiredViewAsType(source, R.id.aftr_tv_no7_title, "field 'mAftrTvNo7Title'", TextView.class);
    target.mAftrTvNo8 = Utils.findRequiredViewAsType(source, R.id.aftr_tv_no8, "field 'mAftrTvNo8'", TextView.class);
    target.mAftrTvNo9 = Utils.findRequiredViewAsType(source, R.id.aftr_tv_no9, "field 'mAftrTvNo9'", TextView.class);
    target.mAftrTvNo10 = Utils.findRequiredViewAsType(source, R.id.aftr_tv_no10, "field 'mAftrTvNo10'", TextView.class);
    target.mAftrTvNo11 = Utils.findRequiredViewAsType(source, R.id.aftr_tv_no11, "field 'mAftrTvNo11'", TextView.class);
    // The description names both the field and the handler, so a missing view reports which
    // binding needs it.
    view = Utils.findRequiredView(source, R.id.aftr_tv_question, "field 'mAftrTvQuestion' and method 'onViewClicked'");
    target.mAftrTvQuestion = Utils.castView(view, R.id.aftr_tv_question, "field 'mAftrTvQuestion'", TextView.class);
    questionView = view;
    // The debouncing listener drops a rapid repeat click, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through so the shared handler can branch on its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aftr_tv_comple, "field 'mAftrTvComple' and method 'onViewClicked'");
    target.mAftrTvComple = Utils.castView(view, R.id.aftr_tv_comple, "field 'mAftrTvComple'", TextView.class);
    compleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.aftr_ll_expireContainer = Utils.findRequiredViewAsType(source, R.id.aftr_ll_expireContainer, "field 'aftr_ll_expireContainer'", LinearLayout.class);
    // The id is spelled aftr_ll_marginContiner while the field is marginContainer; keep both in
    // step when renaming.
    target.marginContainer = Utils.findRequiredViewAsType(source, R.id.aftr_ll_marginContiner, "field 'marginContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ForexTradeResultActivity target = this.target;
    // After this line a repeated unbind() throws at the null check instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAftrTvNo1 = null;
    target.mAftrTvNo2 = null;
    target.mAftrTvNo3 = null;
    target.mTextView18 = null;
    target.mAftrTvNo4 = null;
    target.mAftrTvNo5 = null;
    target.mAftrTvNo6 = null;
    target.mAftrTvNo7 = null;
    target.mAftrTvNo7Title = null;
    target.mAftrTvNo8 = null;
    target.mAftrTvNo9 = null;
    target.mAftrTvNo10 = null;
    target.mAftrTvNo11 = null;
    target.mAftrTvQuestion = null;
    target.mAftrTvComple = null;
    target.aftr_ll_expireContainer = null;
    target.marginContainer = null;

    // Listeners are removed through the saved views, since the activity's fields for these views
    // were already nulled above.
    questionView.setOnClickListener(null);
    questionView = null;
    compleView.setOnClickListener(null);
    compleView = null;

    super.unbind();
  }
}
