package app.dao;

import app.storage.model.User;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Binds BaseDao to User; the user row is read and updated here.
 */
public interface UserDao extends BaseDao<User> {
    Object update(User user, Continuation<? super Unit> continuation);

    // Resumes with null when the table is empty
    Object getUser(Continuation<? super User> continuation);

    Object getUserCount(Continuation<? super Long> continuation);
}
