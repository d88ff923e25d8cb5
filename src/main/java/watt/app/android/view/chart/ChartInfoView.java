/*
 * Shows the date, time, open, high, low, close, absolute change and percent change of one bar of a
 * BarSeries, with the change fields coloured by sign. setDate reads the series' parallel arrays at
 * the given index and formats prices to the symbol's digit count.
 */
package watt.app.android.view.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelrivio.R;

import watt.app.android.bean.BarSeries;
import watt.app.android.utils.DateTimeUtil;
import watt.app.android.utils.DecimalFormatHelper;

import app.chart.theme.ChartColors;

public class ChartInfoView extends LinearLayout {
	TextView dateView;
	TextView dateTimeView;
	TextView openView;
	TextView highView;
	TextView lowView;
	TextView closeView;
	TextView changeView;
	TextView changePercentView;

	public ChartInfoView(Context context) {
		super(context);
		initViews();
	}

	public ChartInfoView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ChartInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public ChartInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initViews();
	}
	/**
	 * Relies on formatDateTimeSeconds putting the date in its first 10 characters and the time in
	 * characters 11 to 18.
	 */
	private String formatDate(int period, long time) {
		return DateTimeUtil.formatDateTimeSeconds(time).substring(0, 10);
	}

	private String formatTime(int period, long time) {
		return DateTimeUtil.formatDateTimeSeconds(time).substring(11, 19);
	}

	private void initViews() {
		inflate(getContext(), R.layout.layout_chart_info_view, this);
		dateView = findViewById(R.id.civ_tv_date);
		dateTimeView = findViewById(R.id.civ_tv_date2);
		openView = findViewById(R.id.civ_tv_open);
		highView = findViewById(R.id.civ_tv_high);
		lowView = findViewById(R.id.civ_tv_low);
		closeView = findViewById(R.id.civ_tv_close);
		changeView = findViewById(R.id.civ_tv_change);
		changePercentView = findViewById(R.id.civ_tv_change_percent);
	}

	/**
	 * index must be valid for every array in the series. Example with 4 digits: previous close
	 * 1.2000 and this close 1.2030 show a change of 0.0030 and a percent change of 0.25%.
	 */
	public void setDate(int period, BarSeries series, int index) {
		ChartColors colors = ChartColors.getInstance();
		int digits = series.getSymbol().getDigits();
		long time = series.getTimestamps()[index];

		dateView.setText(formatDate(period, time));
		dateTimeView.setText(formatTime(period, time));

		double open = series.getOpens()[index];
		// change is measured against the previous bar's close when available, otherwise this bar's open
		double close = open;
		if (index > 0)
			close = series.getCloses()[index - 1];

		double high = series.getHighs()[index];
		double low = series.getLows()[index];
		double end = series.getCloses()[index];
		double change = end - close;
		openView.setText(DecimalFormatHelper.formatFixedRounded(open, digits));
		highView.setText(DecimalFormatHelper.formatFixedRounded(high, digits));
		lowView.setText(DecimalFormatHelper.formatFixedRounded(low,digits));
		closeView.setText(DecimalFormatHelper.formatFixedRounded(end, digits));
		changeView.setText(DecimalFormatHelper.formatFixedRounded(change, digits));
		// The percent change is rounded to 2 decimals whatever the symbol's digit count.
		changePercentView.setText(DecimalFormatHelper.formatFixedRounded(change / close * 100, 2) + "%");

		// Exactly zero change uses the neutral colour.
		if (change > 0) {
			changeView.setTextColor(colors.raiseColor);
			changePercentView.setTextColor(colors.raiseColor);
		}
		else if (change < 0) {
			changeView.setTextColor(colors.downColor);
			changePercentView.setTextColor(colors.downColor);
		}
		else {
			changeView.setTextColor(colors.neutralColor);
			changePercentView.setTextColor(colors.neutralColor);
		}
	}
}
