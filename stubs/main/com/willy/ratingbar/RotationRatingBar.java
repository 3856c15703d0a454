/*
 * Stand-in for the rating bar (com.willy.ratingbar, not served): the stars that turn as they fill, shown with the
 * platform's own rating bar.
 */
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class RotationRatingBar extends android.widget.RatingBar {
    public RotationRatingBar(Context context) {
        super(context);
    }

    public RotationRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
