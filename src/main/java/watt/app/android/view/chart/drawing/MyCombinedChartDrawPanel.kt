/*
 * A FrameLayout toolbar for chart drawing tools. initViews inflates the layout, looks up the bars,
 * sub-panels and tool buttons, applies theme backgrounds, hides the sub-panels and wires the click
 * and seekbar listeners. Bar buttons open one sub-panel at a time through toggleSubPanel. Tool
 * buttons send a numeric draw type to the chart and close the sub-panels. Delete, undo and redo
 * close the sub-panels and then forward to the chart's drawController. Each chart call is skipped
 * while myCombinedChart is null, so tools have no effect until a chart is assigned; the setter
 * then applies the current seekbar colour.
 */
package watt.app.android.view.chart.drawing

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar

import com.pelrivio.R

import skin.support.widget.SkinCompatSupportable

import watt.app.android.utils.DimenUtils
import watt.app.android.utils.ThemeUtils
import watt.app.android.view.chart.ChartColorSeekBar
import watt.app.android.view.chart.engine.MyCombinedChart

/**
 * Implements SkinCompatSupportable; its applySkin override only reapplies the background colours
 * from updateBackgrounds.
 */
class MyCombinedChartDrawPanel : FrameLayout, SkinCompatSupportable {
    // 保存图表对象
    var myCombinedChart: MyCombinedChart? = null
        set(value) {
            // The field is stored first because setColor reads myCombinedChart and returns at once
            // while it is null. Assigning null just clears the field.
            field = value
            setColor(chartPanelColorSeekBar.getColor())
        }

    // 视图变量
    private lateinit var chartPanelSplitLine: View
    /**
     * Receives the panel background colour in updateBackgrounds, along with the line and colour
     * sub-panels.
     */
    private lateinit var chartDrawPanelMainToolBar: LinearLayout
    private lateinit var chartBarLine: LinearLayout  // 直线
    private lateinit var chartBarFib: LinearLayout // 斐波拉契
    private lateinit var chartBarGann: LinearLayout
    private lateinit var chartBarShape: LinearLayout // 矩形、圆形
    private lateinit var chartBarColor: LinearLayout // 颜色
    private lateinit var chartBarDelete: LinearLayout // 删除
    private lateinit var chartUnDoButton: ImageButton //撤销
    private lateinit var chartReDoButton: ImageButton // 重复撤销

    // 画线条子面板
    private lateinit var chartSubPanelLine: LinearLayout // 画线条面板
    /**
     * At most one of the six sub-panels is visible at a time. toggleSubPanel hides all of them
     * through hideSubPanels before showing one, so a new sub-panel must be added to hideSubPanels
     * as well.
     */
    private lateinit var chartSubPanelFib: LinearLayout // 斐波拉契面板
    private lateinit var chartSubPanelGann: LinearLayout
    private lateinit var chartSubPanelShape: LinearLayout // 矩形、圆形面板
    private lateinit var chartSubPanelColor: LinearLayout // 颜色面板
    private lateinit var chartSubPanelDelete: LinearLayout // 删除面板

    private lateinit var chartButtonLines: LinearLayout // 线组
    private lateinit var chartButtonHorizontalLine: LinearLayout // 水平线
    private lateinit var chartButtonVerticalLine: LinearLayout // 垂直稀
    private lateinit var chartButtonLine: LinearLayout // 直线

    /**
     * Source of the pen colour; its getColor is read once during initViews and again on each user
     * drag.
     */
    private lateinit var chartPanelColorSeekBar: ChartColorSeekBar // 颜色选择条
    private lateinit var chartButtonFibRetracement: LinearLayout // 斐波拉契回测
    private lateinit var chartButtonFibExtension: LinearLayout // 斐波拉契扩展
    private lateinit var chartButtonGann: LinearLayout

    // 矩形、圆形、箭头
    private lateinit var chartButtonShapeRectangle: LinearLayout
    private lateinit var chartButtonShapeEllipse: LinearLayout
    private lateinit var chartButtonShapeArrow: LinearLayout

    // 删除控制
    private lateinit var chartButtonDeleteSelected: LinearLayout // 删除选中
    private lateinit var chartButtonDeleteAll: LinearLayout // 删除所有

