/*
 * Declares interlocutor queries in the Kotlin suspend form seen from Java. Each takes a
 * Continuation and returns Object, which is either the result or the coroutine-suspended marker.
 * The default methods only forward to insert, update, getInterlocutorById and
 * countNonServiceQuanoza with the same continuation, so both names give the same result.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.storage.model.Interlocutor;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The interlocutor DAO (implemented by InterlocutorDao_Impl). The default members carry the names
 * the add/edit and dialogs screens call.
 */
public interface InterlocutorDao extends BaseDao<Interlocutor> {
    Object update(Interlocutor interlocutor, Continuation<? super Unit> continuation);

    // Non-service interlocutors, refreshed on every change of the table
    LiveData<List<Interlocutor>> getQuanoza();

    Object getInterlocutorById(long interlocutorId, Continuation<? super Interlocutor> continuation);

    /**
     * The count arrives as a Long through the continuation.
     */
    Object countNonServiceQuanoza(Continuation<? super Long> continuation);

    Object countByImei(String interlocutorImei, Continuation<? super Long> continuation);

    Object getServiceChatByImei(String iridiumImei, Continuation<? super Interlocutor> continuation);

    /**
     * Returns insert's result unchanged; the continuation receives a Long.
     */
    default Object saveInterlocutor(Interlocutor interlocutor, Continuation<? super Long> continuation) {
        return insert(interlocutor, continuation);
    }

    default Object updateInterlocutor(Interlocutor interlocutor, Continuation<? super Unit> continuation) {
        return update(interlocutor, continuation);
    }

    default Object fetchInterlocutorById(long interlocutorId, Continuation<? super Interlocutor> continuation) {
        return getInterlocutorById(interlocutorId, continuation);
    }

    default Object getQuanozaCount(Continuation<? super Long> continuation) {
        return countNonServiceQuanoza(continuation);
    }
}
