/*
 * Room entity storing the venue, city and country of an entry. The row has its own id, but the
 * unique index on entryId allows at most one location per entry. That is why the relation classes
 * hold a single LocationEntity rather than a list.
 */
package io.gitlab.elmerix.concertdiary.data.local.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(
        tableName = "locations",
        foreignKeys = {
                @ForeignKey(entity = EntryEntity.class,
                        parentColumns = {"id"},
                        childColumns = {"entryId"},
                        onDelete = ForeignKey.CASCADE)
        },
        indices = {
                @Index(value = {"entryId"}, unique = true)
        })
public class LocationEntity {
    @PrimaryKey(autoGenerate = true)
    public long id;

    public String venue;
    public String city;
    public String country;
    // A second location for the same entry violates the unique index. Deleting the entry deletes
    // its location.
    public long entryId; // FK to EntryEntity

}
