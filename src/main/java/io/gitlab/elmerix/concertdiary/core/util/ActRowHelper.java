/*
 * Builds act rows and appends them to a LinearLayout; each row is inflated from one layout and
 * shows an artist name and picture, a rating label and a collapsible setlist. populateActs
 * rebuilds a container from a list in the given mode, while createActRow wraps a new Act around an
 * initial name and rating for one added row. Each row's listeners change the Act stored in its tag
 * directly. The rating popup sets the rating or removes the row, and in EDIT mode losing focus
 * renames the artist and new tracks join the setlist. setRecyclerViewHeight sizes the
 * non-scrolling setlist to its content.
 */
package io.gitlab.elmerix.concertdiary.core.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.core.media.ImageLoader;
import io.gitlab.elmerix.concertdiary.data.domain.model.Act;
import io.gitlab.elmerix.concertdiary.data.domain.model.ArtistEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.Track;
import io.gitlab.elmerix.concertdiary.feature.artist.ui.ArtistsDetailActivity;
import io.gitlab.elmerix.concertdiary.feature.base.adapter.TrackAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Utility class to build and manage a dynamic row of acts (artist + rating + expandable setlist).
 * Supports two modes: VIEW and EDIT (editable artist name and setlist).
 */
public class ActRowHelper {

    /** Callback to notify when an act is removed. */
    public interface ActRemoveCallback {
        /**
         * Called after a row has been removed through the rating popup, with the act that row
         * showed.
         */
        void onActRemoved(Act act);
    }

    /** Modes for ActRow creation. */
    public enum Mode {
        VIEW,   // Display mode, artist name and setlist not editable
        EDIT    // Edit mode, row editable
    }

    /** Populates a container with acts. */
    public static void populateActs(LinearLayout container, List<Act> acts, Context ctx, Mode mode) {
        // Existing rows are cleared first, so a null list leaves the container empty.
        container.removeAllViews();
        if (acts == null) return;

        for (Act act : acts) {
            // No remove callback is passed here, so removing one of these rows only drops its
            // view.
            addActRow(container, act, ctx, mode, null);
        }
    }

    /** Creates a new act row, mainly for EDIT mode. */
    public static View createActRow(Context context, LinearLayout parent, Act.ActType type, Mode mode,
                                    String initialArtist, int initialRating, ActRemoveCallback actRemoveCallback) {
        // A null artist becomes an empty name and the setlist starts empty; initialRating is
        // stored as given.
        Act newAct = new Act(
                (initialArtist != null) ? new ArtistEntry(initialArtist) : new ArtistEntry(""),
                initialRating,
                type,
                new ArrayList<>()
        );
        return addActRow(parent, newAct, context, mode, actRemoveCallback);
    }

    /** Adds a single act row to the container. */
    private static View addActRow(LinearLayout container, Act act, Context ctx, Mode mode,
                                  ActRemoveCallback actRemoveCallback) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View row = inflater.inflate(R.layout.item_event_add_act_row, container, false);

        EditText etBand = row.findViewById(R.id.etBandName);
        ImageView ivArtist = row.findViewById(R.id.ivArtist);
        TextView tvScore = row.findViewById(R.id.tvScore);
        ImageView expandIcon = row.findViewById(R.id.expandIcon);
        RecyclerView trackRecycler = row.findViewById(R.id.recyclerTracks);
        Button btnAddTrack = row.findViewById(R.id.btnAddTrack);

        // The tag lets code holding the row read back the Act, which the listeners below modify in
        // place.
        row.setTag(act);

        // Bind artist data
        etBand.setText(act.getArtist().getName());
        // Only an activity context gets past the placeholder image, as ImageLoader requires.
        ImageLoader.loadCircleCroppedArtistImage(ctx, act.getArtist().getName(), ivArtist);

        // Bind rating
        tvScore.setText(act.getRating() > 0 ? String.valueOf(act.getRating()) : "X");

        // Bind tracks
        TrackAdapter trackAdapter = new TrackAdapter(act.getSetList(), mode);
        // Layout without scrolling inside nested recyclerview
        trackRecycler.setLayoutManager(new LinearLayoutManager(ctx) {
            @Override
            public boolean canScrollVertically() {
                // The outer layout does the scrolling, so this list never scrolls itself and its
                // height is set from its content by setRecyclerViewHeight.
                return false;
            }
        });
        trackRecycler.setNestedScrollingEnabled(false);
        trackRecycler.setAdapter(trackAdapter);
        // Every row starts collapsed, and the add button stays hidden until EDIT mode expands the
        // row.
        trackRecycler.setVisibility(View.GONE);

        // Add track button only visible in EDIT mode
        btnAddTrack.setVisibility(View.GONE);

        // Toggle expand/collapse of track list
        expandIcon.setOnClickListener(v -> {
            // Visibility doubles as the expanded state; the icon is turned 180 degrees while the
            // list is open.
            boolean isExpanded = trackRecycler.getVisibility() == View.VISIBLE;
            trackRecycler.setVisibility(isExpanded ? View.GONE : View.VISIBLE);

            if (!isExpanded) {
                // The call is posted so the height is measured after layout, when getWidth returns
                // the real width that setRecyclerViewHeight measures against.
                trackRecycler.post(() -> setRecyclerViewHeight(trackRecycler));
            }
            if (mode == Mode.EDIT) {
                btnAddTrack.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
            }
            expandIcon.setRotation(isExpanded ? 0f : 180f);
        });

