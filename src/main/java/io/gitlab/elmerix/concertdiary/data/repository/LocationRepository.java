/*
 * Publishes the stored countries, the cities with their country, and the venues with their
 * location as one LocationData value. The lists are read on the database executor. Construction
 * queues the first read, and refreshLocationData can be called again to publish fresh lists.
 */
package io.gitlab.elmerix.concertdiary.data.repository;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.gitlab.elmerix.concertdiary.core.executors.AppExecutors;
import io.gitlab.elmerix.concertdiary.data.local.AppDatabase;
import io.gitlab.elmerix.concertdiary.data.local.dao.LocationDao;

import java.util.ArrayList;
import java.util.List;

public class LocationRepository {

    /**
     * volatile so the double-checked null test in getInstance sees a fully built instance.
     */
    private static volatile LocationRepository INSTANCE;
    private static final String TAG = "LocationRepository";

    private final AppDatabase db;
    private final MutableLiveData<LocationData> locationDataLiveData = new MutableLiveData<>();

    // ----------------------
    // Singleton
    // ----------------------
    private LocationRepository(Application application) {
        db = AppDatabase.getInstance(application);
        // The LiveData holds no value until this first queued read posts.
        refreshLocationData(); // initial load
    }

    public static LocationRepository getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (LocationRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LocationRepository(application);
                }
            }
        }
        return INSTANCE;
    }

    // ----------------------
    // LiveData observation
    // ----------------------
    public LiveData<LocationData> getLocationData() {
        return locationDataLiveData;
    }

    // ----------------------
    // Refresh location data
    // ----------------------
    public void refreshLocationData() {
        AppExecutors.getInstance().getDbExecutor().execute(() -> {
            try {
                // The three queries run one after another, and their results are posted together
                // as one value, so observers never see one list change without the others.
                List<String> countries = db.locationDao().getAllCountries();
                List<LocationDao.CityWithCountry> cities = db.locationDao().getAllCitiesWithCountries();
                List<LocationDao.VenueWithLocation> venues = db.locationDao().getAllVenuesWithLocations();

                LocationData data = new LocationData(countries, cities, venues);
                locationDataLiveData.postValue(data);

            } catch (Exception e) {
                Log.e(TAG, "Error refreshing location data", e);
                // On failure observers get three empty lists instead of null, so the fields can be
                // read without null checks.
                locationDataLiveData.postValue(new LocationData(new ArrayList<>(), new ArrayList<>(), new ArrayList<>()));
            }
        });
    }

    // ----------------------
    // Data container
    // ----------------------
    public static class LocationData {

        /**
         * The fields are final, but the lists are the query results stored as returned, without
         * copying.
         */
        public final List<String> countries;
        public final List<LocationDao.CityWithCountry> cities;
        public final List<LocationDao.VenueWithLocation> venues;

        public LocationData(List<String> countries,
                            List<LocationDao.CityWithCountry> cities,
                            List<LocationDao.VenueWithLocation> venues) {
            this.countries = countries;
            this.cities = cities;
            this.venues = venues;
        }
    }
}
