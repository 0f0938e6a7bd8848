/*
 * Defines and checks the SQLite schema for three tables, data, events and notes_table, and hands
 * out one lazily created DAO object for each. h builds a callback object whose methods create or
 * drop the tables, verify the schema found on disk, and pass the open handle to each entry of h_4,
 * then runs it through a builder to get the helper it returns. g lists the three table names, q
 * maps each DAO interface to the list its implementation supplies, and the three getters share
 * this object's lock so that each DAO is created at most once.
 */
package com.quatalix.scalendar.room;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import m0.l0_2;
import m0.n0_2;
import m0.q_2;

import q0.h_2;

/**
 * Extends AppDB with the schema, the table list and the DAO getters; the three volatile DAO fields
 * are the only state this class adds.
 */
public final class AppDB_Impl extends AppDB {
  /**
   * Stays null until getDataDao first runs and is assigned nowhere else. It is volatile so that a
   * thread taking the unlocked fast path sees an instance that was fully built under the lock.
   */
  private volatile dao.DataDao _dataDao;

  /**
   * Filled lazily by getEventDao under the same rules as _dataDao.
   */
  private volatile dao.EventDao _eventDao;

  /**
   * Filled lazily by getNotesDao under the same rules as _dataDao.
   */
  private volatile dao.NotesDao _notesDao;

