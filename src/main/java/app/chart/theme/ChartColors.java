/*
 * Holds the chart palette as public int fields, filled from colour resources through ThemeUtils
 * and shared through one lazily created static instance. getInstance builds the object on its
 * first call and runs loadColors, which writes every colour field through the static reference and
 * then copies some of them into shorter alias fields. getColor turns an indicator buffer's colour
 * enum into one of the numbered line colours or the rise and fall colours, so indicator drawing
 * reads from the same palette. Values stay as loaded until loadColors runs again.
 */
package app.chart.theme;

import com.pelrivio.R;

import watt.app.android.indicator.indicator.IndicatorBufferParam;
import watt.app.android.utils.ThemeUtils;

public class ChartColors {
	
	/**
	 * The shared palette; it is null until the first getInstance call and is never cleared here.
	 */
	protected static ChartColors instance;
	
	public static ChartColors getInstance() {
		// The instance is assigned before loadColors runs because loadColors writes through this
		// static field, not through the receiver; calling it with the field still null would throw
		// NullPointerException.
		if (instance == null) {
			instance = new ChartColors();
			instance.loadColors();
		}
		return instance;
	}
	
	/**
	 * Each listed constant returns its own loaded field, for example LINE3 gives chartLine3 and
	 * COLOR_RISE gives globalRaise. A null argument throws NullPointerException from the switch.
	 */
	public int getColor(IndicatorBufferParam.COLOR color) {
		switch (color) {
		case LINE1: return chartLine1;
		case LINE2: return chartLine2;
		case LINE3: return chartLine3;
		case LINE4: return chartLine4;
		case LINE5: return chartLine5;
		case LINE6: return chartLine6;
		case LINE7: return chartLine7;
		case LINE8: return chartLine8;
		case LINE9: return chartLine9;
		case LINE10: return chartLine10;
		case LINE11: return chartLine11;
		case LINE12: return chartLine12;
		case LINE13: return chartLine13;
		case LINE14: return chartLine14;
		case LINE15: return chartLine15;
		case LINE16: return chartLine16;
		case LINE17: return chartLine17;
		case LINE18: return chartLine18;
		case LINE19: return chartLine19;
		case LINE20: return chartLine20;
		case LINE21: return chartLine21;
		case LINE22: return chartLine22;
		case LINE23: return chartLine23;
		case LINE24: return chartLine24;
		case LINE25: return chartLine25;
		// The fall and rise cases reuse the global colours, so an indicator drawn with them
		// matches sellColor and buyColor.
		case COLOR_DOWN: return globalDown;
		case COLOR_RISE: return globalRaise;
		// Any enum constant without its own case lands here and is drawn in chartLine1 rather than
		// failing.
		default:
			return chartLine1;
		}
		
	}
	
	/**
	 * 图表的背景色
	 */
	public int chartBackground;
	
	/**
	 * Kline网格线颜色.
	 */
	public int chartGridline;
	
	/**
	 * Kline网格线文字颜色.
	 */
	public int chartGridlineText;
	
	/**
	 * KLine 轴文字颜色
	 */
	public int chartCutlineText;
	
	/**
	 * Kline实时线颜色
	 */
	public int chartRealtimeLine;
	
	/**
	 * Kline实时线文字颜色.
	 */
	public int chartRealtimeText;
	
	/**
	 * Kline十字交叉线颜色.
	 */
	public int chartCrossline;
	
	/**
	 * Kline十字交叉线标签背景色
	 */
	public int chartCrosslineLabel;
	
	/**
	 * Kline十字交叉线文字颜色.
	 */
	public int chartCrosslineText;
	
	
	/**
	 * Rise colour; getColor returns it for COLOR_RISE, and loadColors copies it into buyColor and
	 * raiseColor.
	 */
	public int globalRaise;

	/**
	 * 跌的颜色
	 */
	public int globalDown;
	
	/** K线最高最低价文字颜色 */
	public int chartKlineHighestText;
	
	/**
	 * 
	 * 分时图曲线
	 */
	public int chartDailyLine;
	
	
	/**
	 * 
	 * 分时图区域
	 */
	public int chartDailyArea;
	
	
	/**
	 * 最新价线宽线的颜色
	 */
	public int chartLastBig;
	
	/**
	 * 最新价线细线的颜色
	 */
	public int chartLastSmall;
	
	
	/**
	 * 开仓价线的颜色
	 */
	public int chartOpenPriceLine;
	
	/**
	 * 开仓价文字颜色
	 */
	public int chartOpenPriceText;
	
	/**
	 * 卖价线的颜色
	 */
	public int chartAskPriceLine;
	
	/**
	 * 卖价文字颜色
	 */
	public int chartAskPriceText;
	
	/**
	 * 持仓线的颜色
	 */
	public int chartPositionsLine;
	
	/**
	 * 持仓文字颜色
	 */
	public int chartPositionsText;


	/**
	 * First indicator line colour, and also the fallback getColor returns for unlisted constants.
	 */
	public int chartLine1;
	
