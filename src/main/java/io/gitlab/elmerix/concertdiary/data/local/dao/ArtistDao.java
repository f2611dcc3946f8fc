/*
 * Declares the Room calls for the artists table: a single insert that hands back the new row's id,
 * a bulk replacing insert, a full wipe, and lookups by id, by name or of every row.
 */
package io.gitlab.elmerix.concertdiary.data.local.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.gitlab.elmerix.concertdiary.data.local.entity.ArtistEntity;

import java.util.List;

@Dao
public interface ArtistDao {

    // Returns the generated id.
    @Insert
    long insertArtist(ArtistEntity artist);

    // Used by the backup import.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ArtistEntity> artists);

    @Query("DELETE FROM artists")
    void deleteAll();

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM artists WHERE id = :id")
    ArtistEntity getArtistById(long id);

    // Exact, case-sensitive match.
    @Query("SELECT * FROM artists WHERE name = :name")
    ArtistEntity getArtistByName(String name);

    @Query("SELECT * FROM artists")
    List<ArtistEntity> getAll();
}
