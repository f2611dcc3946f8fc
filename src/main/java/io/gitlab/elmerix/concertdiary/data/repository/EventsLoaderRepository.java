package io.gitlab.elmerix.concertdiary.data.repository;

import android.util.Log;

import com.google.gson.Gson;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.core.media.MediaConverter;
import io.gitlab.elmerix.concertdiary.data.domain.model.Act;
import io.gitlab.elmerix.concertdiary.data.domain.model.ArtistEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.ConcertEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.FestivalEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.Location;
import io.gitlab.elmerix.concertdiary.data.domain.model.MediaItem;
import io.gitlab.elmerix.concertdiary.data.domain.model.Track;
import io.gitlab.elmerix.concertdiary.data.local.AppDatabase;
import io.gitlab.elmerix.concertdiary.data.local.entity.ActEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.ArtistEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.ConcertEntryEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.EntryEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.FestivalEntryEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.LocationEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Repository for loading event-related data from the database.
 * It centralizes the logic for loading acts, concert details, and festival details.
 */
public class EventsLoaderRepository {

    private final AppDatabase db;
    private final Gson gson;

    /**
     * Constructs a new EventsLoaderRepository.
     *
     * @param db   The database instance.
     * @param gson The Gson instance for JSON deserialization.
     */
    public EventsLoaderRepository(AppDatabase db, Gson gson) {
        this.db = db;
        this.gson = gson;
    }

    /**
     * Converts a list of {@link ActEntity} from the database into a list of domain {@link Act} objects.
     *
     * @param actEntities The list of ActEntity objects to convert.
     * @param defaultType The default ActType to use if the type in the entity is invalid.
     * @return A list of domain Act objects.
     */
    public List<Act> loadActs(List<ActEntity> actEntities, Act.ActType defaultType) {
        List<Act> acts = new ArrayList<>();
        // Acts whose artist row is missing are left out, so the result can be shorter than the
        // input.
        for (ActEntity actEntity : actEntities) {
            ArtistEntity artist = db.artistDao().getArtistById(actEntity.artistId);
            if (artist == null) continue;

            List<Track> trackList = new ArrayList<>();
            if (actEntity.setlist != null && !actEntity.setlist.isEmpty()) {
                try {
                    // Gson can return null here, for example when the stored text is the JSON
                    // literal null. That case and parse errors both leave an empty setlist.
                    Track[] tracks = gson.fromJson(actEntity.setlist, Track[].class);

                    if (tracks != null) {
                        // Arrays.asList gives a fixed-size list, so this act's setlist cannot be
                        // added to or shortened later. A new ArrayList is used when there are no
                        // tracks.
                        trackList = Arrays.asList(tracks);
                    }
                } catch (Exception e) {
                    Log.e("EntryLoader", "Error parsing setlist for " + artist.name, e);
                }
            }

            // defaultType is used only when actType is null or not an ActType name. A valid stored
            // type overrides it, even for festivals.
            Act.ActType type = (defaultType != null) ? defaultType : Act.ActType.ConcertSupportAct;
            try {
                type = Act.ActType.valueOf(actEntity.actType);
            } catch (Exception ignored) {}

            acts.add(new Act(new ArtistEntry(artist.name), actEntity.rating, type, trackList));
        }
        return acts;
    }

    /**
     * Loads a full concert entry from the database.
     *
     * @param entryId The ID of the central entry.
     * @return A complete ConcertEntry domain object with all its details.
     */
    public ConcertEntry loadConcert(long entryId) {
        EntryEntity central = db.entryDao().getEntryById(entryId);
        if (central == null) return null;

        ConcertEntryEntity concertData = db.concertDao().getConcertByEntryId(entryId);
        LocationEntity locationData = db.locationDao().getLocationByEntryId(entryId);

        List<ActEntity> actEntities = db.actDao().getActsByEntryId(entryId);
        List<Act> acts = loadActs(actEntities, null);

        // Takes the first main act. With none, mainAct is null and every act lands in supportActs.
        Act mainAct = acts.stream().filter(a -> a.getActType() == Act.ActType.ConcertMainAct).findFirst().orElse(null);
        List<Act> supportActs = new ArrayList<>(acts);
        // remove(null) leaves the list unchanged, because loadActs never adds null.
        supportActs.remove(mainAct);

        return new ConcertEntry(
                central.id,
                mainAct,
                supportActs,
                concertData.tourName,
                concertData.overallRating,
                concertData.stageRating,
                concertData.lightRating,
                concertData.soundRating,
                concertData.venueRating,
                concertData.organisationRating,
                concertData.crowdRating,
                R.drawable.concert_stage,
                new Date(central.date),
                (locationData != null) ? new Location(locationData.country, locationData.city, locationData.venue) : null,
                central.note,
                MediaConverter.convertToMediaItems(db.mediaDao().getMediaByEntryId(central.id))
        );
    }

    /**
     * Loads a full festival entry from the database.
     *
     * @param entryId The ID of the central entry.
     * @return A complete FestivalEntry domain object with all its details.
     */
    public FestivalEntry loadFestival(long entryId) {
        EntryEntity central = db.entryDao().getEntryById(entryId);
        if (central == null) return null;

        FestivalEntryEntity fesData = db.festivalDao().getFestivalByEntryId(entryId);
        LocationEntity locationData = db.locationDao().getLocationByEntryId(entryId);

        List<ActEntity> actEntities = db.actDao().getActsByEntryId(entryId);
        // Acts with a missing or unreadable type become FestivalAct.
        List<Act> acts = loadActs(actEntities, Act.ActType.FestivalAct);

        return new FestivalEntry(
                central.id,
                fesData.festivalName,
                fesData.days,
                fesData.overallRating,
                fesData.organisationRating,
                fesData.campingRating,
                fesData.festivalVenueRating,
                fesData.foodRating,
                fesData.stagesRating,
                fesData.priceRating,
                new ArrayList<>(), new ArrayList<>(),
                acts,
                R.drawable.concert_stage,
                new Date(central.date),
                (locationData != null) ? new Location(locationData.country, locationData.city, locationData.venue) : null,
                central.note,
                MediaConverter.convertToMediaItems(db.mediaDao().getMediaByEntryId(central.id))
        );
    }
}
