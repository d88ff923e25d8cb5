/*
 * Binds the views of a quick-close screen into a QuickCloseActivity and later releases them. The
 * constructor lets the base binding run first, then looks up each id under source and writes the
 * view straight into the target's field. unbind does the reverse: it clears this class's fields,
 * then hands off to the base unbind. The target reference is the only state and acts as a one-time
 * flag, so a second unbind throws.
 */
package watt.app.android.activities.trade.position;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class QuickCloseActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; null here means the bindings are already cleared.
   */
  private QuickCloseActivity target;

  public QuickCloseActivity_ViewBinding(QuickCloseActivity target, View source) {
    // The base binding gets the same target and source before any field of this class is assigned.
    super(target, source);
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing under source or the view is
    // not of the given class; the quoted label is used only in that message. No lookup reads
    // another field, so the order of these lines does not matter.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.afc_ll_back, "field 'llBack'", LinearLayout.class);
    target.afcRg = Utils.findRequiredViewAsType(source, R.id.afc_rg, "field 'afcRg'", RadioGroup.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.afc_ll_filter, "field 'llFilter'", LinearLayout.class);
    target.llQuery = Utils.findRequiredViewAsType(source, R.id.afc_ll_query, "field 'llQuery'", LinearLayout.class);
    target.queryClTab = Utils.findRequiredViewAsType(source, R.id.query_cl_tab, "field 'queryClTab'", ConstraintLayout.class);
    target.queryLlFilter = Utils.findRequiredViewAsType(source, R.id.query_ll_filter, "field 'queryLlFilter'", LinearLayout.class);
    target.queryTvFilter = Utils.findRequiredViewAsType(source, R.id.query_tv_filter, "field 'queryTvFilter'", TextView.class);
    target.tradePositionList = Utils.findRequiredViewAsType(source, R.id.trade_position_list, "field 'tradePositionList'", ListView.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.afc_ll_edit, "field 'llEdit'", LinearLayout.class);
    target.editClTab = Utils.findRequiredViewAsType(source, R.id.edit_cl_tab, "field 'editClTab'", ConstraintLayout.class);
    target.editLlFilter = Utils.findRequiredViewAsType(source, R.id.edit_ll_filter, "field 'editLlFilter'", LinearLayout.class);
    target.editTvFilter = Utils.findRequiredViewAsType(source, R.id.edit_tv_filter, "field 'editTvFilter'", TextView.class);
    target.lvEditPositions = Utils.findRequiredViewAsType(source, R.id.afc_lv_positions, "field 'lvEditPositions'", ListView.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.afc_ll_all, "field 'llAll'", LinearLayout.class);
    target.ivSelector = Utils.findRequiredViewAsType(source, R.id.afc_iv_selector, "field 'ivSelector'", ImageView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.afc_tv_confirm, "field 'tvConfirm'", TextView.class);
    target.queryLlEmpty = Utils.findRequiredViewAsType(source, R.id.query_ll_empty, "field 'queryLlEmpty'", LinearLayout.class);
    target.editLlEmpty = Utils.findRequiredViewAsType(source, R.id.edit_ll_empty, "field 'editLlEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QuickCloseActivity target = this.target;
    // Read into a local so that the check and the clearing below act on one reference; a repeated
    // call finds null and throws instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.afcRg = null;
    target.llFilter = null;
    target.llQuery = null;
    target.queryClTab = null;
    target.queryLlFilter = null;
    target.queryTvFilter = null;
    target.tradePositionList = null;
    target.llEdit = null;
    target.editClTab = null;
    target.editLlFilter = null;
    target.editTvFilter = null;
    target.lvEditPositions = null;
    target.llAll = null;
    target.ivSelector = null;
    target.tvConfirm = null;
    target.queryLlEmpty = null;
    target.editLlEmpty = null;

    // Runs last, so the base fields are released only after this class's own fields, the reverse
    // of the constructor's order.
    super.unbind();
  }
}
