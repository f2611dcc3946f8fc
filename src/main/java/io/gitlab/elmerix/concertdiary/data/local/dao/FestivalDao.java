/*
 * Declares the calls for festival_entries rows, each linked to an entries row through entryId:
 * single and bulk inserts, update, delete, a full wipe and lookups.
 */
package io.gitlab.elmerix.concertdiary.data.local.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import io.gitlab.elmerix.concertdiary.data.local.entity.FestivalEntryEntity;
import io.gitlab.elmerix.concertdiary.data.local.relations.FestivalFullEntry;

import java.util.List;

@Dao
public interface FestivalDao {

    @Insert
    void insertFestival(FestivalEntryEntity festival);

    // Used by the backup import.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<FestivalEntryEntity> festivals);

    @Delete
    void deleteFestival(FestivalEntryEntity festival);

    @Update
    void updateFestival(FestivalEntryEntity festival);

    @Query("DELETE FROM festival_entries")
    void deleteAll();

    @Query("SELECT * FROM festival_entries WHERE entryId = :entryId LIMIT 1")
    FestivalEntryEntity getFestivalByEntryId(long entryId);

    @Transaction
    @Query("SELECT * FROM entries e JOIN festival_entries f ON e.id = f.entryId ORDER BY e.date DESC")
    List<FestivalFullEntry> getAllFestivals();

    @Query("SELECT * FROM festival_entries")
    List<FestivalEntryEntity> getAll();
}
