/*
 * Declares Room queries over ticket_entries and its base rows in entries. The full-entry queries
 * join the two tables and run as @Transaction, so the base row and the ticket, location and media
 * relations Room loads for TicketFullEntry are read together.
 */
package io.gitlab.elmerix.concertdiary.data.local.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import io.gitlab.elmerix.concertdiary.data.local.entity.TicketEntryEntity;
import io.gitlab.elmerix.concertdiary.data.local.relations.TicketFullEntry;

import java.util.List;

@Dao
public interface TicketDao {

    @Transaction
    @Query("SELECT * FROM entries INNER JOIN ticket_entries ON entries.id = ticket_entries.entryId ORDER BY entries.date ASC")
    List<TicketFullEntry> getAllTickets(); // to display upcoming / past tickets

    @Transaction
    @Query("SELECT * FROM entries INNER JOIN ticket_entries ON entries.id = ticket_entries.entryId WHERE entries.id = :entryId")
    TicketFullEntry getTicketFullByEntryId(long entryId); // to display ticket detail


    @Query("SELECT * FROM ticket_entries WHERE entryId = :entryId")
    TicketEntryEntity getTicketByEntryId(long entryId);

    @Query("SELECT * FROM ticket_entries")
    List<TicketEntryEntity> getAll();

    /**
     * ROLLBACK on a conflict undoes the whole enclosing transaction, not just this insert.
     */
    @Insert(onConflict = OnConflictStrategy.ROLLBACK)
    void insertTicket(TicketEntryEntity ticket);

    /**
     * REPLACE overwrites any ticket whose entryId key already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<TicketEntryEntity> tickets);

    @Query("SELECT entryId FROM ticket_entries")
    List<Long> getAllTicketEntryIds();

    @Update
    void updateTicket(TicketEntryEntity ticket);

    @Delete
    void deleteTicket(TicketEntryEntity ticket);

    /**
     * Deletes the base entries that have a ticket row. The CASCADE foreign keys then remove their
     * ticket, location, media and act rows as well.
     */
    @Query("DELETE FROM entries WHERE id IN (SELECT id FROM entries INNER JOIN ticket_entries ON entries.id = ticket_entries.entryId)")
    void deleteAllTickets(); // deletes all tickets related entries!

    @Query("DELETE FROM entries WHERE id IN (SELECT id FROM entries INNER JOIN ticket_entries ON entries.id = ticket_entries.entryId)")
    void deleteAll();

}
