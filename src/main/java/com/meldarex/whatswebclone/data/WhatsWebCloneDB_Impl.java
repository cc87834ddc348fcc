package com.meldarex.whatswebclone.data;

import android.content.Context;

import app.db.ChatDao;
import app.db.ChatDaoImpl;
import app.db.SessionDao;
import app.db.SessionDaoImpl;

import framework.FrameworkSqlOpenHelper;
import framework.FrameworkSqlOpenHelperFactory;

import persistence.DatabaseConfig;
import persistence.SchemaOpenHelper;
import persistence.TableTracker;

import schema.MigrationUtil;
import schema.TableSchema;

import sqlite.SqlDatabase;
import sqlite.SqlOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Concrete database: it creates and checks the schema and creates the DAOs on first use.
 */
public final class WhatsWebCloneDB_Impl extends WhatsWebCloneDB {
  public volatile SessionDao _sesionDao;

  public volatile ChatDao _chatDao;

  @Override
  public SqlOpenHelper createOpenHelper(DatabaseConfig configuration) {
    // The first hash string must equal the identity_hash inserted in createAllTables. Change both
    // together when the schema changes.
    final SchemaOpenHelper _openCallback = new SchemaOpenHelper(configuration, new SchemaOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SqlDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Sesion` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `localStorage` TEXT, `imagen` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Chat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `usuario` TEXT NOT NULL, `mensaje` TEXT NOT NULL, `fecha` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one row per id, so running this again overwrites the stored hash
        // instead of adding a row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bf4a04a6f0deb8d51e1dac13b2dd7060')");
      }

      @Override
      public void dropAllTables(SqlDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Sesion`");
        _db.execSQL("DROP TABLE IF EXISTS `Chat`");
        // Callback entries are only null-checked here. A null entry throws NullPointerException.
        if (callbacks != null) {
          for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(callbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(SqlDatabase _db) {
        if (callbacks != null) {
          for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(callbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SqlDatabase _db) {
        // The handle is stored before the table tracker starts and the callbacks run, so both see
        // the open database.
        database = _db;
        initTableTracker(_db);
        if (callbacks != null) {
          for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
            callbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SqlDatabase _db) {
      }

      @Override
      public void onPreMigrate(SqlDatabase _db) {
        MigrationUtil.beforeMigration(_db);
      }

      @Override
      public SchemaOpenHelper.ValidationResult onValidateSchema(SqlDatabase _db) {
        final HashMap<String, TableSchema.Column> _columnsSesion = new HashMap<String, TableSchema.Column>(4);
        // Only id gets 1 in the fourth argument, matching its PRIMARY KEY. The third argument
        // mirrors NOT NULL in the CREATE statement.
        _columnsSesion.put("id", new TableSchema.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSesion.put("title", new TableSchema.Column("title", "TEXT", true, 0, null, 1));
        _columnsSesion.put("localStorage", new TableSchema.Column("localStorage", "TEXT", false, 0, null, 1));
        _columnsSesion.put("imagen", new TableSchema.Column("imagen", "TEXT", true, 0, null, 1));
        final HashSet<TableSchema.ForeignKey> _foreignKeysSesion = new HashSet<TableSchema.ForeignKey>(0);
        final HashSet<TableSchema.Index> _indicesSesion = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoSesion = new TableSchema("Sesion", _columnsSesion, _foreignKeysSesion, _indicesSesion);
        final TableSchema _existingSesion = TableSchema.read(_db, "Sesion");
        // The first table that differs returns a failure listing expected and found. Chat is then
        // not checked.
        if (! _infoSesion.equals(_existingSesion)) {
          return new SchemaOpenHelper.ValidationResult(false, "Sesion(com.meldarex.whatswebclone.data.model.Sesion).\n"
                  + " Expected:\n" + _infoSesion + "\n"
                  + " Found:\n" + _existingSesion);
        }
        final HashMap<String, TableSchema.Column> _columnsChat = new HashMap<String, TableSchema.Column>(4);
        _columnsChat.put("id", new TableSchema.Column("id", "INTEGER", true, 1, null, 1));
        _columnsChat.put("usuario", new TableSchema.Column("usuario", "TEXT", true, 0, null, 1));
        _columnsChat.put("mensaje", new TableSchema.Column("mensaje", "TEXT", true, 0, null, 1));
        _columnsChat.put("fecha", new TableSchema.Column("fecha", "INTEGER", false, 0, null, 1));
        final HashSet<TableSchema.ForeignKey> _foreignKeysChat = new HashSet<TableSchema.ForeignKey>(0);
        final HashSet<TableSchema.Index> _indicesChat = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoChat = new TableSchema("Chat", _columnsChat, _foreignKeysChat, _indicesChat);
        final TableSchema _existingChat = TableSchema.read(_db, "Chat");
        if (! _infoChat.equals(_existingChat)) {
          return new SchemaOpenHelper.ValidationResult(false, "Chat(com.meldarex.whatswebclone.data.model.Chat).\n"
                  + " Expected:\n" + _infoChat + "\n"
                  + " Found:\n" + _existingChat);
        }
        return new SchemaOpenHelper.ValidationResult(true, null);
      }
    }, "bf4a04a6f0deb8d51e1dac13b2dd7060", "ea7e38e93a63e41d165bcf11e4150ab5");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // A null context is rejected before any helper is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The configured factory has to be the framework one.
    final FrameworkSqlOpenHelperFactory _factory = (FrameworkSqlOpenHelperFactory) configuration.openHelperFactory;
    return new FrameworkSqlOpenHelper(_context, _name, _openCallback, false);
  }

  @Override
  public TableTracker createTableTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only Sesion and Chat are tracked. There are no shadow tables or views.
    return new TableTracker(this, _shadowTablesMap, _viewTables, "Sesion","Chat");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Neither DAO needs type converters, so each maps to an empty list.
    _typeConvertersMap.put(SessionDao.class, Collections.emptyList());
    _typeConvertersMap.put(ChatDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public ChatDao chatDao() {
    // Double-checked locking: the volatile field is read without the lock, then checked again
    // inside it, so only one instance is created.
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
    // Same double-checked creation as chatDao.
    if (_sesionDao != null) {
      return _sesionDao;
    } else {
      synchronized(this) {
        if(_sesionDao == null) {
          _sesionDao = new SessionDaoImpl(this);
        }
        return _sesionDao;
      }
    }
  }
}
