/*
 * Holds one list per stored table (artists, acts, media, locations, entries, and the concert,
 * festival and ticket subtypes), so a whole database snapshot can be passed around as a single
 * object with public fields.
 */
package io.gitlab.elmerix.concertdiary.data.backup;

import io.gitlab.elmerix.concertdiary.data.local.entity.ActEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.ArtistEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.ConcertEntryEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.EntryEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.FestivalEntryEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.LocationEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.MediaEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.TicketEntryEntity;

import java.util.List;

/**
 * The class has no logic or checks, so any list may be null until a caller assigns it.
 */
public class DatabaseBackup {
    public List<ArtistEntity> artists;
    public List<ActEntity> acts;
    public List<MediaEntity> media;
    public List<LocationEntity> locations;
    public List<EntryEntity> entries;
    public List<ConcertEntryEntity> concerts;
    public List<FestivalEntryEntity> festivals;
    public List<TicketEntryEntity> tickets;
}
