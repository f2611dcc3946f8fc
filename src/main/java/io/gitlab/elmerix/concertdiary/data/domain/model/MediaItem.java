/*
 * Immutable reference to one attached file: its content URI plus a Type that tells the app how to
 * show it. It is Parcelable, so lists of items can travel between screens, and writeToParcel and
 * the parcel constructor must keep the same field order.
 */
package io.gitlab.elmerix.concertdiary.data.domain.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * An image, video or PDF attached to an entry, by its content URI.
 */
public class MediaItem implements Parcelable {

    public enum Type {
        IMAGE,
        VIDEO,
        PDF
    }

    private final Uri uri;
    private final Type type;

    public MediaItem(Uri uri, Type type) {
        this.uri = uri;
        this.type = type;
    }

    protected MediaItem(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        // The type travels by name, as the media table stores it.
        type = Type.valueOf(in.readString());
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    public Uri getUri() {
        return uri;
    }

    public Type getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        // type must not be null here, since name() on null throws; renaming a constant makes
        // valueOf throw when an older parcel is read back.
        dest.writeString(type.name());
    }
}
