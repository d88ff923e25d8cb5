package watt.app.android.view.chart.engine

/** The chart's viewport (visible bar window, scrolling, fling and zoom). */
typealias ViewportController = app.chart.BarChartViewportController
