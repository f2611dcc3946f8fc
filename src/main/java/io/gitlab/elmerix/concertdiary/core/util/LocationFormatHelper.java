package io.gitlab.elmerix.concertdiary.core.util;

import android.content.Context;
import android.text.TextUtils;

import io.gitlab.elmerix.concertdiary.R;
import io.gitlab.elmerix.concertdiary.data.domain.model.Location;

public class LocationFormatHelper {

    /** One line for a location: city, country and venue; "no location" for null or empty. */
    public static String format(Context context, Location location) {
        if (location == null || (TextUtils.isEmpty(location.getCity())
                && TextUtils.isEmpty(location.getCountry()) && TextUtils.isEmpty(location.getVenue()))) {
            return context.getString(R.string.no_location);
        }
        return context.getString(R.string.city_country_venue,
                location.getCity(), location.getCountry(), location.getVenue());
    }
}
