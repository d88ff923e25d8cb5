/*
 * Provides the drawing toolbar for a MyCombinedChart. It inflates its own layout, caches six
 * main-bar buttons, six sub-panels and the tool buttons, and binds each one to a small handler.
 * Main-bar buttons open or close one sub-panel at a time. Tool buttons close all sub-panels and
 * then set a draw type, delete drawings, or undo or redo through the chart's draw controller. The
 * chart is attached with setMyCombinedChart, which also pushes the seek bar's current color. Every
 * controller call checks for a null chart, so the panel works before a chart is attached.
 */
package watt.app.android.view.chart.mpDraw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrivio.R;

import skin.support.widget.SkinCompatSupportable;

import watt.app.android.utils.ThemeUtils;
import watt.app.android.utils.DimenUtils;
import watt.app.android.view.chart.ChartColorSeekBar;
import watt.app.android.view.chart.mpCustom.MyCombinedChart;

/**
 * 图表绘制的工具窗口
 */
public class MyCombinedChartDrawPanel extends FrameLayout implements SkinCompatSupportable {

    FrameLayout rootView;
    LinearLayout mainToolBar;
    View splitLine;
    LinearLayout lineButton;
    LinearLayout fibButton;
    LinearLayout gannButton;
    LinearLayout shapeButton;

    /**
     * colorButton toggles the color panel; deleteButton toggles lineDeletePanel.
     */
    LinearLayout colorButton;
    LinearLayout deleteButton;

    LinearLayout linePanel;
    LinearLayout fibPanel;
    LinearLayout gannPanel;
    LinearLayout shapePanel;
    LinearLayout colorPanel;
    LinearLayout lineDeletePanel;

    ChartColorSeekBar colorSeekBar;

    /**
     * Tool buttons; each handler calls hideSubPanels before acting, so no menu stays open after a
     * choice.
     */
    LinearLayout drawLinesButton;
    LinearLayout horizontalLineButton;
    LinearLayout verticalLineButton;
    LinearLayout drawLineButton;
    LinearLayout drawFibRetracementButton;
    LinearLayout drawFibExtensionButton;
    LinearLayout drawGannButton;
    LinearLayout drawRectangleButton;
    LinearLayout drawEllipseButton;
    LinearLayout drawArrowButton;
    LinearLayout deleteSelectedButton;
    LinearLayout deleteAllButton;
    ImageButton redoButton;
    ImageButton undoButton;

