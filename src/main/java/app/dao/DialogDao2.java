package app.dao;

import app.storage.model.Interlocutor;

/**
 * Adds nothing to BaseDao; insert and delete here take Interlocutor entities.
 */
public interface DialogDao2 extends BaseDao<Interlocutor> {
}
