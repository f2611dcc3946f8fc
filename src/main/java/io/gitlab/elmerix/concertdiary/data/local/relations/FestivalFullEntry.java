/*
 * Collects everything stored for one festival. The base entries row is embedded, and Room loads
 * the festival details, media, acts and location by matching each table's entryId against it.
 */
package io.gitlab.elmerix.concertdiary.data.local.relations;

import androidx.room.Embedded;
import androidx.room.Relation;

import io.gitlab.elmerix.concertdiary.data.local.entity.ActEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.EntryEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.FestivalEntryEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.LocationEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.MediaEntity;

import java.util.List;

public class FestivalFullEntry {
    @Embedded
    public EntryEntity baseEntry;

    /**
     * Null if the entry has no festival row. For example, a concert entry loaded through this
     * class leaves it null.
     */
    @Relation(
            parentColumn = "id",
            entityColumn = "entryId"
    )
    public FestivalEntryEntity festival;


    @Relation(
            parentColumn = "id",
            entityColumn = "entryId"
    )
    public List<MediaEntity> mediaItems;

    /**
     * Plain act rows without their artists; EntryWithActs is the class that resolves those.
     */
    @Relation(
            parentColumn = "id",
            entityColumn = "entryId"
    )
    public List<ActEntity> actEntities;

    @Relation(
            parentColumn = "id",
            entityColumn = "entryId"
    )
    public LocationEntity location;
}
