package app.dao;

import app.storage.model.User;

import java.util.concurrent.Callable;

/**
 * Runs one User insert for UserDaoImpl.insert. call() returns the Long produced by the insertion
 * adapter.
 */
public class UserInsertCallable implements Callable {

  public final UserDaoImpl dao;

  public final User user;

  public UserInsertCallable(UserDaoImpl dao, User user) {
    this.dao = dao;
    this.user = user;
  }

  @Override
  public Object call() {
    // setTransactionSuccessful() follows the insert only when it returns without throwing.
    // endTransaction() in finally runs on every path, including after an exception.
    dao.database.beginTransaction();
    try {
      Long result = dao.insertionAdapter.insertAndReturnId(user);
      dao.database.setTransactionSuccessful();
      return result;
    } finally {
      dao.database.endTransaction();
    }
  }
}
