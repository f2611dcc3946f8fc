/*
 * Base view of any entry: the entries row plus its media list and its single location. Both
 * relations key only on entries.id, so it works whatever the entry type.
 */
package io.gitlab.elmerix.concertdiary.data.local.relations;

import androidx.room.Embedded;
import androidx.room.Relation;

import io.gitlab.elmerix.concertdiary.data.local.entity.EntryEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.LocationEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.MediaEntity;

import java.util.List;

public class EntryWithDetails {
    @Embedded
    public EntryEntity entry;

    @Relation(
            parentColumn = "id",
            entityColumn = "entryId"
    )
    public List<MediaEntity> mediaItems;

    @Relation(
            parentColumn = "id",
            entityColumn = "entryId"
    )
    public LocationEntity location;
}
