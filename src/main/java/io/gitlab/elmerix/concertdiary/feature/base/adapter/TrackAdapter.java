package io.gitlab.elmerix.concertdiary.feature.base.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.core.util.ActRowHelper;
import io.gitlab.elmerix.concertdiary.data.domain.model.Track;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for displaying and editing a setlist consisting of {@link Track} objects.
 * <p>
 * This adapter supports two modes:
 * <ul>
 *     <li><b>Edit mode</b> – editable track name field + remove button</li>
 *     <li><b>View mode</b> – displays track numbers and names, without editing features</li>
 * </ul>
 * It notifies registered listeners via {@link SetlistUpdateListener} whenever the setlist
 * changes (e.g., track name edited, track removed).
 */
public class TrackAdapter extends RecyclerView.Adapter<TrackAdapter.TrackViewHolder> {

    /** List of tracks shown in the adapter. */
    private final List<Track> tracks;

    /** Determines whether the adapter is in EDIT mode or VIEW mode. */
    private final ActRowHelper.Mode mode;

    /** Optional callback for updates to the setlist. */
    private SetlistUpdateListener listener;

    /**
     * Creates a new adapter instance.
     *
     * @param tracks initial list of tracks (may be null — an empty list will be used instead)
     * @param mode   adapter mode (EDIT allows modification, VIEW is read-only)
     */
    public TrackAdapter(List<Track> tracks, ActRowHelper.Mode mode) {
        // A non-null list is kept by reference, not copied, so edits and removals here change the
        // caller's list directly.
        this.tracks = tracks != null ? tracks : new ArrayList<>();
        this.mode = mode;
    }

    /**
     * Called when RecyclerView needs a new {@link TrackViewHolder}.
     * The layout depends on the adapter mode:
     * <ul>
     *     <li>{@code item_event_add_track_row} — for EDIT mode with removal button</li>
     *     <li>{@code item_row_event_track} — for VIEW mode</li>
     * </ul>
     *
     * @param parent   the parent ViewGroup
     * @param viewType the view type (unused in this adapter)
     *
     * @return a new TrackViewHolder instance
     */
    @Override
    public TrackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // mode is final, so every holder of one adapter uses the same layout and viewType can be
        // ignored.
        int layout = (mode == ActRowHelper.Mode.EDIT)
                ? R.layout.item_event_add_track_row
                : R.layout.item_row_event_track;

        View view = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        return new TrackViewHolder(view);
    }

    /**
     * Binds track data to the ViewHolder. In EDIT mode:
     * <ul>
     *     <li>The TextWatcher updates the track name and notifies the listener</li>
     *     <li>The delete button removes the item and emits an update</li>
     * </ul>
     *
     * @param holder the ViewHolder to bind data to
     * @param position the index of the track in the list
     */
    @Override
    public void onBindViewHolder(TrackViewHolder holder, int position) {
        Track track = tracks.get(position);
        // Numbers are one-based, e.g. position 0 shows "1. ". Because they come from the position,
        // rows after a removal must be rebound to renumber.
        holder.tvTrackNumber.setText((position + 1) + ". ");
        // In view mode the field is disabled, so the same EditText serves as a read-only label.
        holder.etTrackName.setEnabled(mode == ActRowHelper.Mode.EDIT);

        // Remove old TextWatcher to prevent duplicate/stale callbacks
        if (holder.textWatcher != null) {
            holder.etTrackName.removeTextChangedListener(holder.textWatcher);
        }
        // Set only once the old watcher is gone, so it cannot report this as an edit.
        holder.etTrackName.setText(track.getName());

        // A new watcher is attached on every bind and stored in the holder, so the next bind of
        // this recycled view can detach it.
        if (mode == ActRowHelper.Mode.EDIT) {
            holder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // intentionally empty
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // intentionally empty
                }
                @Override
                public void afterTextChanged(Editable s) {
                    // The position is read when the text changes, not captured at bind time,
                    // because removals shift rows without rebinding every holder. NO_POSITION
                    // means the holder is no longer in the data, and the edit is dropped.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        tracks.get(pos).setName(s.toString());

                        if (listener != null) {
                            listener.onSetlistUpdated();
                        }
                    }
                }
            };
            holder.etTrackName.addTextChangedListener(holder.textWatcher);

            // btnRemoveTrack is found by id and is null when the layout has no such view, so both
            // modes check it first.
            if (holder.btnRemoveTrack != null) {
                holder.btnRemoveTrack.setVisibility(View.VISIBLE);
                holder.btnRemoveTrack.setOnClickListener(v -> {
                    // This uses the same current-position lookup as edits. A bind-time index would
                    // remove the wrong track after an earlier removal.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        tracks.remove(pos);
                        notifyItemRemoved(pos);
                        // Rebinds the rows from pos onward so their displayed numbers move down by
                        // one.
                        notifyItemRangeChanged(pos, tracks.size());

                        if (listener != null) {
                            listener.onSetlistUpdated();
                        }
                    }
                });
            }
        } else {
            // View mode — do not allow removal
            if (holder.btnRemoveTrack != null) {
                // Hiding the button keeps tracks from being removed when the layout still contains
                // it.
                holder.btnRemoveTrack.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @return number of tracks displayed in the setlist
     */
    @Override
    public int getItemCount() {
        return tracks.size();
    }

    /**
     * Sets a listener for setlist changes (e.g., editing or removing a track).
     *
     * @param listener callback invoked whenever the track list changes
     */
    public void setSetlistUpdateListener(SetlistUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * ViewHolder class representing a single setlist entry.
     * Holds references to the track number, track name, and optional remove button.
     */
    static class TrackViewHolder extends RecyclerView.ViewHolder {
        TextView tvTrackNumber;
        EditText etTrackName;
        ImageButton btnRemoveTrack;
        TextWatcher textWatcher;

        /**
         * Views are looked up once per holder. Both layouts must provide tvTrackNumber and
         * etTrackName, because binding uses them without null checks.
         */
        TrackViewHolder(View itemView) {
            super(itemView);
            tvTrackNumber = itemView.findViewById(R.id.tvTrackNumber);
            etTrackName = itemView.findViewById(R.id.etTrackName);
            btnRemoveTrack = itemView.findViewById(R.id.btnRemoveTrack);
        }
    }

    /**
     * Callback interface for notifying listeners when the setlist is updated.
     */
    public interface SetlistUpdateListener {
        /**
         * Fires after every text change and every removal, so listeners may run once per
         * keystroke.
         */
        void onSetlistUpdated();
    }
}
