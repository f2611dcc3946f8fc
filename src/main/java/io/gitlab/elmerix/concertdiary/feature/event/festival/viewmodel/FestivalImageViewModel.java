/*
 * Gives access to a festival's image as a File LiveData keyed by festival name, either reading the
 * current image or setting it from a URL, by passing each call straight to a
 * FestivalImageRepository that this view model creates.
 */
package io.gitlab.elmerix.concertdiary.feature.event.festival.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import io.gitlab.elmerix.concertdiary.data.repository.FestivalImageRepository;

import java.io.File;

public class FestivalImageViewModel extends AndroidViewModel {

    private final FestivalImageRepository repository;

    public FestivalImageViewModel(Application application) {
        super(application);
        this.repository = new FestivalImageRepository(application);
    }

    public LiveData<File> getFestivalImage(String festivalName) {
        return repository.getFestivalImage(festivalName);
    }

    public LiveData<File> setFestivalImageFromUrl(String festivalName, String url) {
        return repository.setFestivalImageFromUrl(festivalName, url);
    }
}
