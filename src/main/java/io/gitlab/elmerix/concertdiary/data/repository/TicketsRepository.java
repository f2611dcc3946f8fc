/*
 * Keeps ticket entries in step between the Room database and the app's UI, with one shared
 * instance per process. Every database read and write runs as a task on the database executor from
 * AppExecutors. Loaded tickets are posted to a LiveData list and also stored in a map keyed by
 * entry id. A save writes the base entry first and uses its id for the ticket, location and media
 * rows. Each save or delete then queues a full refresh, which rebuilds the list from the database.
 */
package io.gitlab.elmerix.concertdiary.data.repository;

import android.app.Application;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.gitlab.elmerix.concertdiary.core.executors.AppExecutors;
import io.gitlab.elmerix.concertdiary.data.domain.model.Location;
import io.gitlab.elmerix.concertdiary.data.domain.model.MediaItem;
import io.gitlab.elmerix.concertdiary.data.domain.model.Ticket;
import io.gitlab.elmerix.concertdiary.data.local.AppDatabase;
import io.gitlab.elmerix.concertdiary.data.local.entity.EntryEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.LocationEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.MediaEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.TicketEntryEntity;
import io.gitlab.elmerix.concertdiary.data.local.relations.TicketFullEntry;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p><b>TicketsRepository</b> provides a caching layer for Ticket entries in the ConcertDiary application.</p>
 *
 * <ul>
 *   <li>Providing in-memory caching of individual Ticket objects</li>
 *   <li>Supporting lookup by entry ID</li>
 *   <li>Reducing redundant database queries for already loaded tickets</li>
 *   <li>Following the singleton pattern for centralized storage</li>
 * </ul>
 *
 * <p>Accesses the Room database through {@link AppDatabase} while handling the in-memory cache through a hashmap.</p>
 *
 * @see Ticket
 * @see TicketFullEntry
 * @see AppDatabase
 */
public class TicketsRepository {

    private static final String TAG = "TicketsRepository";

    private final AppDatabase db;
    /**
     * Holds the list from the latest refresh, or an empty list if that refresh threw; it has no
     * value until the first refresh posts one.
     */
    private final MutableLiveData<List<Ticket>> ticketsLiveData = new MutableLiveData<>();
    /**
     * A concurrent map because executor tasks write it while loadTicket reads it on the caller's
     * thread. A refresh adds or replaces entries but never removes any.
     */
    private final Map<Long, Ticket> ticketCache = new ConcurrentHashMap<>();

    /**
     * Marked volatile so the double-checked locking in getInstance never hands out a reference to
     * a partly built instance.
     */
    private static volatile TicketsRepository INSTANCE;

    private TicketsRepository(Application application) {
        this.db = AppDatabase.getInstance(application);
        // Starts the first load in the background, so observers get a value soon after the
        // repository is built.
        refreshTickets();
    }

