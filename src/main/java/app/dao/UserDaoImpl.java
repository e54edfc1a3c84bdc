/*
 * Reads and writes the single-user record in the SQLite `user` table, whose columns are id and a
 * nullable last_connected_beacon_id. The constructor builds an insertion adapter and an update
 * adapter against one RoomDatabase. insert hands this DAO to UserInsertCallable, which runs
 * insertAndReturnId inside a transaction. update hands it to BatchInsertCallable, and both are run
 * as writes. getUser and getUserCount acquire a fixed query, read at most the first row and
 * release the query in finally.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.storage.model.User;

import java.util.concurrent.Callable;

public final class UserDaoImpl implements UserDao {
  /**
   * Database that both adapters compile against and that UserInsertCallable opens its transaction
   * on.
   */
  public final RoomDatabase database;

  /**
   * UserInsertCallable calls insertAndReturnId on this between beginTransaction and
   * setTransactionSuccessful.
   */
  public final EntityInsertionAdapter<User> insertionAdapter;

  /**
   * Update adapter keyed on id, public so code given this DAO can use it.
   */
  public final EntityDeletionOrUpdateAdapter<User> updateAdapter;

  public UserDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // A bound id of 0 becomes NULL through nullif, so SQLite can assign the key; OR ABORT
        // fails the insert on a duplicate id.
        return "INSERT OR ABORT INTO `user` (`id`,`last_connected_beacon_id`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final User value) {
        stmt.bindLong(1, value.id);
        // The beacon id is a nullable Long: null is bound as SQL NULL, and any other value is
        // unboxed to a long.
        final Long _tmpLastConnectedBeaconId = value.lastConnectedBeaconId;
        if (_tmpLastConnectedBeaconId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmpLastConnectedBeaconId.longValue());
        }
      }
    };
    // the delete statement is created but not stored
    new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final User value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // id is both set at index 1 and matched at index 3 with the same value, so the key does
        // not change.
        return "UPDATE OR ABORT `user` SET `id` = ?,`last_connected_beacon_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final User value) {
        stmt.bindLong(1, value.id);
        final Long _tmpLastConnectedBeaconId = value.lastConnectedBeaconId;
        if (_tmpLastConnectedBeaconId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmpLastConnectedBeaconId.longValue());
        }
        stmt.bindLong(3, value.id);
      }
    };
  }

  @Override
  public Object insert(final User item, final kotlin.coroutines.Continuation<? super Long> cont) {
    // The continuation resumes with the Long that insertAndReturnId returned once the transaction
    // has committed.
    return CoroutinesRoom.execute(database, true, new UserInsertCallable(this, item),cont);
  }

  @Override
  public Object update(final User item, final kotlin.coroutines.Continuation<? super kotlin.Unit> cont) {
    // Passes this DAO and the user to BatchInsertCallable and runs it as a write.
    return CoroutinesRoom.execute(database, true, new BatchInsertCallable(this, item),cont);
  }

  public Object getUser(final kotlin.coroutines.Continuation<? super User> cont) {
    // Without ORDER BY, which row LIMIT 1 returns when several exist is up to SQLite.
    final String _sql = "SELECT * FROM user LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(database, false, new Callable<User>() {
      @Override
      public User call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLastConnectedBeaconId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_connected_beacon_id");
          final User _result;
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpLastConnectedBeaconId;
            // A NULL beacon id stays null rather than being read as 0 by getLong.
            if (_cursor.isNull(_cursorIndexOfLastConnectedBeaconId)) {
              _tmpLastConnectedBeaconId = null;
            } else {
              _tmpLastConnectedBeaconId = _cursor.getLong(_cursorIndexOfLastConnectedBeaconId);
            }
            _result = new User(_tmpId,_tmpLastConnectedBeaconId);
          } else {
            // moveToFirst is false when there are no rows, so the result is null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, cont);
  }

  public Object getUserCount(final kotlin.coroutines.Continuation<? super Long> cont) {
    // COUNT(*) returns one row holding a number, 0 for an empty table.
    final String _sql = "SELECT COUNT(*) FROM user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(database, false, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false);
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
          _statement.release();
        }
      }
    }, cont);
  }
}
