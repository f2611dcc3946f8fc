/*
 * Writes the parts of one diary entry to the database, each method handling one group of tables
 * keyed by the entry id. For a new entry, saveOrUpdateEntry must run first, since it returns the
 * entity carrying the id the other methods need. Location rows are updated in place. Acts and
 * media are replaced by deleting the entry's rows and inserting the current ones, while artists
 * are shared across entries and matched by name.
 */
package io.gitlab.elmerix.concertdiary.data.repository;

import android.util.Log;

import com.google.gson.Gson;

import io.gitlab.elmerix.concertdiary.core.media.MediaConverter;
import io.gitlab.elmerix.concertdiary.data.domain.model.Act;
import io.gitlab.elmerix.concertdiary.data.domain.model.BaseEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.Location;
import io.gitlab.elmerix.concertdiary.data.local.AppDatabase;
import io.gitlab.elmerix.concertdiary.data.local.entity.ActEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.ArtistEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.EntryEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.LocationEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.MediaEntity;

import java.util.List;

public class EventsSaverRepository {

    private static final String TAG = "EventsSaver";

    private final AppDatabase db;
    private final Gson gson;

    public EventsSaverRepository(AppDatabase db, Gson gson) {
        this.db = db;
        this.gson = gson;
    }

    public EntryEntity saveOrUpdateEntry(BaseEntry model) {
        EntryEntity entry = new EntryEntity();
        entry.id = model.getEntryId();
        entry.note = model.getNote();
        // A missing date falls back to the current time in milliseconds, so a date is always
        // stored.
        entry.date = model.getDate() != null ? model.getDate().getTime() : System.currentTimeMillis();

        Log.d(TAG, "saveOrUpdateEntry: entryId before = " + entry.id);

        // An id of 0 marks an unsaved entry. The insert's returned row id is written back so
        // callers can key the dependent rows by it.
        if (entry.id == 0) {
            entry.id = db.entryDao().insertEntry(entry);
            Log.d(TAG, "Inserted new entry with id = " + entry.id);
        } else {
            db.entryDao().updateEntry(entry);
            Log.d(TAG, "Updated entry with id = " + entry.id);
        }

        return entry;
    }

    public void saveOrUpdateLocation(Location loc, long entryId) {
        Log.d(TAG, "saveOrUpdateLocation: entryId = " + entryId);

        // An existing row is reused so the update targets it; otherwise a new row is bound to this
        // entry id.
        LocationEntity locationEntity = db.locationDao().getLocationByEntryId(entryId);
        boolean isNew = (locationEntity == null);

        if (isNew) {
            locationEntity = new LocationEntity();
            locationEntity.entryId = entryId;
        }

        // A null location is stored as three empty strings, which overwrites any values saved
        // before.
        if (loc != null) {
            locationEntity.country = loc.getCountry();
            locationEntity.city = loc.getCity();
            locationEntity.venue = loc.getVenue();
        } else {
            locationEntity.country = "";
            locationEntity.city = "";
            locationEntity.venue = "";
        }

        if (isNew) {
            db.locationDao().insertLocation(locationEntity);
            Log.d(TAG, "Inserted location for entryId = " + entryId);
        } else {
            db.locationDao().updateLocation(locationEntity);
            Log.d(TAG, "Updated location for entryId = " + entryId);
        }
    }

    public void saveActs(List<Act> acts, long entryId) {
        Log.d(TAG, "saveActs: entryId = " + entryId + ", count = " + acts.size());

        // Replace-all: every act of the entry is deleted first, so an empty list leaves the entry
        // with no acts.
        db.actDao().deleteActsByEntryId(entryId);
        Log.d(TAG, "Deleted existing acts for entryId = " + entryId);

        for (Act act : acts) {
            // Acts without an artist are skipped without a log line.
            if (act.getArtist() == null) continue;

            // Artists are looked up by exact name and created on first use, so two acts naming the
            // same artist share one artist row.
            ArtistEntity artist = db.artistDao().getArtistByName(act.getArtist().getName());
            if (artist == null) {
                artist = new ArtistEntity();
                artist.name = act.getArtist().getName();
                artist.id = db.artistDao().insertArtist(artist);
                Log.d(TAG, "Inserted artist: " + artist.name);
            }

            ActEntity actEntity = new ActEntity();
            actEntity.entryId = entryId;
            actEntity.artistId = artist.id;
            actEntity.rating = act.getRating();
            actEntity.actType = act.getActType().name();
            // A null or empty set list is stored as the JSON text "[]"; otherwise Gson serializes
            // the list.
            actEntity.setlist = act.getSetList() != null && !act.getSetList().isEmpty()
                    ? gson.toJson(act.getSetList()) : "[]";

            db.actDao().insertAct(actEntity);
            Log.d(TAG, "Inserted act for artist = " + artist.name);
        }
    }

    public void saveMedia(BaseEntry model, long entryId) {
        Log.d(TAG, "saveMedia: entryId = " + entryId);

        // Media is replaced the same way as acts, so a null gallery leaves the entry with no
        // media. The counts read before and after are used only for logging.
        db.mediaDao().deleteMediaByEntryId(entryId);
        int remaining = db.mediaDao().getMediaByEntryId(entryId).size();
        Log.d(TAG, "Media remaining after delete = " + remaining);

        if (model.getGallery() != null) {
            List<MediaEntity> mediaList = MediaConverter.convertToMediaEntities(model.getGallery(), entryId);
            Log.d(TAG, "Inserting media count = " + mediaList.size());

            for (MediaEntity mediaEntity : mediaList) {
                db.mediaDao().insertMedia(mediaEntity);
            }
        }

        int finalCount = db.mediaDao().getMediaByEntryId(entryId).size();
        Log.d(TAG, "Final media count in DB = " + finalCount);
    }
}
