package io.gitlab.elmerix.concertdiary.feature.artist.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.gitlab.elmerix.concertdiary.core.executors.AppExecutors;
import io.gitlab.elmerix.concertdiary.data.domain.model.ArtistEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.BaseEntry;
import io.gitlab.elmerix.concertdiary.data.repository.ArtistsRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewModel responsible for providing artist data to the UI.
 * <p>
 * This ViewModel manages the full artist list, supports UI-level filtering, and loads event data
 * associated with individual artists. All data retrieval is performed asynchronously on the
 * database executor to keep the UI responsive.
 * </p>
 */
public class ArtistViewModel extends AndroidViewModel {

    /** Repository handling all artist-related operations. */
    private final ArtistsRepository repository;

    /** LiveData holding the currently displayed (filtered) artist list. */
    private final MutableLiveData<List<ArtistEntry>> artistsLiveData = new MutableLiveData<>();

    /**
     * Backing list containing all artists.
     * Used as the basis for client-side filtering.
     */
    private List<ArtistEntry> allArtists = new ArrayList<>();

    /**
     * Creates a new {@code ArtistViewModel} instance.
     *
     * @param application the application context
     */
    public ArtistViewModel(Application application) {
        super(application);
        this.repository = new ArtistsRepository(application);
        // Loading starts at construction, so getArtists() has no value until the database executor
        // finishes. Until then, filter() works on the empty initial list.
        loadArtists();
    }

    /**
     * Returns the currently active artist list as {@link LiveData}.
     * This list reflects any active filter applied through {@link #filter(String)}.
     */
    public LiveData<List<ArtistEntry>> getArtists() {
        return artistsLiveData;
    }

    /**
     * Filters the complete artist list based on the provided search text.
     * Matching is case-insensitive and performed on the artist name field.
     *
     * @param query the user's search input; may be null
     */
    public void filter(String query) {
        // A null query becomes the empty string, and every name contains "", so the full list
        // comes back. Only the query is trimmed. Names are used as stored and lowercased with the
        // default locale, the same as the query.
        String normalized = query == null ? "" : query.toLowerCase().trim();

        List<ArtistEntry> filtered = new ArrayList<>();
        for (ArtistEntry artist : allArtists) {
            // getName() must not return null, or the loop throws.
            String name = artist.getName().toLowerCase();
            if (name.contains(normalized)) {
                filtered.add(artist);
            }
        }
        // postValue rather than setValue lets filter() run off the main thread. If several posts
        // land before the main thread runs, only the last list is delivered.
        artistsLiveData.postValue(filtered);
    }

    /**
     * Loads all events associated with the specified artist.
     *
     * @param artistName the name of the artist whose events should be retrieved
     * @return a {@link LiveData} object emitting a list of {@link BaseEntry} items
     */
    public LiveData<List<BaseEntry>> getEventsForArtist(String artistName) {
        // Each call creates a fresh LiveData. It holds no value until the background query posts,
        // and calling again runs the query again.
        MutableLiveData<List<BaseEntry>> data = new MutableLiveData<>();

        AppExecutors.getInstance().getDbExecutor().execute(() -> {
            data.postValue(repository.getEventsForArtist(artistName));
        });
        return data;
    }

    /**
     * Loads all artists from the repository and updates the backing list and the LiveData.
     * This method is executed asynchronously on the database executor.
     */
    private void loadArtists() {
        AppExecutors.getInstance().getDbExecutor().execute(() -> {
            // The field is replaced rather than filled in place. The same list object becomes both
            // the filter base and the first value shown.
            allArtists = repository.loadArtists();
            artistsLiveData.postValue(allArtists);
        });
    }
}
