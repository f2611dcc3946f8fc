/*
 * Collects everything stored for one concert. The entries row is embedded, and Room loads the
 * concert details, media, acts and location by matching entryId in each table against the base id.
 * A single-object field stays null when no row matches, while a list field comes back empty. Acts
 * arrive as plain ActEntity rows without their artists.
 */
package io.gitlab.elmerix.concertdiary.data.local.relations;

import androidx.room.Embedded;
import androidx.room.Relation;

import io.gitlab.elmerix.concertdiary.data.local.entity.ActEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.ConcertEntryEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.EntryEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.LocationEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.MediaEntity;

import java.util.List;

public class ConcertFullEntry {
    @Embedded
    public EntryEntity baseEntry;

    // 1-to-1 with matching PKs (entryId)
    @Relation(
            parentColumn = "id",
            entityColumn = "entryId"
    )
    public ConcertEntryEntity concert;

    // 1:n (one Concert to many Media)
    @Relation(
            parentColumn = "id",
            entityColumn = "entryId"
    )
    public List<MediaEntity> mediaItems;

    // 1:n (one Concert to many Acts)
    @Relation(
            parentColumn = "id",
            entityColumn = "entryId"
    )
    public List<ActEntity> actEntities;

    /**
     * At most one row can match, because entryId is unique in the locations table.
     */
    @Relation(
            parentColumn = "id",
            entityColumn = "entryId"
    )
    public LocationEntity location;

    private static final String TAG = "ConcertFullEntry";

}
