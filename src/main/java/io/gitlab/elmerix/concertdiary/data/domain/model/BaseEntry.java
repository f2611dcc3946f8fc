/*
 * Holds the fields shared by each diary entry type: id, image, date, location, note and a media
 * gallery, all fixed after construction. Subclasses call super first in both their Parcel
 * constructor and writeToParcel, so these fields always lead the parcel and must be read back in
 * the same order.
 */
package io.gitlab.elmerix.concertdiary.data.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class BaseEntry implements Parcelable {
    private final long entryId;
    private final int imageResId;
    private final Date date;
    private final Location location;
    private final String note;
    private final List<MediaItem> gallery;

    protected BaseEntry(long entryId, int imageResId, Date date, Location location, String note, List<MediaItem> gallery) {
        this.entryId = entryId;
        this.imageResId = imageResId;
        this.date = date;
        this.location = location;
        this.note = note;
        // A null gallery becomes an empty list, so getGallery returns a list for entries built
        // through this constructor.
        this.gallery = gallery != null ? gallery : new ArrayList<>();
    }

    protected BaseEntry(Parcel in) {
        entryId = in.readLong();
        imageResId = in.readInt();
        // The date travels as epoch milliseconds, and writeToParcel calls getTime, so an entry
        // needs a non-null date before it is written.
        date = new Date(in.readLong());
        location = in.readParcelable(Location.class.getClassLoader());
        note = in.readString();
        gallery = new ArrayList<>(); // Initialize new list when reading
        in.readTypedList(gallery, MediaItem.CREATOR);
    }

    public int getImageResId() {
        return imageResId;
    }

    public Location getLocation() {
        return location;
    }

    public Date getDate() {
        return date;
    }

    public int getYear() {
        // The year is read in the default time zone of Calendar.getInstance; for example, a date
        // stored as 1 January 00:30 UTC reports the previous year in a zone behind UTC.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    public int getMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MONTH) + 1; // +1 da Calendar.MONTH ist 0-basiert
    }

    public String getNote() {
        return note;
    }

    public List<MediaItem> getGallery() {
        // Returns the stored list itself, so changes made by callers alter the entry's gallery
        // even though the field is final.
        return gallery;
    }

    public long getEntryId() {
        return entryId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeLong(entryId);
        dest.writeInt(imageResId);
        dest.writeLong(date.getTime());
        dest.writeParcelable(location, flags);
        dest.writeString(note);
        dest.writeTypedList(gallery);
    }
}
