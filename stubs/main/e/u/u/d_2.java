/*
 * Each class builds the matching Room TableInfo object when constructed and keeps it in e.
 * Equality, hashing and text all defer to that object, so a d_2 equals only another d_2 holding an
 * equal TableInfo, never a bare TableInfo.
 */
package e.u.u;

import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands for androidx.room.util.TableInfo (final, so held in e): a = Column, b_2 = ForeignKey,
 * d_3 = Index, static a(db, table) = read.
 */
public final class d_2 {
    public final TableInfo e;

    public d_2(String name, Map<String, a> columns, Set<b_2> foreignKeys, Set<d_3> indices) {
        Map<String, TableInfo.Column> realColumns = new HashMap<>();
        for (Map.Entry<String, a> column : columns.entrySet()) {
            realColumns.put(column.getKey(), column.getValue().e);
        }
        Set<TableInfo.ForeignKey> realForeignKeys = new HashSet<>();
        for (b_2 foreignKey : foreignKeys) {
            realForeignKeys.add(foreignKey.e);
        }
        Set<TableInfo.Index> realIndices = new HashSet<>();
        for (d_3 index : indices) {
            realIndices.add(index.e);
        }
        this.e = new TableInfo(name, realColumns, realForeignKeys, realIndices);
    }

    private d_2(TableInfo info) {
        this.e = info;
    }

    public static d_2 a(SupportSQLiteDatabase db, String tableName) {
        return new d_2(TableInfo.read(db, tableName));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof d_2 && e.equals(((d_2) other).e);
    }

    @Override
    public int hashCode() {
        return e.hashCode();
    }

    @Override
    public String toString() {
        return e.toString();
    }

    /** TableInfo.Column. */
    public static final class a {
        public final TableInfo.Column e;

        public a(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue, int createdFrom) {
            this.e = new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom);
        }
    }

    /** TableInfo.ForeignKey. */
    public static final class b_2 {
        public final TableInfo.ForeignKey e;

        public b_2(String referenceTable, String onDelete, String onUpdate, List<String> columnNames, List<String> referenceColumnNames) {
            this.e = new TableInfo.ForeignKey(referenceTable, onDelete, onUpdate, columnNames, referenceColumnNames);
        }
    }

    /** TableInfo.Index. */
    public static final class d_3 {
        public final TableInfo.Index e;

        public d_3(String name, boolean unique, List<String> columns) {
            this.e = new TableInfo.Index(name, unique, columns);
        }
    }
}
