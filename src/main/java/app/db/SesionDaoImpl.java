package app.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import h1.g_2;
import h1.h_2;
import h1.u_2;
import h1.w_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import j1.b_2;
import j1.c_2;
import l1.e_2;
import y3.SesionEntity;

public final class SesionDaoImpl implements SessionDao {
  public final u_2 __db;

  public final h_2<SesionEntity> __insertionAdapterOfSesionEntity;

  public final g_2<SesionEntity> __deletionAdapterOfSesionEntity;

  public SesionDaoImpl(final u_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfSesionEntity = new h_2(__db) {
      @Override
      public String c() {
        // As for Chat, an id of 0 is bound as NULL rather than 0.
        return "INSERT OR REPLACE INTO `Sesion` (`id`,`title`,`localStorage`,`imagen`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void e(e_2 statement, Object o) {
        final SesionEntity value = (SesionEntity) o;
        statement.A(1, value.id);
        // Null title, localStorage or imagen are bound as SQL NULL.
        if (value.title == null) {
          statement.r(2);
        } else {
          statement.i(2, value.title);
        }
        if (value.localStorage == null) {
          statement.r(3);
        } else {
          statement.i(3, value.localStorage);
        }
        if (value.imagen == null) {
          statement.r(4);
        } else {
          statement.i(4, value.imagen);
        }
      }
    };
    this.__deletionAdapterOfSesionEntity = new g_2<SesionEntity>(__db) {
      @Override
      public String c() {
        // Only the id is bound; an id with no matching row deletes nothing.
        final String _query = "DELETE FROM `Sesion` WHERE `id` = ?";
        return _query;
      }
    };
  }

  @Override
  public LiveData<List<SesionEntity>> observeSessions() {
    // There is no ORDER BY, so the query fixes no row order.
    final String _sql = "SELECT * FROM sesion";
    final w_2 _statement = w_2.a(_sql, 0);
    return __db.e.b(new String[] {"sesion"}, false, new Callable<List<SesionEntity>>() {
      @Override
      public List<SesionEntity> call() {
        final Cursor _cursor = c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = b_2.a(_cursor, "id");
          final int _cursorIndexOfTitle = b_2.a(_cursor, "title");
          final int _cursorIndexOfLocalStorage = b_2.a(_cursor, "localStorage");
          final int _cursorIndexOfImagen = b_2.a(_cursor, "imagen");
          final List<SesionEntity> _result = new ArrayList<SesionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SesionEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTitle;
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
        _statement.d();
      }
    });
  }

  @Override
  public void insert(final SesionEntity sessionEntity) {
    __db.b();
    __db.a();
    __db.g();
    try {
      // h() runs on every path; l() is reached only after f() returns normally.
      __insertionAdapterOfSesionEntity.f(sessionEntity);
      __db.l();
    } finally {
      __db.h();
    }
  }

  @Override
  public void delete(final SesionEntity sesion) {
    __db.b();
    __db.a();
    __db.g();
    try {
      final e_2 _stmt = __deletionAdapterOfSesionEntity.a();
      try {
        int _argIndex = 1;
        // A null sesion throws NullPointerException here, before n() runs.
        _stmt.A(_argIndex, sesion.id);
        _stmt.n();
      } catch (Throwable e) {
        // After d() the exception propagates, so l() is skipped while the outer finally still runs
        // h().
        __deletionAdapterOfSesionEntity.d(_stmt);
        throw e;
      }
      // Hand the shared statement back so it can be reused
      if (_stmt == __deletionAdapterOfSesionEntity.c) {
        __deletionAdapterOfSesionEntity.a.set(false);
      }
      __db.l();
    } finally {
      __db.h();
    }
  }
}
