/*
 * Copies every app table into a DatabaseBackup and restores one by wiping all tables and inserting
 * the saved rows. Tables are deleted in exactly the reverse of the order importBackup inserts
 * them, with entries deleted last and inserted first.
 */
package io.gitlab.elmerix.concertdiary.data.repository;

import android.content.Context;

import io.gitlab.elmerix.concertdiary.data.backup.DatabaseBackup;
import io.gitlab.elmerix.concertdiary.data.local.AppDatabase;

public class BackupRepository {

    private final Context context;
    /**
     * This field is not final because recreate replaces it.
     */
    private AppDatabase db;

    public BackupRepository(Context context) {
        this.context = context.getApplicationContext();
        this.db = AppDatabase.getInstance(this.context);
    }

    public void recreate() {
        // The other methods use this field, so after the singleton instance changes, recreate must
        // run before they are called.
        db = AppDatabase.getInstance(context);
    }

    public void clearAllTables() {
        // All eight deletions run in one transaction, so either all are applied or none are.
        db.runInTransaction(() -> {
            db.ticketDao().deleteAll();
            db.concertDao().deleteAll();
            db.festivalDao().deleteAll();
            db.mediaDao().deleteAll();
            db.locationDao().deleteAll();
            db.actDao().deleteAll();
            db.artistDao().deleteAll();
            db.entryDao().deleteAll();
        });
    }

    public DatabaseBackup exportBackup() {
        DatabaseBackup backup = new DatabaseBackup();

        backup.entries = db.entryDao().getAll();
        backup.artists = db.artistDao().getAll();
        backup.acts = db.actDao().getAll();
        backup.locations = db.locationDao().getAll();
        backup.media = db.mediaDao().getAll();
        backup.festivals = db.festivalDao().getAll();
        backup.concerts = db.concertDao().getAll();
        backup.tickets = db.ticketDao().getAll();

        return backup;
    }

    public void importBackup(DatabaseBackup backup) {
        db.runInTransaction(() -> {
            // The nested transaction joins the outer one, so an exception in any insert also rolls
            // back the clearing. A null list leaves its table empty.
            clearAllTables();

            if (backup.entries != null) db.entryDao().insertAll(backup.entries);
            if (backup.artists != null) db.artistDao().insertAll(backup.artists);
            if (backup.acts != null) db.actDao().insertAll(backup.acts);
            if (backup.locations != null) db.locationDao().insertAll(backup.locations);
            if (backup.media != null) db.mediaDao().insertAll(backup.media);
            if (backup.festivals != null) db.festivalDao().insertAll(backup.festivals);
            if (backup.concerts != null) db.concertDao().insertAll(backup.concerts);
            if (backup.tickets != null) db.ticketDao().insertAll(backup.tickets);
        });
    }

}
