/*
 * Loads an entry together with its acts, each paired with its artist.
 */
package io.gitlab.elmerix.concertdiary.data.local.relations;

import androidx.room.Embedded;
import androidx.room.Relation;

import io.gitlab.elmerix.concertdiary.data.local.entity.ActEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.EntryEntity;

import java.util.List;

public class EntryWithActs {
    @Embedded
    public EntryEntity entry;

    /**
     * entity = ActEntity.class makes Room query the acts table, then resolve ActWithArtist's own
     * artist relation for each row it finds.
     */
    @Relation(
            entity = ActEntity.class,
            parentColumn = "id",
            entityColumn = "entryId"
    )
    public List<ActWithArtist> acts;
}
