package io.gitlab.elmerix.concertdiary.core.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import io.gitlab.elmerix.concertdiary.R;

/** Utility class providing dialogs and helpers for selecting and explaining act ratings. */
public class ActRatingDialogs {

    /**
     * Returns the locale-specific list of act ratings.
     * Ratings are defined in string array and include descriptors beyond numerical values.
     */
    public static String[] getActRatings(Context context) {
        // The array order matters: ActRowHelper maps the tapped index back into it and reads each
        // entry's first character as the score.
        return context.getResources().getStringArray(R.array.act_ratings);
    }

    /** Shows a dialog listing the available act ratings. */
    public static void showActRatingInfo(Context context) {
        // The items have no click handler, so tapping a row only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle("Act Ratings")
                .setItems(R.array.act_ratings, null)
                .setPositiveButton("OK", null)
                .show();
    }
}