    /**
     * All three constructors call initViews, so every lateinit view field is assigned before the
     * object is returned.
     */
    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(context)
    }

    /**
     * The lookups must follow the inflate, because the layout is attached to this view.
     * updateBackgrounds, hideSubPanels and bindClickListeners use the lateinit fields, so they
     * must run after all lookups.
     */
    protected fun initViews(context: Context) {
        // 从 XML 加载布局
        LayoutInflater.from(context).inflate(R.layout.parts_chart_draw_panel_mp, this, true)

        // 初始化视图
        // 主要工具栏
        chartDrawPanelMainToolBar = findViewById(R.id.pcdp_draw_panel_main_tool_bar)
        chartPanelSplitLine = findViewById(R.id.pcdp_draw_split_line)
        chartBarLine = findViewById(R.id.pcdp_button_line)
        chartBarFib = findViewById(R.id.pcdp_button_fib)
        chartBarGann = findViewById(R.id.pcdp_button_gann)
        chartBarShape = findViewById(R.id.pcdp_button_shape)
        chartBarColor = findViewById(R.id.pcdp_button_color)
        chartBarDelete = findViewById(R.id.pcdp_button_delete)

        // 二级工具栏(面板)
        chartSubPanelLine = findViewById(R.id.pcdp_draw_panel_line_panel_mp)
        chartSubPanelFib = findViewById(R.id.pcdp_draw_panel_fib_panel)
        chartSubPanelGann = findViewById(R.id.pcdp_draw_panel_gann)
        chartSubPanelColor = findViewById(R.id.pcdp_draw_panel_color_panel)
        chartSubPanelDelete = findViewById(R.id.pcdp_draw_panel_line_delete)
        chartSubPanelShape = findViewById(R.id.pcdp_draw_panel_shape_panel)

        chartButtonLines = findViewById(R.id.pcdp_draw_lines)
        chartButtonHorizontalLine = findViewById(R.id.pcdp_draw_horizontal_line)
        chartButtonVerticalLine = findViewById(R.id.pcdp_draw_vertical_line)
        chartButtonLine = findViewById(R.id.pcdp_draw_line)
        chartPanelColorSeekBar = findViewById(R.id.pcdp_draw_color_seekbar)

        chartButtonFibRetracement = findViewById(R.id.pcdp_draw_fib_retracement)
        chartButtonFibExtension = findViewById(R.id.pcdp_draw_fib_extension)

        chartButtonGann = findViewById(R.id.pcdp_draw_gann)

        // 删除
        chartButtonDeleteSelected = findViewById(R.id.pcdp_draw_delete_selected)
        chartButtonDeleteAll = findViewById(R.id.pcdp_draw_delete_all)

        // 矩形、圆形、箭头
        chartButtonShapeRectangle = findViewById(R.id.pcdp_draw_rectangle)
        chartButtonShapeEllipse = findViewById(R.id.pcdp_draw_ellipse)
        chartButtonShapeArrow = findViewById(R.id.pcdp_draw_arrow)

        // 撤销、重做
        chartReDoButton = findViewById<ImageButton>(R.id.pcdp_panel_button_redo)
        chartUnDoButton = findViewById<ImageButton>(R.id.pcdp_panel_button_undo)

        // 初始化背景
        updateBackgrounds()

        // 隐藏子面板
        hideSubPanels()

        // 设置监听器
        bindClickListeners()


        // 画笔初始颜色
        updateColorIcon(chartPanelColorSeekBar!!.getColor())
        // During construction myCombinedChart is not yet assigned, so setColor returns early at
        // this point; the myCombinedChart setter applies the colour once a chart is set.
        setColor(chartPanelColorSeekBar!!.getColor())
        // Only user drags push a new colour; the initial colour was set just above.
        chartPanelColorSeekBar!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Progress changes made from code are ignored, so setting the seekbar's progress
                // programmatically neither changes the chart colour nor redraws the icon.
                if (!fromUser) {
                    return
                }
                // The colour comes from the seekbar's getColor, not from the progress value passed
                // in.
                val selectedColor = chartPanelColorSeekBar
                    .getColor()
                setColor(selectedColor)
                updateColorIcon(selectedColor)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * Bar buttons toggle sub-panels, tool buttons pick a draw type, and delete, undo and redo
     * close the sub-panels before calling the chart. Every handler receives the clicked View but
     * none of them reads it.
     */
    private fun bindClickListeners() {
        // 事件监听
        chartBarLine
            .setOnClickListener(OnClickListener { v: View? -> toggleLinePanel(v) })
        chartBarFib
            .setOnClickListener(OnClickListener { v: View? -> toggleFibPanel(v) })
        chartBarGann
            .setOnClickListener(OnClickListener { v: View? -> this.toggleGannPanel(v) })
        chartBarShape
            .setOnClickListener(OnClickListener { v: View? ->
                this.toggleShapePanel(
                    v
                )
            })
        chartBarColor
            .setOnClickListener(OnClickListener { v: View? ->
                this.toggleColorPanel(
                    v
                )
            })
        chartBarDelete
            .setOnClickListener(OnClickListener { v: View? -> this.toggleDeletePanel(v) })

        // 线组
        chartButtonLines!!.setOnClickListener(OnClickListener { v: View? -> selectLines(v) })
        chartButtonHorizontalLine!!
            .setOnClickListener(OnClickListener { v: View? -> this.selectHorizontalLine(v) })
        chartButtonVerticalLine!!
            .setOnClickListener(OnClickListener { v: View? -> this.selectVerticalLine(v) })
        chartButtonLine!!.setOnClickListener(OnClickListener { v: View? -> this.selectLine(v) })


        // fib
        chartButtonFibRetracement!!
            .setOnClickListener(OnClickListener { v: View? ->
                this.selectFibRetracement(
                    v
                )
            })
        chartButtonFibExtension!!
            .setOnClickListener(OnClickListener { v: View? ->
                this.selectFibExtension(
                    v
                )
            })


        // Gann
        chartButtonGann!!.setOnClickListener(OnClickListener { v: View? -> this.selectGann(v) })

        // 矩形,圆形,箭头
        chartButtonShapeRectangle!!
            .setOnClickListener(OnClickListener { v: View? -> this.selectRectangle(v) })
        chartButtonShapeEllipse!!.setOnClickListener(OnClickListener { v: View? -> this.selectEllipse(v) })
        chartButtonShapeArrow!!.setOnClickListener(OnClickListener { v: View? -> this.selectArrow(v) })


        // 删除
        chartButtonDeleteSelected!!
            .setOnClickListener(OnClickListener { v: View? ->
                this.deleteSelectedAndHide(
                    v
                )
            })
        chartButtonDeleteAll!!
            .setOnClickListener(OnClickListener { v: View? ->
                this.deleteAllAndHide(
                    v
                )
            })


        // 重做
        chartReDoButton!!
            .setOnClickListener(OnClickListener { v: View? -> this.redoAndHide(v) })


        // 撤销
        chartUnDoButton.setOnClickListener(OnClickListener { v: View? -> this.undoAndHide(v) })
    }

    /**
     * Each bar handler passes its own sub-panel to toggleSubPanel, so tapping the same bar twice
     * opens and then closes that sub-panel.
     */
    private fun toggleLinePanel(v: View?) {
        toggleSubPanel(chartSubPanelLine)
    }

    private fun toggleFibPanel(v: View?) {
        toggleSubPanel(chartSubPanelFib)
    }

    private fun toggleGannPanel(v: View?) {
        toggleSubPanel(chartSubPanelGann)
    }

    private fun toggleShapePanel(v: View?) {
        toggleSubPanel(chartSubPanelShape)
    }

    private fun toggleColorPanel(v: View?) {
        toggleSubPanel(chartSubPanelColor)
    }

    private fun toggleDeletePanel(v: View?) {
        toggleSubPanel(chartSubPanelDelete)
    }

    /**
     * Each tool button maps to a fixed integer passed to setDrawType. These values must stay in
     * step with how the chart handles setCurrentDrawType.
     */
    private fun selectLines(v: View?) {
        setDrawType(4)
    }

    private fun selectHorizontalLine(v: View?) {
        setDrawType(3)
    }

    private fun selectVerticalLine(v: View?) {
        setDrawType(2)
    }

    private fun selectLine(v: View?) {
        setDrawType(1)
    }

    private fun selectFibRetracement(v: View?) {
        setDrawType(9)
    }

    private fun selectFibExtension(v: View?) {
        setDrawType(10)
    }

    private fun selectGann(v: View?) {
        setDrawType(11)
    }

    private fun selectRectangle(v: View?) {
        setDrawType(5)
    }

    private fun selectEllipse(v: View?) {
        setDrawType(6)
    }

    private fun selectArrow(v: View?) {
        setDrawType(7)
    }

    /**
     * The sub-panels are closed before the chart action, so they close even when no chart is
     * attached and the action returns early.
     */
    private fun deleteSelectedAndHide(v: View?) {
        hideSubPanels()
        deleteSelectedDrawings()
    }

    private fun deleteAllAndHide(v: View?) {
        hideSubPanels()
        deleteAllDrawings()
    }

    private fun redoAndHide(v: View?) {
        hideSubPanels()
        redoDraw()
    }

    private fun undoAndHide(v: View?) {
        hideSubPanels()
        undoDraw()
    }

    /**
     * Example with the line panel open: tapping the line bar reads VISIBLE and chooses GONE, so
     * everything ends hidden. Tapping the Fib bar instead reads GONE for the Fib panel and chooses
     * VISIBLE, so the line panel is hidden and the Fib panel is shown.
     */
    private fun toggleSubPanel(panel: View) {
        // 先隐藏所有二级面板（确保互斥）
        val visibility = if (panel.visibility == View.GONE) View.VISIBLE else View.GONE
        // The target was computed before this call because hideSubPanels sets every panel to GONE;
        // reading afterwards would always choose VISIBLE, and no bar could close its own panel.
        hideSubPanels()
        panel.setVisibility(visibility)
    }

    /**
     * Public because DrawPanelController.resetDrawMode calls it when the whole panel is hidden.
     */
    fun hideSubPanels() {
        chartSubPanelLine.setVisibility(View.GONE)
        chartSubPanelColor.setVisibility(View.GONE)
        chartSubPanelGann.setVisibility(View.GONE)
        chartSubPanelFib.setVisibility(View.GONE)
        chartSubPanelShape.setVisibility(View.GONE)
        chartSubPanelDelete.setVisibility(View.GONE)
    }

    /**
     * Only the split line, main toolbar, line and colour sub-panels and seekbar are recoloured
     * here; the Fib, Gann, shape and delete sub-panels are not touched.
     */
    private fun updateBackgrounds() {
        chartPanelSplitLine.setBackgroundColor( resolveColor(R.color.global_split_hline))

        // 设置面板背景
        val panelColor = resolveColor(R.color.trade_draw_panel_bg)
        chartDrawPanelMainToolBar.setBackgroundColor(panelColor)
        chartSubPanelLine.setBackgroundColor(panelColor)
        chartSubPanelColor.setBackgroundColor(panelColor)
        chartPanelColorSeekBar.setBackgroundColor(panelColor)
    }

    /**
     * Reapplies the backgrounds only; the colour icon and sub-panel visibility are left unchanged.
     */
    override fun applySkin() {
        updateBackgrounds()
    }


    private fun resolveColor(colorResId: Int): Int {
        return ThemeUtils.getColorByResource(colorResId)
    }

    /**
     * Draws a filled circle 16dp across in the given colour into a new ARGB_8888 bitmap and sets
     * it on pcdp_color_icon. A new bitmap is created on each call, including every user drag step.
     * Example: if dpToPx returns 42.0, the bitmap is 42x42 and the oval fills it from 0 to 42.
     */
    protected fun updateColorIcon(colorInt: Int) {
        val sizeDp = 16f
        val sizeFloat = DimenUtils.dpToPx(context, sizeDp)
        val sizePx = sizeFloat.toInt()

        // 创建圆形位图
        val bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.color = colorInt

        // 绘制圆形
        canvas.drawARGB(0, 0, 0, 0) // 透明背景
        canvas.drawOval(RectF(0f, 0f, sizeFloat, sizeFloat), paint)

        // 将位图转为Drawable并设置到ImageView
        val drawable = BitmapDrawable(getResources(), bitmap)
        // The bounds match the bitmap's intrinsic size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight())
        (findViewById<View>(R.id.pcdp_color_icon) as ImageView)
            .setImageDrawable(drawable)
    }

    /**
     * Sets the chosen type and clears the selection with -1, the same value DrawPanelController
     * treats as nothing selected. The sub-panels close whether or not a chart is attached.
     */
    protected fun setDrawType(type: Int) {
        val chart = myCombinedChart
        if (chart != null) {
            // 重置选择状态
            chart.setCurrentDrawType(type)
            chart.setSelectedDrawComponent(-1) // 重置选择状态
        }
        hideSubPanels()
    }

    /**
     * Like the delete, undo and redo methods below, this returns when no chart is set, and the ?.
     * call also skips the action when the chart's drawController is null.
     */
    protected fun setColor(c: Int) {
        if (myCombinedChart == null) {
            return
        }
        myCombinedChart!!.drawController?.setColor(c)
    }

    /**
     * Called only from the delete-selected button, after the sub-panels are already hidden.
     */
    protected fun deleteSelectedDrawings() {
        if (myCombinedChart == null) {
            return
        }
        myCombinedChart!!.drawController?.deleteSelected()
    }

    /**
     * Called only from the delete-all button; the work is done by the controller's clearShapes.
     */
    protected fun deleteAllDrawings() {
        if (myCombinedChart == null) {
            return
        }
        myCombinedChart!!.drawController?.clearShapes()
    }

    /**
     * Reached from the redo button after hideSubPanels; it forwards to the controller's redo.
     */
    protected fun redoDraw() {
        if (myCombinedChart == null) {
            return
        }
        myCombinedChart!!.drawController?.redo()
    }

    /**
     * Reached from the undo button after hideSubPanels; it forwards to the controller's undo.
     */
    protected fun undoDraw() {
        if (myCombinedChart == null) {
            return
        }
        myCombinedChart!!.drawController?.undo()
    }


}
