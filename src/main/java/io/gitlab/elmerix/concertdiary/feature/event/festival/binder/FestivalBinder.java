/*
 * Renders festival entries as list rows for a RecyclerView adapter that chooses a binder by item
 * type. canBind accepts FestivalEntry objects, createViewHolder inflates the festival row layout
 * and caches its child views in FestivalViewHolder, and bindViewHolder fills those cached views
 * from one entry. The binder keeps no state of its own. Each bind reads the entry, turns its
 * overall rating into star icons and installs a click listener that opens the detail screen for
 * that entry's id.
 */
package io.gitlab.elmerix.concertdiary.feature.event.festival.binder;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.core.media.ImageLoader;
import io.gitlab.elmerix.concertdiary.core.util.LocationFormatHelper;
import io.gitlab.elmerix.concertdiary.data.domain.model.FestivalEntry;
import io.gitlab.elmerix.concertdiary.feature.base.adapter.BaseEntryHandlerAdapter;
import io.gitlab.elmerix.concertdiary.feature.base.binder.ItemBinder;
import io.gitlab.elmerix.concertdiary.feature.event.festival.ui.FestivalDetailActivity;

public class FestivalBinder implements ItemBinder {

    @Override
    public BaseEntryHandlerAdapter.BaseEntryItemType getViewType() {
        return BaseEntryHandlerAdapter.BaseEntryItemType.FESTIVAL;
    }

    @Override
    public boolean canBind(Object item) {
        return item instanceof FestivalEntry;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_entry_festival, parent, false);
        return new FestivalViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        FestivalViewHolder vh = (FestivalViewHolder) holder;
        FestivalEntry festival = (FestivalEntry) item;

        Context context = vh.itemView.getContext();

        // Image
        if(festival != null) {
            // A missing name falls back to a fixed key, so the image loader always gets a non-null
            // lookup name.
            String festivalName = festival.getFestivalName() != null ? festival.getFestivalName() : "unknown_festival";
            ImageLoader.loadPlainFestivalImage(context, festivalName, vh.imgFestival);
        }

        vh.tvFestivalName.setText(festival.getFestivalName() != null ? festival.getFestivalName() : "Unknown Festival");
        // Non-positive day counts are shown as unknown: 0 gives "? days", while 3 gives "3 days".
        vh.tvDays.setText(festival.getDays() > 0 ? festival.getDays() + " days" : "? days");
        vh.tvLocation.setText(LocationFormatHelper.format(context, festival.getLocation()));
        vh.tvDate.setText(DateFormat.format("dd/MM/yyyy", festival.getDate()));

        // Rating
        int rating = festival.getOverallRating();
        // The rating is clamped to 0..5, so a stored 7 lights five stars and -1 lights none.
        rating = Math.max(0, Math.min(5, rating));

        // Child i gets a filled star when i < rating, so a rating of 3 fills the first three
        // ImageViews and outlines the rest. Non-ImageView children are skipped but still count
        // toward the index.
        for(int i = 0; i < vh.ratingContainer.getChildCount(); i++) {
            View child = vh.ratingContainer.getChildAt(i);

            if(child instanceof ImageView) {
                ((ImageView) child).setImageResource(
                        i < rating ? R.drawable.baseline_star_24 : R.drawable.baseline_star_border_24
                );
            }
        }

        // Click
        vh.itemView.setOnClickListener(v -> {
            Log.d("FestivalBinder", "Clicked festival: id=" + festival.getEntryId());
            Intent intent = new Intent(context, FestivalDetailActivity.class);
            // The listener is replaced on every bind, so a recycled row opens the entry it
            // currently shows. The id is sent under "entryId", the same key name
            // AddFestivalFragment reads from its arguments.
            intent.putExtra("entryId", festival.getEntryId());
            context.startActivity(intent);
        });
    }

    /**
     * Views are looked up once, when the holder is created, so later binds reuse them instead of
     * repeating findViewById.
     */
    static class FestivalViewHolder extends RecyclerView.ViewHolder {
        ImageView imgFestival;
        TextView tvFestivalName, tvDays, tvLocation, tvDate;
        LinearLayout ratingContainer;

        FestivalViewHolder(View itemView) {
            super(itemView);
            imgFestival = itemView.findViewById(R.id.imgFestival);
            tvFestivalName = itemView.findViewById(R.id.tvFestivalName);
            tvDays = itemView.findViewById(R.id.tvDays);
            tvLocation = itemView.findViewById(R.id.tvLocation);
            tvDate = itemView.findViewById(R.id.tvDate);
            ratingContainer = itemView.findViewById(R.id.ratingContainer);
        }
    }
}
