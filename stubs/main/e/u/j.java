package e.u;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.List;

/**
 * Stands for androidx.room.RoomDatabase under its shrunk member names: a(config) = createOpenHelper,
 * d() = createInvalidationTracker, h = the callbacks, h() = getInvalidationTracker, a(db) =
 * internalInitInvalidationTracker, a(sql) = compileStatement, c()/n()/e() = begin/setSuccessful/end
 * transaction; a = Builder.
 */
public abstract class j extends RoomDatabase {
    public List<RoomDatabase.Callback> h;

    public abstract e.w.a.c_2 a(b_2 configuration);

    public abstract e.u.h d();

    @Override
    public void init(DatabaseConfiguration configuration) {
        super.init(configuration);
        h = configuration.callbacks;
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        return a(new b_2(configuration));
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return d();
    }

    public e.u.h h() {
        return (e.u.h) getInvalidationTracker();
    }

    public void a(SupportSQLiteDatabase db) {
        internalInitInvalidationTracker(db);
    }

    public e.w.a.d_2 a(String sql) {
        return new e.w.a.g.e_2(compileStatement(sql));
    }

    public void c() {
        beginTransaction();
    }

    public void n() {
        setTransactionSuccessful();
    }

    public void e() {
        endTransaction();
    }

    /** Stands for RoomDatabase.Builder: k = requireMigration, l = destructive migration on downgrade, a() = build. */
    public static class a<T extends RoomDatabase> {
        public final RoomDatabase.Builder<T> builder;
        public boolean k = true;
        public boolean l;

        public a(RoomDatabase.Builder<T> builder) {
            this.builder = builder;
        }

        public T a() {
            if (!k) {
                builder.fallbackToDestructiveMigration();
            } else if (l) {
                builder.fallbackToDestructiveMigrationOnDowngrade();
            }
            return builder.build();
        }
    }
}
