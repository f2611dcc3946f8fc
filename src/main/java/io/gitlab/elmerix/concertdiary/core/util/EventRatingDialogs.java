package io.gitlab.elmerix.concertdiary.core.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import io.gitlab.elmerix.concertdiary.R;

import java.util.Map;
import java.util.function.IntConsumer;

/** Rows and dialogs for the event ratings (stage, sound, camping, ...); the twin of ActRatingDialogs. */
public class EventRatingDialogs {

    /**
     * Adds a rating row with the title to the container and returns its score view. Tapping the
     * score picks a rating from R.array.event_ratings and passes it to the callback.
     */
    public static TextView addEventRating(Context context, LinearLayout container, String title, IntConsumer callback) {
        View row = LayoutInflater.from(context).inflate(R.layout.item_row_rating, container, false);
        ((TextView) row.findViewById(R.id.tvTitle)).setText(title);
        TextView tvScore = row.findViewById(R.id.tvScore);
        restoreRating(tvScore, 0);

        tvScore.setOnClickListener(v -> {
            String[] ratings = context.getResources().getStringArray(R.array.event_ratings);
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setItems(ratings, (dialog, which) -> {
                        // Each rating starts with "X" (0) or one digit, as in ActRowHelper.
                        int val = ratings[which].startsWith("X") ? 0 : Integer.parseInt(ratings[which].substring(0, 1));
                        restoreRating(tvScore, val);
                        callback.accept(val);
                    })
                    .show();
        });

        container.addView(row);
        return tvScore;
    }

    /** Shows a stored rating in a score view; 0 means not rated and shows "X". */
    public static void restoreRating(TextView tvScore, int rating) {
        tvScore.setText(rating > 0 ? String.valueOf(rating) : "X");
    }

    /** Replaces the container's rows with one row (tvTitle, tvScore) per entry, in map order. */
    public static void populateRatings(LinearLayout container, LayoutInflater inflater, Map<String, Integer> ratings) {
        container.removeAllViews();
        for (Map.Entry<String, Integer> entry : ratings.entrySet()) {
            View row = inflater.inflate(R.layout.item_row_rating, container, false);
            ((TextView) row.findViewById(R.id.tvTitle)).setText(entry.getKey());
            restoreRating(row.findViewById(R.id.tvScore), entry.getValue());
            container.addView(row);
        }
    }

    /** Shows a dialog listing the event ratings, titled with the rated category. */
    public static void showEventRatingInfo(Context context, String title) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(R.array.event_ratings, null)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
