/*
 * Builds artist-centred views by scanning every stored concert and festival, resolving each act's
 * artist row by id with a separate query, and turning the rows into domain objects. loadArtists
 * collects the distinct artist names across both kinds of event. getEventsForArtist rebuilds each
 * concert or festival the artist appears in, with its full lineup but empty setlists. The two
 * methods share only the database handle, and each call repeats the full scan, so they block and
 * belong off the main thread.
 */
package io.gitlab.elmerix.concertdiary.data.repository;

import android.app.Application;
import android.net.Uri;
import android.util.Log;

import io.gitlab.elmerix.concertdiary.data.domain.model.Act;
import io.gitlab.elmerix.concertdiary.data.domain.model.ArtistEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.BaseEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.ConcertEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.FestivalEntry;
import io.gitlab.elmerix.concertdiary.data.domain.model.Location;
import io.gitlab.elmerix.concertdiary.data.domain.model.MediaItem;
import io.gitlab.elmerix.concertdiary.data.local.AppDatabase;
import io.gitlab.elmerix.concertdiary.data.local.entity.ActEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.ArtistEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.MediaEntity;
import io.gitlab.elmerix.concertdiary.data.local.relations.ConcertFullEntry;
import io.gitlab.elmerix.concertdiary.data.local.relations.FestivalFullEntry;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Repository for accessing and processing artist-related information.
 * This class provides methods to fetch artists and events (concerts, festivals)
 * associated with a specific artist, interacting with the underlying database.
 */
public class ArtistsRepository {
    private final AppDatabase db;

    /**
     * Constructs a new ArtistsRepository.
     *
     * @param application The application context to get the database instance.
     */
    public ArtistsRepository(Application application) {
        this.db = AppDatabase.getInstance(application);
    }

    /**
     * Retrieves a list of all unique artists who have appeared in concert or festival entries.
     * The list is sorted alphabetically by artist name.
     *
     * @return A list of {@link ArtistEntry} objects, sorted by name.
     */
    public List<ArtistEntry> loadArtists() {
        //HashSet prevents duplicates of artists
        Set<ArtistEntry> artistsSet = new HashSet<>();

        // concerts
        List<ConcertFullEntry> concerts = db.concertDao().getAllConcerts();
        for (ConcertFullEntry concertFull : concerts) {
            for (ActEntity actEntity : concertFull.actEntities) {
                // Each act costs one artist query, so a table with N acts leads to N lookups per
                // call.
                ArtistEntity artistEntity = db.artistDao().getArtistById(actEntity.artistId);
                // An act whose artist row is missing is skipped instead of failing the whole list.
                if (artistEntity != null) {
                    artistsSet.add(new ArtistEntry(artistEntity.name));
                }
            }
        }

        // festivals
        List<FestivalFullEntry> festivals = db.festivalDao().getAllFestivals();
        for (FestivalFullEntry festivalFull : festivals) {
            for (ActEntity actEntity : festivalFull.actEntities) {
                ArtistEntity artistEntity = db.artistDao().getArtistById(actEntity.artistId);
                if (artistEntity != null) {
                    artistsSet.add(new ArtistEntry(artistEntity.name));
                }
            }
        }

        List<ArtistEntry> artistsList = new ArrayList<>(artistsSet);
        // The sort ignores case, so "abba" comes before "Blur". Names that differ only in case
        // keep the order in which the HashSet returned them, and that order is unspecified.
        artistsList.sort((a1, a2) -> a1.getName().compareToIgnoreCase(a2.getName()));

        return artistsList;
    }

