/*
 * Wires a ChartDrawPanel to its drawing-tool layout. The constructor finds each panel, button and
 * control in the source view, stores those the panel needs on its fields, and attaches one
 * debounced click listener per clickable view. Every one of those listeners calls the same
 * target.onViewClicked(v), so that single method must tell the views apart by the View it
 * receives. The private View fields keep each clickable view so unbind() can detach its listener,
 * including views the panel never stores itself. unbind() may run once; it clears the panel's
 * fields first and then the listeners.
 */
package watt.app.android.view.chart.graffiti;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.view.chart.ChartColorSeekBar;

public class ChartDrawPanel_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind(), and unbind() uses null here to detect and
   * reject a second call.
   */
  private ChartDrawPanel target;

  /**
   * Holds the root frame so unbind() can detach its listener; the same object is also stored on
   * the panel as chartDarwPanelRootView.
   */
  private View chartDrawRootView;

  private View chartPanelButtonLineView;

  private View chartPanelButtonShapeView;

  private View chartPanelButtonTextView;

  private View chartPanelButtonColorView;

  private View chartPanelButtonWidthView;

  private View chartDrawFibRetracementView;

  private View chartDrawFibExtensionView;

  private View chartPanelButtonGannView;

  /**
   * The fib button is clickable, but no panel field receives it, so this holder is the only
   * reference the binding keeps to it.
   */
  private View chartPanelButtonFibView;

  private View chartPanelButtonCancelView;

  private View chartPanelButtonDoneView;

  private View chartPanelButtonUndoView;

  private View chartPanelButtonRedoView;

  private View chartDrawLinesView;

  private View chartDrawLineView;

  private View chartDrawVerticalLineView;

  private View chartDrawHorizontalLineView;

  private View chartDrawRectangleView;

  private View chartDrawEllipseView;

  private View chartDrawArrowView;

  private View chartDrawWidth1xView;

  private View chartDrawWidth2xView;

  private View chartDrawWidth4xView;

  /**
   * If any id is not found in source, or is found with the wrong widget type, the lookup throws
   * IllegalStateException quoting the description string. A layout missing one view therefore
   * fails partway through, with earlier fields already assigned and earlier listeners already
   * attached.
   */
  public ChartDrawPanel_ViewBinding(final ChartDrawPanel target, View source) {
    this.target = target;
    // Reused scratch variable: each clickable view is looked up once, cast for the panel's field
    // when it has one, copied into its private holder and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.chart_draw_root_view, "field 'chartDarwPanelRootView' and method 'onViewClicked'");
    target.chartDarwPanelRootView = Utils.castView(view, R.id.chart_draw_root_view, "field 'chartDarwPanelRootView'", FrameLayout.class);
    chartDrawRootView = view;
    // DebouncingOnClickListener shares one static enabled flag across all instances. After a click
    // the flag stays off until a task posted to the view runs, so a second tap on any of these
    // tools in the same frame is dropped rather than sent to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The five sub-panels are only referenced, not made clickable. They need no holder field
    // because unbind() has no listener to remove from them.
    target.chartDrawPanelMainToolBar = Utils.findRequiredViewAsType(source, R.id.chart_draw_panel_main_tool_bar, "field 'chartDrawPanelMainToolBar'", LinearLayout.class);
    target.chartDrawPanelLinePanel = Utils.findRequiredViewAsType(source, R.id.chart_draw_panel_line_panel, "field 'chartDrawPanelLinePanel'", LinearLayout.class);
    target.chartDrawPanelShapePanel = Utils.findRequiredViewAsType(source, R.id.chart_draw_panel_shape_panel, "field 'chartDrawPanelShapePanel'", LinearLayout.class);
    target.chartDrawPanelColorPanel = Utils.findRequiredViewAsType(source, R.id.chart_draw_panel_color_panel, "field 'chartDrawPanelColorPanel'", LinearLayout.class);
    target.chartDrawPanelLineWidthPanel = Utils.findRequiredViewAsType(source, R.id.chart_draw_panel_line_width, "field 'chartDrawPanelLineWidthPanel'", LinearLayout.class);
    // For views that are both a field and a click target, findRequiredView and castView use the
    // same id. The description names both the field and the method, so a failure says which
    // binding broke.
    view = Utils.findRequiredView(source, R.id.chart_panel_button_line, "field 'chartPanelButtonLine' and method 'onViewClicked'");
    target.chartPanelButtonLine = Utils.castView(view, R.id.chart_panel_button_line, "field 'chartPanelButtonLine'", Button.class);
    chartPanelButtonLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_panel_button_shape, "field 'chartPanelButtonShape' and method 'onViewClicked'");
    target.chartPanelButtonShape = Utils.castView(view, R.id.chart_panel_button_shape, "field 'chartPanelButtonShape'", Button.class);
    chartPanelButtonShapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_panel_button_text, "field 'chartPanelButtonText' and method 'onViewClicked'");
    target.chartPanelButtonText = Utils.castView(view, R.id.chart_panel_button_text, "field 'chartPanelButtonText'", Button.class);
    chartPanelButtonTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_panel_button_color, "field 'chartPanelButtonColor' and method 'onViewClicked'");
    target.chartPanelButtonColor = Utils.castView(view, R.id.chart_panel_button_color, "field 'chartPanelButtonColor'", Button.class);
    chartPanelButtonColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_panel_button_width, "field 'chartPanelButtonWidth' and method 'onViewClicked'");
    target.chartPanelButtonWidth = Utils.castView(view, R.id.chart_panel_button_width, "field 'chartPanelButtonWidth'", Button.class);
    chartPanelButtonWidthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The seek bar and split line take no listener. The split line is bound as a plain View, so
    // any View type placed under that id satisfies it.
    target.chartColorSeekBar = Utils.findRequiredViewAsType(source, R.id.chart_draw_color_seekbar, "field 'chartColorSeekBar'", ChartColorSeekBar.class);
    target.chartPanelSplitLine = Utils.findRequiredView(source, R.id.chart_draw_split_line, "field 'chartPanelSplitLine'");
    view = Utils.findRequiredView(source, R.id.chart_draw_fib_retracement, "field 'chartDrawFibRetracement' and method 'onViewClicked'");
    target.chartDrawFibRetracement = Utils.castView(view, R.id.chart_draw_fib_retracement, "field 'chartDrawFibRetracement'", Button.class);
    chartDrawFibRetracementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_draw_fib_extension, "field 'chartDrawFibExtension' and method 'onViewClicked'");
    target.chartDrawFibExtension = Utils.castView(view, R.id.chart_draw_fib_extension, "field 'chartDrawFibExtension'", Button.class);
    chartDrawFibExtensionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This sits between the retracement/extension buttons and the gann view; the order of lookups
    // only decides which missing id is reported first.
    target.chartDrawPanelFibPanel = Utils.findRequiredViewAsType(source, R.id.chart_draw_panel_fib_panel, "field 'chartDrawPanelFibPanel'", LinearLayout.class);
    // This id is bound to a LinearLayout, not a Button, so the layout must supply a LinearLayout
    // or subclass for chart_panel_button_gann or castView throws.
    view = Utils.findRequiredView(source, R.id.chart_panel_button_gann, "field 'chartDrawGann' and method 'onViewClicked'");
    target.chartDrawGann = Utils.castView(view, R.id.chart_panel_button_gann, "field 'chartDrawGann'", LinearLayout.class);
    chartPanelButtonGannView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on each view is click-only: it is found with findRequiredView, kept only in its
    // private holder, and never assigned to a panel field.
    view = Utils.findRequiredView(source, R.id.chart_panel_button_fib, "method 'onViewClicked'");
    chartPanelButtonFibView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Cancel, done, undo and redo also land in onViewClicked, so what each does depends entirely
    // on how that method handles the passed view.
    view = Utils.findRequiredView(source, R.id.chart_panel_button_cancel, "method 'onViewClicked'");
    chartPanelButtonCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_panel_button_done, "method 'onViewClicked'");
    chartPanelButtonDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_panel_button_undo, "method 'onViewClicked'");
    chartPanelButtonUndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_panel_button_redo, "method 'onViewClicked'");
    chartPanelButtonRedoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The drawing-tool views from here to the arrow share identical wiring. Adding a tool means a
    // new holder field, a listener block here, and a matching clear in unbind().
    view = Utils.findRequiredView(source, R.id.chart_draw_lines, "method 'onViewClicked'");
    chartDrawLinesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_draw_line, "method 'onViewClicked'");
    chartDrawLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_draw_vertical_line, "method 'onViewClicked'");
    chartDrawVerticalLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_draw_horizontal_line, "method 'onViewClicked'");
    chartDrawHorizontalLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_draw_rectangle, "method 'onViewClicked'");
    chartDrawRectangleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_draw_ellipse, "method 'onViewClicked'");
    chartDrawEllipseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_draw_arrow, "method 'onViewClicked'");
    chartDrawArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three width choices are separate views with separate holders, so onViewClicked receives
    // a different View for each of the 1x, 2x and 4x ids.
    view = Utils.findRequiredView(source, R.id.chart_draw_width_1x, "method 'onViewClicked'");
    chartDrawWidth1xView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_draw_width_2x, "method 'onViewClicked'");
    chartDrawWidth2xView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_draw_width_4x, "method 'onViewClicked'");
    chartDrawWidth4xView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases the binding in two passes. First the panel fields are set to null so the panel no
   * longer holds its views. Then every holder's listener is removed and the holder cleared, so the
   * views no longer call back into the panel.
   */
  @Override
  public void unbind() {
    ChartDrawPanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so the binding drops its panel reference, while the local copy
    // is still used below.
    this.target = null;

    // Only the 17 fields assigned in the constructor are cleared here; click-only views were never
    // stored on the panel.
    target.chartDarwPanelRootView = null;
    target.chartDrawPanelMainToolBar = null;
    target.chartDrawPanelLinePanel = null;
    target.chartDrawPanelShapePanel = null;
    target.chartDrawPanelColorPanel = null;
    target.chartDrawPanelLineWidthPanel = null;
    target.chartPanelButtonLine = null;
    target.chartPanelButtonShape = null;
    target.chartPanelButtonText = null;
    target.chartPanelButtonColor = null;
    target.chartPanelButtonWidth = null;
    target.chartColorSeekBar = null;
    target.chartPanelSplitLine = null;
    target.chartDrawFibRetracement = null;
    target.chartDrawFibExtension = null;
    target.chartDrawPanelFibPanel = null;
    target.chartDrawGann = null;

    // Setting each listener to null stops the debounced handlers, which capture the panel, from
    // firing after unbind. The 24 holders here match the 24 listener blocks in the constructor one
    // for one.
    chartDrawRootView.setOnClickListener(null);
    chartDrawRootView = null;
    chartPanelButtonLineView.setOnClickListener(null);
    chartPanelButtonLineView = null;
    chartPanelButtonShapeView.setOnClickListener(null);
    chartPanelButtonShapeView = null;
    chartPanelButtonTextView.setOnClickListener(null);
    chartPanelButtonTextView = null;
    chartPanelButtonColorView.setOnClickListener(null);
    chartPanelButtonColorView = null;
    chartPanelButtonWidthView.setOnClickListener(null);
    chartPanelButtonWidthView = null;
    chartDrawFibRetracementView.setOnClickListener(null);
    chartDrawFibRetracementView = null;
    chartDrawFibExtensionView.setOnClickListener(null);
    chartDrawFibExtensionView = null;
    chartPanelButtonGannView.setOnClickListener(null);
    chartPanelButtonGannView = null;
    chartPanelButtonFibView.setOnClickListener(null);
    chartPanelButtonFibView = null;
    chartPanelButtonCancelView.setOnClickListener(null);
    chartPanelButtonCancelView = null;
    chartPanelButtonDoneView.setOnClickListener(null);
    chartPanelButtonDoneView = null;
    chartPanelButtonUndoView.setOnClickListener(null);
    chartPanelButtonUndoView = null;
    chartPanelButtonRedoView.setOnClickListener(null);
    chartPanelButtonRedoView = null;
    chartDrawLinesView.setOnClickListener(null);
    chartDrawLinesView = null;
    chartDrawLineView.setOnClickListener(null);
    chartDrawLineView = null;
    chartDrawVerticalLineView.setOnClickListener(null);
    chartDrawVerticalLineView = null;
    chartDrawHorizontalLineView.setOnClickListener(null);
    chartDrawHorizontalLineView = null;
    chartDrawRectangleView.setOnClickListener(null);
    chartDrawRectangleView = null;
    chartDrawEllipseView.setOnClickListener(null);
    chartDrawEllipseView = null;
    chartDrawArrowView.setOnClickListener(null);
    chartDrawArrowView = null;
    chartDrawWidth1xView.setOnClickListener(null);
    chartDrawWidth1xView = null;
    chartDrawWidth2xView.setOnClickListener(null);
    chartDrawWidth2xView = null;
    // This is the last holder released; after it the binding holds no views and no panel.
    chartDrawWidth4xView.setOnClickListener(null);
    chartDrawWidth4xView = null;
  }
}