	public int chartLine2;
	
	public int chartLine3;
	
	public int chartLine4;
	
	public int chartLine5;
	
	public int chartLine6;
	
	public int chartLine7;
	
	public int chartLine8;

	public int chartLine9;
	
	public int chartLine10;
	
	public int chartLine11;
	
	public int chartLine12;
	
	public int chartLine13;

	public int chartLine14;
	
	public int chartLine15;
	
	public int chartLine16;
	
	public int chartLine17;
	
	public int chartLine18;

	public int chartLine19;
	
	public int chartLine20;
	
	public int chartLine21;
	
	public int chartLine22;
	
	public int chartLine23;
	
	public int chartLine24;
	
	public int chartLine25;
	
	public int chartLine26;
	
	/**
	 * 止盈止损线的颜色
	 */
	public int chartLineTp;
	
	/**
	 * Second half of the pair described above; loadColors copies it into slColor.
	 */
	public int chartLineSl;
	
	
	/**
	 * 框选区域的线框的颜色
	 */
	public int chartDrawSelectRectangle;
	
	/**
	 * K线图策略起点线
	 */
	public int chartStrategyBase;
	
	/**
	 * K线图策略上界线
	 */
	public int chartStrategyUp;
	
	/**
	 * K线图策略下界线
	 */
	public int chartStrategyDown;
	
	/**
	 * K线图策略刻度线
	 */
	public int chartStrategyScale;
	
	/**
	 * 汇总框边框
	 */
	public int chartInfoBorder;
	
	/**
	 * 汇总框背景
	 */
	public int chartInfoBg;
	
	/**
	 * 汇总框文字
	 */
	public int chartInfoText;
	
	/**
	 * 汇总框斐波那契线
	 */
	public int chartInfoFibLine;
	
	/**
	 * 汇总框斐波那契线文字
	 */
	public int chartInfoFibText;
	
	/**
	 * Names the renderers and views use for the colours above; loadColors copies them.
	 */
	public int background, grid, text, textColor, levelColor, highlight, dotBorder;
	
	/**
	 * Trade-related aliases: buy and sell follow the rise and fall colours, tp and sl the target
	 * lines, line and label the positions line and text.
	 */
	public int buyColor, sellColor, tpColor, slColor, lineColor, labelColor;
	
