/*
 * Base row of the entries table. Concert, festival, ticket, act, location and media rows all point
 * to it through entryId foreign keys.
 */
package io.gitlab.elmerix.concertdiary.data.local.entity;

import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "entries")
public class EntryEntity {
    @PrimaryKey(autoGenerate = true)
    public long id;

    public long date; // epoch-based date
    @Nullable
    public String note;
    @Nullable
    public String imagePath;
}
