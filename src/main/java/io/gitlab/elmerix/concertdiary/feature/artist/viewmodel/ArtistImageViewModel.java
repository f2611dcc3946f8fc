package io.gitlab.elmerix.concertdiary.feature.artist.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import io.gitlab.elmerix.concertdiary.data.repository.ArtistImageRepository;

import java.io.File;

/**
 * ViewModel responsible for managing artist images.
 * <p>
 * This ViewModel acts as a high-level abstraction over {@link ArtistImageRepository}, allowing UI
 * components to request an artist's image as {@link LiveData} and to set an artist's image from a
 * URL without knowing the implementation details.
 * </p>
 */
public class ArtistImageViewModel extends AndroidViewModel {

    /** Repository handling artist images. */
    private final ArtistImageRepository repository;

    /**
     * Creates a new {@code ArtistImageViewModel} instance.
     *
     * @param application the application context
     */
    public ArtistImageViewModel(Application application) {
        super(application);
        // Each instance builds its own repository from the Application, so it holds no activity
        // context.
        this.repository = new ArtistImageRepository(application);
    }

    /**
     * Retrieves the image for the given artist name.
     *
     * @param artistName the name of the artist
     *
     * @return a {@link LiveData} emitting the artist's image file
     */
    public LiveData<File> getArtistImage(String artistName) {
        // Passed through unchanged, so the returned LiveData keeps the repository's threading and
        // update behaviour.
        return repository.getArtistImage(artistName);
    }

    /**
     * Sets the image of the given artist from the given URL.
     *
     * @param artistName the name of the artist
     * @param url the URL of the image
     */
    public void setArtistImageFromUrl(String artistName, String url) {
        // Nothing is returned, so callers cannot tell here whether setting the image succeeded.
        repository.setArtistImageFromUrl(artistName, url);
    }
}
