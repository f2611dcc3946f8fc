/*
 * Room entity for one media item of an entry, holding an optional uri, asset name and type. The
 * entryId index is not unique, so an entry can have many items. All of them are deleted when the
 * entry is.
 */
package io.gitlab.elmerix.concertdiary.data.local.entity;

import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(
        tableName = "media_items",
        foreignKeys = {
                @ForeignKey(entity = EntryEntity.class,
                        parentColumns = {"id"},
                        childColumns = {"entryId"},
                        onDelete = ForeignKey.CASCADE)
        },
        indices = {
                @Index("entryId")
        })
public class MediaEntity {
    // On insert, MediaDao_Impl turns an id of 0 into NULL so that SQLite picks the id.
    @PrimaryKey(autoGenerate = true)
    public long id;

    public long entryId;

    @Nullable
    public String uri;
    @Nullable
    public String assetName;
    @Nullable
    public String type;
}