    /**
     * Finds all concerts and festivals where a specific artist was an act.
     *
     * @param artistName The name of the artist to search for.
     * @return A {@link List} of {@link BaseEntry} objects (which can be {@link ConcertEntry} or
     * {@link FestivalEntry}) in which the artist performed.
     */
    public List<BaseEntry> getEventsForArtist(String artistName) {
        List<BaseEntry> resultList = new ArrayList<>();

        // concerts
        List<ConcertFullEntry> concerts = db.concertDao().getAllConcerts();
        for (ConcertFullEntry concertFull : concerts) {
            List<Act> supportActs = new ArrayList<>();
            // mainAct stays null if no act is typed ConcertMainAct. If several are, the last one
            // is kept and earlier ones are left out of both mainAct and supportActs.
            Act mainAct = null;
            boolean artistFound = false;

            // The whole lineup is built even before a match is known, because a matching concert
            // is returned with all its acts.
            for (ActEntity actEntity : concertFull.actEntities) {
                ArtistEntity artistEntity = db.artistDao().getArtistById(actEntity.artistId);
                if (artistEntity == null) continue;

                Act.ActType type;
                try {
                    type = Act.ActType.valueOf(actEntity.actType);
                } catch (Exception e) {
                    // An unknown actType name, or a null one (valueOf then throws
                    // NullPointerException), falls back to a support act.
                    type = Act.ActType.ConcertSupportAct;
                }
                //empty setlist because not shown in this view
                Act currentAct = new Act(new ArtistEntry(artistEntity.name), actEntity.rating, type, new ArrayList<>());
                if (type == Act.ActType.ConcertMainAct) {
                    mainAct = currentAct;
                } else {
                    supportActs.add(currentAct);
                }
                // The match is exact and case-sensitive, unlike the case-insensitive sort in
                // loadArtists.
                if (artistEntity.name.equals(artistName)) {
                    artistFound = true;
                }
            }

            if (artistFound) {
                // The argument after crowdRating is 0 here, while EventsLoaderRepository passes
                // R.drawable.concert_stage in that position.
                ConcertEntry entry = new ConcertEntry(
                        concertFull.concert.entryId,
                        mainAct,
                        supportActs,
                        concertFull.concert.tourName,
                        concertFull.concert.overallRating,
                        concertFull.concert.stageRating,
                        concertFull.concert.lightRating,
                        concertFull.concert.soundRating,
                        concertFull.concert.venueRating,
                        concertFull.concert.organisationRating,
                        concertFull.concert.crowdRating,
                        0,
                        new Date(concertFull.baseEntry.date),
                        (concertFull.location != null) ? new Location(concertFull.location.country, concertFull.location.city, concertFull.location.venue) : null,
                        concertFull.baseEntry.note,
                        mapMediaEntities(concertFull.mediaItems)
                );
                resultList.add(entry);
            }
        }

        // festivals
        List<FestivalFullEntry> festivals = db.festivalDao().getAllFestivals();
        // All festival acts are typed FestivalAct whatever actType was stored, so the stored type
        // is never parsed here.
        for (FestivalFullEntry festivalFull : festivals) {
            List<Act> actsList = new ArrayList<>();
            boolean artistFound = false;

            for (ActEntity actEntity : festivalFull.actEntities) {
                ArtistEntity artistEntity = db.artistDao().getArtistById(actEntity.artistId);
                if (artistEntity == null) continue;

                //empty setlist because not shown in this view
                actsList.add(new Act(new ArtistEntry(artistEntity.name), actEntity.rating, Act.ActType.FestivalAct, new ArrayList<>()));
                if (artistEntity.name.equals(artistName)) {
                    artistFound = true;
                }
            }

            if (artistFound) {
                FestivalEntry entry = new FestivalEntry(
                        festivalFull.festival.entryId,
                        festivalFull.festival.festivalName,
                        festivalFull.festival.days,
                        festivalFull.festival.overallRating,
                        festivalFull.festival.organisationRating,
                        festivalFull.festival.campingRating,
                        festivalFull.festival.festivalVenueRating,
                        festivalFull.festival.foodRating,
                        festivalFull.festival.stagesRating,
                        festivalFull.festival.priceRating,
                        new ArrayList<>(),
                        new ArrayList<>(),
                        actsList,
                        0,
                        new Date(festivalFull.baseEntry.date),
                        (festivalFull.location != null) ? new Location(festivalFull.location.country, festivalFull.location.city, festivalFull.location.venue) : null,
                        festivalFull.baseEntry.note,
                        mapMediaEntities(festivalFull.mediaItems)
                );
                resultList.add(entry);
            }
        }

        // Concerts come first, then festivals, each in the order the DAO returned them; no sorting
        // is done across the two.
        return resultList;
    }

    /**
     * A null list gives an empty list. Entities with a null type or a null or empty URI are
     * dropped without logging. An unknown type makes valueOf throw IllegalArgumentException, which
     * is logged and the item skipped.
     */
    private List<MediaItem> mapMediaEntities(List<MediaEntity> entities) {
        List<MediaItem> items = new ArrayList<>();
        if (entities == null) return items;

        for (MediaEntity entity : entities) {
            if (entity.type != null && entity.uri != null && !entity.uri.isEmpty()) {
                try {
                    MediaItem.Type mediaType = MediaItem.Type.valueOf(entity.type);
                    Uri uri = Uri.parse(entity.uri);
                    items.add(new MediaItem(uri, mediaType));
                } catch (IllegalArgumentException e) {
                    Log.w("ArtistsRepository", "Unknown media type: " + entity.type);
                }
            }
        }
        return items;
    }
}
