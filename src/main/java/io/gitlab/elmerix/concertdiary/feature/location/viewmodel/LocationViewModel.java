/*
 * Gives the UI the location data of the shared LocationRepository instance and lets it request a
 * refresh. The LiveData is fetched on the first call and then cached, so repeated calls return the
 * same object. refreshLocationData only forwards the request to the repository.
 */
package io.gitlab.elmerix.concertdiary.feature.location.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import io.gitlab.elmerix.concertdiary.data.repository.LocationRepository;

public class LocationViewModel extends AndroidViewModel {

    private final LocationRepository locationRepository;
    private LiveData<LocationRepository.LocationData> locationData;

    public LocationViewModel(@NonNull Application application) {
        super(application);
        locationRepository = LocationRepository.getInstance(application);
    }

    public LiveData<LocationRepository.LocationData> getLocationData() {
        if (locationData == null) {
            locationData = locationRepository.getLocationData();
        }
        return locationData;
    }

    public void refreshLocationData() {
        locationRepository.refreshLocationData();
    }
}
