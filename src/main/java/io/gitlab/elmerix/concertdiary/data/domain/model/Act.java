/*
 * Models one performance by an artist within an entry, with a rating, an act type and a setlist of
 * tracks, and lets it travel through an Android Parcel. The write method and the Parcel
 * constructor must keep the same field order: id, artist, rating, act type name, then setlist. The
 * constructors, the Parcel constructor and the lazy getter each give the setlist a list, but
 * setSetList may store any value.
 */
package io.gitlab.elmerix.concertdiary.data.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Act implements Parcelable {
    public static final Creator<Act> CREATOR = new Creator<Act>() {
        @Override
        public Act createFromParcel(Parcel in) {
            return new Act(in);
        }

        @Override
        public Act[] newArray(int size) {
            return new Act[size];
        }
    };
    private long id = -1; // Default value until an id is assigned
    private ArtistEntry artist;
    private int rating;
    private ActType actType;

    private List<Track> setList;

    // Default constructor
    public Act() {
        this.setList = new ArrayList<>();
    }

    // Constructor with artist, rating and act type
    public Act(ArtistEntry artist, int rating, ActType actType) {
        this.artist = artist;
        this.rating = rating;
        this.actType = actType;
        this.setList = new ArrayList<>();
    }

    // Constructor including setlist
    public Act(ArtistEntry artist, int rating, ActType actType, List<Track> setList) {
        this.artist = artist;
        this.rating = rating;
        this.actType = actType;
        this.setList = setList != null ? setList : new ArrayList<>();
    }

    protected Act(Parcel in) {
        id = in.readLong();
        artist = in.readParcelable(ArtistEntry.class.getClassLoader());
        rating = in.readInt();
        // Read the act type back from its enum name
        actType = ActType.valueOf(in.readString());
        // Read setlist
        setList = new ArrayList<>();
        // readTypedList fills the list it is given in place, so the list must be created before
        // this call.
        in.readTypedList(setList, Track.CREATOR);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ArtistEntry getArtist() {
        return artist;
    }

    public void setArtist(ArtistEntry artist) {
        this.artist = artist;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public ActType getActType() {
        return actType;
    }

    public void setActType(ActType actType) {
        this.actType = actType;
    }

    public List<Track> getSetList() {
        // Recreates an empty list when setSetList stored null, so callers get a live list they can
        // add tracks to directly.
        if (setList == null) setList = new ArrayList<>();
        return setList;
    }

    public void setSetList(List<Track> setList) {
        this.setList = setList;
    }

    public String getArtistName() {
        // Throws NullPointerException when no artist is set, for example after the no-argument
        // constructor.
        return artist.getName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeParcelable(artist, flags);
        dest.writeInt(rating);
        // The act type travels as its constant name and is restored with valueOf, so renaming a
        // constant makes reading a parcel written with the old name throw
        // IllegalArgumentException.
        dest.writeString(actType.name());
        // Write the setlist
        dest.writeTypedList(setList);
    }

    public enum ActType implements Serializable {
        ConcertMainAct,
        ConcertSupportAct,
        FestivalAct
    }
}
