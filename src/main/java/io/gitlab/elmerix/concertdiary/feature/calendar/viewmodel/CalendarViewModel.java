/*
 * Merges the stored events and tickets into one LiveData list for the calendar screen. Each
 * repository LiveData is a source of a MediatorLiveData. When either source emits, its latest list
 * is cached and mergeData rebuilds the whole combined list from both caches, so an update on one
 * side keeps the other side's entries.
 */
package io.gitlab.elmerix.concertdiary.feature.calendar.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import io.gitlab.elmerix.concertdiary.data.domain.model.BaseEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.Ticket;
import io.gitlab.elmerix.concertdiary.data.repository.EventsRepository;
import io.gitlab.elmerix.concertdiary.data.repository.TicketsRepository;

import java.util.ArrayList;
import java.util.List;

public class CalendarViewModel extends AndroidViewModel {

    /**
     * Holds both BaseEntry and Ticket objects, so observers must check each element's type.
     */
    private final MediatorLiveData<List<Object>> combinedData = new MediatorLiveData<>();
    private List<BaseEntry> currentEvents = new ArrayList<>();
    private List<Ticket> currentTickets = new ArrayList<>();

    public CalendarViewModel(Application application) {
        super(application);

        EventsRepository eventsRepo = EventsRepository.getInstance(application);
        TicketsRepository ticketsRepo = TicketsRepository.getInstance(application);

        LiveData<List<BaseEntry>> events = eventsRepo.getEventsLiveData();
        LiveData<List<Ticket>> tickets = ticketsRepo.getTicketsLiveData();

        combinedData.addSource(events, eventList -> {
            // A null emission becomes an empty list so mergeData can call addAll without a null
            // check.
            currentEvents = eventList != null ? eventList : new ArrayList<>();
            mergeData();
        });

        combinedData.addSource(tickets, ticketList -> {
            currentTickets = ticketList != null ? ticketList : new ArrayList<>();
            mergeData();
        });
    }

    private void mergeData() {
        // Events come first, then tickets; the order within each part is the order the
        // repositories delivered.
        List<Object> combined = new ArrayList<>();
        combined.addAll(currentEvents);
        combined.addAll(currentTickets);
        combinedData.setValue(combined);
    }

    public LiveData<List<Object>> getAllEvents() {
        return combinedData;
    }
}
