package io.gitlab.elmerix.concertdiary.core.util;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.gitlab.elmerix.concertdiary.R;

public class NotesViewHelper {

    private static final int COLLAPSED_LINES = 3;

    /**
     * Replaces the container's content with the note, cut to a few lines; the expand icon shows
     * the whole note and collapses it again. An empty note leaves the container empty.
     */
    public static void setupExpandableNote(LinearLayout container, String note, LayoutInflater inflater) {
        container.removeAllViews();
        if (TextUtils.isEmpty(note)) return;

        View view = inflater.inflate(R.layout.item_event_expandable_note, container, false);
        TextView tvNote = view.findViewById(R.id.tvNote);
        ImageView expandIcon = view.findViewById(R.id.expandIcon);
        tvNote.setText(note);
        tvNote.setMaxLines(COLLAPSED_LINES);
        tvNote.setEllipsize(TextUtils.TruncateAt.END);

        // A rotation of 180° marks the expanded state, as in ActRowHelper.
        expandIcon.setOnClickListener(v -> {
            boolean isExpanded = expandIcon.getRotation() != 0f;
            tvNote.setMaxLines(isExpanded ? COLLAPSED_LINES : Integer.MAX_VALUE);
            expandIcon.setRotation(isExpanded ? 0f : 180f);
        });

        container.addView(view);
    }
}
