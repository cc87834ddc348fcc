/*
 * Implements ChatDao over the Room table Chat, whose rows hold id, usuario, mensaje and fecha,
 * with fecha kept as epoch milliseconds. The constructor builds the insert adapter and the shared
 * delete statement once. Insert and clear each run one of these inside their own transaction and
 * throw on the main thread. Both reads map rows to ChatEntity the same way, turning NULL columns
 * into null fields and fecha back into a Date. observeChats re-runs whenever Room records a change
 * to the table, so both writes refresh its observers.
 */
package app.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import w3.Converters;
import y3.ChatEntity;

public final class ChatDaoImpl implements ChatDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ChatEntity> __insertionAdapterOfChatEntity;

  public final Converters __converters = new Converters(0);

  /**
   * Compiled once and shared between calls to clear.
   */
  public final SharedSQLiteStatement __preparedStmtOfClear;

  public ChatDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatEntity = new EntityInsertionAdapter<ChatEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif binds an id of 0 as NULL, so such an entity is stored without an explicit id, and
        // OR REPLACE overwrites a row with a conflicting key instead of failing.
        return "INSERT OR REPLACE INTO `Chat` (`id`,`usuario`,`mensaje`,`fecha`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ChatEntity o) {
        final ChatEntity value = (ChatEntity) o;
        statement.bindLong(1, value.id);
        if (value.usuario == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.usuario);
        }
        if (value.mensaje == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.mensaje);
        }
        // A Date is stored as its epoch milliseconds, so new Date(1500) binds 1500; a null fecha
        // becomes SQL NULL.
        final Long _tmp = value.fecha == null ? null : value.fecha.getTime();
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
      }
    };
    new AtomicBoolean(false);
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // fecha is divided by 1000 and rounded, so 1500 becomes 2 seconds. That value is read as
        // Unix time in local time and compared as text with the date string for the start of the
        // previous day; earlier rows are deleted.
        final String _query = "DELETE FROM Chat WHERE DATETIME(ROUND(fecha / 1000), 'unixepoch', 'localtime') < date('now', 'start of day','-1 days')";
        return _query;
      }
    };
    new AtomicBoolean(false);
  }

  @Override
  public LiveData<List<ChatEntity>> observeChats() {
    // The subqueries each take one user's newest row by fecha, giving one row per distinct usuario
    // with its latest id, mensaje and fecha; the outer sort puts the most recent user first. With
    // user A at fecha 10 and 20 and user B at 15, the result is A with its fecha-20 message, then
    // B.
    final String _sql = "SELECT (SELECT id FROM chat WHERE tb.usuario = usuario ORDER BY fecha DESC LIMIT 1) AS id, tb.usuario,(SELECT mensaje FROM chat WHERE tb.usuario = usuario ORDER BY fecha DESC LIMIT 1) AS mensaje, (SELECT fecha FROM chat WHERE tb.usuario = usuario ORDER BY fecha DESC LIMIT 1) AS fecha FROM (SELECT DISTINCT usuario FROM Chat) tb order by fecha desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both spellings of the table name are watched, so a change recorded under either re-runs the
    // query, which runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"chat","Chat"}, false, new Callable<List<ChatEntity>>() {
      @Override
      public List<ChatEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUsuario = CursorUtil.getColumnIndexOrThrow(_cursor, "usuario");
          final int _cursorIndexOfMensaje = CursorUtil.getColumnIndexOrThrow(_cursor, "mensaje");
          final int _cursorIndexOfFecha = CursorUtil.getColumnIndexOrThrow(_cursor, "fecha");
          final List<ChatEntity> _result = new ArrayList<ChatEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChatEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpUsuario;
            if (_cursor.isNull(_cursorIndexOfUsuario)) {
              _tmpUsuario = null;
            } else {
              _tmpUsuario = _cursor.getString(_cursorIndexOfUsuario);
            }
            final String _tmpMensaje;
            if (_cursor.isNull(_cursorIndexOfMensaje)) {
              _tmpMensaje = null;
            } else {
              _tmpMensaje = _cursor.getString(_cursorIndexOfMensaje);
            }
            final Date _tmpFecha;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfFecha)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfFecha);
            }
            _tmpFecha = _tmp == null ? null : new Date(_tmp);
            _item = new ChatEntity(_tmpId,_tmpUsuario,_tmpMensaje,_tmpFecha);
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
  public List<ChatEntity> getChatsByUser(final String usuario) {
    // Returns one user's messages newest first, queried synchronously on the calling thread.
    final String _sql = "SELECT * FROM chat where usuario=? order by fecha desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, usuario);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUsuario = CursorUtil.getColumnIndexOrThrow(_cursor, "usuario");
      final int _cursorIndexOfMensaje = CursorUtil.getColumnIndexOrThrow(_cursor, "mensaje");
      final int _cursorIndexOfFecha = CursorUtil.getColumnIndexOrThrow(_cursor, "fecha");
      final List<ChatEntity> _result = new ArrayList<ChatEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUsuario;
        if (_cursor.isNull(_cursorIndexOfUsuario)) {
          _tmpUsuario = null;
        } else {
          _tmpUsuario = _cursor.getString(_cursorIndexOfUsuario);
        }
        final String _tmpMensaje;
        if (_cursor.isNull(_cursorIndexOfMensaje)) {
          _tmpMensaje = null;
        } else {
          _tmpMensaje = _cursor.getString(_cursorIndexOfMensaje);
        }
        final Date _tmpFecha;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfFecha)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfFecha);
        }
        _tmpFecha = _tmp == null ? null : new Date(_tmp);
        _item = new ChatEntity(_tmpId,_tmpUsuario,_tmpMensaje,_tmpFecha);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Used once, so released as soon as the cursor closes.
      _statement.release();
    }
  }

  @Override
  public void insert(final ChatEntity chatEntity) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatEntity.insert(chatEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction, so both exits below must release it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } catch (Throwable e) {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
      throw e;
    }
    __db.endTransaction();
    // Hand the shared statement back so it can be reused
    __preparedStmtOfClear.release(_stmt);
  }
}
