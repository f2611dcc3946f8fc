package io.gitlab.elmerix.concertdiary.core.media;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.data.domain.model.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal gallery view for managing media items.
 *
 * <p>It supports:
 * - Adding media items
 * - Removing individual media items
 * - Clearing all media items
 */
public class AddMediaGalleryView extends LinearLayout {

    /** List of media items currently in the gallery. */
    private final List<MediaItem> items = new ArrayList<>();

    /** Listener for media item removal events. */
    private OnMediaItemRemovedListener removeListener;

    /**
     * Initializes the gallery view with a horizontal orientation.
     *
     * @param context The context in which the view is created
     */
    public AddMediaGalleryView(Context context) {
        super(context);
        this.setOrientation(HORIZONTAL);
    }

    /**
     * Adds a new media item to the gallery.
     *
     * <p>The method:
     * 1. Adds the item to the internal list
     * 2. Creates a media item view
     * 3. Adds a remove button
     * 4. Adds the view to the gallery layout
     *
     * @param item The media item to add to the gallery
     */
    public void addMediaItem(MediaItem item) {
        // The list and the child views stay in the same order, and each container is the view for
        // exactly one item.
        items.add(item);

        // Container for each media item
        FrameLayout container = new FrameLayout(getContext());
        // Converts 100dp to pixels, e.g. a density of 2.0 gives 200px.
        int size = (int) (100 * getResources().getDisplayMetrics().density); // 100dp
        LayoutParams params = new LayoutParams(size, size);
        // These margins are raw pixels, not dp.
        params.setMargins(8, 8, 8, 8);
        container.setLayoutParams(params);

        // Media item view
        ImageView mediaView = new ImageView(getContext());
        mediaView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mediaView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Glide options for rounded corners and placeholders
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(16)) // 16px corner radius
                .placeholder(android.R.drawable.ic_menu_report_image)
                .error(android.R.drawable.ic_menu_report_image);

        Uri uri = item.getUri();
        // A null uri skips Glide and shows the fallback icon directly.
        if (uri != null) {
            Glide.with(getContext()).load(uri).apply(options).into(mediaView);
        } else {
            mediaView.setImageResource(android.R.drawable.ic_menu_report_image);
        }
        container.addView(mediaView);

        // Remove "X" button with styled background and top-right position
        TextView removeBtn = new TextView(getContext());
        removeBtn.setText("X");
        removeBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.white)); // white text
        removeBtn.setGravity(Gravity.CENTER);
        removeBtn.setBackgroundResource(R.drawable.round_red_button); // red circle background
        removeBtn.setTextSize(14);

        int removeBtnSize = (int) (36 * getResources().getDisplayMetrics().density); // 36dp diameter
        FrameLayout.LayoutParams removeBtnParams = new FrameLayout.LayoutParams(removeBtnSize, removeBtnSize, Gravity.TOP | Gravity.END);
        removeBtnParams.setMargins(0, 0, 0, 0);
        removeBtn.setLayoutParams(removeBtnParams);

        // The lambda captures this item and its container, so a click removes only this entry even
        // after other entries are gone. The listener fires after both the list and the view are
        // updated.
        removeBtn.setOnClickListener(v -> {
            items.remove(item);
            removeView(container);
            if (removeListener != null) {
                removeListener.onMediaItemRemoved(item);
            }
        });
        container.addView(removeBtn);

        addView(container);
    }

    /**
     * Returns a copy of the current list of media items.
     *
     * @return List of media items in the gallery
     */
    public List<MediaItem> getItems() {
        // Returns a copy so callers cannot change the gallery's list behind its back.
        return new ArrayList<>(items);
    }

    /**
     * Clears all media items from the gallery.
     */
    public void clearAll() {
        // Does not notify removeListener; only single removals through the "X" button do.
        items.clear();
        removeAllViews();
    }

    /**
     * Replaces the current list of media items with a new set.
     *
     * @param newItems List of new media items to display
     */
    public void setItems(List<MediaItem> newItems) {
        // newItems must not be null. Views are rebuilt from scratch in the list's order.
        clearAll();
        for (MediaItem item : newItems) {
            addMediaItem(item);
        }
    }

    /**
     * Interface for listening to media item removal events.
     */
    public interface OnMediaItemRemovedListener {
        /**
         * Called when a media item is removed from the gallery.
         *
         * @param item The removed media item
         */
        void onMediaItemRemoved(MediaItem item);
    }
}