        // Add a new track
        btnAddTrack.setOnClickListener(v -> {
            // New tracks start with an empty title and go at the end; with three tracks, the
            // insert is reported at index 3.
            act.getSetList().add(new Track(""));
            trackAdapter.notifyItemInserted(act.getSetList().size() - 1);
            // Adding a track also opens the list and keeps the button shown.
            trackRecycler.setVisibility(View.VISIBLE);
            btnAddTrack.setVisibility(View.VISIBLE);

            trackRecycler.post(() -> {
                // Recomputes the height to include the new item, then scrolls to it.
                setRecyclerViewHeight(trackRecycler);
                trackRecycler.scrollToPosition(act.getSetList().size() - 1);
            });
        });

        // When the adapter reports a setlist change, an open list is resized and scrolled back to
        // the top; a collapsed list is left until it is expanded again.
        trackAdapter.setSetlistUpdateListener(() -> {
            if (trackRecycler.getVisibility() == View.VISIBLE) {
                trackRecycler.post(() -> {
                    setRecyclerViewHeight(trackRecycler);
                    trackRecycler.scrollToPosition(0);
                });
            }
        });

        // Rating click handler
        tvScore.setOnClickListener(v -> showActRatingPopup(ctx, tvScore,
                ActRatingDialogs.getActRatings(ctx), act, container,
                act.getActType() != Act.ActType.ConcertMainAct,
                actRemoveCallback));

        // Artist image click handler
        ivArtist.setOnClickListener(v -> {
            Intent intent = new Intent(ctx, ArtistsDetailActivity.class);
            // The whole ArtistEntry goes to the detail screen under the key "artist".
            intent.putExtra("artist", act.getArtist());
            ctx.startActivity(intent);
        });

        // In VIEW mode the name field is disabled and no focus listener is attached.
        etBand.setEnabled(mode == Mode.EDIT);

        // Update act when artist name changes
        if (mode == Mode.EDIT) {
            etBand.setOnFocusChangeListener((v, hasFocus) -> {
                // The name is read only when the field loses focus; a blank or whitespace-only
                // entry keeps the previous artist.
                if (!hasFocus) {
                    String newName = etBand.getText().toString().trim();
                    if (!newName.isEmpty()) {
                        // A new ArtistEntry replaces the old one, and the picture is reloaded for
                        // the new name.
                        act.setArtist(new ArtistEntry(newName));
                        ImageLoader.loadCircleCroppedArtistImage(ctx, newName, ivArtist);
                    }
                }
            });
        }

        container.addView(row);
        return row;
    }

    /** Displays a popup to change the act rating or, if allowed, remove the act. */
    private static void showActRatingPopup(Context ctx, TextView tvScore, String[] ratings, Act act,
                                           LinearLayout container, boolean isShowRemoveOption, ActRemoveCallback actRemoveCallback) {
        // Prepare list
        List<String> items = new ArrayList<>();
        // When offered, the remove entry is appended after all ratings, so its index equals
        // ratings.length; both getView and the click handler find it this way.
        Collections.addAll(items, ratings);

        if (isShowRemoveOption) {
            SpannableString removeText = new SpannableString(ctx.getString(R.string.remove_act));
            removeText.setSpan(
                    new ForegroundColorSpan(Color.RED),
                    0, removeText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            // Only the plain text reaches the adapter, so the red colour is applied in getView by
            // position.
            items.add(removeText.toString());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                // Center the text
                textView.setGravity(Gravity.CENTER);

                // Every rating row gets the themed colour; only the last row, and only when
                // removal is offered, is red.
                if (!isShowRemoveOption || position != items.size() - 1) {
                    textView.setTextColor(ContextCompat.getColor(ctx, R.color.themed_foreground));
                } else {
                    textView.setTextColor(ContextCompat.getColor(ctx, R.color.red_900));
                }
                return textView;
            }
        };

        new AlertDialog.Builder(ctx)
                .setTitle(ctx.getString(R.string.act_rating))
                .setAdapter(adapter, (dialog, which) -> {
                    if (isShowRemoveOption && which == items.size() - 1) {
                        if (container != null) {
                            // Removes the view that directly holds tvScore from the container;
                            // that is the whole row when tvScore sits directly in the row's root
                            // layout.
                            container.removeView((View) tvScore.getParent());
                            container.requestLayout();
                        }
                        if (actRemoveCallback != null) {
                            actRemoveCallback.onActRemoved(act);
                        }
                        Log.d("ActRowHelper", "Removed act: " + act.getArtistName());
                        return;
                    }

                    String rating = ratings[which];
                    // Only the first character is read: a label starting with X means unrated and
                    // gives 0, and one starting with 4 gives 4.
                    int val = rating.startsWith("X") ? 0 : Integer.parseInt(rating.substring(0, 1));
                    tvScore.setText(rating.startsWith("X") ? "X" : String.valueOf(val));
                    // The Act is changed in place; nothing else is notified of the new rating.
                    act.setRating(val);
                    Log.d("ActRowHelper", "Set rating: " + val + " for " + act.getArtistName());
                })
                .show();
    }

    /** Sets the height of a RecyclerView according to the height of its items. */
    public static void setRecyclerViewHeight(RecyclerView rv) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        // Without an adapter, the current height is kept.
        if (adapter == null) return;

        // Sums the measured heights of newly created holders, one per item, each measured at the
        // list's width with unbounded height. Three items of 48 px give 144, and no items give 0.
        int h = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            holder.itemView.measure(
                    View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            );
            h += holder.itemView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = rv.getLayoutParams();
        params.height = h;
        rv.setLayoutParams(params);
    }

    /** Shows information about act ratings. */
    public static void showActRatingInfo(Context context) {
        ActRatingDialogs.showActRatingInfo(context);
    }
}
