/*
 * Ticket entry: the entry data kept by BaseEntry plus a name, a reminder flag, an optional
 * calendar event id and a starting time, all fixed at construction.
 */
package io.gitlab.elmerix.concertdiary.data.domain.model;

import java.util.Date;
import java.util.List;

/**
 * A ticket for a coming event. Its PDFs are the entry's gallery.
 */
public class Ticket extends BaseEntry {
    private final String name;
    private final boolean reminderEnabled;
    /**
     * Boxed so it can be null, as the nullable calendarEventId column of ticket_entries allows.
     */
    private final Long calendarEventId;
    private final Date startingTime;

    public Ticket(long entryId, String name, Date date, Location location, String note,
                  List<MediaItem> mediaItems, boolean reminderEnabled, Long calendarEventId,
                  Date startingTime) {
        super(entryId, 0, date, location, note, mediaItems);
        this.name = name;
        this.reminderEnabled = reminderEnabled;
        this.calendarEventId = calendarEventId;
        this.startingTime = startingTime;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the same list as getGallery, under the ticket's own name.
     */
    public List<MediaItem> getMediaItems() {
        return getGallery();
    }

    public boolean isReminderEnabled() {
        return reminderEnabled;
    }

    public Long getCalendarEventId() {
        return calendarEventId;
    }

    public Date getStartingTime() {
        return startingTime;
    }
}
