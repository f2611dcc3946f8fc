package io.gitlab.elmerix.concertdiary.core.media;

import android.net.Uri;
import android.util.Log;

import io.gitlab.elmerix.concertdiary.data.domain.model.MediaItem;
import io.gitlab.elmerix.concertdiary.data.local.entity.MediaEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

/** Helper class to convert between MediaItem and MediaEntity. */
public class MediaConverter {
    private static final String TAG = "MediaHelper";

    /** Converts a list of MediaEntity objects to a list of MediaItem objects. */
    public static List<MediaItem> convertToMediaItems(List<MediaEntity> mediaList) {
        List<MediaItem> items = new ArrayList<>();

        if (mediaList == null) {
            return items;
        }
        mediaList.stream()
                .filter(isValidMediaItem())
                .forEach(processMediaItem(items));

        return items;
    }

    /** Converts a list of MediaItem objects to a list of MediaEntity objects with associated entryId. */
    public static List<MediaEntity> convertToMediaEntities(List<MediaItem> mediaItems, long entryId) {
        List<MediaEntity> mediaEntities = new ArrayList<>();
        for (MediaItem item : mediaItems) {
            MediaEntity entity = new MediaEntity();
            entity.entryId = entryId;
            // This string must be the enum constant's name, because processMediaItem reads it back
            // with valueOf.
            entity.type = item.getType().toString();
            entity.uri = item.getUri().toString();
            mediaEntities.add(entity);
        }
        return mediaEntities;
    }

    /**
     * Return true if the given MediaEntity is valid (non-null, with non-null uri and type),
     * false otherwise.
     */
    private static Predicate<MediaEntity> isValidMediaItem() {
        return media -> media != null && media.uri != null && media.type != null;
    }

    /**
     * Process a single MediaEntity, converting it to a MediaItem and adding it to the list.
     * Handles exceptions for invalid types.
     */
    private static Consumer<MediaEntity> processMediaItem(List<MediaItem> items) {
        return media -> {
            try {
                // valueOf is case-sensitive and throws IllegalArgumentException for unknown names.
                // The catch turns that into a skipped entry.
                items.add(new MediaItem(Uri.parse(media.uri), MediaItem.Type.valueOf(media.type)));
            } catch (IllegalArgumentException e) {
                // Invalid enum value in database
                Log.w(TAG, "Invalid MediaItem type: " + media.type);
            }
        };
    }
}
