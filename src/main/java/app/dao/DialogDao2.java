package app.dao;

import app.storage.model.Interlocutor;

/**
 * The interlocutor DAO as AppDatabase hands it out; its members are declared in InterlocutorDao.
 */
public interface DialogDao2 extends InterlocutorDao {
}
