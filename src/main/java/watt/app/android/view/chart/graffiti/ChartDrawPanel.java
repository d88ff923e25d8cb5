/*
 * Hosts a drawing toolbar over a ChartView. It inflates the panel layout, caches its buttons and
 * five sub-panels, and routes every click through onToolClick. That method either toggles a
 * sub-panel, forwards a drawing command to the chart's draw controller, or closes the whole panel.
 * Drawing state (type, color, stroke width, undo and redo) lives in the controller reached through
 * chartView, which stays null until setChartView is called. Each forwarding method checks for that
 * null, so the toolbar still updates its own icons and panels without a chart. At most one
 * sub-panel is open at a time, and rootView is clickable exactly while one is open, so a tap
 * outside closes it.
 */
package watt.app.android.view.chart.graffiti;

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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrivio.R;

import skin.support.widget.SkinCompatSupportable;

import watt.app.android.utils.ThemeUtils;
import watt.app.android.utils.DimenUtils;
import watt.app.android.view.chart.ChartColorSeekBar;
import watt.app.android.view.chart.ChartView;

public class ChartDrawPanel extends FrameLayout implements SkinCompatSupportable {

    FrameLayout rootView;
    LinearLayout mainToolBar;
    LinearLayout linePanel;
    LinearLayout shapePanel;
    LinearLayout colorPanel;
    LinearLayout lineWidthPanel;
    Button lineButton;
    Button shapeButton;
    Button textButton;
    Button colorButton;
    Button widthButton;

    /**
     * Source of the drawing color: on each user drag its getColor value is pushed to the
     * controller and redrawn as the color button's icon.
     */
    ChartColorSeekBar colorSeekBar;
    View splitLine;
    Button fibRetracementButton;
    Button fibExtensionButton;
    LinearLayout fibPanel;
    /**
     * A LinearLayout rather than a Button, cast that way in initViews; unlike the other main-bar
     * entries it selects draw type 11 directly instead of opening a sub-panel.
     */
    LinearLayout gannButton;

