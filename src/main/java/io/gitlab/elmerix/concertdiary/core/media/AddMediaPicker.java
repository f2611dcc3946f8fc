package io.gitlab.elmerix.concertdiary.core.media;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import io.gitlab.elmerix.concertdiary.data.domain.model.MediaItem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Opens the system document picker for several images and videos and hands the picked items to
 * the callback. The picker is registered in the constructor, so build it before the fragment is
 * started (onCreate up to onViewCreated).
 */
public class AddMediaPicker {

    private final ActivityResultLauncher<String[]> launcher;

    public AddMediaPicker(Fragment fragment, Consumer<List<MediaItem>> callback) {
        launcher = fragment.registerForActivityResult(new ActivityResultContracts.OpenMultipleDocuments(), uris -> {
            ContentResolver resolver = fragment.requireContext().getContentResolver();
            List<MediaItem> items = new ArrayList<>();
            for (Uri uri : uris) {
                // Keeps read access after a restart, so the stored URIs still open later.
                resolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                String mimeType = resolver.getType(uri);
                MediaItem.Type type = mimeType != null && mimeType.startsWith("video/")
                        ? MediaItem.Type.VIDEO
                        : MediaItem.Type.IMAGE;
                items.add(new MediaItem(uri, type));
            }
            // A cancelled picker gives an empty list.
            callback.accept(items);
        });
    }

    /** Opens the picker (ACTION_OPEN_DOCUMENT, several items, images and videos). */
    public void openGallery() {
        launcher.launch(new String[]{"image/*", "video/*"});
    }
}
