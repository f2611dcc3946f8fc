/*
 * Room's concrete database behind AppDatabase. createOpenHelper wires up a delegate that creates
 * the eight tables on a new file and, after a migration, checks that each table's columns, keys
 * and indexes still match the entities. On every open it turns foreign keys on before any query
 * runs. The remaining methods tell Room which tables to watch for changes, how to empty them all,
 * and which type converters and auto-migrations exist; they also build each DAO once, on first
 * request. The DAOs reach the database through this instance, so the foreign-key and invalidation
 * setup done in onOpen applies to all of them.
 */
package io.gitlab.elmerix.concertdiary.data.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import io.gitlab.elmerix.concertdiary.data.local.dao.ActDao;
import io.gitlab.elmerix.concertdiary.data.local.dao.ActDao_Impl;
import io.gitlab.elmerix.concertdiary.data.local.dao.ArtistDao;
import io.gitlab.elmerix.concertdiary.data.local.dao.ArtistDao_Impl;
import io.gitlab.elmerix.concertdiary.data.local.dao.ConcertDao;
import io.gitlab.elmerix.concertdiary.data.local.dao.ConcertDao_Impl;
import io.gitlab.elmerix.concertdiary.data.local.dao.EntryDao;
import io.gitlab.elmerix.concertdiary.data.local.dao.EntryDao_Impl;
import io.gitlab.elmerix.concertdiary.data.local.dao.FestivalDao;
import io.gitlab.elmerix.concertdiary.data.local.dao.FestivalDao_Impl;
import io.gitlab.elmerix.concertdiary.data.local.dao.LocationDao;
import io.gitlab.elmerix.concertdiary.data.local.dao.LocationDao_Impl;
import io.gitlab.elmerix.concertdiary.data.local.dao.MediaDao;
import io.gitlab.elmerix.concertdiary.data.local.dao.MediaDao_Impl;
import io.gitlab.elmerix.concertdiary.data.local.dao.TicketDao;
import io.gitlab.elmerix.concertdiary.data.local.dao.TicketDao_Impl;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO is cached in its own field, null until its getter first runs; volatile, so the
  // unlocked read in the getter sees either null or a fully built DAO.
  private volatile TicketDao _ticketDao;

  private volatile ConcertDao _concertDao;

  private volatile FestivalDao _festivalDao;

  private volatile MediaDao _mediaDao;

  private volatile LocationDao _locationDao;

  private volatile ActDao _actDao;

  private volatile ArtistDao _artistDao;

  private volatile EntryDao _entryDao;

  // Room calls this once while building the database; the helper it returns opens the file lazily
  // and runs the delegate's callbacks at that time.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 given to the delegate is the schema version and must equal the version in @Database.
    // The two hash strings passed after the delegate are compared with the hash stored in
    // room_master_table, so a schema changed without a new version is caught on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Runs only when the file is new. Every child table references entries(id) with ON DELETE
      // CASCADE, so deleting an entry also deletes its concert, festival or ticket row, its acts,
      // its location and its media, but only while foreign keys are on (see onOpen).
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // entries is the parent table that every other entry table points to; its date column
        // cannot be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `entries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `note` TEXT, `imagePath` TEXT)");
        // A concert row shares its key with its entries row: entryId is both the primary key and
        // the foreign key, so an entry has at most one concert row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `concert_entries` (`entryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `crowdRating` INTEGER NOT NULL, `stageRating` INTEGER NOT NULL, `soundRating` INTEGER NOT NULL, `lightRating` INTEGER NOT NULL, `overallRating` INTEGER NOT NULL, `tourName` TEXT, `venueRating` INTEGER NOT NULL, `organisationRating` INTEGER NOT NULL, FOREIGN KEY(`entryId`) REFERENCES `entries`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE TABLE IF NOT EXISTS `festival_entries` (`entryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `days` INTEGER NOT NULL, `festivalName` TEXT, `organisationRating` INTEGER NOT NULL, `foodRating` INTEGER NOT NULL, `stagesRating` INTEGER NOT NULL, `festivalVenueRating` INTEGER NOT NULL, `campingRating` INTEGER NOT NULL, `priceRating` INTEGER NOT NULL, `overallRating` INTEGER NOT NULL, FOREIGN KEY(`entryId`) REFERENCES `entries`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_festival_entries_entryId` ON `festival_entries` (`entryId`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ticket_entries` (`entryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startingTime` INTEGER, `calendarEventId` INTEGER, `name` TEXT, `reminderEnabled` INTEGER NOT NULL, FOREIGN KEY(`entryId`) REFERENCES `entries`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Besides the primary key there is a unique index on entryId; a second ticket row for the
        // same entry is rejected.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ticket_entries_entryId` ON `ticket_entries` (`entryId`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `artists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `imageUrl` TEXT)");
        // Artist names are unique, so inserting a second artist with the same name fails. SQLite
        // treats NULLs as distinct, so several artists without a name can still exist.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_artists_name` ON `artists` (`name`)");
        // Acts join an entry to an artist. An entry and an artist may each have many acts, and
        // deleting either side deletes the act.
        db.execSQL("CREATE TABLE IF NOT EXISTS `acts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `entryId` INTEGER NOT NULL, `artistId` INTEGER NOT NULL, `rating` INTEGER NOT NULL, `setlist` TEXT, `actType` TEXT, FOREIGN KEY(`entryId`) REFERENCES `entries`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`artistId`) REFERENCES `artists`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes on both foreign-key columns let cascading deletes and lookups by entry or artist
        // avoid a full scan of acts.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_acts_entryId` ON `acts` (`entryId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_acts_artistId` ON `acts` (`artistId`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `locations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `venue` TEXT, `city` TEXT, `country` TEXT, `entryId` INTEGER NOT NULL, FOREIGN KEY(`entryId`) REFERENCES `entries`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique on entryId, so each entry has at most one location row, even though the location
        // has its own id.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_locations_entryId` ON `locations` (`entryId`)");
        // Many media rows per entry; type holds the MediaItem.Type name, e.g. VIDEO.
        db.execSQL("CREATE TABLE IF NOT EXISTS `media_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `entryId` INTEGER NOT NULL, `uri` TEXT, `assetName` TEXT, `type` TEXT, FOREIGN KEY(`entryId`) REFERENCES `entries`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_media_items_entryId` ON `media_items` (`entryId`)");
        // Room keeps the schema identity hash in this table and reads it on every open to spot a
        // schema that no longer matches.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b251db7cdc44c58a7bed130cb36bf708')");
      }

      // Room runs this for a destructive migration: every entity table is dropped,
      // room_master_table is kept, and each registered callback is told afterwards.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `entries`");
        db.execSQL("DROP TABLE IF EXISTS `concert_entries`");
        db.execSQL("DROP TABLE IF EXISTS `festival_entries`");
        db.execSQL("DROP TABLE IF EXISTS `ticket_entries`");
        db.execSQL("DROP TABLE IF EXISTS `artists`");
        db.execSQL("DROP TABLE IF EXISTS `acts`");
        db.execSQL("DROP TABLE IF EXISTS `locations`");
        db.execSQL("DROP TABLE IF EXISTS `media_items`");
        // mCallbacks is read once into a local, so the null check and the loop see the same list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Called only after the tables of a new file were created; AppDatabase.getInstance registers
      // no callbacks, so nothing runs here unless one is added to the builder.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set first because the invalidation tracker and the callbacks below work
        // through it.
        mDatabase = db;
        // SQLite starts each connection with foreign keys off, and the setting is not stored in
        // the file, so it must be turned on at every open; without it the CASCADE deletes would
        // leave child rows behind.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker on this connection, so queries observed through it run
        // again after writes to their tables.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes any FTS content-sync triggers before a migration runs; none of the eight tables
        // is an FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Runs after migrations. Tables are checked in the order they were created. The first
      // mismatch returns a failure that names the table, its entity class and the expected and
      // found layouts, and Room stops opening the database with that message.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsEntries = new HashMap<String, TableInfo.Column>(4);
        // Column arguments are: name, SQL type, not-null flag, position in the primary key (1 for
        // the first key column, 0 for none) and default value. So id is a not-null INTEGER and the
        // whole key, while note, with false, may be null.
        _columnsEntries.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntries.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntries.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntries.put("imagePath", new TableInfo.Column("imagePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // entries is the parent table, so it expects no foreign keys and no indexes.
        final HashSet<TableInfo.ForeignKey> _foreignKeysEntries = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEntries = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEntries = new TableInfo("entries", _columnsEntries, _foreignKeysEntries, _indicesEntries);
        // Reads the table's real columns, foreign keys and indexes from SQLite; a missing table
        // reads as empty and so fails the comparison.
        final TableInfo _existingEntries = TableInfo.read(db, "entries");
        // Equality covers the name, columns, foreign keys and indexes, but not column order; a
        // column added by hand with ALTER TABLE would make this fail.
        if (!_infoEntries.equals(_existingEntries)) {
          return new RoomOpenHelper.ValidationResult(false, "entries(io.gitlab.elmerix.concertdiary.data.local.entity.EntryEntity).\n"
                  + " Expected:\n" + _infoEntries + "\n"
                  + " Found:\n" + _existingEntries);
        }
        // The capacity 9 is the number of columns put into the map below.
        final HashMap<String, TableInfo.Column> _columnsConcertEntries = new HashMap<String, TableInfo.Column>(9);
        _columnsConcertEntries.put("entryId", new TableInfo.Column("entryId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConcertEntries.put("crowdRating", new TableInfo.Column("crowdRating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConcertEntries.put("stageRating", new TableInfo.Column("stageRating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConcertEntries.put("soundRating", new TableInfo.Column("soundRating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConcertEntries.put("lightRating", new TableInfo.Column("lightRating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConcertEntries.put("overallRating", new TableInfo.Column("overallRating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConcertEntries.put("tourName", new TableInfo.Column("tourName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConcertEntries.put("venueRating", new TableInfo.Column("venueRating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConcertEntries.put("organisationRating", new TableInfo.Column("organisationRating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConcertEntries = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are: referenced table, ON DELETE action, ON UPDATE action, local
        // columns and referenced columns; they must match the FOREIGN KEY clause in
        // createAllTables exactly.
        _foreignKeysConcertEntries.add(new TableInfo.ForeignKey("entries", "CASCADE", "NO ACTION", Arrays.asList("entryId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesConcertEntries = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConcertEntries = new TableInfo("concert_entries", _columnsConcertEntries, _foreignKeysConcertEntries, _indicesConcertEntries);
        final TableInfo _existingConcertEntries = TableInfo.read(db, "concert_entries");
        if (!_infoConcertEntries.equals(_existingConcertEntries)) {
          return new RoomOpenHelper.ValidationResult(false, "concert_entries(io.gitlab.elmerix.concertdiary.data.local.entity.ConcertEntryEntity).\n"
                  + " Expected:\n" + _infoConcertEntries + "\n"
                  + " Found:\n" + _existingConcertEntries);
        }
        // Ten columns; festival_entries also carries a plain index on entryId, which is checked
        // below.
        final HashMap<String, TableInfo.Column> _columnsFestivalEntries = new HashMap<String, TableInfo.Column>(10);
        _columnsFestivalEntries.put("entryId", new TableInfo.Column("entryId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestivalEntries.put("days", new TableInfo.Column("days", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestivalEntries.put("festivalName", new TableInfo.Column("festivalName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestivalEntries.put("organisationRating", new TableInfo.Column("organisationRating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestivalEntries.put("foodRating", new TableInfo.Column("foodRating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestivalEntries.put("stagesRating", new TableInfo.Column("stagesRating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestivalEntries.put("festivalVenueRating", new TableInfo.Column("festivalVenueRating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestivalEntries.put("campingRating", new TableInfo.Column("campingRating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestivalEntries.put("priceRating", new TableInfo.Column("priceRating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFestivalEntries.put("overallRating", new TableInfo.Column("overallRating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFestivalEntries = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysFestivalEntries.add(new TableInfo.ForeignKey("entries", "CASCADE", "NO ACTION", Arrays.asList("entryId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesFestivalEntries = new HashSet<TableInfo.Index>(1);
        // Index arguments are: name, unique flag, columns and sort order per column; false here
        // matches the plain CREATE INDEX in createAllTables.
        _indicesFestivalEntries.add(new TableInfo.Index("index_festival_entries_entryId", false, Arrays.asList("entryId"), Arrays.asList("ASC")));
        final TableInfo _infoFestivalEntries = new TableInfo("festival_entries", _columnsFestivalEntries, _foreignKeysFestivalEntries, _indicesFestivalEntries);
        final TableInfo _existingFestivalEntries = TableInfo.read(db, "festival_entries");
        if (!_infoFestivalEntries.equals(_existingFestivalEntries)) {
          return new RoomOpenHelper.ValidationResult(false, "festival_entries(io.gitlab.elmerix.concertdiary.data.local.entity.FestivalEntryEntity).\n"
                  + " Expected:\n" + _infoFestivalEntries + "\n"
                  + " Found:\n" + _existingFestivalEntries);
        }
        final HashMap<String, TableInfo.Column> _columnsTicketEntries = new HashMap<String, TableInfo.Column>(5);
        _columnsTicketEntries.put("entryId", new TableInfo.Column("entryId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // startingTime and calendarEventId may be NULL (not-null false), in line with the Date and
        // Long fields of Ticket, which can hold null; reminderEnabled is a not-null INTEGER.
        _columnsTicketEntries.put("startingTime", new TableInfo.Column("startingTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketEntries.put("calendarEventId", new TableInfo.Column("calendarEventId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketEntries.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketEntries.put("reminderEnabled", new TableInfo.Column("reminderEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTicketEntries = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTicketEntries.add(new TableInfo.ForeignKey("entries", "CASCADE", "NO ACTION", Arrays.asList("entryId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTicketEntries = new HashSet<TableInfo.Index>(1);
        // true here matches CREATE UNIQUE INDEX; if the real index were not unique, this table
        // would fail validation.
        _indicesTicketEntries.add(new TableInfo.Index("index_ticket_entries_entryId", true, Arrays.asList("entryId"), Arrays.asList("ASC")));
        final TableInfo _infoTicketEntries = new TableInfo("ticket_entries", _columnsTicketEntries, _foreignKeysTicketEntries, _indicesTicketEntries);
        final TableInfo _existingTicketEntries = TableInfo.read(db, "ticket_entries");
        if (!_infoTicketEntries.equals(_existingTicketEntries)) {
          return new RoomOpenHelper.ValidationResult(false, "ticket_entries(io.gitlab.elmerix.concertdiary.data.local.entity.TicketEntryEntity).\n"
                  + " Expected:\n" + _infoTicketEntries + "\n"
                  + " Found:\n" + _existingTicketEntries);
        }
        // artists has no foreign keys of its own; acts refer to it instead.
        final HashMap<String, TableInfo.Column> _columnsArtists = new HashMap<String, TableInfo.Column>(3);
        _columnsArtists.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtists.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtists.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArtists = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArtists = new HashSet<TableInfo.Index>(1);
        _indicesArtists.add(new TableInfo.Index("index_artists_name", true, Arrays.asList("name"), Arrays.asList("ASC")));
        final TableInfo _infoArtists = new TableInfo("artists", _columnsArtists, _foreignKeysArtists, _indicesArtists);
        final TableInfo _existingArtists = TableInfo.read(db, "artists");
        if (!_infoArtists.equals(_existingArtists)) {
          return new RoomOpenHelper.ValidationResult(false, "artists(io.gitlab.elmerix.concertdiary.data.local.entity.ArtistEntity).\n"
                  + " Expected:\n" + _infoArtists + "\n"
                  + " Found:\n" + _existingArtists);
        }
        // acts must show both foreign keys and both indexes; a missing index on either column
        // fails the check.
        final HashMap<String, TableInfo.Column> _columnsActs = new HashMap<String, TableInfo.Column>(6);
        _columnsActs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActs.put("entryId", new TableInfo.Column("entryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActs.put("artistId", new TableInfo.Column("artistId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActs.put("rating", new TableInfo.Column("rating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActs.put("setlist", new TableInfo.Column("setlist", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActs.put("actType", new TableInfo.Column("actType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Two foreign keys, one to entries and one to artists, both cascading on delete.
        final HashSet<TableInfo.ForeignKey> _foreignKeysActs = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysActs.add(new TableInfo.ForeignKey("entries", "CASCADE", "NO ACTION", Arrays.asList("entryId"), Arrays.asList("id")));
        _foreignKeysActs.add(new TableInfo.ForeignKey("artists", "CASCADE", "NO ACTION", Arrays.asList("artistId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesActs = new HashSet<TableInfo.Index>(2);
        _indicesActs.add(new TableInfo.Index("index_acts_entryId", false, Arrays.asList("entryId"), Arrays.asList("ASC")));
        _indicesActs.add(new TableInfo.Index("index_acts_artistId", false, Arrays.asList("artistId"), Arrays.asList("ASC")));
        final TableInfo _infoActs = new TableInfo("acts", _columnsActs, _foreignKeysActs, _indicesActs);
        final TableInfo _existingActs = TableInfo.read(db, "acts");
        if (!_infoActs.equals(_existingActs)) {
          return new RoomOpenHelper.ValidationResult(false, "acts(io.gitlab.elmerix.concertdiary.data.local.entity.ActEntity).\n"
                  + " Expected:\n" + _infoActs + "\n"
                  + " Found:\n" + _existingActs);
        }
        // In locations, entryId is a separate not-null column rather than the primary key, which
        // is why its uniqueness comes from an index.
        final HashMap<String, TableInfo.Column> _columnsLocations = new HashMap<String, TableInfo.Column>(5);
        _columnsLocations.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocations.put("venue", new TableInfo.Column("venue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocations.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocations.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocations.put("entryId", new TableInfo.Column("entryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocations = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysLocations.add(new TableInfo.ForeignKey("entries", "CASCADE", "NO ACTION", Arrays.asList("entryId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesLocations = new HashSet<TableInfo.Index>(1);
        _indicesLocations.add(new TableInfo.Index("index_locations_entryId", true, Arrays.asList("entryId"), Arrays.asList("ASC")));
        final TableInfo _infoLocations = new TableInfo("locations", _columnsLocations, _foreignKeysLocations, _indicesLocations);
        final TableInfo _existingLocations = TableInfo.read(db, "locations");
        if (!_infoLocations.equals(_existingLocations)) {
          return new RoomOpenHelper.ValidationResult(false, "locations(io.gitlab.elmerix.concertdiary.data.local.entity.LocationEntity).\n"
                  + " Expected:\n" + _infoLocations + "\n"
                  + " Found:\n" + _existingLocations);
        }
        // Five columns, all nullable except id and entryId.
        final HashMap<String, TableInfo.Column> _columnsMediaItems = new HashMap<String, TableInfo.Column>(5);
        _columnsMediaItems.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItems.put("entryId", new TableInfo.Column("entryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItems.put("uri", new TableInfo.Column("uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItems.put("assetName", new TableInfo.Column("assetName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaItems.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMediaItems = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMediaItems.add(new TableInfo.ForeignKey("entries", "CASCADE", "NO ACTION", Arrays.asList("entryId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMediaItems = new HashSet<TableInfo.Index>(1);
        // Not unique, unlike the location index, so an entry may have many media rows.
        _indicesMediaItems.add(new TableInfo.Index("index_media_items_entryId", false, Arrays.asList("entryId"), Arrays.asList("ASC")));
        final TableInfo _infoMediaItems = new TableInfo("media_items", _columnsMediaItems, _foreignKeysMediaItems, _indicesMediaItems);
        final TableInfo _existingMediaItems = TableInfo.read(db, "media_items");
        if (!_infoMediaItems.equals(_existingMediaItems)) {
          return new RoomOpenHelper.ValidationResult(false, "media_items(io.gitlab.elmerix.concertdiary.data.local.entity.MediaEntity).\n"
                  + " Expected:\n" + _infoMediaItems + "\n"
                  + " Found:\n" + _existingMediaItems);
        }
        // Reached only when all eight tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b251db7cdc44c58a7bed130cb36bf708", "00cdcd1623171f3327ef554ab535bd2e");
    // The file name comes from config, which carries concert_diary.db from
    // AppDatabase.getInstance; the factory in config decides which SQLite implementation opens it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // This schema has no FTS shadow tables and no views, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every table is listed, so a write to any of them notifies observers of queries that read it;
    // a table left out here would never trigger an update.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "entries","concert_entries","festival_entries","ticket_entries","artists","acts","locations","media_items");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since deleting every row can take a long time.
    super.assertNotMainThread();
    // Opens the database for writing if it is not open yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // From API 21 (LOLLIPOP) on, foreign-key checks are deferred; older versions switch foreign
    // keys off instead.
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Postpones foreign-key checks until the commit, so the deletes below may run in any order
        // without failing midway.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // With foreign keys on, deleting entries first already cascades to every child row; the
      // later deletes then clear what is left, such as artists.
      _db.execSQL("DELETE FROM `entries`");
      _db.execSQL("DELETE FROM `concert_entries`");
      _db.execSQL("DELETE FROM `festival_entries`");
      _db.execSQL("DELETE FROM `ticket_entries`");
      _db.execSQL("DELETE FROM `artists`");
      _db.execSQL("DELETE FROM `acts`");
      _db.execSQL("DELETE FROM `locations`");
      _db.execSQL("DELETE FROM `media_items`");
      // Without this mark, endTransaction rolls every delete back.
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally, so a failing delete still ends the transaction, which then rolls back,
      // and foreign keys are switched back on for old versions.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // Copies the write-ahead log into the main file so that VACUUM can shrink it; the returned
      // cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped while the caller still holds one open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO to the converter classes its implementation asks for, so Room can match them
    // with converters given to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TicketDao.class, TicketDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConcertDao.class, ConcertDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FestivalDao.class, FestivalDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MediaDao.class, MediaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocationDao.class, LocationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ActDao.class, ActDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ArtistDao.class, ArtistDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EntryDao.class, EntryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because @Database declares no auto-migrations.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Empty for the same reason, so Room runs no automatic schema changes.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked locking: once the DAO exists, the first read needs no lock, and the second
  // check under the lock stops two threads from each building one. The other seven getters follow
  // the same pattern.
  @Override
  public TicketDao ticketDao() {
    if (_ticketDao != null) {
      return _ticketDao;
    } else {
      // All eight getters lock on this database, so first calls from different threads briefly
      // wait for each other.
      synchronized(this) {
        if(_ticketDao == null) {
          // The DAO holds this database and runs its queries through it.
          _ticketDao = new TicketDao_Impl(this);
        }
        return _ticketDao;
      }
    }
  }

  @Override
  public ConcertDao concertDao() {
    if (_concertDao != null) {
      return _concertDao;
    } else {
      synchronized(this) {
        if(_concertDao == null) {
          _concertDao = new ConcertDao_Impl(this);
        }
        return _concertDao;
      }
    }
  }

  @Override
  public FestivalDao festivalDao() {
    if (_festivalDao != null) {
      return _festivalDao;
    } else {
      synchronized(this) {
        if(_festivalDao == null) {
          _festivalDao = new FestivalDao_Impl(this);
        }
        return _festivalDao;
      }
    }
  }

  @Override
  public MediaDao mediaDao() {
    if (_mediaDao != null) {
      return _mediaDao;
    } else {
      synchronized(this) {
        if(_mediaDao == null) {
          _mediaDao = new MediaDao_Impl(this);
        }
        return _mediaDao;
      }
    }
  }

  @Override
  public LocationDao locationDao() {
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new LocationDao_Impl(this);
        }
        return _locationDao;
      }
    }
  }

  @Override
  public ActDao actDao() {
    if (_actDao != null) {
      return _actDao;
    } else {
      synchronized(this) {
        if(_actDao == null) {
          _actDao = new ActDao_Impl(this);
        }
        return _actDao;
      }
    }
  }

  @Override
  public ArtistDao artistDao() {
    if (_artistDao != null) {
      return _artistDao;
    } else {
      synchronized(this) {
        if(_artistDao == null) {
          _artistDao = new ArtistDao_Impl(this);
        }
        return _artistDao;
      }
    }
  }

  @Override
  public EntryDao entryDao() {
    if (_entryDao != null) {
      return _entryDao;
    } else {
      synchronized(this) {
        if(_entryDao == null) {
          _entryDao = new EntryDao_Impl(this);
        }
        // Returned inside the lock, so the value returned is the one just checked or written.
        return _entryDao;
      }
    }
  }
}
