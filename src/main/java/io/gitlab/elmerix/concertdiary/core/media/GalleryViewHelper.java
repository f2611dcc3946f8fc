/*
 * Sets up a RecyclerView as a horizontal, left-to-right strip of media items shown by a
 * GalleryAdapter.
 */
package io.gitlab.elmerix.concertdiary.core.media;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.gitlab.elmerix.concertdiary.data.domain.model.MediaItem;
import io.gitlab.elmerix.concertdiary.feature.gallery.adapter.GalleryAdapter;

import java.util.ArrayList;
import java.util.List;

public class GalleryViewHelper {

    public static void setupGallery(RecyclerView recycler,
                                    List<MediaItem> items,
                                    Context ctx) {
        recycler.setLayoutManager(new LinearLayoutManager(ctx,
                RecyclerView.HORIZONTAL, false));
        // A null list is replaced by an empty one, so the adapter always receives a list.
        recycler.setAdapter(new GalleryAdapter(items != null ? items : new ArrayList<>(), ctx));
    }
}