	/**
	 * raiseColor and downColor hold the same values as buyColor and sellColor; neutralColor
	 * follows the summary box text.
	 */
	public int raiseColor, downColor, neutralColor;
	
	
	/**
	 * Resolves the color resources into the shared instance.
	 */
	public void loadColors() {
		
		// Each value is resolved once from its colour resource and kept in the field, so later
		// changes to the resolved colours show up only after loadColors is called again.
		instance.chartBackground = ThemeUtils.getColorByResource(R.color.chart_background);
		instance.chartGridline = ThemeUtils.getColorByResource(R.color.chart_gridline);
		instance.chartGridlineText = ThemeUtils.getColorByResource(R.color.chart_gridline_text);
		instance.chartCutlineText = ThemeUtils.getColorByResource(R.color.chart_cutline_text);
		instance.chartRealtimeLine = ThemeUtils.getColorByResource(R.color.chart_realtime_line);
		instance.chartRealtimeText = ThemeUtils.getColorByResource(R.color.chart_realtime_text);
		instance.chartCrossline = ThemeUtils.getColorByResource(R.color.chart_crossline);
		instance.chartCrosslineLabel = ThemeUtils.getColorByResource(R.color.chart_crossline_label);
		instance.chartCrosslineText = ThemeUtils.getColorByResource(R.color.chart_crossline_text);
		instance.globalRaise = ThemeUtils.getColorByResource(R.color.global_raise);
		instance.globalDown = ThemeUtils.getColorByResource(R.color.global_down);
		instance.chartKlineHighestText = ThemeUtils.getColorByResource(R.color.chart_kline_highest_text);
		instance.chartDailyLine = ThemeUtils.getColorByResource(R.color.chart_daily_line);
		instance.chartDailyArea = ThemeUtils.getColorByResource(R.color.chart_daily_area);
		instance.chartLastBig = ThemeUtils.getColorByResource(R.color.chart_last_big);
		instance.chartLastSmall = ThemeUtils.getColorByResource(R.color.chart_last_small);
		
		instance.chartOpenPriceLine = ThemeUtils.getColorByResource(R.color.chart_open_price_line);
		instance.chartOpenPriceText = ThemeUtils.getColorByResource(R.color.chart_open_price_text);
		instance.chartAskPriceLine = ThemeUtils.getColorByResource(R.color.chart_ask_price_line);
		instance.chartAskPriceText = ThemeUtils.getColorByResource(R.color.chart_ask_price_text);
		instance.chartPositionsLine = ThemeUtils.getColorByResource(R.color.chart_positions_line);
		instance.chartPositionsText = ThemeUtils.getColorByResource(R.color.chart_positions_text);
		
		instance.chartLine1 = ThemeUtils.getColorByResource(R.color.chart_line1);
		instance.chartLine2 = ThemeUtils.getColorByResource(R.color.chart_line2);
		instance.chartLine3 = ThemeUtils.getColorByResource(R.color.chart_line3);
		instance.chartLine4 = ThemeUtils.getColorByResource(R.color.chart_line4);
		instance.chartLine5 = ThemeUtils.getColorByResource(R.color.chart_line5);
		instance.chartLine6 = ThemeUtils.getColorByResource(R.color.chart_line6);
		instance.chartLine7 = ThemeUtils.getColorByResource(R.color.chart_line7);
		instance.chartLine8 = ThemeUtils.getColorByResource(R.color.chart_line8);
		
		instance.chartLine9 = ThemeUtils.getColorByResource(R.color.chart_line9);
		instance.chartLine10 = ThemeUtils.getColorByResource(R.color.chart_line10);
		instance.chartLine11 = ThemeUtils.getColorByResource(R.color.chart_line11);
		instance.chartLine12 = ThemeUtils.getColorByResource(R.color.chart_line12);
		instance.chartLine13 = ThemeUtils.getColorByResource(R.color.chart_line13);
		instance.chartLine14 = ThemeUtils.getColorByResource(R.color.chart_line14);
		instance.chartLine15 = ThemeUtils.getColorByResource(R.color.chart_line15);
		instance.chartLine16 = ThemeUtils.getColorByResource(R.color.chart_line16);
		
		instance.chartLine17 = ThemeUtils.getColorByResource(R.color.chart_line17);
		instance.chartLine18 = ThemeUtils.getColorByResource(R.color.chart_line18);
		instance.chartLine19 = ThemeUtils.getColorByResource(R.color.chart_line19);
		instance.chartLine20 = ThemeUtils.getColorByResource(R.color.chart_line20);
		instance.chartLine21 = ThemeUtils.getColorByResource(R.color.chart_line21);
		instance.chartLine22 = ThemeUtils.getColorByResource(R.color.chart_line22);
		instance.chartLine23 = ThemeUtils.getColorByResource(R.color.chart_line23);
		instance.chartLine24 = ThemeUtils.getColorByResource(R.color.chart_line24);
		
		instance.chartLine25 = ThemeUtils.getColorByResource(R.color.chart_line25);
		instance.chartLine26 = ThemeUtils.getColorByResource(R.color.chart_line26);
		
		// Take-profit and stop-loss colours must be loaded before the alias block below, which
		// copies them into tpColor and slColor.
		instance.chartLineTp = ThemeUtils.getColorByResource(R.color.chart_line_tp);
		instance.chartLineSl = ThemeUtils.getColorByResource(R.color.chart_line_sl);
		instance.chartDrawSelectRectangle = ThemeUtils.getColorByResource(R.color.chart_draw_select_rectangle);
		
		instance.chartStrategyBase = ThemeUtils.getColorByResource(R.color.chart_strategy_base);
		
		instance.chartStrategyUp = ThemeUtils.getColorByResource(R.color.chart_strategy_up);
		instance.chartStrategyDown = ThemeUtils.getColorByResource(R.color.chart_strategy_down);
		instance.chartStrategyScale = ThemeUtils.getColorByResource(R.color.chart_strategy_scale);
		
		instance.chartInfoBorder = ThemeUtils.getColorByResource(R.color.chart_info_border);
		instance.chartInfoBg = ThemeUtils.getColorByResource(R.color.chart_info_bg);
		instance.chartInfoText = ThemeUtils.getColorByResource(R.color.chart_info_text);
		instance.chartInfoFibLine = ThemeUtils.getColorByResource(R.color.chart_info_fib_line);
		instance.chartInfoFibText = ThemeUtils.getColorByResource(R.color.chart_info_fib_text);
		
		// Aliases come last because they copy fields already loaded above; moving them earlier
		// would copy the int default of zero. Both background and highlight take the chart
		// background, and the chained assignment sets highlight first, then background from it.
		instance.background = instance.highlight = instance.chartBackground;
		instance.grid = instance.chartGridline;
		// text and textColor both take the gridline text colour, so renderers using either name
		// draw the same colour.
		instance.text = instance.textColor = instance.chartGridlineText;
		// Level marks share the strategy scale colour, and dot borders share the crossline colour.
		instance.levelColor = instance.chartStrategyScale;
		instance.dotBorder = instance.chartCrossline;
		instance.buyColor = instance.raiseColor = instance.globalRaise;
		instance.sellColor = instance.downColor = instance.globalDown;
		instance.tpColor = instance.chartLineTp;
		instance.slColor = instance.chartLineSl;
		// lineColor and labelColor follow the positions line and text colours, not the open price
		// colours.
		instance.lineColor = instance.chartPositionsLine;
		instance.labelColor = instance.chartPositionsText;
		instance.neutralColor = instance.chartInfoText;
	}
}
