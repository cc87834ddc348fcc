/*
 * Concrete database that creates, opens and checks the schema for two tables, Sesion and Chat, at
 * version 2. createOpenHelper wires a delegate whose callbacks build the tables, compare them
 * against the expected columns and pass opens on to registered callbacks; the helper itself comes
 * from the configuration's factory. The DAO accessors lazily create one instance each, and
 * clearAllTables empties both tables in one transaction.
 */
package com.meldarex.whatswebclone.data;

import android.content.Context;

import app.db.ChatDao;
import app.db.ChatDaoImpl;
import app.db.SessionDao;
import app.db.SesionDaoImpl;


import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class WhatsWebCloneDB_Impl extends WhatsWebCloneDB {
  /**
   * Volatile so the unsynchronized first check in the accessors sees a fully built instance.
   */
  public volatile SessionDao _sesionDao;

  public volatile ChatDao _chatDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 given to the delegate is the schema version.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Sesion` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `localStorage` TEXT, `imagen` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Chat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `usuario` TEXT NOT NULL, `mensaje` TEXT NOT NULL, `fecha` INTEGER)");
        // Row 42 stores the same hash string that is passed to the open helper below, which
        // compares the two when the file is opened.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bf4a04a6f0deb8d51e1dac13b2dd7060')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two data tables are dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `Sesion`");
        _db.execSQL("DROP TABLE IF EXISTS `Chat`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened database is stored and the invalidation tracker set up before any registered
        // callback's onOpen runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Full-text sync triggers are dropped before migrations run; this schema declares no
        // full-text tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Each expected table, built from column name, SQL type, not-null flag and primary-key
      // position, is compared with what TableInfo.read finds in the file. Sesion is checked first,
      // and a mismatch there returns at once without checking Chat.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSesion = new HashMap<String, TableInfo.Column>(4);
        _columnsSesion.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSesion.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        // localStorage is the only nullable Sesion column, matching its CREATE statement; if the
        // two disagreed, validation would fail.
        _columnsSesion.put("localStorage", new TableInfo.Column("localStorage", "TEXT", false, 0, null, 1));
        _columnsSesion.put("imagen", new TableInfo.Column("imagen", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSesion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSesion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSesion = new TableInfo("Sesion", _columnsSesion, _foreignKeysSesion, _indicesSesion);
        final TableInfo _existingSesion = TableInfo.read(_db, "Sesion");
        if (! _infoSesion.equals(_existingSesion)) {
          return new RoomOpenHelper.ValidationResult(false, "Sesion(com.meldarex.whatswebclone.data.model.Sesion).\n"
                  + " Expected:\n" + _infoSesion + "\n"
                  + " Found:\n" + _existingSesion);
        }
        final HashMap<String, TableInfo.Column> _columnsChat = new HashMap<String, TableInfo.Column>(4);
        _columnsChat.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsChat.put("usuario", new TableInfo.Column("usuario", "TEXT", true, 0, null, 1));
        _columnsChat.put("mensaje", new TableInfo.Column("mensaje", "TEXT", true, 0, null, 1));
        // fecha is nullable here, as in the CREATE statement.
        _columnsChat.put("fecha", new TableInfo.Column("fecha", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChat = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChat = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChat = new TableInfo("Chat", _columnsChat, _foreignKeysChat, _indicesChat);
        final TableInfo _existingChat = TableInfo.read(_db, "Chat");
        if (! _infoChat.equals(_existingChat)) {
          return new RoomOpenHelper.ValidationResult(false, "Chat(com.meldarex.whatswebclone.data.model.Chat).\n"
                  + " Expected:\n" + _infoChat + "\n"
                  + " Found:\n" + _existingChat);
        }
        // Reached only when both tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bf4a04a6f0deb8d51e1dac13b2dd7060", "ea7e38e93a63e41d165bcf11e4150ab5");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // A null context fails here, before any helper is created.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The helper comes from the configured factory (the framework one unless the builder sets another).
    return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build());
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only changes to Sesion and Chat are tracked; no shadow tables or views are mapped.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Sesion","Chat");
  }

  @Override
  public void clearAllTables() {
    // Asserts it is not on the main thread; both deletes share one transaction, so either both
    // tables are emptied or neither is.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Sesion`");
      _db.execSQL("DELETE FROM `Chat`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even if a delete fails: the WAL checkpoint writes pages back to the main file, and
      // VACUUM runs only when no outer transaction is still open, since SQLite rejects VACUUM
      // inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Neither DAO needs type converters, so both map to empty lists.
    _typeConvertersMap.put(SessionDao.class, Collections.emptyList());
    _typeConvertersMap.put(ChatDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public ChatDao chatDao() {
    // Double-checked creation: the fast path skips locking once the DAO exists, and the recheck
    // under the lock keeps two threads from creating separate instances.
    if (_chatDao != null) {
      return _chatDao;
    } else {
      synchronized(this) {
        if(_chatDao == null) {
          _chatDao = new ChatDaoImpl(this);
        }
        return _chatDao;
      }
    }
  }

  @Override
  public SessionDao sesionDao() {
    // Same lazy pattern as chatDao, guarding _sesionDao.
    if (_sesionDao != null) {
      return _sesionDao;
    } else {
      synchronized(this) {
        if(_sesionDao == null) {
          _sesionDao = new SesionDaoImpl(this);
        }
        return _sesionDao;
      }
    }
  }
}
