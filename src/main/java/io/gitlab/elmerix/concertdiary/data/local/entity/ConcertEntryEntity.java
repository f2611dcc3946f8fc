/*
 * Room entity holding the concert-only details of one entries row: several ratings and an optional
 * tour name. Deleting the base entry cascades to this row.
 */
package io.gitlab.elmerix.concertdiary.data.local.entity;

import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

@Entity(
        tableName = "concert_entries",
        foreignKeys = {
                @ForeignKey(entity = EntryEntity.class,
                        parentColumns = "id",
                        childColumns = "entryId",
                        onDelete = ForeignKey.CASCADE)
        })
public class ConcertEntryEntity {

    // Because the key is shared with entries.id, each entry has at most one concert row.
    // ConcertFullEntry.concert is filled by matching on it.
    @PrimaryKey(autoGenerate = true)
    public long entryId; // FK to EntryEntity, PK of this entity

    public int crowdRating;
    public int stageRating;
    public int soundRating;
    public int lightRating;
    public int overallRating;

    // only concert-specific
    @Nullable public String tourName;
    public int venueRating;
    public int organisationRating;

}
