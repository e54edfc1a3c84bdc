package app.dao;

public interface BaseDao<T> {

    /**
     * Both methods resume through the continuation; insert resumes with a Long.
     */
    Object insert(T entity, f.n.c_2<? super Long> continuation);

    Object delete(T entity, f.n.c_2<? super f.k> continuation);
}
