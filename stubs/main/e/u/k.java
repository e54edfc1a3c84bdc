package e.u;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Stands for androidx.room.RoomOpenHelper; a = Delegate (a createAllTables, b dropAllTables, c onCreate,
 * d onOpen, e onPostMigrate, f onPreMigrate, g onValidateSchema), b_2 = ValidationResult.
 */
public class k extends RoomOpenHelper {
    public k(e.u.b_2 configuration, a delegate, String identityHash, String legacyHash) {
        super(configuration.d, delegate, identityHash, legacyHash);
    }

    public abstract static class a extends RoomOpenHelper.Delegate {
        public a(int version) {
            super(version);
        }

        public abstract void a(e.w.a.b_2 db);

        public abstract void b(e.w.a.b_2 db);

        public abstract void c(e.w.a.b_2 db);

        public abstract void d(e.w.a.b_2 db);

        public void e(e.w.a.b_2 db) {
        }

        public void f(e.w.a.b_2 db) {
        }

        public abstract b_2 g(e.w.a.b_2 db);

        private static e.w.a.b_2 w(SupportSQLiteDatabase db) {
            return db instanceof e.w.a.b_2 ? (e.w.a.b_2) db : new e.w.a.g.a(db);
        }

        @Override
        public void createAllTables(SupportSQLiteDatabase db) {
            a(w(db));
        }

        @Override
        public void dropAllTables(SupportSQLiteDatabase db) {
            b(w(db));
        }

        @Override
        public void onCreate(SupportSQLiteDatabase db) {
            c(w(db));
        }

        @Override
        public void onOpen(SupportSQLiteDatabase db) {
            d(w(db));
        }

        @Override
        public void onPostMigrate(SupportSQLiteDatabase db) {
            e(w(db));
        }

        @Override
        public void onPreMigrate(SupportSQLiteDatabase db) {
            f(w(db));
        }

        @Override
        public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            return g(w(db));
        }
    }

    public static class b_2 extends RoomOpenHelper.ValidationResult {
        public b_2(boolean isValid, String expectedFoundMsg) {
            super(isValid, expectedFoundMsg);
        }
    }
}
