package io.gitlab.elmerix.concertdiary.core.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import io.gitlab.elmerix.concertdiary.R;

public class RatingStarViewHelper {

    /** Replaces the layout's content with max stars, the first rating of them filled. */
    public static void setupStars(LinearLayout layout, int rating, int max, Context context) {
        layout.removeAllViews();
        for (int i = 0; i < max; i++) {
            ImageView star = new ImageView(context);
            star.setImageResource(i < rating ? R.drawable.baseline_star_24 : R.drawable.baseline_star_border_24);
            layout.addView(star);
        }
    }
}
