/*
 * Binds the chart drawing panel layout, rooted in a FrameLayout, to typed fields. These cover a
 * main toolbar and LinearLayout sub-panels named for color, fib, line, line width and shape, plus
 * the Button controls inside them. They also cover a ChartColorSeekBar, ImageButtons for undo and
 * redo, a split-line view and a gann LinearLayout. inflate builds the views from the layout
 * resource and passes the root to bind, which looks up 31 ids in a fixed order and throws
 * NullPointerException for the first one absent. The root is held twice, as the private rootView
 * and as the public drawPanelFrame, and both refer to the same FrameLayout.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.view.chart.ChartColorSeekBar;

/**
 * Each public field is final and set once from the private constructor, so a binding never changes
 * which views it points at. The views' own state is still mutable through these references.
 */
public final class PartsChartDrawPanelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The chart_draw_* Buttons, starting with drawArrow, are bound from ids of that name pattern.
   * bind requires every one, so removing a button from the layout makes bind throw unless its
   * field and lookup are removed too.
   */
  @NonNull
  public final Button drawArrow;

  /**
   * bind does no setup on this view beyond the lookup and the cast to ChartColorSeekBar.
   */
  @NonNull
  public final ChartColorSeekBar colorSeekBar;

  @NonNull
  public final Button drawEllipse;

  @NonNull
  public final Button drawFibExtension;

  @NonNull
  public final Button drawFibRetracement;

  @NonNull
  public final Button drawHorizontalLine;

  @NonNull
  public final Button drawLine;

  @NonNull
  public final Button drawLines;

  /**
   * Bound from chart_draw_panel_color_panel. This and the five LinearLayouts that follow all come
   * from chart_draw_panel_* ids, with lineWidthPanel bound from chart_draw_panel_line_width.
   */
  @NonNull
  public final LinearLayout colorPanel;

  @NonNull
  public final LinearLayout fibPanel;

  @NonNull
  public final LinearLayout linePanel;

  @NonNull
  public final LinearLayout lineWidthPanel;

  @NonNull
  public final LinearLayout mainToolBar;

  @NonNull
  public final LinearLayout shapePanel;

  @NonNull
  public final Button drawRectangle;

  /**
   * Not looked up by id: bind assigns the root itself. This is the same object getRoot returns,
   * and it is never the view named in a missing-view error.
   */
  @NonNull
  public final FrameLayout drawPanelFrame;

  @NonNull
  public final View splitLine;

  @NonNull
  public final Button drawVerticalLine;

  @NonNull
  public final Button drawWidth1x;

  @NonNull
  public final Button drawWidth2x;

  @NonNull
  public final Button drawWidth4x;

  /**
   * The chart_panel_button_* controls from here down are mostly Buttons, but gannLayout is a
   * LinearLayout and redoButton and undoButton are ImageButtons. Each field type must match the
   * view in the layout, or bind throws ClassCastException.
   */
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button colorButton;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final Button fibButton;

  @NonNull
  public final LinearLayout gannLayout;

  @NonNull
  public final Button lineButton;

  @NonNull
  public final ImageButton redoButton;

  @NonNull
  public final Button shapeButton;

  @NonNull
  public final Button textButton;

  @NonNull
  public final ImageButton undoButton;

  @NonNull
  public final Button widthButton;

  /**
   * Private, so bind is the only way to create an instance. Many parameters share the Button type,
   * so a reordering here or at the call in bind would still compile while wiring fields to the
   * wrong views.
   */
  private PartsChartDrawPanelBinding(@NonNull FrameLayout rootView, @NonNull Button drawArrow,
      @NonNull ChartColorSeekBar colorSeekBar, @NonNull Button drawEllipse,
      @NonNull Button drawFibExtension, @NonNull Button drawFibRetracement,
      @NonNull Button drawHorizontalLine, @NonNull Button drawLine, @NonNull Button drawLines,
      @NonNull LinearLayout colorPanel, @NonNull LinearLayout fibPanel,
      @NonNull LinearLayout linePanel, @NonNull LinearLayout lineWidthPanel,
      @NonNull LinearLayout mainToolBar, @NonNull LinearLayout shapePanel,
      @NonNull Button drawRectangle, @NonNull FrameLayout drawPanelFrame, @NonNull View splitLine,
      @NonNull Button drawVerticalLine, @NonNull Button drawWidth1x, @NonNull Button drawWidth2x,
      @NonNull Button drawWidth4x, @NonNull Button cancelButton, @NonNull Button colorButton,
      @NonNull Button doneButton, @NonNull Button fibButton, @NonNull LinearLayout gannLayout,
      @NonNull Button lineButton, @NonNull ImageButton redoButton, @NonNull Button shapeButton,
      @NonNull Button textButton, @NonNull ImageButton undoButton, @NonNull Button widthButton) {
    this.rootView = rootView;
    this.drawArrow = drawArrow;
    this.colorSeekBar = colorSeekBar;
    this.drawEllipse = drawEllipse;
    this.drawFibExtension = drawFibExtension;
    this.drawFibRetracement = drawFibRetracement;
    this.drawHorizontalLine = drawHorizontalLine;
    this.drawLine = drawLine;
    this.drawLines = drawLines;
    this.colorPanel = colorPanel;
    this.fibPanel = fibPanel;
    this.linePanel = linePanel;
    this.lineWidthPanel = lineWidthPanel;
    this.mainToolBar = mainToolBar;
    this.shapePanel = shapePanel;
    this.drawRectangle = drawRectangle;
    this.drawPanelFrame = drawPanelFrame;
    this.splitLine = splitLine;
    this.drawVerticalLine = drawVerticalLine;
    this.drawWidth1x = drawWidth1x;
    this.drawWidth2x = drawWidth2x;
    this.drawWidth4x = drawWidth4x;
    this.cancelButton = cancelButton;
    this.colorButton = colorButton;
    this.doneButton = doneButton;
    this.fibButton = fibButton;
    this.gannLayout = gannLayout;
    this.lineButton = lineButton;
    this.redoButton = redoButton;
    this.shapeButton = shapeButton;
    this.textButton = textButton;
    this.undoButton = undoButton;
    this.widthButton = widthButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartsChartDrawPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartsChartDrawPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the parent only supplies layout params. addView attaches
    // the root afterwards, and a true attachToParent with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.parts_chart_draw_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartsChartDrawPanelBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      // The lookups run sorted by id name. That order decides which id is reported when several
      // are missing, and every later id is skipped once one fails.
      id = R.id.chart_draw_arrow;
      Button drawArrow = ViewBindings.findChildViewById(rootView, id);
      if (drawArrow == null) {
        break missingId;
      }

      id = R.id.chart_draw_color_seekbar;
      // The generic lookup casts to ChartColorSeekBar, so a view of another class under this id
      // throws ClassCastException rather than taking the missing-view path.
      ChartColorSeekBar colorSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (colorSeekBar == null) {
        break missingId;
      }

      id = R.id.chart_draw_ellipse;
      Button drawEllipse = ViewBindings.findChildViewById(rootView, id);
      if (drawEllipse == null) {
        break missingId;
      }

      id = R.id.chart_draw_fib_extension;
      Button drawFibExtension = ViewBindings.findChildViewById(rootView, id);
      if (drawFibExtension == null) {
        break missingId;
      }

      id = R.id.chart_draw_fib_retracement;
      Button drawFibRetracement = ViewBindings.findChildViewById(rootView, id);
      if (drawFibRetracement == null) {
        break missingId;
      }

      id = R.id.chart_draw_horizontal_line;
      Button drawHorizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (drawHorizontalLine == null) {
        break missingId;
      }

      id = R.id.chart_draw_line;
      Button drawLine = ViewBindings.findChildViewById(rootView, id);
      if (drawLine == null) {
        break missingId;
      }

      id = R.id.chart_draw_lines;
      Button drawLines = ViewBindings.findChildViewById(rootView, id);
      if (drawLines == null) {
        break missingId;
      }

      id = R.id.chart_draw_panel_color_panel;
      LinearLayout colorPanel = ViewBindings.findChildViewById(rootView, id);
      if (colorPanel == null) {
        break missingId;
      }

      id = R.id.chart_draw_panel_fib_panel;
      LinearLayout fibPanel = ViewBindings.findChildViewById(rootView, id);
      if (fibPanel == null) {
        break missingId;
      }

      id = R.id.chart_draw_panel_line_panel;
      LinearLayout linePanel = ViewBindings.findChildViewById(rootView, id);
      if (linePanel == null) {
        break missingId;
      }

      id = R.id.chart_draw_panel_line_width;
      LinearLayout lineWidthPanel = ViewBindings.findChildViewById(rootView, id);
      if (lineWidthPanel == null) {
        break missingId;
      }

      id = R.id.chart_draw_panel_main_tool_bar;
      LinearLayout mainToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolBar == null) {
        break missingId;
      }

      id = R.id.chart_draw_panel_shape_panel;
      LinearLayout shapePanel = ViewBindings.findChildViewById(rootView, id);
      if (shapePanel == null) {
        break missingId;
      }

      id = R.id.chart_draw_rectangle;
      Button drawRectangle = ViewBindings.findChildViewById(rootView, id);
      if (drawRectangle == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root is taken directly.
      // This cast throws ClassCastException for a non-FrameLayout root before the lookups below
      // run, and it leaves id unchanged.
      FrameLayout drawPanelFrame = (FrameLayout) rootView;

      id = R.id.chart_draw_split_line;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.chart_draw_vertical_line;
      Button drawVerticalLine = ViewBindings.findChildViewById(rootView, id);
      if (drawVerticalLine == null) {
        break missingId;
      }

      id = R.id.chart_draw_width_1x;
      Button drawWidth1x = ViewBindings.findChildViewById(rootView, id);
      if (drawWidth1x == null) {
        break missingId;
      }

      id = R.id.chart_draw_width_2x;
      Button drawWidth2x = ViewBindings.findChildViewById(rootView, id);
      if (drawWidth2x == null) {
        break missingId;
      }

      id = R.id.chart_draw_width_4x;
      Button drawWidth4x = ViewBindings.findChildViewById(rootView, id);
      if (drawWidth4x == null) {
        break missingId;
      }

      id = R.id.chart_panel_button_cancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.chart_panel_button_color;
      Button colorButton = ViewBindings.findChildViewById(rootView, id);
      if (colorButton == null) {
        break missingId;
      }

      id = R.id.chart_panel_button_done;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.chart_panel_button_fib;
      Button fibButton = ViewBindings.findChildViewById(rootView, id);
      if (fibButton == null) {
        break missingId;
      }

      id = R.id.chart_panel_button_gann;
      // This id is bound as a LinearLayout, so the layout must hold a LinearLayout, or a subclass
      // of it, under chart_panel_button_gann.
      LinearLayout gannLayout = ViewBindings.findChildViewById(rootView, id);
      if (gannLayout == null) {
        break missingId;
      }

      id = R.id.chart_panel_button_line;
      Button lineButton = ViewBindings.findChildViewById(rootView, id);
      if (lineButton == null) {
        break missingId;
      }

      id = R.id.chart_panel_button_redo;
      // ImageButton is not a subclass of Button, so this lookup and the undo lookup need
      // ImageButton in the layout; a plain Button here fails the cast.
      ImageButton redoButton = ViewBindings.findChildViewById(rootView, id);
      if (redoButton == null) {
        break missingId;
      }

      id = R.id.chart_panel_button_shape;
      Button shapeButton = ViewBindings.findChildViewById(rootView, id);
      if (shapeButton == null) {
        break missingId;
      }

      id = R.id.chart_panel_button_text;
      Button textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      id = R.id.chart_panel_button_undo;
      ImageButton undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      id = R.id.chart_panel_button_width;
      Button widthButton = ViewBindings.findChildViewById(rootView, id);
      if (widthButton == null) {
        break missingId;
      }

      // drawPanelFrame and the first argument are the same root object. The remaining arguments
      // must stay in the constructor's parameter order.
      return new PartsChartDrawPanelBinding((FrameLayout) rootView, drawArrow, colorSeekBar,
          drawEllipse, drawFibExtension, drawFibRetracement, drawHorizontalLine, drawLine,
          drawLines, colorPanel, fibPanel, linePanel, lineWidthPanel, mainToolBar, shapePanel,
          drawRectangle, drawPanelFrame, splitLine, drawVerticalLine, drawWidth1x, drawWidth2x,
          drawWidth4x, cancelButton, colorButton, doneButton, fibButton, gannLayout, lineButton,
          redoButton, shapeButton, textButton, undoButton, widthButton);
    }
    // Example: if every id through chart_draw_width_4x resolves but chart_panel_button_cancel does
    // not, id holds R.id.chart_panel_button_cancel. The message names that resource, and the ten
    // ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
