/*
 * Represents an artist by name, with an optional image resource or URL and the acts linked to it,
 * and can be parcelled. Equality and hashing look only at the name and ignore its letter case, so
 * entries named "Muse" and "MUSE" collapse to one in sets and maps.
 */
package io.gitlab.elmerix.concertdiary.data.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import io.gitlab.elmerix.concertdiary.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ArtistEntry implements Parcelable{
    private int imageResId;
    private String imageUrl;
    private String name;
    private List<Act> actList;

    public ArtistEntry() {
    }

    public ArtistEntry(String name) {
        // A named artist gets the default person drawable and an empty act list, while the
        // no-argument constructor leaves both unset.
        this.name = name;
        this.imageResId = R.drawable.baseline_person_24;
        this.actList = new ArrayList<>();
    }

    protected ArtistEntry(Parcel in) {
        imageResId = in.readInt();
        imageUrl = in.readString();
        name = in.readString();
        // createTypedArrayList builds a new list from what writeTypedList wrote, so the read order
        // here must match writeToParcel.
        actList = in.createTypedArrayList(Act.CREATOR);
    }

    public static final Creator<ArtistEntry> CREATOR = new Creator<ArtistEntry>() {
        @Override
        public ArtistEntry createFromParcel(Parcel in) {
            return new ArtistEntry(in);
        }

        @Override
        public ArtistEntry[] newArray(int size) {
            return new ArtistEntry[size];
        }
    };

    public String getName() {
        return this.name;
    }

    public void setName(String bandName) {
        this.name = bandName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(imageResId);
        dest.writeString(imageUrl);
        dest.writeString(name);
        dest.writeTypedList(actList);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if(o instanceof ArtistEntry) {
            ArtistEntry other = (ArtistEntry) o;
            // An artist with a null name equals no other instance but itself.
            return this.name != null && this.name.equalsIgnoreCase(other.name);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Lower-casing with Locale.ROOT makes names that differ only in case, such as "Muse" and
        // "muse", hash alike, as equalsIgnoreCase requires.
        return name != null ? name.toLowerCase(Locale.ROOT).hashCode() : 0;
    }
}
