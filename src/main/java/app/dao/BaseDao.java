/*
 * Declares a suspend-style insert of one entity that resumes with a Long.
 */
package app.dao;

public interface BaseDao<T> {

    Object insert(T entity, kotlin.coroutines.Continuation<? super Long> continuation);
}
