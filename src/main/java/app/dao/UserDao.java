package app.dao;

import app.storage.model.User;

/**
 * Binds BaseDao to User and adds no methods of its own.
 */
public interface UserDao extends BaseDao<User> {
}
