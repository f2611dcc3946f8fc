/*
 * Declares the calls for concert_entries rows, each tied to an entries row through entryId: single
 * and bulk inserts, update, delete, a full wipe and lookups.
 */
package io.gitlab.elmerix.concertdiary.data.local.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import io.gitlab.elmerix.concertdiary.data.local.entity.ConcertEntryEntity;
import io.gitlab.elmerix.concertdiary.data.local.relations.ConcertFullEntry;

import java.util.List;

@Dao
public interface ConcertDao {

    @Insert
    void insertConcertEntry(ConcertEntryEntity concertEntry);

    // Used by the backup import.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ConcertEntryEntity> concertEntries);

    @Delete
    void deleteConcertEntry(ConcertEntryEntity concertEntry);

    @Update
    void updateConcertEntry(ConcertEntryEntity concertEntry);

    @Query("DELETE FROM concert_entries")
    void deleteAll();

    @Query("SELECT * FROM concert_entries WHERE entryId = :entryId LIMIT 1")
    ConcertEntryEntity getConcertByEntryId(long entryId);

    @Transaction
    @Query("SELECT * FROM entries e JOIN concert_entries c ON e.id = c.entryId ORDER BY e.date DESC")
    List<ConcertFullEntry> getAllConcerts();

    @Query("SELECT * FROM concert_entries")
    List<ConcertEntryEntity> getAll();
}
