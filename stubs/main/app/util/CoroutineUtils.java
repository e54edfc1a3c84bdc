package app.util;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/** Stands for the shrunk build's merged helpers: databaseBuilder = Room.databaseBuilder. */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    public static <T extends RoomDatabase> e.u.j.a<T> databaseBuilder(Context context, Class<T> klass, String name) {
        return new e.u.j.a<>(Room.databaseBuilder(context, klass, name));
    }
}
