/*
 * A SeekBar that paints its own track as an eight-colour horizontal gradient and a round thumb
 * filled with the colour found at the current progress. getColor maps progress to a colour by
 * linear interpolation between neighbouring stops. The same evenly spaced stops feed the track's
 * LinearGradient, so the thumb matches the track beneath it.
 */
package watt.app.android.view.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.SeekBar;

import watt.app.android.utils.DimenUtils;

@SuppressLint("AppCompatCustomView")
public class ChartColorSeekBar extends SeekBar {
	/**
	 * Passed to LinearGradient with null positions, so the stops are spaced evenly, just as
	 * getColor assumes.
	 */
	protected int[] gradientColors = new int[]{
			Color.argb( 255,0,0,0),
			Color.argb( 255,255,0,0),
			Color.argb( 255,255,255,0),
			Color.argb( 255,0,255,0),
			Color.argb( 255,0,255,255),
			Color.argb( 255,0,0,255),
			Color.argb( 255,255,0,255),
			Color.argb( 255,255,255,255)};

	public ChartColorSeekBar(Context context) {
		super(context);
		initDefaults();
	}

	public ChartColorSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDefaults();
	}

	public ChartColorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initDefaults();
	}

	/**
	 * With 8 stops there are 7 segments, so a maximum of 7000 gives 1000 progress units per
	 * segment. The default of 1000 lands exactly on the second stop.
	 */
	protected void initDefaults() {
		setMax(7000);
		setProgress(1000);
	}

	/**
	 * Example: progress 3500 gives p 0.5 and len 3.5. start is 3, and each channel is half of stop
	 * 3 plus half of stop 4.
	 */
	public int getColor() {
		double p = ((double)getProgress()) / ((double)getMax());
		double len = p * (gradientColors.length - 1);
		if (len == 0)
			return gradientColors[0];
		// Returning the last stop directly at full progress keeps start + 1 inside the array.
		if (len == gradientColors.length - 1)
			return gradientColors[gradientColors.length - 1];

		// interpolate each ARGB channel between the two neighbouring gradient colors
		int start = (int)len;
		int p1 = gradientColors[start];
		int p2 = gradientColors[start + 1];

		// The fraction within the segment is truncated to thousandths before it is used as a
		// weight.
		float p2Ratio = (int)(len * 1000) % 1000 / 1000.0f;
		float p1Ratio = 1 - p2Ratio;
		int a = (int)(((p1 >> 24) & 0xff) * p1Ratio + ((p2 >> 24) & 0xff) * p2Ratio);
		int r = (int)(((p1 >> 16) & 0xff) * p1Ratio + ((p2 >> 16) & 0xff) * p2Ratio);
		int g = (int)(((p1 >> 8) & 0xff) * p1Ratio + ((p2 >> 8) & 0xff) * p2Ratio);
		int b = (int)((p1 & 0xff) * p1Ratio + (p2 & 0xff) * p2Ratio);
		return Color.argb(a, r, g, b);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The track is inset 15 dp on each side and drawn 4 dp thick. The 10 dp thumb centre
		// travels a range narrowed by a further 1 dp at each end.
		float centerY = getHeight() / 2;
		float rangeStartX = DimenUtils.dpToPx(getContext(), 15);
		float rangeEndX = getWidth() - DimenUtils.dpToPx(getContext(), 15);
		Paint p = new Paint();
		p.setStrokeWidth(DimenUtils.dpToPx(getContext(), 4));
		p.setColor(Color.RED);
		p.setShader(new LinearGradient(rangeStartX, 0, rangeEndX, 0, gradientColors, null, Shader.TileMode.REPEAT));
		canvas.drawLine(rangeStartX, centerY, rangeEndX, centerY, p);

		p = new Paint();
		p.setColor(getColor());
		float startX = (rangeStartX + DimenUtils.dpToPx(getContext(), 1)) + getProgress() / ((float)getMax()) * ((rangeEndX - DimenUtils.dpToPx(getContext(), 1) - (rangeStartX + DimenUtils.dpToPx(getContext(), 1))));
		canvas.drawCircle(startX, centerY, DimenUtils.dpToPx(getContext(), 10), p);
	}
}
