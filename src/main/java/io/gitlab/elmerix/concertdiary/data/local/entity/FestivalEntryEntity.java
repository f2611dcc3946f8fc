/*
 * Room entity holding the festival-only fields of one entry: a name, a number of days and seven
 * ratings. Its key entryId refers to entries.id with CASCADE, so removing the base entry removes
 * this row too.
 */
package io.gitlab.elmerix.concertdiary.data.local.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(
        tableName = "festival_entries",
        foreignKeys = {
                @ForeignKey(entity = EntryEntity.class,
                        parentColumns = {"id"},
                        childColumns = {"entryId"},
                        onDelete = ForeignKey.CASCADE)
        },
        indices = {
                @Index("entryId")
        }
)
public class FestivalEntryEntity {

    // Sharing the key with the entry makes this one-to-one. FestivalFullEntry.festival is loaded
    // by matching it.
    @PrimaryKey(autoGenerate = true)
    public long entryId;  // FK to EntryEntity

    public int days;
    public String festivalName;

    public int organisationRating;
    public int foodRating;
    public int stagesRating;
    public int festivalVenueRating;
    public int campingRating;
    public int priceRating;
    public int overallRating;
}
