/*
 * Hands the repository's shared event LiveData to the list screen; the reference is fetched once
 * in the constructor, so every getEvents call returns the same stream for the ViewModel's
 * lifetime.
 */
package io.gitlab.elmerix.concertdiary.feature.base.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import io.gitlab.elmerix.concertdiary.data.domain.model.BaseEntry;
import io.gitlab.elmerix.concertdiary.data.repository.EventsRepository;

import java.util.List;

public class EventListViewModel extends AndroidViewModel {

    private final LiveData<List<BaseEntry>> events;

    public EventListViewModel(Application application) {
        super(application);
        events = EventsRepository.getInstance(application).getEventsLiveData();
    }

    public LiveData<List<BaseEntry>> getEvents() {
        return events;
    }

}
