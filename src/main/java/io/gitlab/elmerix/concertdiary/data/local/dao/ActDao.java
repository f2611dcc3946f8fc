/*
 * Declares the database operations on the acts table: add a single act, bulk-insert with
 * replacement for backup import, delete acts for one entry or all acts, and read acts for one
 * entry or all acts.
 */
package io.gitlab.elmerix.concertdiary.data.local.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.gitlab.elmerix.concertdiary.data.local.entity.ActEntity;

import java.util.List;

@Dao
public interface ActDao {

    /**
     * Uses the default conflict strategy, so an act whose key already exists makes the insert fail
     * instead of overwriting.
     */
    @Insert
    void insertAct(ActEntity act);

    // Used by the backup import.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ActEntity> acts);

    @Query("DELETE FROM acts WHERE entryId = :entryId")
    void deleteActsByEntryId(long entryId);

    @Query("DELETE FROM acts")
    void deleteAll();

    @Query("SELECT * FROM acts WHERE entryId = :entryId")
    List<ActEntity> getActsByEntryId(long entryId);

    @Query("SELECT * FROM acts")
    List<ActEntity> getAll();
}
