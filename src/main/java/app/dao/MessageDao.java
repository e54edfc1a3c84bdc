package app.dao;

import app.storage.model.Dialog;

/**
 * Declares nothing beyond BaseDao's insert and delete, here for Dialog entities.
 */
public interface MessageDao extends BaseDao<Dialog> {
}
