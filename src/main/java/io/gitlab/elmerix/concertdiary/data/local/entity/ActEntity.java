/*
 * Room entity for the acts table, where each row links one entry to one artist and stores that
 * act's rating, setlist and act type. Deleting either parent row cascades to its acts. Both
 * foreign-key columns are indexed, so lookups by entry or artist need no table scan.
 */
package io.gitlab.elmerix.concertdiary.data.local.entity;

import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(
        tableName = "acts",
        foreignKeys = {
                @ForeignKey(entity = EntryEntity.class,
                        parentColumns = {"id"},
                        childColumns = {"entryId"},
                        onDelete = ForeignKey.CASCADE),
                @ForeignKey(entity = ArtistEntity.class,
                        parentColumns = {"id"},
                        childColumns = {"artistId"},
                        onDelete = ForeignKey.CASCADE)
        },
        indices = {
                @Index("entryId"),
                @Index("artistId")
        }
)
public class ActEntity {
    // An id of 0 on insert lets SQLite assign a new one.
    @PrimaryKey(autoGenerate = true)
    public long id;

    public long entryId;  // FK
    public long artistId; // FK

    public int rating;
    @Nullable
    public String setlist;
    @Nullable
    public String actType;
}