  /**
   * Returns the helper built from config together with the callback defined inline, whose methods
   * hold all the SQL this class runs against the file.
   */
  @Override
  protected h_2 h(m0.h_2 config) {
    // Schema version 1; the identity hashes guard against an unexpected on-disk schema.
    final n0_2 _openCallback = new n0_2(config, new n0_2.b_2(1) {
      // Creates the three app tables and the bookkeeping table. IF NOT EXISTS lets this run
      // without failing on a file that already holds some of them.
      @Override
      public void a(q0.g_2 _db) {
        // Keyed only by ic_id, so there is one row per ic_id. Every other column is NOT NULL TEXT,
        // so an insert must supply a string for each one, though an empty string is allowed.
        _db.o("CREATE TABLE IF NOT EXISTS `data` (`ic_id` INTEGER NOT NULL, `ic_date` TEXT NOT NULL, `samvat_year` TEXT NOT NULL, `month_id` TEXT NOT NULL, `adhik` TEXT NOT NULL, `paksha_id` TEXT NOT NULL, `paksha_id_two` TEXT NOT NULL, `tithi_id` TEXT NOT NULL, `tithi_id_two` TEXT NOT NULL, `chandra_id` TEXT NOT NULL, `nakshatra_id` TEXT NOT NULL, `nakshatra_id_two` TEXT NOT NULL, `sunrise` TEXT NOT NULL, `sunset` TEXT NOT NULL, `chandraDescription` TEXT NOT NULL, `rutu_id` TEXT NOT NULL, `description_guj` TEXT NOT NULL, `short_description_guj` TEXT NOT NULL, `description_eng` TEXT NOT NULL, `short_description_eng` TEXT NOT NULL, `yog_id` TEXT NOT NULL, `yog_time` TEXT NOT NULL, `yog_id_two` TEXT NOT NULL, `yog_time_two` TEXT NOT NULL, `icon` TEXT NOT NULL, `month_title_eng` TEXT NOT NULL, `month_title_guj` TEXT NOT NULL, `chandra_title_eng` TEXT NOT NULL, `chandra_title_guj` TEXT NOT NULL, `nakshatra_title_eng` TEXT NOT NULL, `nakshatra_title_guj` TEXT NOT NULL, `nakshatra_title_eng_two` TEXT NOT NULL, `nakshatra_title_guj_two` TEXT NOT NULL, `paksha_title_eng` TEXT NOT NULL, `paksha_title_guj` TEXT NOT NULL, `paksha_title_eng_two` TEXT NOT NULL, `paksha_title_guj_two` TEXT NOT NULL, `rutu_title_eng` TEXT NOT NULL, `rutu_title_guj` TEXT NOT NULL, `tithi_title_eng` TEXT NOT NULL, `tithi_title_guj` TEXT NOT NULL, `tithi_title_eng_two` TEXT NOT NULL, `tithi_title_guj_two` TEXT NOT NULL, `event_ids` TEXT NOT NULL, PRIMARY KEY(`ic_id`))");
        // The composite key (icId, id) lets the same id appear under different icId values, but
        // never twice under one icId.
        _db.o("CREATE TABLE IF NOT EXISTS `events` (`id` TEXT NOT NULL, `icId` INTEGER NOT NULL, `Calendar_Type` TEXT NOT NULL, `Guj_Month_Id` TEXT NOT NULL, `Guj_Paksha_Id` TEXT NOT NULL, `Guj_Tithi_Id` TEXT NOT NULL, `English_Month` TEXT NOT NULL, `English_Day` TEXT NOT NULL, `CategoryId` TEXT NOT NULL, `Vrat_Utsav_Name_Eng` TEXT NOT NULL, `Vrat_Utsav_Name_Guj` TEXT NOT NULL, `Utsav_time` TEXT NOT NULL, `Description_Eng` TEXT NOT NULL, `Description_Guj` TEXT NOT NULL, `Icon` TEXT NOT NULL, `IsActive` TEXT NOT NULL, `InsertDate` TEXT NOT NULL, `InsertUserId` TEXT NOT NULL, `UpdateDate` TEXT NOT NULL, `UpdateUserId` TEXT NOT NULL, `IC_Date` TEXT NOT NULL, PRIMARY KEY(`icId`, `id`))");
        // With AUTOINCREMENT, SQLite picks ids above the largest id ever used in this table, so
        // the ids of deleted notes are not handed out again.
        _db.o("CREATE TABLE IF NOT EXISTS `notes_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `note_title` TEXT NOT NULL, `note_details` TEXT NOT NULL, `note_fromDate` TEXT NOT NULL, `note_toDate` TEXT NOT NULL, `note_reminder` TEXT NOT NULL, `note_showReminder` INTEGER NOT NULL)");
        _db.o("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42, so a repeated run overwrites the stored
        // hash instead of adding a row. The hash equals the first string passed after the callback
        // below.
        _db.o("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '94c466d0cd6a142e206545f127d26bab')");
      }

      // Drops the three app tables and loses all their rows. room_master_table is left in place,
      // so its stored hash survives.
      @Override
      public void b(q0.g_2 _db) {
        _db.o("DROP TABLE IF EXISTS `data`");
        _db.o("DROP TABLE IF EXISTS `events`");
        _db.o("DROP TABLE IF EXISTS `notes_table`");
        // When h_4 is null the drops still happen and only the loop is skipped. Otherwise each
        // entry gets b with the same handle, in list order.
        if (AppDB_Impl.this.h_4 != null) {
          final int _size = AppDB_Impl.this.h_4.size();
          for (int _i = 0; _i < _size; _i++) {
            ((l0_2.b_2) AppDB_Impl.this.h_4.get(_i)).b(_db);
          }
        }
      }

      // Does no schema work itself; it only passes the handle to a on each h_4 entry, in list
      // order, when the list exists.
      @Override
      public void c(q0.g_2 _db) {
        if (AppDB_Impl.this.h_4 != null) {
          final int _size = AppDB_Impl.this.h_4.size();
          for (int _i = 0; _i < _size; _i++) {
            ((l0_2.b_2) AppDB_Impl.this.h_4.get(_i)).a(_db);
          }
        }
      }

      // Assigns the handle to field a before calling w and before the loop. That way, anything w
      // or the h_4 entries reach through field a already sees this handle.
      @Override
      public void d(q0.g_2 _db) {
        AppDB_Impl.this.a = _db;
        AppDB_Impl.this.w(_db);
        if (AppDB_Impl.this.h_4 != null) {
          final int _size = AppDB_Impl.this.h_4.size();
          for (int _i = 0; _i < _size; _i++) {
            ((l0_2.b_2) AppDB_Impl.this.h_4.get(_i)).c(_db);
          }
        }
      }

      // Has an empty body, so nothing happens at this step.
      @Override
      public void e(q0.g_2 _db) {
      }

      @Override
      public void f(q0.g_2 _db) {
        o0.b_2.a(_db);
      }

      // Compares the expected schema of each table with the one found in the database.
      @Override
      public n0_2.c_2 g(q0.g_2 _db) {
        // The capacity of 44 equals the number of columns put below. HashMap rounds it up to 64
        // buckets with a resize threshold of 48, so filling the map never triggers a resize.
        final HashMap<String, o0.d_2.a_2> _columnsData = new HashMap<String, o0.d_2.a_2>(44);
        // Each descriptor follows one pattern: name, SQL type, true for NOT NULL, the column's
        // place in the primary key (1 here, 0 for every other column), null, then 1. The entries
        // mirror the CREATE statement for data column by column.
        _columnsData.put("ic_id", new o0.d_2.a_2("ic_id", "INTEGER", true, 1, null, 1));
        _columnsData.put("ic_date", new o0.d_2.a_2("ic_date", "TEXT", true, 0, null, 1));
        _columnsData.put("samvat_year", new o0.d_2.a_2("samvat_year", "TEXT", true, 0, null, 1));
        _columnsData.put("month_id", new o0.d_2.a_2("month_id", "TEXT", true, 0, null, 1));
        _columnsData.put("adhik", new o0.d_2.a_2("adhik", "TEXT", true, 0, null, 1));
        _columnsData.put("paksha_id", new o0.d_2.a_2("paksha_id", "TEXT", true, 0, null, 1));
        _columnsData.put("paksha_id_two", new o0.d_2.a_2("paksha_id_two", "TEXT", true, 0, null, 1));
        _columnsData.put("tithi_id", new o0.d_2.a_2("tithi_id", "TEXT", true, 0, null, 1));
        _columnsData.put("tithi_id_two", new o0.d_2.a_2("tithi_id_two", "TEXT", true, 0, null, 1));
        _columnsData.put("chandra_id", new o0.d_2.a_2("chandra_id", "TEXT", true, 0, null, 1));
        _columnsData.put("nakshatra_id", new o0.d_2.a_2("nakshatra_id", "TEXT", true, 0, null, 1));
        _columnsData.put("nakshatra_id_two", new o0.d_2.a_2("nakshatra_id_two", "TEXT", true, 0, null, 1));
        _columnsData.put("sunrise", new o0.d_2.a_2("sunrise", "TEXT", true, 0, null, 1));
        _columnsData.put("sunset", new o0.d_2.a_2("sunset", "TEXT", true, 0, null, 1));
        _columnsData.put("chandraDescription", new o0.d_2.a_2("chandraDescription", "TEXT", true, 0, null, 1));
        _columnsData.put("rutu_id", new o0.d_2.a_2("rutu_id", "TEXT", true, 0, null, 1));
        _columnsData.put("description_guj", new o0.d_2.a_2("description_guj", "TEXT", true, 0, null, 1));
        _columnsData.put("short_description_guj", new o0.d_2.a_2("short_description_guj", "TEXT", true, 0, null, 1));
        _columnsData.put("description_eng", new o0.d_2.a_2("description_eng", "TEXT", true, 0, null, 1));
        _columnsData.put("short_description_eng", new o0.d_2.a_2("short_description_eng", "TEXT", true, 0, null, 1));
        _columnsData.put("yog_id", new o0.d_2.a_2("yog_id", "TEXT", true, 0, null, 1));
        _columnsData.put("yog_time", new o0.d_2.a_2("yog_time", "TEXT", true, 0, null, 1));
        _columnsData.put("yog_id_two", new o0.d_2.a_2("yog_id_two", "TEXT", true, 0, null, 1));
        _columnsData.put("yog_time_two", new o0.d_2.a_2("yog_time_two", "TEXT", true, 0, null, 1));
        _columnsData.put("icon", new o0.d_2.a_2("icon", "TEXT", true, 0, null, 1));
        _columnsData.put("month_title_eng", new o0.d_2.a_2("month_title_eng", "TEXT", true, 0, null, 1));
        _columnsData.put("month_title_guj", new o0.d_2.a_2("month_title_guj", "TEXT", true, 0, null, 1));
        _columnsData.put("chandra_title_eng", new o0.d_2.a_2("chandra_title_eng", "TEXT", true, 0, null, 1));
        _columnsData.put("chandra_title_guj", new o0.d_2.a_2("chandra_title_guj", "TEXT", true, 0, null, 1));
        _columnsData.put("nakshatra_title_eng", new o0.d_2.a_2("nakshatra_title_eng", "TEXT", true, 0, null, 1));
        _columnsData.put("nakshatra_title_guj", new o0.d_2.a_2("nakshatra_title_guj", "TEXT", true, 0, null, 1));
        _columnsData.put("nakshatra_title_eng_two", new o0.d_2.a_2("nakshatra_title_eng_two", "TEXT", true, 0, null, 1));
        _columnsData.put("nakshatra_title_guj_two", new o0.d_2.a_2("nakshatra_title_guj_two", "TEXT", true, 0, null, 1));
        _columnsData.put("paksha_title_eng", new o0.d_2.a_2("paksha_title_eng", "TEXT", true, 0, null, 1));
        _columnsData.put("paksha_title_guj", new o0.d_2.a_2("paksha_title_guj", "TEXT", true, 0, null, 1));
        _columnsData.put("paksha_title_eng_two", new o0.d_2.a_2("paksha_title_eng_two", "TEXT", true, 0, null, 1));
        _columnsData.put("paksha_title_guj_two", new o0.d_2.a_2("paksha_title_guj_two", "TEXT", true, 0, null, 1));
        _columnsData.put("rutu_title_eng", new o0.d_2.a_2("rutu_title_eng", "TEXT", true, 0, null, 1));
        _columnsData.put("rutu_title_guj", new o0.d_2.a_2("rutu_title_guj", "TEXT", true, 0, null, 1));
        _columnsData.put("tithi_title_eng", new o0.d_2.a_2("tithi_title_eng", "TEXT", true, 0, null, 1));
        _columnsData.put("tithi_title_guj", new o0.d_2.a_2("tithi_title_guj", "TEXT", true, 0, null, 1));
        _columnsData.put("tithi_title_eng_two", new o0.d_2.a_2("tithi_title_eng_two", "TEXT", true, 0, null, 1));
        _columnsData.put("tithi_title_guj_two", new o0.d_2.a_2("tithi_title_guj_two", "TEXT", true, 0, null, 1));
        _columnsData.put("event_ids", new o0.d_2.a_2("event_ids", "TEXT", true, 0, null, 1));
        // Both sets are empty because the CREATE statement for data declares no foreign keys and
        // no indices.
        final HashSet<o0.d_2.c_2> _foreignKeysData = new HashSet<o0.d_2.c_2>(0);
        final HashSet<o0.d_2.e_2> _indicesData = new HashSet<o0.d_2.e_2>(0);
        final o0.d_2 _infoData = new o0.d_2("data", _columnsData, _foreignKeysData, _indicesData);
        // Reads the table as it exists in the open database. On a mismatch the method returns at
        // once, so events and notes_table are not checked, and the message carries both
        // descriptions.
        final o0.d_2 _existingData = o0.d_2.a(_db, "data");
        if (!_infoData.equals(_existingData)) {
          return new n0_2.c_2(false, "data(com.quatalix.scalendar.model.Data).\n"
                  + " Expected:\n" + _infoData + "\n"
                  + " Found:\n" + _existingData);
        }
        // One entry for each of the 21 columns of events.
        final HashMap<String, o0.d_2.a_2> _columnsEvents = new HashMap<String, o0.d_2.a_2>(21);
        // id carries 2 and icId carries 1, which follows PRIMARY KEY(`icId`, `id`) rather than the
        // order in which the columns are declared.
        _columnsEvents.put("id", new o0.d_2.a_2("id", "TEXT", true, 2, null, 1));
        _columnsEvents.put("icId", new o0.d_2.a_2("icId", "INTEGER", true, 1, null, 1));
        _columnsEvents.put("Calendar_Type", new o0.d_2.a_2("Calendar_Type", "TEXT", true, 0, null, 1));
        _columnsEvents.put("Guj_Month_Id", new o0.d_2.a_2("Guj_Month_Id", "TEXT", true, 0, null, 1));
        _columnsEvents.put("Guj_Paksha_Id", new o0.d_2.a_2("Guj_Paksha_Id", "TEXT", true, 0, null, 1));
        _columnsEvents.put("Guj_Tithi_Id", new o0.d_2.a_2("Guj_Tithi_Id", "TEXT", true, 0, null, 1));
        _columnsEvents.put("English_Month", new o0.d_2.a_2("English_Month", "TEXT", true, 0, null, 1));
        _columnsEvents.put("English_Day", new o0.d_2.a_2("English_Day", "TEXT", true, 0, null, 1));
        _columnsEvents.put("CategoryId", new o0.d_2.a_2("CategoryId", "TEXT", true, 0, null, 1));
        _columnsEvents.put("Vrat_Utsav_Name_Eng", new o0.d_2.a_2("Vrat_Utsav_Name_Eng", "TEXT", true, 0, null, 1));
        _columnsEvents.put("Vrat_Utsav_Name_Guj", new o0.d_2.a_2("Vrat_Utsav_Name_Guj", "TEXT", true, 0, null, 1));
        _columnsEvents.put("Utsav_time", new o0.d_2.a_2("Utsav_time", "TEXT", true, 0, null, 1));
        _columnsEvents.put("Description_Eng", new o0.d_2.a_2("Description_Eng", "TEXT", true, 0, null, 1));
        _columnsEvents.put("Description_Guj", new o0.d_2.a_2("Description_Guj", "TEXT", true, 0, null, 1));
        _columnsEvents.put("Icon", new o0.d_2.a_2("Icon", "TEXT", true, 0, null, 1));
        _columnsEvents.put("IsActive", new o0.d_2.a_2("IsActive", "TEXT", true, 0, null, 1));
        _columnsEvents.put("InsertDate", new o0.d_2.a_2("InsertDate", "TEXT", true, 0, null, 1));
        _columnsEvents.put("InsertUserId", new o0.d_2.a_2("InsertUserId", "TEXT", true, 0, null, 1));
        _columnsEvents.put("UpdateDate", new o0.d_2.a_2("UpdateDate", "TEXT", true, 0, null, 1));
        _columnsEvents.put("UpdateUserId", new o0.d_2.a_2("UpdateUserId", "TEXT", true, 0, null, 1));
        _columnsEvents.put("IC_Date", new o0.d_2.a_2("IC_Date", "TEXT", true, 0, null, 1));
        final HashSet<o0.d_2.c_2> _foreignKeysEvents = new HashSet<o0.d_2.c_2>(0);
        final HashSet<o0.d_2.e_2> _indicesEvents = new HashSet<o0.d_2.e_2>(0);
        final o0.d_2 _infoEvents = new o0.d_2("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
        final o0.d_2 _existingEvents = o0.d_2.a(_db, "events");
        // Same early return as for data: a mismatch here leaves notes_table unchecked.
        if (!_infoEvents.equals(_existingEvents)) {
          return new n0_2.c_2(false, "events(com.quatalix.scalendar.model.Event).\n"
                  + " Expected:\n" + _infoEvents + "\n"
                  + " Found:\n" + _existingEvents);
        }
        // One entry for each of the 7 columns of notes_table.
        final HashMap<String, o0.d_2.a_2> _columnsNotesTable = new HashMap<String, o0.d_2.a_2>(7);
        // id is position 1 of the key. AUTOINCREMENT has no counterpart in the descriptor
        // arguments.
        _columnsNotesTable.put("id", new o0.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsNotesTable.put("note_title", new o0.d_2.a_2("note_title", "TEXT", true, 0, null, 1));
        _columnsNotesTable.put("note_details", new o0.d_2.a_2("note_details", "TEXT", true, 0, null, 1));
        _columnsNotesTable.put("note_fromDate", new o0.d_2.a_2("note_fromDate", "TEXT", true, 0, null, 1));
        _columnsNotesTable.put("note_toDate", new o0.d_2.a_2("note_toDate", "TEXT", true, 0, null, 1));
        _columnsNotesTable.put("note_reminder", new o0.d_2.a_2("note_reminder", "TEXT", true, 0, null, 1));
        _columnsNotesTable.put("note_showReminder", new o0.d_2.a_2("note_showReminder", "INTEGER", true, 0, null, 1));
        final HashSet<o0.d_2.c_2> _foreignKeysNotesTable = new HashSet<o0.d_2.c_2>(0);
        final HashSet<o0.d_2.e_2> _indicesNotesTable = new HashSet<o0.d_2.e_2>(0);
        final o0.d_2 _infoNotesTable = new o0.d_2("notes_table", _columnsNotesTable, _foreignKeysNotesTable, _indicesNotesTable);
        final o0.d_2 _existingNotesTable = o0.d_2.a(_db, "notes_table");
        if (!_infoNotesTable.equals(_existingNotesTable)) {
          return new n0_2.c_2(false, "notes_table(com.quatalix.scalendar.model.NotesModel).\n"
                  + " Expected:\n" + _infoNotesTable + "\n"
                  + " Found:\n" + _existingNotesTable);
        }
        // Reached only when all three tables compared equal, so the result carries true and no
        // message.
        return new n0_2.c_2(true, null);
      }
    }, "94c466d0cd6a142e206545f127d26bab", "ad88d68def753d322d3de7b5b0acc676");
    // Chains config.a, config.b and the callback into one builder result, which config.c.a turns
    // into the helper returned to the caller.
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a).c(config.b).b(_openCallback).a();
    final q0.h_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  /**
   * Returns an object built from this database, empty shadow-table and view maps, and the three
   * table names, spelled exactly as in the CREATE statements.
   */
  @Override
  protected q_2 g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new q_2(this, _shadowTablesMap, _viewTables, "data","events","notes_table");
  }

  /**
   * Returns an empty list whatever the map holds.
   */
  @Override
  public List<n0.a_2> j(
      final Map<Class<Object>, Object> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  /**
   * Returns a new empty set on every call, so callers cannot see each other's changes to it.
   */
  @Override
  public Set<Class<Object>> p() {
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Builds a fresh map on each call with one entry per DAO interface. Each value comes from the
   * static getRequiredConverters of the matching implementation.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(dao.DataDao.class, dao.DataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(dao.EventDao.class, dao.EventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(dao.NotesDao.class, dao.NotesDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Uses double-checked locking. The unlocked read serves every call after the first, and the null
   * check is repeated inside the lock so that two threads racing past the first check still create
   * only one DataDao_Impl.
   */
  @Override
  public dao.DataDao getDataDao() {
    if (_dataDao != null) {
      return _dataDao;
    } else {
      synchronized(this) {
        if(_dataDao == null) {
          _dataDao = new dao.DataDao_Impl(this);
        }
        return _dataDao;
      }
    }
  }

  /**
   * Same pattern as getDataDao. It shares the lock on this object, so the first calls of the three
   * getters wait on one another.
   */
  @Override
  public dao.EventDao getEventDao() {
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new dao.EventDao_Impl(this);
        }
        return _eventDao;
      }
    }
  }

  /**
   * Same pattern as getDataDao. Once _notesDao is set, every call returns that one NotesDao_Impl.
   */
  @Override
  public dao.NotesDao getNotesDao() {
    if (_notesDao != null) {
      return _notesDao;
    } else {
      synchronized(this) {
        if(_notesDao == null) {
          _notesDao = new dao.NotesDao_Impl(this);
        }
        return _notesDao;
      }
    }
  }
}
