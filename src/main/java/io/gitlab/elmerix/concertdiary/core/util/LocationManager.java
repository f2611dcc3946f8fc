package io.gitlab.elmerix.concertdiary.core.util;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import io.gitlab.elmerix.concertdiary.data.domain.model.Location;
import io.gitlab.elmerix.concertdiary.data.local.dao.LocationDao;
import io.gitlab.elmerix.concertdiary.feature.location.viewmodel.LocationViewModel;

import java.util.ArrayList;
import java.util.List;

/** Venue, city and country fields of a form, with dropdowns of the stored locations. */
public class LocationManager {

    private final Context context;
    private final LifecycleOwner lifecycleOwner;
    private final LocationViewModel viewModel;
    private AutoCompleteTextView venue, city, country;

    /** The context must be the hosting activity; the view model is scoped to it. */
    public LocationManager(Context context, LifecycleOwner lifecycleOwner) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        viewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(LocationViewModel.class);
    }

    /**
     * Fills the three dropdowns from the stored locations. Choosing a venue fills its city and
     * country, choosing a city fills its country.
     */
    public void setupLocationDropdowns(AutoCompleteTextView venue, AutoCompleteTextView city, AutoCompleteTextView country) {
        this.venue = venue;
        this.city = city;
        this.country = country;

        viewModel.getLocationData().observe(lifecycleOwner, data -> {
            List<String> venues = new ArrayList<>();
            for (LocationDao.VenueWithLocation v : data.venues) {
                if (!venues.contains(v.venue)) venues.add(v.venue);
            }
            List<String> cities = new ArrayList<>();
            for (LocationDao.CityWithCountry c : data.cities) {
                if (!cities.contains(c.city)) cities.add(c.city);
            }
            venue.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, venues));
            city.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, cities));
            country.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, data.countries));

            // The first stored location with the chosen name gives the other fields.
            venue.setOnItemClickListener((parent, view, position, id) -> {
                Object chosen = parent.getItemAtPosition(position);
                for (LocationDao.VenueWithLocation v : data.venues) {
                    if (v.venue.equals(chosen)) {
                        city.setText(v.city, false);
                        country.setText(v.country, false);
                        return;
                    }
                }
            });
            city.setOnItemClickListener((parent, view, position, id) -> {
                Object chosen = parent.getItemAtPosition(position);
                for (LocationDao.CityWithCountry c : data.cities) {
                    if (c.city.equals(chosen)) {
                        country.setText(c.country, false);
                        return;
                    }
                }
            });
        });
        // Each form reloads the stored locations, so it offers those saved before it opened.
        viewModel.refreshLocationData();
    }

    public void setLocation(Location location) {
        venue.setText(location.getVenue(), false);
        city.setText(location.getCity(), false);
        country.setText(location.getCountry(), false);
    }

    /** The location as typed, trimmed. */
    public Location getCurrentLocation() {
        return new Location(country.getText().toString().trim(), city.getText().toString().trim(),
                venue.getText().toString().trim());
    }

    /** Reloads the stored locations, e.g. after a save added a new one. */
    public void refreshLocationData() {
        viewModel.refreshLocationData();
    }
}
