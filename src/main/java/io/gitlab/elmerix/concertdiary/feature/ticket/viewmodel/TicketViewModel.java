/*
 * Backs ticket screens by exposing the repository's ticket list, a selected ticket loaded by id,
 * and a working list of media items that is copied into every ticket built here. Loading a ticket
 * fills both the selection and the media list from the first value the repository emits. Saving a
 * ticket with an id other than -1 reloads it, so the selection follows the saved state.
 */
package io.gitlab.elmerix.concertdiary.feature.ticket.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import io.gitlab.elmerix.concertdiary.data.domain.model.Location;
import io.gitlab.elmerix.concertdiary.data.domain.model.MediaItem;
import io.gitlab.elmerix.concertdiary.data.domain.model.Ticket;
import io.gitlab.elmerix.concertdiary.data.repository.TicketsRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TicketViewModel extends AndroidViewModel {

    private final TicketsRepository repository;
    private final LiveData<List<Ticket>> ticketsLiveData;
    private LiveData<Ticket> ticketLiveData;
    private final MediatorLiveData<Ticket> selectedTicket = new MediatorLiveData<>();
    /**
     * Filled by setPdfItems or by a loaded ticket; callers only ever receive copies of it.
     */
    private final List<MediaItem> pdfItems = new ArrayList<>();

    public TicketViewModel(Application app) {
        super(app);
        this.repository = TicketsRepository.getInstance(app);
        this.ticketsLiveData = repository.getTicketsLiveData();
    }

    public LiveData<List<Ticket>> getTickets() {
        return ticketsLiveData;
    }

    public void loadTicket(long ticketId) {
        // Stays null until loadTicket runs, so getTicket returns null before then.
        this.ticketLiveData = repository.loadTicket(ticketId);

        LiveData<Ticket> data = repository.loadTicket(ticketId);

        // Take the first loaded value only, then stop observing the source
        selectedTicket.addSource(data, ticket -> {
            selectedTicket.setValue(ticket);

            // A ticket whose media list is null leaves the previous media items in place rather
            // than clearing them.
            if (ticket != null && ticket.getMediaItems() != null) {
                setPdfItems(ticket.getMediaItems());
            }

            selectedTicket.removeSource(data);
        });
    }

    public LiveData<Ticket> getSelectedTicket() {
        return selectedTicket;
    }

    public LiveData<Ticket> getTicket() {
        return ticketLiveData;
    }

    public void setPdfItems(List<MediaItem> items) {
        pdfItems.clear();
        if (items != null) pdfItems.addAll(items);
    }

    public List<MediaItem> getPdfItems() {
        return new ArrayList<>(pdfItems);
    }

    public Ticket buildTicket(long ticketId, String eventName, String venue, String city, String country, Calendar date, String note, boolean reminderEnabled, Calendar startingTime) {
        Location location = new Location(country, city, venue);

        // A null date or start time becomes a null Date, and the media list is copied so later
        // setPdfItems calls do not change this ticket.
        return new Ticket(
                ticketId,
                eventName,
                date != null ? date.getTime() : null,
                location,
                note,
                new ArrayList<>(pdfItems),
                reminderEnabled,
                null,
                startingTime != null ? startingTime.getTime() : null
        );
    }

    public void saveTicket(Ticket ticket) {
        repository.saveTicket(ticket);

        // An id of -1 skips the reload; an id of 5 calls loadTicket(5) and re-selects that ticket.
        if (ticket.getEntryId() != -1L) {
            loadTicket(ticket.getEntryId());
        }
    }

    public void deleteSelectedTicket() {
        // Deletes only what the selection last received, so nothing is deleted if no ticket was
        // loaded or the loaded value was null.
        Ticket current = selectedTicket.getValue();
        if (current != null) {
            repository.deleteTicket(current);
        }
    }

    public void deleteAllTickets() {
        repository.deleteAllTickets();
    }
}
