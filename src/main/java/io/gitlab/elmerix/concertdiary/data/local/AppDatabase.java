/*
 * Declares the Room database: its eight entity tables, schema version 1 and the Date converter. It
 * hands out one shared instance, and Room implements its DAO getters. Callers go through
 * getInstance and then the DAO they need. Changing any entity means raising the version and adding
 * a migration, or opening an existing file fails Room's schema check.
 */
package io.gitlab.elmerix.concertdiary.data.local;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import io.gitlab.elmerix.concertdiary.data.local.dao.ActDao;
import io.gitlab.elmerix.concertdiary.data.local.dao.ArtistDao;
import io.gitlab.elmerix.concertdiary.data.local.dao.ConcertDao;
import io.gitlab.elmerix.concertdiary.data.local.dao.EntryDao;
import io.gitlab.elmerix.concertdiary.data.local.dao.FestivalDao;
import io.gitlab.elmerix.concertdiary.data.local.dao.LocationDao;
import io.gitlab.elmerix.concertdiary.data.local.dao.MediaDao;
import io.gitlab.elmerix.concertdiary.data.local.dao.TicketDao;
import io.gitlab.elmerix.concertdiary.data.local.entity.ActEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.ArtistEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.ConcertEntryEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.EntryEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.FestivalEntryEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.LocationEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.MediaEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.TicketEntryEntity;

/**
 * The app's Room database, one instance per process.
 */
@Database(
        entities = {
                EntryEntity.class,
                ConcertEntryEntity.class,
                FestivalEntryEntity.class,
                TicketEntryEntity.class,
                ArtistEntity.class,
                ActEntity.class,
                LocationEntity.class,
                MediaEntity.class
        },
        version = 1,
        exportSchema = false)
@TypeConverters(DateConverter.class)
public abstract class AppDatabase extends RoomDatabase {

    // Shared by every caller; volatile, so a thread that sees it non-null also sees the fully
    // built database.
    private static volatile AppDatabase INSTANCE;

    public abstract TicketDao ticketDao();

    public abstract ConcertDao concertDao();

    public abstract FestivalDao festivalDao();

    public abstract MediaDao mediaDao();

    public abstract LocationDao locationDao();

    public abstract ActDao actDao();

    public abstract ArtistDao artistDao();

    public abstract EntryDao entryDao();

    // Double-checked locking: the unlocked check keeps later calls cheap, and the second check
    // inside the lock stops two threads from building two databases. The application context keeps
    // the instance from holding on to an activity. The builder does not allow main-thread queries,
    // so Room throws when a blocking DAO call runs on the main thread.
    public static AppDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            AppDatabase.class, "concert_diary.db").build();
                }
            }
        }
        return INSTANCE;
    }
}
