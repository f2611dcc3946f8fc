/*
 * Room entity holding ticket data for one entry: a name, a starting time, a calendar event id and
 * a reminder flag. Its key entryId is also the foreign key, so each entry has at most one ticket,
 * and deleting the entry removes it.
 */
package io.gitlab.elmerix.concertdiary.data.local.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.Date;

@Entity(
        tableName = "ticket_entries",
        foreignKeys = {
                @ForeignKey(entity = EntryEntity.class,
                        parentColumns = "id",
                        childColumns = "entryId",
                        onDelete = ForeignKey.CASCADE)
        },
        indices = {
                @Index(value = {"entryId"}, unique = true)
        })
public class TicketEntryEntity {

    @PrimaryKey(autoGenerate = true)
    public long entryId; // FK to EntryEntity

    public Date startingTime;
    // Boxed as Long so the column can be NULL, unlike the primitive fields.
    public Long calendarEventId;
    public String name;
    public boolean reminderEnabled;


}
