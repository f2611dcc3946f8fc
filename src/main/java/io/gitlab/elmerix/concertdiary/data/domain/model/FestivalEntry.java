/*
 * Describes a festival diary entry with a name, its length in days, seven ratings, lists of best
 * and disappointing shows and the acts seen, on top of the shared fields from BaseEntry.
 * Parcelling writes the base fields first through super and then the festival fields in
 * declaration order, and the Parcel constructor reads them back in that same order. Unlike the
 * other fields, the act list is not final and can be replaced through setActs.
 */
package io.gitlab.elmerix.concertdiary.data.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FestivalEntry extends BaseEntry implements Parcelable {
    private final String festivalName;
    /**
     * Stored as given, with no check that it is positive.
     */
    private final int days;
    private final int overallRating;
    private final int organisationRating;
    private final int campingRating;
    private final int festivalVenueRating;
    private final int foodRating;
    private final int stagesRating;
    private final int priceRating;
    /**
     * The show lists hold plain strings rather than Act objects.
     */
    private final List<String> bestShows;
    private final List<String> disappointingShows;
    /**
     * This is the only mutable field: the constructor turns null into an empty list, but setActs
     * stores whatever it receives.
     */
    private List<Act> acts;

    public FestivalEntry(long entryId, String festivalName, int days,
                         int overallRating, int organisationRating, int campingRating,
                         int festivalVenueRating, int foodRating, int stagesRating,
                         int priceRating, List<String> bestShows, List<String> disappointingShows,
                         List<Act> acts, int imageResId, Date date, Location location,
                         String note, List<MediaItem> gallery) {
        super(entryId, imageResId, date, location, note, gallery != null ? gallery : new ArrayList<>());
        this.festivalName = festivalName;
        this.days = days;
        this.overallRating = overallRating;
        this.organisationRating = organisationRating;
        this.campingRating = campingRating;
        this.festivalVenueRating = festivalVenueRating;
        this.foodRating = foodRating;
        this.stagesRating = stagesRating;
        this.priceRating = priceRating;
        // Null show lists and acts become empty lists, so all three list fields are non-null after
        // this constructor.
        this.bestShows = bestShows != null ? bestShows : new ArrayList<>();
        this.disappointingShows = disappointingShows != null ? disappointingShows : new ArrayList<>();
        this.acts = acts != null ? acts : new ArrayList<>();
    }

    protected FestivalEntry(Parcel in) {
        super(in);
        festivalName = in.readString();
        days = in.readInt();
        overallRating = in.readInt();
        organisationRating = in.readInt();
        campingRating = in.readInt();
        festivalVenueRating = in.readInt();
        foodRating = in.readInt();
        stagesRating = in.readInt();
        priceRating = in.readInt();
        // createStringArrayList and createTypedArrayList build new lists from what writeStringList
        // and writeTypedList wrote, so switching either side to another Parcel method breaks
        // reading.
        bestShows = in.createStringArrayList();
        disappointingShows = in.createStringArrayList();
        acts = in.createTypedArrayList(Act.CREATOR);
    }

    public static final Creator<FestivalEntry> CREATOR = new Creator<FestivalEntry>() {
        @Override
        public FestivalEntry createFromParcel(Parcel in) {
            return new FestivalEntry(in);
        }

        @Override
        public FestivalEntry[] newArray(int size) {
            return new FestivalEntry[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Write order must mirror the Parcel constructor exactly: base fields, name, days, the
        // seven ratings from overall to price, the two show lists, then the acts.
        super.writeToParcel(dest, flags);
        dest.writeString(festivalName);
        dest.writeInt(days);
        dest.writeInt(overallRating);
        dest.writeInt(organisationRating);
        dest.writeInt(campingRating);
        dest.writeInt(festivalVenueRating);
        dest.writeInt(foodRating);
        dest.writeInt(stagesRating);
        dest.writeInt(priceRating);
        dest.writeStringList(bestShows);
        dest.writeStringList(disappointingShows);
        dest.writeTypedList(acts);
    }

    public String getFestivalName() {
        return festivalName;
    }

    public int getDays() {
        return days;
    }

    public int getOverallRating() {
        return overallRating;
    }

    public int getOrganisationRating() {
        return organisationRating;
    }

    public int getCampingRating() {
        return campingRating;
    }

    public int getFestivalVenueRating() {
        return festivalVenueRating;
    }

    public int getFoodRating() {
        return foodRating;
    }

    public int getStagesRating() {
        return stagesRating;
    }

    public int getPriceRating() {
        return priceRating;
    }

    public List<Act> getActs() {
        // Returns the live list, so callers can add acts in place; it is null only if setActs was
        // given null.
        return acts;
    }

    public void setActs(List<Act> acts) {
        this.acts = acts;
    }

}
