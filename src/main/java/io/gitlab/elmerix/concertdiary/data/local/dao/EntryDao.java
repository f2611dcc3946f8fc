package io.gitlab.elmerix.concertdiary.data.local.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.gitlab.elmerix.concertdiary.data.local.entity.EntryEntity;

import java.util.List;

@Dao
public interface EntryDao {

    // Returns the generated id.
    @Insert
    long insertEntry(EntryEntity entry);

    // Used by the backup import.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<EntryEntity> entries);

    @Update
    void updateEntry(EntryEntity entry);

    // The type row, media, acts and location cascade with the entry.
    @Query("DELETE FROM entries WHERE id = :id")
    void deleteEntryById(long id);

    @Query("DELETE FROM entries")
    void deleteAll();

    @Query("SELECT * FROM entries WHERE id = :id")
    EntryEntity getEntryById(long id);

    @Query("SELECT * FROM entries")
    List<EntryEntity> getAll();
}
