/*
 * Butter Knife binding for SymbolSearchActivity. It fills the search box and symbol list fields
 * and sends clicks on the cancel view to the activity's onViewClicked. unbind undoes all three.
 */
package watt.app.android.activities.product.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class SymbolSearchActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private SymbolSearchActivity activity;

  /**
   * The cancel view has no field on the activity, so it is kept here; unbind needs it to remove
   * the click listener.
   */
  private View cancelView;

  public SymbolSearchActivity_ViewBinding(SymbolSearchActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    activity.pagssEtSearch = Utils.findRequiredViewAsType(source, R.id.pagss_et_search, "field 'pagssEtSearch'", EditText.class);
    activity.lvSymbols = Utils.findRequiredViewAsType(source, R.id.fcs_lv_symbols, "field 'lvSymbols'", ListView.class);
    View view = Utils.findRequiredView(source, R.id.pagss_tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SymbolSearchActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.pagssEtSearch = null;
    activity.lvSymbols = null;

    cancelView.setOnClickListener(null);
    cancelView = null;

    super.unbind();
  }
}
