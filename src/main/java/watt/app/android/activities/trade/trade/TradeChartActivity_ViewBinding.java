/*
 * Connects TradeChartActivity to its layout. Six views are stored in activity fields: one frame
 * plus the title name, the title symbol and three image buttons. Seven views get debounced
 * listeners that all forward to target.onViewClicked(v): the five stored title and button views,
 * plus share and draw, which have no field. Each view with a listener is also kept in a private
 * field so that unbind() can detach its listener after the activity's fields are cleared.
 */
package watt.app.android.activities.trade.trade;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class TradeChartActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private TradeChartActivity target;

  /**
   * One saved view per click binding. unbind() calls setOnClickListener on all seven without a
   * null check, so each must have been set by the constructor.
   */
  private View titleNameView;

  private View titleSymbolView;

  private View closeButtonView;

  private View sideButtonView;

  private View fullscreenButtonView;

  private View shareButtonView;

  private View drawButtonView;

  public TradeChartActivity_ViewBinding(final TradeChartActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.aftlFrame = Utils.findRequiredViewAsType(source, R.id.aftl_frame, "field 'aftlFrame'", FrameLayout.class);
    // For each clickable view, the single lookup feeds the typed field, the saved view and the
    // listener, so all three refer to the same object.
    view = Utils.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName' and method 'onViewClicked'");
    target.tvTitleName = Utils.castView(view, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    titleNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_symbol, "field 'tvTitleSymbol' and method 'onViewClicked'");
    target.tvTitleSymbol = Utils.castView(view, R.id.tv_title_symbol, "field 'tvTitleSymbol'", TextView.class);
    titleSymbolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The close button (tv_button_close) is stored in imgForexFull, so code using that field is
    // working with the close button.
    view = Utils.findRequiredView(source, R.id.tv_button_close, "field 'imgForexFull' and method 'onViewClicked'");
    target.imgForexFull = Utils.castView(view, R.id.tv_button_close, "field 'imgForexFull'", ImageButton.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_button_side, "field 'tvButtonSide' and method 'onViewClicked'");
    target.tvButtonSide = Utils.castView(view, R.id.tv_button_side, "field 'tvButtonSide'", ImageButton.class);
    sideButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The fullscreen button (tv_button_fullscreen) is stored in tvButtonOrientation.
    view = Utils.findRequiredView(source, R.id.tv_button_fullscreen, "field 'tvButtonOrientation' and method 'onViewClicked'");
    target.tvButtonOrientation = Utils.castView(view, R.id.tv_button_fullscreen, "field 'tvButtonOrientation'", ImageButton.class);
    fullscreenButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Share has no activity field; its view is held only here, so the listener is the activity's
    // only link to it.
    view = Utils.findRequiredView(source, R.id.tv_button_share, "method 'onViewClicked'");
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Draw is bound the same way as share: click routing only, with the view kept for unbind().
    view = Utils.findRequiredView(source, R.id.tv_button_draw, "method 'onViewClicked'");
    drawButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TradeChartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, any further unbind() fails at the check above rather than touching
    // views twice.
    this.target = null;

    // Only the six views the activity owns as fields are nulled here; share and draw have nothing
    // to clear on the activity.
    target.aftlFrame = null;
    target.tvTitleName = null;
    target.tvTitleSymbol = null;
    target.imgForexFull = null;
    target.tvButtonSide = null;
    target.tvButtonOrientation = null;

    // Every one of the seven listeners is detached, including share and draw, so none of the
    // anonymous classes keeps target reachable through the views.
    titleNameView.setOnClickListener(null);
    titleNameView = null;
    titleSymbolView.setOnClickListener(null);
    titleSymbolView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    sideButtonView.setOnClickListener(null);
    sideButtonView = null;
    fullscreenButtonView.setOnClickListener(null);
    fullscreenButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    drawButtonView.setOnClickListener(null);
    drawButtonView = null;

    // The base binding is released last, after all fields and listeners here are gone.
    super.unbind();
  }
}
