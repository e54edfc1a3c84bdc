/*
 * Declares the dialog queries and updates in suspend-style form: each method takes a Continuation
 * and returns Object, which is how Kotlin suspend functions appear from Java. The bulk methods
 * take dialog ids as a String array. The insert method is inherited from BaseDao.
 * getStarredMessageItems is the only member without a Continuation; it returns a paging factory
 * instead.
 */
package app.dao;

import androidx.paging.DataSource;

import app.chat.messages.DialogMini;
import app.chat.messages.FavoriteMessage;
import app.storage.model.Dialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The dialogs DAO (implemented by DialogDao); insert comes from BaseDao.
 */
public interface MessageDao extends BaseDao<Dialog> {
    Object findByBeaconAndInterlocutor(long beaconId, long interlocutorId, Continuation<? super Dialog> continuation);

    Object findServiceChatId(long beaconId, Continuation<? super Long> continuation);

    Object countDialogs(Continuation<? super Long> continuation);

    Object findIdByImei(String imei, Continuation<? super Long> continuation);

    Object setMutedForIds(String[] ids, boolean isMuted, Continuation<? super Unit> continuation);

    /**
     * Returns a factory rather than a list, so each data source it creates loads pages on demand.
     */
    DataSource.Factory<Integer, FavoriteMessage> getStarredMessageItems();

    Object updateLastMessage(long dialogId, long newLastMsgId, Continuation<? super Unit> continuation);

    Object isMuted(long dialogId, Continuation<? super Boolean> continuation);

    Object findOnLastBeacon(Continuation<? super Dialog> continuation);

    Object getInterlocutorName(long dialogId, Continuation<? super String> continuation);

    Object getDialogDetails(long dialogId, Continuation<? super DialogMini> continuation);

    Object getIsMutedByIds(String[] ids, Continuation<? super boolean[]> continuation);

    Object getIsPinnedByIds(String[] ids, Continuation<? super boolean[]> continuation);

    Object deleteById(long dialogId, Continuation<? super Unit> continuation);

    Object updatePinnedById(String[] ids, boolean isPinned, Continuation<? super Unit> continuation);
}
