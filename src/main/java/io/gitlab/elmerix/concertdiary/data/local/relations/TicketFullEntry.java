/*
 * Result type of TicketDao's joined queries. The base entries row is embedded as ticketEntry, and
 * Room adds the ticket details, the single location and the media list by matching entryId against
 * entries.id.
 */
package io.gitlab.elmerix.concertdiary.data.local.relations;

import androidx.room.Embedded;
import androidx.room.Relation;

import io.gitlab.elmerix.concertdiary.data.local.entity.EntryEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.LocationEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.MediaEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.TicketEntryEntity;

import java.util.List;

public class TicketFullEntry {
    @Embedded
    public EntryEntity ticketEntry;

    /**
     * Normally present when the row comes from TicketDao's inner join, since that join only
     * returns entries that have a ticket row.
     */
    @Relation(
            parentColumn = "id",
            entityColumn = "entryId"
    )
    public TicketEntryEntity ticket;

    @Relation(
            parentColumn = "id",
            entityColumn = "entryId"
    )
    public LocationEntity location;

    @Relation(
            parentColumn = "id",
            entityColumn = "entryId"
    )
    public List<MediaEntity> mediaItems;
}
