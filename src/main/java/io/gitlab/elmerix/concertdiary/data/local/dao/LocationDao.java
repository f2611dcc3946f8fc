/*
 * Declares the calls for the locations table, whose rows point to an entry through entryId, plus
 * three read-only queries that feed the location dropdowns. The two nested classes hold the rows
 * of the multi-column dropdown queries, each field receiving the selected column of the same name.
 */
package io.gitlab.elmerix.concertdiary.data.local.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.gitlab.elmerix.concertdiary.data.local.entity.LocationEntity;

import java.util.List;

@Dao
public interface LocationDao {

    @Insert
    void insertLocation(LocationEntity location);

    // Used by the backup import.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<LocationEntity> locations);

    @Update
    void updateLocation(LocationEntity location);

    @Query("DELETE FROM locations WHERE entryId = :entryId")
    void deleteLocationByEntryId(long entryId);

    @Query("DELETE FROM locations")
    void deleteAll();

    /**
     * Returns null when the entry has no location row.
     */
    @Query("SELECT * FROM locations WHERE entryId = :entryId")
    LocationEntity getLocationByEntryId(long entryId);

    @Query("SELECT * FROM locations")
    List<LocationEntity> getAll();

    // Values for the location dropdowns. Entries saved without a location store empty strings,
    // which are left out.
    @Query("SELECT DISTINCT country FROM locations WHERE country != '' ORDER BY country")
    List<String> getAllCountries();

    /**
     * DISTINCT applies to the whole city and country pair, so a city name found in two countries
     * comes back once per country.
     */
    @Query("SELECT DISTINCT city, country FROM locations WHERE city != '' ORDER BY city")
    List<CityWithCountry> getAllCitiesWithCountries();

    @Query("SELECT DISTINCT venue, city, country FROM locations WHERE venue != '' ORDER BY venue")
    List<VenueWithLocation> getAllVenuesWithLocations();

    class CityWithCountry {
        public String city;
        public String country;
    }

    class VenueWithLocation {
        public String venue;
        public String city;
        public String country;
    }
}
