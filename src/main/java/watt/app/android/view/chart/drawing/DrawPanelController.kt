/*
 * Connects a drawing panel to its chart. The constructor gives the chart to the panel. Showing or
 * hiding the panel also switches the chart's trade buttons. Hiding clears the sub-panels, the draw
 * type and the selection, and then the chart is redrawn.
 */
package watt.app.android.view.chart.drawing

import android.view.View

import watt.app.android.preference.AppSp
import watt.app.android.view.chart.engine.MyCombinedChart

class DrawPanelController(
    private val chart: MyCombinedChart,
    private val drawPanel: MyCombinedChartDrawPanel
) {
    init {
        // The panel's chart setter also pushes the current seekbar colour to this chart.
        drawPanel.myCombinedChart = chart
    }

    // 切换画图面板显示状态
    fun setPanelVisible(visible: Boolean, tradeEnabled: Boolean) {
        drawPanel.visibility = if (visible) View.VISIBLE else View.GONE

        // 在显示画栏时禁用交易按钮
        chart.isChartTradeEnabled = !visible && tradeEnabled

        // Hiding resets the draw state so that no tool or selection stays active while the panel
        // is gone.
        if (!visible) {
            resetDrawMode()
        }
        chart.invalidate()
    }

    // 当前是否显示
    val isPanelVisible: Boolean
        get() = drawPanel.visibility == View.VISIBLE

    // 绘画模选择
    private fun resetDrawMode() {
        drawPanel.hideSubPanels()
        chart.setCurrentDrawType(0)
        chart.setSelectedDrawComponent(-1)
    }

    // 切换面板显示状态
    fun toggleDrawPanel(tradeEnabled: Boolean): Boolean {
        val selectedIndex: Int = chart.selectedComponentsIndex
        if (selectedIndex != -1) {
            return false // 已选中图形，不显示绘图面板
        }

        // A GONE panel is shown; a VISIBLE or INVISIBLE panel is hidden.
        val show: Boolean = drawPanel.getVisibility() == View.GONE

        setPanelVisible(show, tradeEnabled)

        // The flag is stored as true on every toggle that gets here, whether the panel was shown
        // or hidden.
        AppSp.setChartDrawSelected(true)
        return true
    }
}