    /**
     * The Application argument is used only by the call that creates the instance; later calls
     * return the same object and ignore it.
     */
    public static TicketsRepository getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (TicketsRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TicketsRepository(application);
                }
            }
        }
        return INSTANCE;
    }

    public LiveData<List<Ticket>> getTicketsLiveData() {
        return ticketsLiveData;
    }

    /**
     * The query and mapping run off the calling thread, so this returns at once and results arrive
     * only through the LiveData.
     */
    public void refreshTickets() {
        AppExecutors.getInstance().getDbExecutor().execute(() -> {
            try {
                List<TicketFullEntry> entries = db.ticketDao().getAllTickets();
                List<Ticket> tickets = new ArrayList<>();

                for (TicketFullEntry entry : entries) {
                    Ticket ticket = buildTicketFromFullEntry(entry);
                    tickets.add(ticket);
                    ticketCache.put(ticket.getEntryId(), ticket);
                }

                // Uses postValue rather than setValue because this code runs on an executor
                // thread.
                ticketsLiveData.postValue(tickets);
            } catch (Exception e) {
                Log.e(TAG, "Error refreshing tickets", e);
                ticketsLiveData.postValue(new ArrayList<>());
            }
        });
    }

    public void saveTicket(Ticket ticket) {
        AppExecutors.getInstance().getDbExecutor().execute(() -> {
            try {
                // Save the base EntryEntity first
                EntryEntity entry = new EntryEntity();
                // A ticket with no date is stored with the current time in milliseconds.
                entry.date = ticket.getDate() != null ? ticket.getDate().getTime() : System.currentTimeMillis();
                entry.note = ticket.getNote();

                // Any id of zero or below counts as a new ticket; for example, an unsaved ticket
                // with id 0 or -1 gets a fresh row.
                if (ticket.getEntryId() <= 0) {
                    // New entry - let Room auto-generate the ID
                    entry.id = 0; // Explicitly set to 0 for auto-generation
                    // Keeps the id returned by the insert, so the ticket, location and media rows
                    // and the cache key all use the new row's id.
                    entry.id = db.entryDao().insertEntry(entry);
                } else {
                    // Update existing entry
                    entry.id = ticket.getEntryId();
                    db.entryDao().updateEntry(entry);
                }

                // Save or update the TicketEntryEntity
                TicketEntryEntity ticketEntity = new TicketEntryEntity();
                ticketEntity.entryId = entry.id;
                ticketEntity.name = ticket.getName();
                ticketEntity.reminderEnabled = ticket.isReminderEnabled();
                ticketEntity.calendarEventId = ticket.getCalendarEventId();
                ticketEntity.startingTime = ticket.getStartingTime();

                // Checks for an existing ticket row so a second save of the same entry updates it
                // instead of inserting a duplicate.
                if (db.ticketDao().getTicketByEntryId(ticketEntity.entryId) == null) {
                    db.ticketDao().insertTicket(ticketEntity);
                } else {
                    db.ticketDao().updateTicket(ticketEntity);
                }

                // Save location
                saveLocation(ticket.getLocation(), entry.id);

                // Save media
                saveMedia(ticket.getMediaItems(), entry.id);

                // Update cache
                ticketCache.put(entry.id, ticket);
                // Queues a second task on the same executor instead of refreshing inline, so the
                // list is rebuilt only after this save finishes.
                refreshTickets();

            } catch (Exception e) {
                Log.e(TAG, "Error saving ticket", e);
            }
        });
    }

    public void deleteTicket(Ticket ticket) {
        // A null ticket returns at once, before any task is queued.
        if (ticket == null) return;

        AppExecutors.getInstance().getDbExecutor().execute(() -> {
            try {
                // Delete in correct order (children first, then parent)
                TicketEntryEntity ticketEntry = db.ticketDao().getTicketByEntryId(ticket.getEntryId());
                if (ticketEntry != null) {
                    db.ticketDao().deleteTicket(ticketEntry);
                }

                // Delete media
                db.mediaDao().deleteMediaByEntryId(ticket.getEntryId());

                // Delete location
                LocationEntity location = db.locationDao().getLocationByEntryId(ticket.getEntryId());
                if (location != null) {
                    // location.entryId matches the ticket's entry id, since the row was looked up
                    // by that id.
                    db.locationDao().deleteLocationByEntryId(location.entryId);
                }

                // Delete the entry
                db.entryDao().deleteEntryById(ticket.getEntryId());

                // Update cache
                ticketCache.remove(ticket.getEntryId());
                refreshTickets();

            } catch (Exception e) {
                Log.e(TAG, "Error deleting ticket", e);
            }
        });
    }

    public void deleteAllTickets() {
        AppExecutors.getInstance().getDbExecutor().execute(() -> {
            try {
                // Get all ticket entry IDs first
                List<Long> entryIds = db.ticketDao().getAllTicketEntryIds();

                // Delete associated media, locations, and entries
                for (Long entryId : entryIds) {
                    // For each ticket id, deletes media, then location, then the base entry; the
                    // ticket rows themselves are cleared in one bulk call after the loop.
                    db.mediaDao().deleteMediaByEntryId(entryId);
                    db.locationDao().deleteLocationByEntryId(entryId);
                    db.entryDao().deleteEntryById(entryId);
                }

                // Delete all tickets
                db.ticketDao().deleteAllTickets();

                // Clear cache
                ticketCache.clear();
                refreshTickets();
            } catch (Exception e) {
                Log.e(TAG, "Error deleting all tickets", e);
            }
        });
    }

    /**
     * On a cache hit the result already holds its value when returned; on a miss it is posted
     * later from the executor and may be null.
     */
    public LiveData<Ticket> loadTicket(long entryId) {
        // Check cache first
        if (ticketCache.containsKey(entryId)) {
            MutableLiveData<Ticket> result = new MutableLiveData<>();
            // setValue works only on the main thread, so the cache path requires the caller to be
            // on it.
            result.setValue(ticketCache.get(entryId));
            return result;
        }

        MutableLiveData<Ticket> result = new MutableLiveData<>();
        AppExecutors.getInstance().getDbExecutor().execute(() -> {
            try {
                TicketFullEntry entry = db.ticketDao().getTicketFullByEntryId(entryId);
                if (entry != null) {
                    Ticket ticket = buildTicketFromFullEntry(entry);
                    ticketCache.put(entryId, ticket);
                    result.postValue(ticket);
                } else {
                    // A missing ticket posts null and leaves the cache unchanged, so the next call
                    // queries the database again.
                    result.postValue(null);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error loading ticket", e);
                result.postValue(null);
            }
        });
        return result;
    }

    private Ticket buildTicketFromFullEntry(TicketFullEntry fullEntry) {
        TicketEntryEntity ticketEntity = fullEntry.ticket;
        // Runs a blocking query for each ticket, so it is called only from tasks on the database
        // executor.
        EntryEntity entry = db.entryDao().getEntryById(ticketEntity.entryId);

        // With no base entry, the date falls back to now and the note to an empty string.
        Date date = entry != null ? new Date(entry.date) : new Date();
        String note = entry != null && entry.note != null ? entry.note : "";

        Location location = null;
        if (fullEntry.location != null) {
            location = new Location(
                    fullEntry.location.country,
                    fullEntry.location.city,
                    fullEntry.location.venue
            );
        }

        List<MediaItem> mediaItems = new ArrayList<>();
        if (fullEntry.mediaItems != null) {
            for (MediaEntity media : fullEntry.mediaItems) {
                if (media.uri != null && !media.uri.isEmpty()) {
                    // Entries with a null or empty URI are skipped, and every rebuilt item gets
                    // the PDF type; the stored type column is not read here.
                    mediaItems.add(new MediaItem(Uri.parse(media.uri), MediaItem.Type.PDF));
                }
            }
        }

        return new Ticket(
                ticketEntity.entryId,
                ticketEntity.name,
                date,
                location,
                note,
                mediaItems,
                ticketEntity.reminderEnabled,
                ticketEntity.calendarEventId,
                ticketEntity.startingTime
        );
    }

    /**
     * A null location leaves any stored location row as it is, so a save can never remove a
     * location this way.
     */
    private void saveLocation(Location location, long entryId) {
        if (location == null) return;

        // An existing row is reused and updated in place, so each entry keeps at most one location
        // row written by this method.
        LocationEntity locationEntity = db.locationDao().getLocationByEntryId(entryId);
        boolean isNew = locationEntity == null;

        if (isNew) {
            locationEntity = new LocationEntity();
        }

        locationEntity.entryId = entryId;
        locationEntity.country = location.getCountry();
        locationEntity.city = location.getCity();
        locationEntity.venue = location.getVenue();

        if (isNew) {
            db.locationDao().insertLocation(locationEntity);
        } else {
            db.locationDao().updateLocation(locationEntity);
        }
    }

    /**
     * Replaces all media for the entry: it deletes the old rows, then inserts one row per item. A
     * null or empty list leaves the entry with no media.
     */
    private void saveMedia(List<MediaItem> mediaItems, long entryId) {
        // First delete existing media for this entry
        db.mediaDao().deleteMediaByEntryId(entryId);

        // Then insert new media
        if (mediaItems != null) {
            for (MediaItem media : mediaItems) {
                MediaEntity mediaEntity = new MediaEntity();
                mediaEntity.entryId = entryId;
                // Stores the URI as a string and the type as its enum constant name.
                mediaEntity.uri = media.getUri().toString();
                mediaEntity.type = media.getType().name();
                db.mediaDao().insertMedia(mediaEntity);
            }
        }
    }
}
