/*
 * Implements SessionDao over the Room table Sesion with columns id, title, localStorage and
 * imagen, all bound as text except id. The constructor builds an insert and a delete statement
 * once. Insert and delete each run one of these inside their own transaction and throw on the main
 * thread. observeSessions maps every row to a SesionEntity and re-queries when Room records a
 * change to sesion, so both writes refresh its observers.
 */
package app.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import y3.SesionEntity;

public final class SesionDaoImpl implements SessionDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<SesionEntity> __insertionAdapterOfSesionEntity;

  public final EntityDeletionOrUpdateAdapter<SesionEntity> __deletionAdapterOfSesionEntity;

  public SesionDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSesionEntity = new EntityInsertionAdapter<SesionEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 binds as NULL through nullif, and OR REPLACE overwrites a row whose key
        // conflicts instead of failing.
        return "INSERT OR REPLACE INTO `Sesion` (`id`,`title`,`localStorage`,`imagen`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SesionEntity o) {
        final SesionEntity value = (SesionEntity) o;
        statement.bindLong(1, value.id);
        if (value.title == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.title);
        }
        if (value.localStorage == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.localStorage);
        }
        if (value.imagen == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.imagen);
        }
      }
    };
    this.__deletionAdapterOfSesionEntity = new EntityDeletionOrUpdateAdapter<SesionEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches by id alone; the entity's title, localStorage and imagen play no part.
        final String _query = "DELETE FROM `Sesion` WHERE `id` = ?";
        return _query;
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SesionEntity value) {
        statement.bindLong(1, value.id);
      }
    };
  }

  @Override
  public LiveData<List<SesionEntity>> observeSessions() {
    // The query has no ORDER BY, so rows come in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM sesion";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData recomputes whenever table sesion is invalidated, running the query outside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"sesion"}, false, new Callable<List<SesionEntity>>() {
      @Override
      public List<SesionEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfLocalStorage = CursorUtil.getColumnIndexOrThrow(_cursor, "localStorage");
          final int _cursorIndexOfImagen = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen");
          final List<SesionEntity> _result = new ArrayList<SesionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SesionEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTitle;
            // A NULL column becomes a null field rather than an empty string.
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpLocalStorage;
            if (_cursor.isNull(_cursorIndexOfLocalStorage)) {
              _tmpLocalStorage = null;
            } else {
              _tmpLocalStorage = _cursor.getString(_cursorIndexOfLocalStorage);
            }
            final String _tmpImagen;
            if (_cursor.isNull(_cursorIndexOfImagen)) {
              _tmpImagen = null;
            } else {
              _tmpImagen = _cursor.getString(_cursorIndexOfImagen);
            }
            _item = new SesionEntity(_tmpId,_tmpTitle,_tmpLocalStorage,_tmpImagen);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void insert(final SesionEntity sessionEntity) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // A failure skips setTransactionSuccessful, so endTransaction rolls the write back.
      __insertionAdapterOfSesionEntity.insert(sessionEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SesionEntity sesion) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // The shared statement is acquired inside the transaction and released on both paths before
      // endTransaction runs.
      final SupportSQLiteStatement _stmt = __deletionAdapterOfSesionEntity.acquire();
      try {
        int _argIndex = 1;
        // The id is bound directly here, so the adapter's own bind method is not used on this
        // path.
        _stmt.bindLong(_argIndex, sesion.id);
        // Deleting an id with no matching row changes nothing and does not throw.
        _stmt.executeUpdateDelete();
      } catch (Throwable e) {
        __deletionAdapterOfSesionEntity.release(_stmt);
        throw e;
      }
      // Hand the shared statement back so it can be reused
      __deletionAdapterOfSesionEntity.release(_stmt);
      // Reached only after the delete ran without throwing; a throw skips this and the finally
      // rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
