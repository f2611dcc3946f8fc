/*
 * Keeps one LiveData list of all concert and festival entries and rebuilds it on the database
 * executor after each save and delete. Reads go through EventsLoaderRepository and writes through
 * EventsSaverRepository, which share one database and one Gson instance. Single concerts and
 * festivals are also served by id from two in-memory caches. A load from the database fills the
 * cache, and a save or delete clears that id so the next load rereads the row. Observers of the
 * list see a change once the queued reload posts its value.
 */
package io.gitlab.elmerix.concertdiary.data.repository;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import io.gitlab.elmerix.concertdiary.core.executors.AppExecutors;
import io.gitlab.elmerix.concertdiary.data.domain.model.Act;
import io.gitlab.elmerix.concertdiary.data.domain.model.BaseEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.ConcertEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.FestivalEntry;
import io.gitlab.elmerix.concertdiary.data.local.AppDatabase;
import io.gitlab.elmerix.concertdiary.data.local.entity.ConcertEntryEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.EntryEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.FestivalEntryEntity;
import io.gitlab.elmerix.concertdiary.data.local.relations.ConcertFullEntry;
import io.gitlab.elmerix.concertdiary.data.local.relations.FestivalFullEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EventsRepository {

    /**
     * volatile so that the double-checked null test in getInstance sees a fully built instance
     * from any thread.
     */
    private static volatile EventsRepository INSTANCE;

    private static final String TAG = "EventsRepository";

    private final AppDatabase db;
    private final MutableLiveData<List<BaseEntry>> liveData;
    private final EventsLoaderRepository loader;
    private final EventsSaverRepository saver;

    /**
     * Keyed by entry id and filled only by successful database loads, so a null result is never
     * cached and is tried again on the next request.
     */
    private final Map<Long, ConcertEntry> concertCache = new ConcurrentHashMap<>();
    private final Map<Long, FestivalEntry> festivalCache = new ConcurrentHashMap<>();

    // ----------------------
    // Singleton
    // ----------------------
    public EventsRepository(Application application) {
        // Created before refreshEvents runs, because the queued reload posts into it.
        liveData = new MutableLiveData<>();
        db = AppDatabase.getInstance(application);
        Gson gson = new Gson();
        loader = new EventsLoaderRepository(db, gson);
        saver = new EventsSaverRepository(db, gson);
        // Queues the first load on the database executor, so the list LiveData has no value until
        // that task posts.
        refreshEvents(); // initial load
    }

    public static EventsRepository getInstance(Application application) {
        // The outer check skips the lock once an instance exists. The inner check stops two
        // threads that both saw null from each building one.
        if (INSTANCE == null) {
            synchronized (EventsRepository.class) {
                if (INSTANCE == null) INSTANCE = new EventsRepository(application);
            }
        }
        return INSTANCE;
    }

    // ----------------------
    // Observe LiveData
    // ----------------------

    public LiveData<List<BaseEntry>> getEventsLiveData() { return liveData; }

    // ----------------------
    // Load All Events
    // ----------------------

    public void refreshEvents() {
        AppExecutors.getInstance().getDbExecutor().execute(() -> {
            try {
                List<BaseEntry> all = new ArrayList<>();
                all.addAll(loadAllConcerts());
                all.addAll(loadAllFestivals());
                // Sorts newest first: comparing b's date to a's puts the later date ahead, so an
                // entry dated after another always comes before it in the list.
                all.sort((a, b) -> b.getDate().compareTo(a.getDate()));
                // postValue is used because this runs on the executor thread. Several posts made
                // before the main thread handles them may deliver only the last one.
                liveData.postValue(all);
                Log.d(TAG, "Refreshed all events");
            } catch (Exception e) {
                Log.e(TAG, "Error loading events", e);
                // Any failure in either load or in the sort replaces the previous list with an
                // empty one instead of keeping it.
                liveData.postValue(Collections.emptyList());
            }
        });
    }

    private List<BaseEntry> loadAllConcerts() {
        List<BaseEntry> concerts = new ArrayList<>();
        // The query result is used only for its entry ids. The loader rebuilds each model with its
        // own lookup, and entries for which it returns null are dropped.
        List<ConcertFullEntry> concertFullEntries = db.concertDao().getAllConcerts();
        for (ConcertFullEntry concertFullEntry : concertFullEntries) {
            ConcertEntry model = loader.loadConcert(concertFullEntry.concert.entryId);
            if (model != null) concerts.add(model);
        }
        return concerts;
    }

    private List<BaseEntry> loadAllFestivals() {
        List<BaseEntry> festivals = new ArrayList<>();
        List<FestivalFullEntry> festivalFullEntries = db.festivalDao().getAllFestivals();
        for (FestivalFullEntry festivalFullEntry : festivalFullEntries) {
            FestivalEntry model = loader.loadFestival(festivalFullEntry.festival.entryId);
            if (model != null) festivals.add(model);
        }
        return festivals;
    }

    // ----------------------
    // Load / Save Concert
    // ----------------------

    public LiveData<ConcertEntry> loadConcert(long entryId) {
        // A cache hit answers at once with setValue, which LiveData accepts only on the main
        // thread, so this must be called there. A miss returns a LiveData that the executor fills
        // later.
        if (concertCache.containsKey(entryId)) {
            MutableLiveData<ConcertEntry> result = new MutableLiveData<>();
            result.setValue(concertCache.get(entryId));
            return result;
        }
        return loadConcertFromDb(entryId);
    }

    public void saveConcert(ConcertEntry concert) {
        AppExecutors.getInstance().getDbExecutor().execute(() -> {
            saveConcertToDb(concert);
            // Cleared after the write so a later loadConcert reads the saved row instead of the
            // older cached model. This also runs when saveEvent only logged a failure.
            concertCache.remove(concert.getEntryId());
            // Queues a separate executor task that rebuilds the whole list.
            refreshEvents();
        });
    }

    /**
     * Each miss creates a new LiveData, so two requests for the same id run two loads. A null from
     * the loader and an exception both post null.
     */
    private LiveData<ConcertEntry> loadConcertFromDb(long entryId) {
        MutableLiveData<ConcertEntry> result = new MutableLiveData<>();

        AppExecutors.getInstance().getDbExecutor().execute(() -> {
            try {
                ConcertEntry concert = loader.loadConcert(entryId);

                if (concert != null) {
                    concertCache.put(entryId, concert);
                }

                result.postValue(concert);
            } catch (Exception e) {
                Log.e(TAG, "Error loading concert", e);
                result.postValue(null);
            }
        });

        return result;
    }

    // ----------------------
    // Load / Save Festival
    // ----------------------

    public LiveData<FestivalEntry> loadFestival(long entryId) {
        if (festivalCache.containsKey(entryId)) {
            MutableLiveData<FestivalEntry> result = new MutableLiveData<>();
            result.setValue(festivalCache.get(entryId));
            return result;
        }
        return loadFestivalFromDb(entryId);
    }

    public void saveFestival(FestivalEntry festival) {
        AppExecutors.getInstance().getDbExecutor().execute(() -> {
            saveFestivalToDb(festival);
            festivalCache.remove(festival.getEntryId());
            refreshEvents();
        });
    }

    private LiveData<FestivalEntry> loadFestivalFromDb(long entryId) {
        MutableLiveData<FestivalEntry> result = new MutableLiveData<>();

        AppExecutors.getInstance().getDbExecutor().execute(() -> {
            try {
                FestivalEntry festival = loader.loadFestival(entryId);

                if (festival != null) {
                    festivalCache.put(entryId, festival);
                }

                result.postValue(festival);
            } catch (Exception e) {
                Log.e(TAG, "Error loading festival", e);
                result.postValue(null);
            }
        });

        return result;
    }

    // ----------------------
    // Save Helpers
    // ----------------------

    private void saveConcertToDb(ConcertEntry concert) {
        saveEvent(concert, true);
    }

    private void saveFestivalToDb(FestivalEntry festival) {
        saveEvent(festival, false);
    }

    /**
     * Writes in a fixed order. The base entry goes first because a new entry (id 0) gets its id
     * only from that insert, and location, acts, the concert or festival row and media are all
     * keyed by that id. An exception stops the remaining steps and is only logged; steps already
     * done are not undone here.
     */
    private void saveEvent(BaseEntry model, boolean isConcert) {
        try {
            EntryEntity entry = saver.saveOrUpdateEntry(model);
            saver.saveOrUpdateLocation(model.getLocation(), entry.id);
            // A concert stores its main act followed by its support acts as one list, and a
            // festival uses its own act list. Any other case saves an empty list, which still
            // clears the entry's existing acts.
            List<Act> acts = isConcert && model instanceof ConcertEntry
                    ? combineMainAndSupportActs((ConcertEntry) model)
                    : (model instanceof FestivalEntry ? ((FestivalEntry) model).getActs() : new ArrayList<>());
            saver.saveActs(acts, entry.id);

            if (isConcert) {
                saveConcertEntity((ConcertEntry) model, entry.id);
            } else {
                saveFestivalEntity((FestivalEntry) model, entry.id);
            }

            saver.saveMedia(model, entry.id);

        } catch (Exception e) {
            Log.e(TAG, "Error saving event", e);
        }
    }

    /**
     * A null main act is skipped, so a concert with only support acts saves just those.
     */
    private List<Act> combineMainAndSupportActs(ConcertEntry concert) {
        List<Act> acts = new ArrayList<>();
        if (concert.getMainAct() != null) acts.add(concert.getMainAct());
        acts.addAll(concert.getSupportActs());

        return acts;
    }

    /**
     * Builds a fresh entity from the model and then picks insert or update by whether a concert
     * row already exists for this entry id.
     */
    private void saveConcertEntity(ConcertEntry concert, long entryId) {
        ConcertEntryEntity concertEntity = new ConcertEntryEntity();
        concertEntity.entryId = entryId;
        concertEntity.tourName = concert.getTourName();
        concertEntity.overallRating = concert.getOverallRating();
        concertEntity.stageRating = concert.getStageRating();
        concertEntity.lightRating = concert.getLightRating();
        concertEntity.soundRating = concert.getSoundRating();
        concertEntity.venueRating = concert.getVenueRating();
        concertEntity.organisationRating = concert.getOrganisationRating();
        concertEntity.crowdRating = concert.getCrowdRating();

        if (db.concertDao().getConcertByEntryId(entryId) == null) {
            db.concertDao().insertConcertEntry(concertEntity);
        } else {
            db.concertDao().updateConcertEntry(concertEntity);
        }
    }

    private void saveFestivalEntity(FestivalEntry festival, long entryId) {
        FestivalEntryEntity festivalEntity = new FestivalEntryEntity();
        festivalEntity.entryId = entryId;
        festivalEntity.festivalName = festival.getFestivalName();
        festivalEntity.days = festival.getDays();
        festivalEntity.overallRating = festival.getOverallRating();
        festivalEntity.organisationRating = festival.getOrganisationRating();
        festivalEntity.campingRating = festival.getCampingRating();
        festivalEntity.festivalVenueRating = festival.getFestivalVenueRating();
        festivalEntity.foodRating = festival.getFoodRating();
        festivalEntity.stagesRating = festival.getStagesRating();
        festivalEntity.priceRating = festival.getPriceRating();

        if (db.festivalDao().getFestivalByEntryId(entryId) == null) {
            db.festivalDao().insertFestival(festivalEntity);
        } else {
            db.festivalDao().updateFestival(festivalEntity);
        }
        // Queues a list reload from inside the save. saveFestival queues its own reload after the
        // save returns.
        refreshEvents();
    }

    // ----------------------
    // Delete methods
    // ----------------------

    public void deleteConcert(ConcertEntry concertEntry) {
        // A null entry is ignored before any work is queued.
        if (concertEntry == null) return;
        AppExecutors.getInstance().getDbExecutor().execute(() -> {
            try {
                // Only the concert row found by entry id is deleted, if there is one. The cache
                // entry is dropped and the list reloaded in either case.
                ConcertEntryEntity concertEntity = db.concertDao().getConcertByEntryId(concertEntry.getEntryId());
                if (concertEntity != null) db.concertDao().deleteConcertEntry(concertEntity);
                concertCache.remove(concertEntry.getEntryId());
                refreshEvents();
            } catch (Exception e) {
                Log.e(TAG, "Error deleting concert", e);
            }
        });
    }

    public void deleteFestival(FestivalEntry festivalEntry) {
        if (festivalEntry == null) return;
        AppExecutors.getInstance().getDbExecutor().execute(() -> {
            try {
                FestivalEntryEntity festivalEntity = db.festivalDao().getFestivalByEntryId(festivalEntry.getEntryId());
                if (festivalEntity != null) db.festivalDao().deleteFestival(festivalEntity);
                festivalCache.remove(festivalEntry.getEntryId());
                refreshEvents();
            } catch (Exception e) {
                Log.e(TAG, "Error deleting festival", e);
            }
        });
    }
}