    public MyCombinedChartDrawPanel(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    private void onFibRetracementClick(View v) {
        hideSubPanels();
        setDrawType(9);
    }

    private void onFibExtensionClick(View v) {
        hideSubPanels();
        setDrawType(10);
    }

    private void onGannClick(View v) {
        hideSubPanels();
        setDrawType(11);
    }

    private void onRectangleClick(View v) {
        hideSubPanels();
        setDrawType(5);
    }

    private void onEllipseClick(View v) {
        hideSubPanels();
        setDrawType(6);
    }

    private void onArrowClick(View v) {
        hideSubPanels();
        setDrawType(7);
    }

    /**
     * Delete, redo and undo also close any open sub-panel before calling the controller.
     */
    private void onDeleteSelectedClick(View v) {
        hideSubPanels(); deleteSelectedDrawings();
    }

    private void onDeleteAllClick(View v) {
        hideSubPanels(); deleteAllDrawings();
    }

    private void onRedoClick(View v) {
        hideSubPanels(); redo();
    }

    private void onUndoClick(View v) {
        hideSubPanels(); undo();
    }

    /**
     * The target visibility is computed before hideSubPanels, which sets every panel GONE; reading
     * it afterwards would always give VISIBLE, and the button could never close its panel.
     * Example: with fib open, a tap computes GONE, hides all panels, and fib stays GONE. With fib
     * closed, a tap computes VISIBLE, hides the others, and shows fib.
     */
    private void toggleFibPanel(View v) {
        int visibility = fibPanel.getVisibility() == View.GONE ? View.VISIBLE : View.GONE;
        hideSubPanels();
        fibPanel.setVisibility(visibility);
    }

    private void toggleGannPanel(View v) {
        int visibility = gannPanel.getVisibility() == View.GONE ? View.VISIBLE : View.GONE;
        hideSubPanels();
        gannPanel.setVisibility(visibility);
    }

    private void toggleShapePanel(View v) {
        int visibility = shapePanel.getVisibility() == View.GONE ? View.VISIBLE : View.GONE;
        hideSubPanels();
        shapePanel.setVisibility(visibility);
    }

    private void toggleColorPanel(View v) {
        int visibility = colorPanel.getVisibility() == View.GONE ? View.VISIBLE : View.GONE;
        hideSubPanels();
        colorPanel.setVisibility(visibility);
    }

    /**
     * The delete panel follows the same compute, hide all, then apply order as the other toggles.
     */
    private void toggleLineDeletePanel(View v) {
        int visibility = lineDeletePanel.getVisibility() == View.GONE ? View.VISIBLE : View.GONE;
        hideSubPanels();
        lineDeletePanel.setVisibility(visibility);
    }

    private void onDrawLinesClick(View v) {
        hideSubPanels();
        setDrawType(4);
    }

    private void onHorizontalLineClick(View v) {
        hideSubPanels();
        setDrawType(3);
    }

    private void onVerticalLineClick(View v) {
        hideSubPanels();
        setDrawType(2);
    }

    private void onDrawLineClick(View v) {
        {
            hideSubPanels();
            setDrawType(1);
        }
    }

    /**
     * Recolors the split line, main bar, line panel, color panel and seek bar from the current
     * theme; runs at init and from applySkin.
     */
    private void updateBackgroundColors() {
        splitLine.setBackgroundColor(ThemeUtils.getColorByResource(R.color.global_split_hline));
        mainToolBar.setBackgroundColor(ThemeUtils.getColorByResource(R.color.trade_draw_panel_bg));
        linePanel.setBackgroundColor(ThemeUtils.getColorByResource(R.color.trade_draw_panel_bg));
        colorPanel.setBackgroundColor(ThemeUtils.getColorByResource(R.color.trade_draw_panel_bg));
        colorSeekBar.setBackgroundColor(ThemeUtils.getColorByResource(R.color.trade_draw_panel_bg));
    }

    /**
     * Each main-bar button maps to one toggle and each tool button to one handler; the lambdas
     * only pass the clicked view, which the handlers do not read.
     */
    private void bindClickListeners() {
        lineButton.setOnClickListener(v -> toggleLinePanel(v));
        fibButton.setOnClickListener(v -> toggleFibPanel(v));
        gannButton.setOnClickListener(v -> toggleGannPanel(v));
        shapeButton.setOnClickListener(v -> toggleShapePanel(v));
        colorButton.setOnClickListener(v -> toggleColorPanel(v));
        deleteButton.setOnClickListener(v -> toggleLineDeletePanel(v));

        drawLinesButton.setOnClickListener(v -> onDrawLinesClick(v));
        horizontalLineButton.setOnClickListener(v -> onHorizontalLineClick(v));
        verticalLineButton.setOnClickListener(v -> onVerticalLineClick(v));
        drawLineButton.setOnClickListener(v -> onDrawLineClick(v));
        drawFibRetracementButton.setOnClickListener(v -> onFibRetracementClick(v));
        drawFibExtensionButton.setOnClickListener(v -> onFibExtensionClick(v));
        drawGannButton.setOnClickListener(v -> onGannClick(v));
        drawRectangleButton.setOnClickListener(v -> onRectangleClick(v));
        drawEllipseButton.setOnClickListener(v -> onEllipseClick(v));
        drawArrowButton.setOnClickListener(v -> onArrowClick(v));
        deleteSelectedButton.setOnClickListener(v -> onDeleteSelectedClick(v));
        deleteAllButton.setOnClickListener(v -> onDeleteAllClick(v));
        redoButton.setOnClickListener(v -> onRedoClick(v));
        undoButton.setOnClickListener(v -> onUndoClick(v));
    }

    /**
     * Decides the new state first, then closes all panels, then applies the state, which keeps at
     * most one sub-panel open.
     */
    private void toggleLinePanel(View v) {
        int visibility = linePanel.getVisibility() == View.GONE ? View.VISIBLE : View.GONE;
        hideSubPanels();
        linePanel.setVisibility(visibility);
    }

    /**
     * 删除所有绘图
     */
    protected void deleteAllDrawings() {
        // Delegates to the draw controller; nothing happens without an attached chart.
        if (chart != null) {
            chart.getDrawController().deleteAllComponents();
        }
    }

    /**
     * 删除选择中的绘图
     */
    protected void deleteSelectedDrawings() {
        // Removes whichever component the draw controller treats as selected; with no chart
        // attached it does nothing.
        if (chart != null) {
            chart.getDrawController().deleteSelectedComponent();
        }
    }

    /**
     * 重做最后一笔
     */
    protected void redo() {
        if (chart != null) {
            chart.getDrawController().redo();
        }
    }

    /**
     * 撤销最后一笔
     */
    protected void undo() {
        if (chart != null) {
            chart.getDrawController().undo();
        }
    }


    @Override
    public void applySkin() {
        updateBackgroundColors();
    }

    /**
     * Null until setMyCombinedChart runs; checked by every method that reaches the controller.
     */
    private MyCombinedChart chart;

    public MyCombinedChart getMyCombinedChart() {
        return chart;
    }

    public void setMyCombinedChart(MyCombinedChart chart) {
        // Pushes the seek bar's current color at attach time so the controller starts with the
        // color the icon shows; draw type and undo state are left untouched.
        this.chart = chart;
        setColor(colorSeekBar.getColor());
    }

    /**
     * 设置颜色
     * @param color
     */

    protected void setColor(int color) {

        // Forwards only; the icon is redrawn by setColorIcon.
        if (chart != null) {
            chart.getDrawController().setColor(color);
        }

    }


    /**
     * 设置绘图类型
     * @param type
     */
    protected void setDrawType(int type) {
        // Sets the chart's current draw type and passes -1 to setSelectedDrawComponent; the panels
        // close even when no chart is attached.
        if (chart != null) {
            chart.setCurrentDrawType(type);
            chart.setSelectedDrawComponent(-1);
        }
        hideSubPanels();
    }

    /**
     * 设置颜色按钮的 icon
     *
     * @param color
     */
    protected void setColorIcon(int color) {
        // 16 dp in pixels, truncated for the bitmap while the oval uses the float; e.g. 48.0 px
        // gives a 48x48 bitmap, cleared to transparent and filled edge to edge by the circle.
        float dimension = DimenUtils.dp2px(getContext(), 16);
        int bitmap_size = (int) dimension;

        Bitmap bitmap = Bitmap.createBitmap(bitmap_size, bitmap_size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        paint.setColor(color);

        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawOval(new RectF(0, 0, dimension, dimension), paint);
        Drawable icon = new BitmapDrawable(getResources(), bitmap);
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        // The color icon is an ImageView looked up on each call rather than cached, so
        // pcdp_color_icon must exist in the inflated layout.
        ImageView colorIcon = (ImageView) findViewById(R.id.pcdp_color_icon);
        colorIcon.setImageDrawable(icon);
    }

    /**
     * 隐藏二级 panels
     */
    public void hideSubPanels() {
        // Closes all six sub-panels; it is public, so code outside the panel may call it as well
        // as every handler here and initViews.
        linePanel.setVisibility(View.GONE);
        colorPanel.setVisibility(View.GONE);
        gannPanel.setVisibility(View.GONE);
        fibPanel.setVisibility(View.GONE);
        shapePanel.setVisibility(View.GONE);
        lineDeletePanel.setVisibility(View.GONE);
    }

    /**
     * 初始化 Views
     *
     * @param context
     */
    protected void initViews(Context context) {
        // Inflates with attachToRoot true into this FrameLayout; all lookups below must run before
        // updateBackgroundColors, hideSubPanels and bindClickListeners, which use the fields.
        LayoutInflater.from(context).inflate(R.layout.parts_chart_draw_panel_mp, this, true);

        rootView = (FrameLayout) findViewById(R.id.pcdp_draw_root_view);

        mainToolBar =  (LinearLayout)findViewById(R.id.pcdp_draw_panel_main_tool_bar);
        splitLine = findViewById(R.id.pcdp_draw_split_line);
        lineButton =  (LinearLayout)findViewById(R.id.pcdp_button_line);
        fibButton =  (LinearLayout)findViewById(R.id.pcdp_button_fib);
        gannButton =  (LinearLayout)findViewById(R.id.pcdp_button_gann);
        shapeButton =  (LinearLayout)findViewById(R.id.pcdp_button_shape);
        colorButton =  (LinearLayout)findViewById(R.id.pcdp_button_color);
        deleteButton =  (LinearLayout)findViewById(R.id.pcdp_button_delete);

        linePanel =  (LinearLayout)findViewById(R.id.pcdp_draw_panel_line_panel_mp);
        fibPanel =  (LinearLayout)findViewById(R.id.pcdp_draw_panel_fib_panel);
        gannPanel =  (LinearLayout)findViewById(R.id.pcdp_draw_panel_gann);
        colorPanel =  (LinearLayout)findViewById(R.id.pcdp_draw_panel_color_panel);
        lineDeletePanel =  (LinearLayout) findViewById(R.id.pcdp_draw_panel_line_delete);
        shapePanel =  (LinearLayout)findViewById(R.id.pcdp_draw_panel_shape_panel);

        drawLinesButton =  (LinearLayout)findViewById(R.id.pcdp_draw_lines);
        horizontalLineButton =  (LinearLayout)findViewById(R.id.pcdp_draw_horizontal_line);
        verticalLineButton =  (LinearLayout)findViewById(R.id.pcdp_draw_vertical_line);
        drawLineButton =  (LinearLayout)findViewById(R.id.pcdp_draw_line);

        colorSeekBar = (ChartColorSeekBar) findViewById(R.id.pcdp_draw_color_seekbar);

        drawFibRetracementButton =  (LinearLayout)findViewById(R.id.pcdp_draw_fib_retracement);
        drawFibExtensionButton =  (LinearLayout)findViewById(R.id.pcdp_draw_fib_extension);
        drawGannButton =  (LinearLayout)findViewById(R.id.pcdp_draw_gann);
        deleteSelectedButton =  (LinearLayout)findViewById(R.id.pcdp_draw_delete_selected);
        deleteAllButton =  (LinearLayout)findViewById(R.id.pcdp_draw_delete_all);
        drawRectangleButton =  (LinearLayout)findViewById(R.id.pcdp_draw_rectangle);
        drawEllipseButton =  (LinearLayout)findViewById(R.id.pcdp_draw_ellipse);
        drawArrowButton =  (LinearLayout)findViewById(R.id.pcdp_draw_arrow);

        redoButton =  (ImageButton) findViewById(R.id.pcdp_panel_button_redo);
        undoButton = (ImageButton) findViewById(R.id.pcdp_panel_button_undo);

        updateBackgroundColors();

        hideSubPanels();

        bindClickListeners();

        // chart is still null during construction, so this setColor call reaches no controller;
        // setMyCombinedChart sends the color once a chart is attached.
        setColorIcon(colorSeekBar.getColor());
        setColor(colorSeekBar.getColor());

        colorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only user drags change the color; programmatic progress updates are ignored.
                if (fromUser != true) {
                    return;
                }

                int color = colorSeekBar.getColor();

                setColor(color);

                setColorIcon(color);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public MyCombinedChartDrawPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Each constructor inflates and binds, so creation from XML and from code behaves alike.
        super(context, attrs);
        initViews(context);
    }

    public MyCombinedChartDrawPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
}
