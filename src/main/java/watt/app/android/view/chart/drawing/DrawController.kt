package watt.app.android.view.chart.drawing

/** The chart's drawing tools (lines, shapes, Fibonacci...). */
typealias DrawController = DrawingController
