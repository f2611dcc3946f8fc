/*
 * Immutable country, city and venue of an entry that can be passed between Android components as a
 * Parcelable. The fields are set once, either by the plain constructor or from a parcel, and any
 * of them may be null.
 */
package io.gitlab.elmerix.concertdiary.data.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Where an entry took place. Parcel order: country, city, venue.
 */
public class Location implements Parcelable {
    private final String country;
    private final String city;
    private final String venue;

    public Location(String country, String city, String venue) {
        this.country = country;
        this.city = city;
        this.venue = venue;
    }

    /**
     * Reads the strings back in the same order writeToParcel wrote them; swapping two reads would
     * silently swap the fields rather than fail.
     */
    protected Location(Parcel in) {
        country = in.readString();
        city = in.readString();
        venue = in.readString();
    }

    /**
     * Android looks up this field by name to rebuild a Location from a parcel.
     */
    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getVenue() {
        return venue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(country);
        dest.writeString(city);
        dest.writeString(venue);
    }
}
