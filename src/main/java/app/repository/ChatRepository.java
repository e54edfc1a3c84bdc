/*
 * Keeps one shared holder of the dialog and message DAOs, created lazily by the companion with
 * double-checked locking on a volatile field. All three DAO arguments must be non-null, but only
 * the first call's DAOs are stored. Later calls return that instance and ignore theirs, and the
 * interlocutor DAO is checked without being kept.
 */
package app.repository;

import app.dao.DialogDao;
import app.dao.InterlocutorDao;
import app.dao.MessageDao2;

import kotlin.jvm.internal.Intrinsics;

public final class ChatRepository {

    public static volatile ChatRepository instance;
    public final DialogDao dialogDao;
    public final MessageDao2 messageDao;
    public static final Companion companion = new Companion();

    public ChatRepository(DialogDao dialogDao, MessageDao2 messageDao, InterlocutorDao interlocutorDao) {
        this.dialogDao = dialogDao;
        this.messageDao = messageDao;
    }

    // Kotlin callers reach the companion's getInstance through this
    public static ChatRepository getInstance(DialogDao dialogDao, MessageDao2 messageDao, InterlocutorDao interlocutorDao) {
        return companion.getInstance(dialogDao, messageDao, interlocutorDao);
    }

    public static final class Companion {

        public final ChatRepository getInstance(DialogDao dialogDao, MessageDao2 messageDao, InterlocutorDao interlocutorDao) {
            // Intrinsics.checkNotNullParameter throws for a null argument, so each throw null only
            // ends the branch for the compiler.
            if (dialogDao == null) {
                Intrinsics.checkNotNullParameter(dialogDao, "dialogDao");
                throw null;
            }
            if (messageDao == null) {
                Intrinsics.checkNotNullParameter(messageDao, "messageDao");
                throw null;
            }
            if (interlocutorDao == null) {
                Intrinsics.checkNotNullParameter(interlocutorDao, "interlocutorDao");
                throw null;
            }
            // The first read skips the lock once an instance exists; the read inside the lock
            // keeps two racing callers from each building one.
            ChatRepository chatRepository = ChatRepository.instance;
            if (chatRepository == null) {
                synchronized (this) {
                    chatRepository = ChatRepository.instance;
                    if (chatRepository == null) {
                        chatRepository = new ChatRepository(dialogDao, messageDao, interlocutorDao);
                        ChatRepository.instance = chatRepository;
                    }
                }
            }
            return chatRepository;
        }
    }
}
