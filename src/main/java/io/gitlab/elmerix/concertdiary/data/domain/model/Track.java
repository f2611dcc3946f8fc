/*
 * One mutable song name in a setlist, passed between screens as a Parcelable that holds a single
 * string.
 */
package io.gitlab.elmerix.concertdiary.data.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * One song of a setlist. Gson stores a setlist as a JSON array of these, e.g. [{"name":"Intro"}].
 */
public class Track implements Parcelable {
    /**
     * Not final, so setName can edit a track in place; Gson reads and writes this field under the
     * key "name", so renaming it changes the JSON key, and stored setlists would no longer fill
     * it.
     */
    private String name;

    public Track(String name) {
        this.name = name;
    }

    protected Track(Parcel in) {
        name = in.readString();
    }

    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel in) {
            return new Track(in);
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(name);
    }
}
