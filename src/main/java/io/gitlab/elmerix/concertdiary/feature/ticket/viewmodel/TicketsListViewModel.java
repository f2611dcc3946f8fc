/*
 * Holds the state behind a ticket list: it exposes the repository's ticket list and one selected
 * ticket, and passes deletions on to the repository. loadTicket copies the first value from the
 * repository into the selected ticket, and deleteSelectedTicket acts on that copy.
 */
package io.gitlab.elmerix.concertdiary.feature.ticket.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import io.gitlab.elmerix.concertdiary.data.domain.model.Ticket;
import io.gitlab.elmerix.concertdiary.data.repository.TicketsRepository;

import java.util.List;

public class TicketsListViewModel extends AndroidViewModel {
    private final TicketsRepository repository;
    private final LiveData<List<Ticket>> ticketsLiveData;
    /**
     * A MediatorLiveData only listens to its sources while it has an active observer, so a loaded
     * ticket arrives only after getSelectedTicket is observed.
     */
    private final MediatorLiveData<Ticket> selectedTicket = new MediatorLiveData<>();

    public TicketsListViewModel(@NonNull Application application) {
        super(application);
        repository = TicketsRepository.getInstance(application);
        ticketsLiveData = repository.getTicketsLiveData();
    }

    public LiveData<List<Ticket>> getTickets() {
        return ticketsLiveData;
    }

    public void loadTicket(long ticketId) {
        final LiveData<Ticket> newSelectedTicket = repository.loadTicket(ticketId);
        // Take the first loaded value only, then stop observing the source
        selectedTicket.addSource(newSelectedTicket, ticket -> {
            selectedTicket.setValue(ticket);
            // Later changes to this ticket in the repository no longer reach selectedTicket.
            selectedTicket.removeSource(newSelectedTicket);
        });
    }

    public LiveData<Ticket> getSelectedTicket() {
        return selectedTicket;
    }

    public void deleteSelectedTicket() {
        final Ticket ticketToDelete = selectedTicket.getValue();
        // Nothing is deleted before a load delivers, or if the repository emitted null.
        if (ticketToDelete != null) {
            repository.deleteTicket(ticketToDelete);
        }
    }

    public void deleteAllTickets() {
        repository.deleteAllTickets();
    }
}
