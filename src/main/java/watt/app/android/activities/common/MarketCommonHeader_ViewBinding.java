/*
 * Binds each MarketCommonHeader field to its view in the inflated layout and attaches the back
 * button's click handler, and unbind reverses both. ButterKnife.bind finds this class by the
 * target's class name and calls this constructor with the header as both target and source. The
 * binding keeps the target and the back view so unbind can clear every field and detach the
 * listener, after which it cannot be used again.
 */
package watt.app.android.activities.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class MarketCommonHeader_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private MarketCommonHeader target;

  /**
   * Kept only so unbind can remove the click listener set here.
   */
  private View backView;

  public MarketCommonHeader_ViewBinding(final MarketCommonHeader target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw IllegalStateException when an id is missing from the layout,
    // and the typed forms also when the view has another class, quoting the description string, so
    // a layout change fails at binding time rather than later.
    target.nbllContainer = Utils.findRequiredViewAsType(source, R.id.nb_ll_container, "field 'nbllContainer'", LinearLayout.class);
    // The back view is both a field and a click source, so it is looked up once and cast
    // separately.
    view = Utils.findRequiredView(source, R.id.nb_ll_back, "field 'nbLlback' and method 'onViewClicked'");
    target.nbLlback = Utils.castView(view, R.id.nb_ll_back, "field 'nbLlback'", LinearLayout.class);
    backView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until a runnable posted
    // to the main thread re-enables them, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.nbIvEdit = Utils.findRequiredViewAsType(source, R.id.nb_iv_edit, "field 'nbIvEdit'", ImageView.class);
    target.nbTvLeft = Utils.findRequiredViewAsType(source, R.id.nb_tv_edit, "field 'nbTvLeft'", TextView.class);
    target.nbTvTitle = Utils.findRequiredViewAsType(source, R.id.nb_tv_title, "field 'nbTvTitle'", TextView.class);
    target.accountVip = Utils.findRequiredViewAsType(source, R.id.account_vip, "field 'accountVip'", ImageView.class);
    target.nbLlZnenContainer = Utils.findRequiredViewAsType(source, R.id.nb_ll_znen_container, "field 'nbLlZnenContainer'", LinearLayout.class);
    target.nbTvSymbolzn = Utils.findRequiredViewAsType(source, R.id.nb_tv_symbolzn, "field 'nbTvSymbolzn'", TextView.class);
    target.nbTvSymbolen = Utils.findRequiredViewAsType(source, R.id.nb_tv_symbolen, "field 'nbTvSymbolen'", TextView.class);
    target.nbIvSearch = Utils.findRequiredViewAsType(source, R.id.nb_iv_search, "field 'nbIvSearch'", ImageView.class);
    target.nbIvMore = Utils.findRequiredViewAsType(source, R.id.nb_iv_more, "field 'nbIvMore'", ImageView.class);
    target.nvIvMenu = Utils.findRequiredViewAsType(source, R.id.nb_iv_menu, "field 'nvIvMenu'", ImageView.class);
    target.nbIvAddToOptional = Utils.findRequiredViewAsType(source, R.id.nb_iv_add_to_optional, "field 'nbIvAddToOptional'", ImageView.class);
    target.nbTvRight = Utils.findRequiredViewAsType(source, R.id.nb_tv_complay, "field 'nbTvRight'", TextView.class);
    target.bnIvService = Utils.findRequiredViewAsType(source, R.id.nb_iv_service, "field 'bnIvService'", ImageView.class);
    target.nbTvRightBold = Utils.findRequiredViewAsType(source, R.id.nb_tv_right_bold, "field 'nbTvRightBold'", TextView.class);
    target.nbIvRightStrategySub = Utils.findRequiredViewAsType(source, R.id.nb_iv_strategy_sub, "field 'nbIvRightStrategySub'", ImageView.class);
    target.nbVBottomLine = Utils.findRequiredView(source, R.id.nb_v_bottom_line, "field 'nbVBottomLine'");
    target.llCenterTitle = Utils.findRequiredViewAsType(source, R.id.ll_center_title, "field 'llCenterTitle'", LinearLayout.class);
    target.llMt4idIndex = Utils.findRequiredViewAsType(source, R.id.ll_mt4id_index, "field 'llMt4idIndex'", LinearLayout.class);
    target.nbTvIndex = Utils.findRequiredViewAsType(source, R.id.nb_tv_index, "field 'nbTvIndex'", TextView.class);
    target.nbTvMt4id = Utils.findRequiredViewAsType(source, R.id.nb_tv_mt4id, "field 'nbTvMt4id'", TextView.class);
    target.nbIvVip = Utils.findRequiredViewAsType(source, R.id.nb_iv_vip, "field 'nbIvVip'", ImageView.class);
    target.nbTvServer = Utils.findRequiredViewAsType(source, R.id.nb_tv_server, "field 'nbTvServer'", TextView.class);
    target.indexLine = Utils.findRequiredView(source, R.id.mt4_index_line, "field 'indexLine'");
    target.llScrollSymbolTitle = Utils.findRequiredViewAsType(source, R.id.ll_scroll_symbol_title, "field 'llScrollSymbolTitle'", LinearLayout.class);
    target.ivSymbolPre = Utils.findRequiredViewAsType(source, R.id.iv_symbol_pre, "field 'ivSymbolPre'", ImageView.class);
    target.tvScrollZn = Utils.findRequiredViewAsType(source, R.id.ll_scroll_symbol_tv_symbolzn, "field 'tvScrollZn'", TextView.class);
    target.tvScrollEn = Utils.findRequiredViewAsType(source, R.id.ll_scroll_symbol_tv_symbolen, "field 'tvScrollEn'", TextView.class);
    target.ivSymbolNext = Utils.findRequiredViewAsType(source, R.id.iv_symbol_next, "field 'ivSymbolNext'", ImageView.class);
  }

  @Override
  public void unbind() {
    MarketCommonHeader target = this.target;
    // Clearing target before anything else makes the binding single-use: a second unbind throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the header's view fields are null, so any header method that touches them throws
    // NullPointerException.
    target.nbllContainer = null;
    target.nbLlback = null;
    target.nbIvEdit = null;
    target.nbTvLeft = null;
    target.nbTvTitle = null;
    target.accountVip = null;
    target.nbLlZnenContainer = null;
    target.nbTvSymbolzn = null;
    target.nbTvSymbolen = null;
    target.nbIvSearch = null;
    target.nbIvMore = null;
    target.nvIvMenu = null;
    target.nbIvAddToOptional = null;
    target.nbTvRight = null;
    target.bnIvService = null;
    target.nbTvRightBold = null;
    target.nbIvRightStrategySub = null;
    target.nbVBottomLine = null;
    target.llCenterTitle = null;
    target.llMt4idIndex = null;
    target.nbTvIndex = null;
    target.nbTvMt4id = null;
    target.nbIvVip = null;
    target.nbTvServer = null;
    target.indexLine = null;
    target.llScrollSymbolTitle = null;
    target.ivSymbolPre = null;
    target.tvScrollZn = null;
    target.tvScrollEn = null;
    target.ivSymbolNext = null;

    // Detaching the listener drops the back view's reference to the anonymous class that holds the
    // header.
    backView.setOnClickListener(null);
    backView = null;
  }
}
