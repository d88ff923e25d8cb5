/*
 * Draws three coloured dots that pulse in turn as a loading indicator. Each dot has a repeating
 * ValueAnimator that goes from 1 to 0.3 and back in 500 ms. Its update writes the dot's scale and
 * requests a redraw, and onDraw scales each circle about its own centre. Animations start at
 * construction, restart on attach when the view is visible, and end on hide and detach.
 */
package watt.app.android.view.chart;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.List;

import watt.app.android.utils.DimenUtils;
import watt.app.android.utils.ThemeUtils;

public class LoadingIndicatorView extends View {
	/**
	 * Raw list of the three ValueAnimators; the loops cast it to List<Animator>.
	 */
	protected List animators;
	protected Paint paint;
	/**
	 * Scale factors for each dot's radius, pulsing between 1 and 0.3.
	 */
	protected float[] scales = new float[]{1, 1, 1};
	/**
	 * Colours are resolved once, when the view is constructed.
	 */
	protected int[] colors = new int[] {
			ThemeUtils.getColorByResource(R.color.chart_line1),
			ThemeUtils.getColorByResource(R.color.chart_line2),
			ThemeUtils.getColorByResource(R.color.chart_line3)
	};

	public LoadingIndicatorView(Context context) {
		super(context);
		initAnimators();
	}

	public LoadingIndicatorView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initAnimators();
	}

	public LoadingIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAnimators();
	}

	/**
	 * end() moves each animator to its final value, 1, so the dots settle at full size.
	 */
	public void stopAnimations() {
		for(Animator i : (List<Animator>) animators)
			i.end();
	}

	public void hide() {
		setVisibility(INVISIBLE);
		stopAnimations();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Only animators that are not already started are restarted.
		if(getVisibility() == VISIBLE) {
			for(Animator i : (List<Animator>) animators)
				if(!i.isStarted())
					i.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAnimations();
		super.onDetachedFromWindow();
	}

	protected void initAnimators() {
		paint = new Paint();
		animators = new ArrayList();
		// staggered start so the three dots pulse one after another
		int[] delays = new int[]{120, 240, 360};
		for(int i = 0; i < 3; ++i) {
			// i is copied into an effectively final local so the listener can capture it.
			int index = i;
			ValueAnimator va = ValueAnimator.ofFloat(1f, 0.3f, 1f);
			va.setDuration(500);
			va.setRepeatCount(ValueAnimator.INFINITE);
			va.setStartDelay(delays[index]);
			va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					scales[index] = ((float) (animation.getAnimatedValue()));
					// postInvalidate lets the redraw request come from the animator callback
					// without touching the view directly.
					postInvalidate();
				}
			});
			animators.add(va);
		}
		startAnimations();
	}

	public void show() {
		setVisibility(VISIBLE);
		startAnimations();
	}

	/**
	 * start() restarts animators even if they are already running.
	 */
	public void startAnimations() {
		for(Animator i : (List<Animator>) animators)
			i.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float spacing = DimenUtils.dpToPx(getContext(), 3);
		float radius = DimenUtils.dpToPx(getContext(), 4);
		// Dot centres are 2 * radius + spacing apart, 11 dp here, and the first sits one step left
		// of centre, so the middle dot is centred horizontally.
		float start = getWidth() / 2 - (radius * 2 + spacing);
		float y = getHeight() / 2;

		paint.setColor(Color.RED);

		for(int i = 0; i < 3; ++i) {
			canvas.save();
			canvas.translate(start + (radius * 2 + spacing) * i, y);
			// Scaling after translating shrinks each circle about its own centre rather than about
			// the view's origin.
			canvas.scale(scales[i], scales[i]);
			paint.setColor(colors[i]);
			canvas.drawCircle(0, 0, radius, paint);
			canvas.restore();
		}
	}
}
