package e.u;

import android.content.Context;

import androidx.room.DatabaseConfiguration;

/** Stands for androidx.room.DatabaseConfiguration: a = sqliteOpenHelperFactory, b = context, c = name. */
public final class b_2 {
    public final e.w.a.c_2.c a;
    public final Context b;
    public final String c;
    public final DatabaseConfiguration d;

    public b_2(DatabaseConfiguration configuration) {
        this.d = configuration;
        this.a = new e.w.a.c_2.c(configuration.sqliteOpenHelperFactory);
        this.b = configuration.context;
        this.c = configuration.name;
    }
}
