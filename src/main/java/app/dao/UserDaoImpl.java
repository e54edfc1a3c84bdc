package app.dao;

import android.database.Cursor;

import app.storage.model.User;

import java.util.concurrent.Callable;

/**
 * DAO for the `user` table. getUser reads only the first row of it.
 */
public final class UserDaoImpl implements UserDao {
  public final e.u.j database;

  public final e.u.d_2<User> insertionAdapter;

  public final e.u.c_2<User> updateAdapter;

  public UserDaoImpl(final e.u.j __db) {
    this.database = __db;
    this.insertionAdapter = new e.u.d_2<User>(__db) {
      @Override
      public String c() {
        // A zero id is written as NULL instead of 0. OR ABORT stops the statement on a constraint
        // conflict.
        return "INSERT OR ABORT INTO `user` (`id`,`last_connected_beacon_id`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void a(final e.w.a.f_2 stmt, final User value) {
        stmt.a(1, value.id);
        // lastConnectedBeaconId is a nullable Long. A null value takes the one-argument bind form,
        // otherwise it is unboxed.
        final Long _tmpLastConnectedBeaconId = value.lastConnectedBeaconId;
        if (_tmpLastConnectedBeaconId == null) {
          stmt.a(2);
        } else {
          stmt.a(2, _tmpLastConnectedBeaconId.longValue());
        }
      }
    };
    // the delete statement is created but not stored
    new e.u.c_2<User>(__db) {
      @Override
      public String c() {
        return "DELETE FROM `user` WHERE `id` = ?";
      }

      @Override
      public void a(final e.w.a.f_2 stmt, final User value) {
        stmt.a(1, value.id);
      }
    };
    this.updateAdapter = new e.u.c_2<User>(__db) {
      @Override
      public String c() {
        // id is bound twice: position 1 sets the column and position 3 selects the row. Both
        // receive value.id.
        return "UPDATE OR ABORT `user` SET `id` = ?,`last_connected_beacon_id` = ? WHERE `id` = ?";
      }

      @Override
      public void a(final e.w.a.f_2 stmt, final User value) {
        stmt.a(1, value.id);
        final Long _tmpLastConnectedBeaconId = value.lastConnectedBeaconId;
        if (_tmpLastConnectedBeaconId == null) {
          stmt.a(2);
        } else {
          stmt.a(2, _tmpLastConnectedBeaconId.longValue());
        }
        stmt.a(3, value.id);
      }
    };
  }

  @Override
  public Object insert(final User item, final kotlin.coroutines.Continuation<? super Long> cont) {
    return e.u.a.a(database, true, new UserInsertCallable(this, (User) item),cont);
  }

  @Override
  public Object update(final User item, final kotlin.coroutines.Continuation<? super kotlin.Unit> cont) {
    return e.u.a.a(database, true, new BatchInsertCallable(this, (User) item),cont);
  }

  public Object getUser(final kotlin.coroutines.Continuation<? super User> cont) {
    // LIMIT 1 with no ORDER BY returns whichever row the database yields first.
    final String _sql = "SELECT * FROM user LIMIT 1";
    final e.u.l _statement = e.u.l.a(_sql, 0);
    return e.u.a.a(database, false, new Callable<User>() {
      @Override
      public User call() throws Exception {
        final Cursor _cursor = e.u.u.b_2.a(database, _statement, false);
        try {
          final int _cursorIndexOfId = d.a.a.b.a.a(_cursor, "id");
          final int _cursorIndexOfLastConnectedBeaconId = d.a.a.b.a.a(_cursor, "last_connected_beacon_id");
          final User _result;
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpLastConnectedBeaconId;
            if (_cursor.isNull(_cursorIndexOfLastConnectedBeaconId)) {
              _tmpLastConnectedBeaconId = null;
            } else {
              _tmpLastConnectedBeaconId = _cursor.getLong(_cursorIndexOfLastConnectedBeaconId);
            }
            _result = new User(_tmpId,_tmpLastConnectedBeaconId);
          } else {
            // An empty table gives null, not an exception.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.b();
        }
      }
    }, cont);
  }

  public Object getUserCount(final kotlin.coroutines.Continuation<? super Long> cont) {
    // COUNT(*) always yields exactly one row, with 0 for an empty table.
    final String _sql = "SELECT COUNT(*) FROM user";
    final e.u.l _statement = e.u.l.a(_sql, 0);
    return e.u.a.a(database, false, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = e.u.u.b_2.a(database, _statement, false);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.b();
        }
      }
    }, cont);
  }
}
