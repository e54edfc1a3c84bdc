package e.u;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/** Stands for androidx.room.CoroutinesRoom: a(db, inTransaction, callable, continuation) = execute. */
public final class a {
    private a() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object a(RoomDatabase db, boolean inTransaction, Callable callable, Continuation continuation) {
        return CoroutinesRoom.execute(db, inTransaction, callable, continuation);
    }
}
