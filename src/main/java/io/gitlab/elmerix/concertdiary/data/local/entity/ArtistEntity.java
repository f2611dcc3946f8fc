/*
 * Room entity for artists. The unique index on name allows only one row per exact name, so
 * inserting a duplicate name hits a conflict.
 */
package io.gitlab.elmerix.concertdiary.data.local.entity;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(
        tableName = "artists",
        indices = {
                @Index(value = {"name"}, unique = true)
        }
)
public class ArtistEntity {
    @PrimaryKey(autoGenerate = true)
    public long id;

    public String name;
    public String imageUrl;
}
