/*
 * Describes a concert diary entry with a main act, support acts, a tour name and seven separate
 * ratings, on top of the shared fields from BaseEntry. The Parcel constructor and writeToParcel
 * handle the base fields first through super, then the main act, support acts, tour name and
 * ratings in one fixed order, so both must change together. getActs flattens the main act and
 * support acts into one list for callers that treat all performances alike.
 */
package io.gitlab.elmerix.concertdiary.data.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConcertEntry extends BaseEntry implements Parcelable {
    private final Act mainAct;
    private final List<Act> supportActs;
    private final String tourName;

    private final int overallRating;
    private final int stageRating;
    private final int lightRating;
    private final int soundRating;
    private final int venueRating;
    private final int organisationRating;
    private final int crowdRating;


    public ConcertEntry(long entryId,
                        Act mainAct, List<Act> supportActs, String tourName,
                        int overallRating, int stageRating, int lightRating, int soundRating,
                        int venueRating, int organisationRating, int crowdRating,
                        int imageResId, Date date, Location location, String note,
                        List<MediaItem> gallery) {

        // The null check here repeats the one in BaseEntry, so a null gallery ends up as an empty
        // list either way.
        super(entryId, imageResId, date, location, note, gallery != null ? gallery : new ArrayList<>());
        this.mainAct = mainAct;
        // Null support acts become an empty list, so getSupportActs returns a list even for a
        // concert without support.
        this.supportActs = supportActs != null ? supportActs : new ArrayList<>();
        this.tourName = tourName;
        this.overallRating = overallRating;
        this.stageRating = stageRating;
        this.lightRating = lightRating;
        this.soundRating = soundRating;
        this.venueRating = venueRating;
        this.organisationRating = organisationRating;
        this.crowdRating = crowdRating;
    }

    protected ConcertEntry(Parcel in) {
        super(in);
        // writeParcelable records a null main act and readParcelable returns it as null, so
        // mainAct can still be null after reading.
        mainAct = in.readParcelable(Act.class.getClassLoader());
        supportActs = new ArrayList<>();
        in.readTypedList(supportActs, Act.CREATOR);
        tourName = in.readString();

        // The seven ratings are plain ints with no range check, and their read order must match
        // the writes in writeToParcel.
        overallRating = in.readInt();
        stageRating = in.readInt();
        lightRating = in.readInt();
        soundRating = in.readInt();
        venueRating = in.readInt();
        organisationRating = in.readInt();
        crowdRating = in.readInt();

    }

    public static final Creator<ConcertEntry> CREATOR = new Creator<ConcertEntry>() {
        @Override
        public ConcertEntry createFromParcel(Parcel in) {
            return new ConcertEntry(in);
        }

        @Override
        public ConcertEntry[] newArray(int size) {
            return new ConcertEntry[size];
        }
    };

    public Act getMainAct() {
        return mainAct;
    }

    public List<Act> getSupportActs() {
        return supportActs;
    }

    public String getTourName() {
        return tourName;
    }

    public int getOverallRating() {
        return overallRating;
    }

    public int getStageRating() {
        return stageRating;
    }

    public int getLightRating() {
        return lightRating;
    }

    public int getSoundRating() {
        return soundRating;
    }

    public int getVenueRating() {
        return venueRating;
    }

    public int getOrganisationRating() {
        return organisationRating;
    }

    public int getCrowdRating() {
        return crowdRating;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The base fields must be written first, because the Parcel constructor calls super(in)
        // before reading anything specific to a concert.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(mainAct, flags);
        dest.writeTypedList(supportActs);
        dest.writeString(tourName);

        dest.writeInt(overallRating);
        dest.writeInt(stageRating);
        dest.writeInt(lightRating);
        dest.writeInt(soundRating);
        dest.writeInt(venueRating);
        dest.writeInt(organisationRating);
        dest.writeInt(crowdRating);
    }

    public List<Act> getActs() {
        // Builds a fresh list on each call, with the main act first and then the support acts in
        // stored order. For example, main act A with supports B and C gives [A, B, C], and a null
        // main act gives [B, C]. Changes to the returned list do not touch the entry.
        List<Act> allActs = new ArrayList<>();
        
        if (mainAct != null) {
            allActs.add(mainAct);
        }
        
        if (supportActs != null) {
            allActs.addAll(supportActs);
        }
        
        return allActs;
    }
}
