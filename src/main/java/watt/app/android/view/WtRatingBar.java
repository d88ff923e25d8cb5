/*
 * Every constructor ends in the three-argument one, which falls back to the platform's small
 * rating bar style and then sets indicator mode, five stars and half steps.
 */
package watt.app.android.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * Read-only star bar for the importance of calendar events (one to five stars, halves allowed).
 */
public class WtRatingBar extends AppCompatRatingBar {

    public WtRatingBar(Context context) {
        this(context, null);
    }

    public WtRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.ratingBarStyleSmall);
    }

    public WtRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIsIndicator(true);
        setNumStars(5);
        setStepSize(0.5f);
    }

    public void setStar(float star) {
        // Clamps into 0..getNumStars(): with five stars, 7.2 shows 5 and -1 shows 0.
        setRating(Math.max(0f, Math.min(star, getNumStars())));
    }
}