    /**
     * Code-created instances inflate and wire the layout at once, just like the XML constructors
     * at the end of the class.
     */
    public ChartDrawPanel(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Re-reads themed colors for the split line, the main bar, four sub-panels and the seek bar;
     * called once in initViews and again from applySkin on every skin change.
     */
    private void updateBackgroundColors() {
        splitLine.setBackgroundColor(ThemeUtils.getColorByResource(R.color.global_split_hline));
        mainToolBar.setBackgroundColor(ThemeUtils.getColorByResource(R.color.trade_draw_panel_bg));
        linePanel.setBackgroundColor(ThemeUtils.getColorByResource(R.color.trade_draw_panel_bg));
        shapePanel.setBackgroundColor(ThemeUtils.getColorByResource(R.color.trade_draw_panel_bg));
        colorPanel.setBackgroundColor(ThemeUtils.getColorByResource(R.color.trade_draw_panel_bg));
        lineWidthPanel.setBackgroundColor(ThemeUtils.getColorByResource(R.color.trade_draw_panel_bg));
        colorSeekBar.setBackgroundColor(ThemeUtils.getColorByResource(R.color.trade_draw_panel_bg));
    }

    /**
     * Every tool view goes to the same onToolClick, which tells them apart by view id, so a new
     * button needs both a listener here and a case there.
     */
    private void bindClickListeners() {

        rootView.setOnClickListener(this::onToolClick);
        // setOnClickListener makes rootView clickable, so this resets it; otherwise the full-size
        // root would catch taps before any sub-panel is open. togglePanel and hidePanels flip it
        // afterwards.
        rootView.setClickable(false);

        // main panel
        lineButton.setOnClickListener(this::onToolClick);
        findViewById(R.id.chart_panel_button_fib).setOnClickListener(this::onToolClick);
        shapeButton.setOnClickListener(this::onToolClick);
        textButton.setOnClickListener(this::onToolClick);
        colorButton.setOnClickListener(this::onToolClick);
        widthButton.setOnClickListener(this::onToolClick);
        findViewById(R.id.chart_panel_button_cancel).setOnClickListener(this::onToolClick);
        findViewById(R.id.chart_panel_button_done).setOnClickListener(this::onToolClick);
        findViewById(R.id.chart_panel_button_undo).setOnClickListener(this::onToolClick);
        findViewById(R.id.chart_panel_button_redo).setOnClickListener(this::onToolClick);

        findViewById(R.id.chart_draw_lines).setOnClickListener(this::onToolClick);
        findViewById(R.id.chart_draw_line).setOnClickListener(this::onToolClick);
        findViewById(R.id.chart_draw_vertical_line).setOnClickListener(this::onToolClick);
        findViewById(R.id.chart_draw_horizontal_line).setOnClickListener(this::onToolClick);
        findViewById(R.id.chart_draw_rectangle).setOnClickListener(this::onToolClick);
        findViewById(R.id.chart_draw_ellipse).setOnClickListener(this::onToolClick);
        findViewById(R.id.chart_draw_arrow).setOnClickListener(this::onToolClick);
        findViewById(R.id.chart_draw_width_1x).setOnClickListener(this::onToolClick);
        findViewById(R.id.chart_draw_width_2x).setOnClickListener(this::onToolClick);
        findViewById(R.id.chart_draw_width_4x).setOnClickListener(this::onToolClick);
        fibRetracementButton.setOnClickListener(this::onToolClick);
        fibExtensionButton.setOnClickListener(this::onToolClick);
        gannButton.setOnClickListener(this::onToolClick);
    }

    /**
     * 设置绘图类型
     *
     * @param type
     */
    protected void setDrawType(int type) {
        // Skipped when no chart is attached, but the sub-panels still close below, so picking a
        // tool always dismisses the open panel.
        if (chartView != null) {
            chartView.getChartDrawController().setDrawType(type);
        }
        hidePanels();
    }

    @Override
    public void applySkin() {
        // Skin changes only recolor backgrounds; the icons built by setColorIcon and
        // setStrokeWidth keep their current drawables until those methods run again.
        updateBackgroundColors();
    }

    /**
     * 设置颜色按钮的 icon
     *
     * @param color
     */
    protected void setColorIcon(int color) {
        // The icon diameter is 16 dp in pixels; the bitmap size truncates it while the oval uses
        // the float, e.g. 42.0 px gives a 42x42 bitmap filled edge to edge by the circle.
        float dimension = DimenUtils.dp2px(getContext(), 16);
        int bitmap_size = (int) dimension;

        Bitmap bitmap = Bitmap.createBitmap(bitmap_size, bitmap_size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        paint.setColor(color);

        // Clears the new bitmap to fully transparent so only the filled circle shows.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawOval(new RectF(0, 0, dimension, dimension), paint);
        Drawable icon = new BitmapDrawable(getResources(), bitmap);
        // setCompoundDrawables uses the drawable's current bounds, so they must be set first or
        // the icon would draw at zero size.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        // Placed in the top slot, so the color dot sits above the button text.
        colorButton.setCompoundDrawables(null, icon, null, null);
    }

    /**
     * 隐藏二级 panels
     */
    protected void hidePanels() {
        // Closes every sub-panel and makes rootView non-clickable again, so the outside-tap
        // catcher is off whenever nothing is open; runs at startup and after each tool pick.
        linePanel.setVisibility(View.GONE);
        colorPanel.setVisibility(View.GONE);
        lineWidthPanel.setVisibility(View.GONE);
        shapePanel.setVisibility(View.GONE);
        fibPanel.setVisibility(View.GONE);
        rootView.setClickable(false);
    }

    /**
     * 初始化 Views
     *
     * @param context
     */
    protected void initViews(Context context) {
        // Inflates with attachToRoot true, so every findViewById below searches the inflated
        // children; these lookups must come before updateBackgroundColors, hidePanels and
        // bindClickListeners, which dereference the fields.
        LayoutInflater.from(context).inflate(R.layout.parts_chart_draw_panel, this, true);

        rootView = (FrameLayout) findViewById(R.id.chart_draw_root_view);

        mainToolBar = (LinearLayout) findViewById(R.id.chart_draw_panel_main_tool_bar);
        linePanel = (LinearLayout) findViewById(R.id.chart_draw_panel_line_panel);
        shapePanel = (LinearLayout) findViewById(R.id.chart_draw_panel_shape_panel);
        colorPanel = (LinearLayout) findViewById(R.id.chart_draw_panel_color_panel);
        lineWidthPanel = (LinearLayout) findViewById(R.id.chart_draw_panel_line_width);

        lineButton = (Button) findViewById(R.id.chart_panel_button_line);
        shapeButton = (Button) findViewById(R.id.chart_panel_button_shape);
        textButton = (Button) findViewById(R.id.chart_panel_button_text);
        colorButton = (Button) findViewById(R.id.chart_panel_button_color);
        widthButton = (Button) findViewById(R.id.chart_panel_button_width);

        colorSeekBar = (ChartColorSeekBar) findViewById(R.id.chart_draw_color_seekbar);

        splitLine = findViewById(R.id.chart_draw_split_line);
        fibRetracementButton = (Button) findViewById(R.id.chart_draw_fib_retracement);
        fibExtensionButton = (Button) findViewById(R.id.chart_draw_fib_extension);
        fibPanel = (LinearLayout) findViewById(R.id.chart_draw_panel_fib_panel);
        gannButton = (LinearLayout) findViewById(R.id.chart_panel_button_gann);

        updateBackgroundColors();

        hidePanels();

        bindClickListeners();

        // Icon and controller start from the seek bar's initial color; chartView is still null
        // during construction, so this setColor call reaches no controller here.
        setColorIcon(colorSeekBar.getColor());
        setColor(colorSeekBar.getColor());

        colorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Ignores programmatic progress changes; only user drags update the controller
                // color and the icon.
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

    /**
     * 取消绘图
     */
    protected void cancelDrawing() {
        // Inside the guard the order is: discard the in-progress drawing, leave custom draw mode,
        // then drop any selection; the panel hides itself even without a chart.
        if (chartView != null) {
            chartView.getChartDrawController().cancelDrawing();
            chartView.setCustomDrawMode(false);
            chartView.getChartDrawController().clearSelection();
        }
        setVisibility(View.GONE);
    }

    /**
     * 完成所有绘图
     */
    protected void finishDrawing() {
        // Same sequence as cancelDrawing but commits instead of discarding; sub-panel visibility
        // and rootView clickability stay as they were while the whole panel is hidden.
        if (chartView != null) {
            chartView.getChartDrawController().finishDrawing();
            chartView.setCustomDrawMode(false);
            // 清除所有选择
            chartView.getChartDrawController().clearSelection();
        }
        setVisibility(View.GONE);
    }

    /**
     * Set only through setChartView and null until then; every controller call checks it.
     */
    protected ChartView chartView = null;

    public ChartView getChartView() {
        return chartView;
    }

    /**
     * 重做最后一笔
     */
    protected void redo() {
        // Delegates to the controller; the panel keeps no stroke history of its own.
        if (chartView != null) {
            chartView.getChartDrawController().redo();
        }
    }

    /**
     * 撤销最后一笔
     */
    protected void undo() {
        if (chartView != null) {
            chartView.getChartDrawController().undo();
        }
    }

    /**
     * Button 点击事件
     *
     * @param v
     */
    public void onToolClick(View v) {
        // Dispatch by id. The main-bar line, fib, shape, color and width buttons toggle a
        // sub-panel, text and gann select a draw type directly, and sub-panel items call
        // setDrawType or setStrokeWidth. Unknown ids fall to default and do nothing.
        int id = v.getId();

        switch (id) {
            // Fires only while rootView is clickable, that is while a sub-panel is open, so the
            // root acts as a tap-outside-to-close area.
            case R.id.chart_draw_root_view:
                hidePanels();
                break;
            case R.id.chart_panel_button_line:
                togglePanel(linePanel);
                break;
            case R.id.chart_panel_button_fib:
                togglePanel(fibPanel);
                break;

            case R.id.chart_panel_button_gann:
                setDrawType(11); break;
            case R.id.chart_panel_button_shape:
                togglePanel(shapePanel);
                break;
            case R.id.chart_panel_button_text:
                setDrawType(8);
                break;
            case R.id.chart_panel_button_color:
                togglePanel(colorPanel);
                break;
            case R.id.chart_panel_button_width:
                togglePanel(lineWidthPanel);
                break;
            case R.id.chart_panel_button_cancel:
                cancelDrawing();
                break;
            case R.id.chart_panel_button_done:
                finishDrawing();
                break;
            case R.id.chart_panel_button_redo:
                redo();
                break;
            case R.id.chart_panel_button_undo:
                undo();
                break;

            case R.id.chart_draw_lines:
                setDrawType(4);
                break;
            case R.id.chart_draw_line:
                setDrawType(1);
                break;
            case R.id.chart_draw_horizontal_line:
                setDrawType(3);
                break;
            case R.id.chart_draw_vertical_line:
                setDrawType(2);
                break;
            case R.id.chart_draw_rectangle:
                setDrawType(5);
                break;
            case R.id.chart_draw_ellipse:
                setDrawType(6);
                break;
            case R.id.chart_draw_arrow:
                setDrawType(7);
                break;
            // The values 1, 2 and 4 go unchanged to setStrokeWidth, which also picks the matching
            // icon.
            case R.id.chart_draw_width_1x:
                setStrokeWidth(1);
                break;
            case R.id.chart_draw_width_2x:
                setStrokeWidth(2);
                break;
            case R.id.chart_draw_width_4x:
                setStrokeWidth(4);
                break;

            case R.id.chart_draw_fib_retracement:
                setDrawType(9);
                break;

            case R.id.chart_draw_fib_extension:
                setDrawType(10);
                break;

            default:
                break;
        }
    }

    protected void togglePanel(View panel) {

        // Flips the given panel and keeps rootView clickable only when the panel ends up visible.
        // Example: with the line panel open, tapping color makes color VISIBLE and the root
        // clickable, and the checks below hide the line panel. Tapping color again sets it GONE,
        // and the root stops catching taps.
        if (panel.getVisibility() == View.VISIBLE) {
            panel.setVisibility(View.GONE);
            rootView.setClickable(false);
        } else {
            panel.setVisibility(View.VISIBLE);
            rootView.setClickable(true);
        }

        // hide all other panels
        if (panel.equals(linePanel) == false) {
            linePanel.setVisibility(View.GONE);
        }

        if (panel.equals(colorPanel) == false) {
            colorPanel.setVisibility(View.GONE);
        }

        if (panel.equals(lineWidthPanel) == false) {
            lineWidthPanel.setVisibility(View.GONE);
        }

        if (panel.equals(shapePanel) == false) {
            shapePanel.setVisibility(View.GONE);
        }

        if (panel.equals(fibPanel) == false) {
            fibPanel.setVisibility(View.GONE);
        }
    }

    public void setChartView(ChartView chartView) {
        // Only stores the reference; the current seek bar color, width and draw type reach the
        // controller on the next user action, not here.
        this.chartView = chartView;
    }

    /**
     * 设置颜色
     * @param color
     */

    protected void setColor(int color) {

        // Forwards only; the icon is redrawn separately by setColorIcon.
        if (chartView != null) {
            chartView.getChartDrawController().setColor(color);
        }
    }

    /**
     * 设置线粗
     */

    protected void setStrokeWidth(int width) {

        // The raw width goes to the controller before the icon switch, so any value is passed on;
        // only 1, 2 and 4 have their own icons, e.g. 3 is sent as 3 but shows the standard icon.
        if (chartView != null) {
            chartView.getChartDrawController().setStrokeWidth(width);
        }
        Drawable icon = null;
        switch (width) {
            case 1:
                icon = ThemeUtils.getDrawableByResource(R.drawable.chart_draw_icon_standard); break;
            case 2:
                icon = ThemeUtils.getDrawableByResource(R.drawable.chart_draw_icon_crude); break;
            case 4:
                icon = ThemeUtils.getDrawableByResource(R.drawable.chart_draw_icon_very_crude); break;
            default:
                icon = ThemeUtils.getDrawableByResource(R.drawable.chart_draw_icon_standard);
        }
        // Bounds are required by setCompoundDrawables, as in setColorIcon.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());

        widthButton.setCompoundDrawables(null, icon, null, null);

        // Closes all sub-panels, including the width panel, once a width is chosen.
        hidePanels();
    }

    public ChartDrawPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Every constructor inflates and binds, so the view behaves the same whether created from
        // XML or from code.
        super(context, attrs);
        initViews(context);
    }

    public ChartDrawPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
}
