/*
 * Declares the Room data-access operations for the media_items table: a single insert, a bulk
 * insert that replaces rows on key conflict, deletes by entry and for the whole table, and reads
 * by entry or of every row. Room supplies the implementation.
 */
package io.gitlab.elmerix.concertdiary.data.local.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.gitlab.elmerix.concertdiary.data.local.entity.MediaEntity;

import java.util.List;

@Dao
public interface MediaDao {

    /**
     * This has no conflict strategy, so Room's default ABORT applies: inserting a row whose key
     * already exists fails with an exception instead of overwriting it.
     */
    @Insert
    void insertMedia(MediaEntity media);

    // Used by the backup import.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<MediaEntity> mediaList);

    @Query("DELETE FROM media_items WHERE entryId = :entryId")
    void deleteMediaByEntryId(long entryId);

    @Query("DELETE FROM media_items")
    void deleteAll();

    @Query("SELECT * FROM media_items WHERE entryId = :entryId")
    List<MediaEntity> getMediaByEntryId(long entryId);

    @Query("SELECT * FROM media_items")
    List<MediaEntity> getAll();
}
