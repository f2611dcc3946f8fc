/*
 * Shows each media item as a page that fills the whole screen, for the pager built by
 * FullScreenGalleryActivity. Every holder is an empty full-size FrameLayout, and each bind clears
 * it and builds a fresh child view. The child is a generic broken-image icon when the item has no
 * URI, a Glide-loaded fit-center image for images, or a VideoView with playback controls that
 * starts at once for videos. The list and context are kept exactly as the caller passed them.
 */
package io.gitlab.elmerix.concertdiary.feature.gallery.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.gitlab.elmerix.concertdiary.data.domain.model.MediaItem;

import java.util.List;

public class FullScreenMediaAdapter extends RecyclerView.Adapter<FullScreenMediaAdapter.ViewHolder> {

    private final List<MediaItem> mediaItems;
    private final Context context;

    public FullScreenMediaAdapter(List<MediaItem> mediaItems, Context context) {
        this.mediaItems = mediaItems;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The frame is created bare, and content is chosen per item at bind time, so one holder
        // type serves images, videos and placeholders alike.
        FrameLayout frame = new FrameLayout(context);
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        );
        frame.setLayoutParams(params);
        return new ViewHolder(frame);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MediaItem item = mediaItems.get(position);

        // Holders are recycled between pages, so the previous page's image or video must be
        // removed first; otherwise views would pile up inside the same frame.
        holder.container.removeAllViews();

        Uri itemUri = item.getUri();
        if (itemUri == null) {
            // A missing URI gets a stock broken-image icon instead of content, and the bind stops
            // here.
            ImageView placeholder = new ImageView(context);
            placeholder.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ));
            placeholder.setScaleType(ImageView.ScaleType.FIT_CENTER);
            placeholder.setImageResource(android.R.drawable.ic_menu_report_image);
            holder.container.addView(placeholder);
            return;
        }

        View contentView;

        if (item.getType() == MediaItem.Type.IMAGE) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Glide loads the image asynchronously, so the view is added empty and fills in once
            // decoding finishes.
            Glide.with(context).load(itemUri).into(imageView);
            contentView = imageView;
        } else if (item.getType() == MediaItem.Type.VIDEO) {
            VideoView videoView = new VideoView(context);
            videoView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            ));
            videoView.setVideoURI(itemUri);
            // Anchoring the controller to the video places its play, pause and seek bar over the
            // video.
            MediaController mediaController = new MediaController(context);
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController);
            // Playback is requested right away with no tap needed, so a video page begins playing
            // as soon as it is bound.
            videoView.start();
            contentView = videoView;
        } else {
            // Any other type leaves the frame empty, since it was already cleared above.
            return;
        }

        holder.container.addView(contentView);
    }

    @Override
    public int getItemCount() {
        // The page count follows the list size directly, so an empty list gives zero pages.
        return mediaItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout container;

        public ViewHolder(@NonNull FrameLayout itemView) {
            super(itemView);
            this.container = itemView;
        }
    }
}
