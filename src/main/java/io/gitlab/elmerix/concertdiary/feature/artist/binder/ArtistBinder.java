/*
 * Shows one artist's rows in the shared entry adapter. canBind claims ArtistEntry items, and
 * createViewHolder inflates the row and keeps its image and name views in ArtistViewHolder.
 * bindViewHolder fills those views and sets a tap that opens ArtistsDetailActivity with the entry
 * in the intent.
 */
package io.gitlab.elmerix.concertdiary.feature.artist.binder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.core.media.ImageLoader;
import io.gitlab.elmerix.concertdiary.data.domain.model.ArtistEntry;
import io.gitlab.elmerix.concertdiary.feature.artist.ui.ArtistsDetailActivity;
import io.gitlab.elmerix.concertdiary.feature.base.adapter.BaseEntryHandlerAdapter;
import io.gitlab.elmerix.concertdiary.feature.base.binder.ItemBinder;

public class ArtistBinder implements ItemBinder {

    @Override
    public BaseEntryHandlerAdapter.BaseEntryItemType getViewType() {
        return BaseEntryHandlerAdapter.BaseEntryItemType.ARTIST;
    }

    @Override
    public boolean canBind(Object item) {
        // instanceof is false for null, so a null item is never claimed by this binder.
        return item instanceof ArtistEntry;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_entry_artist, parent, false);
        return new ArtistViewHolder(view);
    }

    @Override
    public void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, Object item) {
        // Both casts assume canBind and createViewHolder were used for this item; a mismatched
        // item or holder throws ClassCastException.
        ArtistEntry artist = (ArtistEntry) item;
        ArtistViewHolder vh = (ArtistViewHolder) holder;

        ImageLoader.loadPlainArtistImage(vh.itemView.getContext(), artist.getName(), vh.imgArtist);
        vh.tvArtistName.setText(artist.getName());

        // Each rebind of a recycled row replaces the previous listener, so a tap opens the artist
        // the row currently shows.
        vh.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(vh.itemView.getContext(), ArtistsDetailActivity.class);
            // Sent under the key "artist", which ArtistsDetailActivity reads back with
            // getParcelableExtra, so ArtistEntry must stay Parcelable.
            intent.putExtra("artist", artist);
            vh.itemView.getContext().startActivity(intent);
        });
    }

    static class ArtistViewHolder extends RecyclerView.ViewHolder {
        ImageView imgArtist;
        TextView tvArtistName;

        ArtistViewHolder(@NonNull View itemView) {
            super(itemView);
            imgArtist = itemView.findViewById(R.id.imgArtist);
            tvArtistName = itemView.findViewById(R.id.tvArtistName);
        }
    }
}
