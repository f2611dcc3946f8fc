/*
 * Fills a grid of fixed-size thumbnails for a list of media items and opens the full-screen
 * gallery when one is tapped. Each holder is a 200 by 200 pixel frame holding a center-cropped
 * thumbnail with a centered play icon on top. Binding first checks that the URI can be opened
 * through the content resolver, then loads the thumbnail through Glide and shows the play icon
 * only for videos. Missing or unreadable URIs get a generic broken-image icon. A tap sends a copy
 * of the whole list plus the tapped position to FullScreenGalleryActivity under the "mediaItems"
 * and "startPos" keys.
 */
package io.gitlab.elmerix.concertdiary.feature.gallery.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.data.domain.model.MediaItem;
import io.gitlab.elmerix.concertdiary.feature.gallery.ui.FullScreenGalleryActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    private final Context context;

    private final List<MediaItem> mediaItems;

    public GalleryAdapter(List<MediaItem> mediaItems, Context context) {
        this.mediaItems = mediaItems;
        this.context = context;
    }

    @NonNull
    @Override
    public GalleryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(context);
        // Sizes and margins are raw pixel values, not dp, so each tile is 200 px square with 8 px
        // around it on every screen density.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(200, 200);
        params.setMargins(8, 8, 8, 8);
        frame.setLayoutParams(params);

        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(imageView);

        // Initiate the play button
        ImageView playIcon = new ImageView(context);
        playIcon.setImageResource(R.drawable.outline_play_circle_24);
        // The 120 px icon is centered in the frame and added after the thumbnail, so it draws on
        // top of it.
        playIcon.setLayoutParams(new FrameLayout.LayoutParams(
            120,
            120,
            Gravity.CENTER
        ));

        // Render the play button
        frame.addView(playIcon);

        return new GalleryAdapter.ViewHolder(frame, imageView, playIcon);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryAdapter.ViewHolder holder, int position) {
        MediaItem item = mediaItems.get(position);

        // Clear any thumbnail left over from a recycled view
        holder.thumb.setImageDrawable(null);

        Uri itemUri = item.getUri();
        // A null URI and one that cannot be opened both fall back to the placeholder, and the play
        // icon is hidden so a broken video does not look playable.
        if (itemUri == null || !isUriValid(itemUri)) {
            holder.thumb.setImageResource(android.R.drawable.ic_menu_report_image);
            holder.playIcon.setVisibility(View.GONE);
            return;
        }

        // Load image/video differently
        if (item.getType() == MediaItem.Type.IMAGE) {
            holder.playIcon.setVisibility(View.GONE);
            Glide.with(context)
                .load(itemUri)
                .transform(new CenterCrop())
                .into(holder.thumb);
        } else if (item.getType() == MediaItem.Type.VIDEO) {
            holder.playIcon.setVisibility(View.VISIBLE);
            // SRC_IN paints the white color resource over the icon's opaque pixels only, so its
            // outline shape is kept.
            holder.playIcon.setColorFilter(
                ContextCompat.getColor(context, R.color.white),
                PorterDuff.Mode.SRC_IN
            );
            // asBitmap makes Glide decode a single still frame of the video to use as the
            // thumbnail.
            Glide.with(context)
                .asBitmap()
                .load(itemUri)
                .transform(new CenterCrop())
                .into(holder.thumb);
        }

        // Open FullScreenGalleryActivity
        holder.container.setOnClickListener(v -> {
            Intent intent = new Intent(context, FullScreenGalleryActivity.class);
            // The list is copied into an ArrayList because this extra takes that type, which also
            // means MediaItem is Parcelable. The two keys must match the ones
            // FullScreenGalleryActivity reads.
            intent.putParcelableArrayListExtra("mediaItems", new ArrayList<>(mediaItems));
            intent.putExtra("startPos", position);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mediaItems.size();
    }

    private boolean isUriValid(Uri uri) {
        try {
            // openInputStream throws when the content cannot be opened; that, or a null stream,
            // makes the URI count as invalid. The stream is closed at once because only its
            // availability matters.
            InputStream stream = context.getContentResolver().openInputStream(uri);
            if (stream != null) {
                stream.close();
                return true;
            }
        } catch (Exception ignored) {
            // ignore exceptions
        }

        return false;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout container;
        ImageView thumb, playIcon;

        public ViewHolder(@NonNull FrameLayout itemView, ImageView thumb, ImageView playIcon) {
            super(itemView);
            this.container = itemView;
            this.thumb = thumb;
            this.playIcon = playIcon;
        }
    }

}
