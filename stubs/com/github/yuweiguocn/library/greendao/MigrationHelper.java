// Replacement for GreenDaoUpgradeHelper (yuweiguocn): written from this app's callers; keeps the rows of the given DAOs' tables across a schema upgrade.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MigrationHelper {

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    /**
     * Copies each DAO table into a temporary table, lets the listener drop and recreate all tables, then copies the rows
     * back through the columns that both versions have. A new NOT NULL column without a default gets 0 or ''.
     */
    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> saved = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
            boolean exists = c.moveToFirst() && c.getInt(0) > 0;
            c.close();
            if (!exists) continue;
            db.execSQL("DROP TABLE IF EXISTS " + q(table + "_TEMP"));
            db.execSQL("CREATE TEMPORARY TABLE " + q(table + "_TEMP") + " AS SELECT * FROM " + q(table));
            saved.add(table);
        }
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (String table : saved) {
            String temp = table + "_TEMP";
            Set<String> oldColumns = new HashSet<>();
            Cursor c = db.rawQuery("PRAGMA table_info(" + q(temp) + ")", null);
            while (c.moveToNext()) oldColumns.add(c.getString(c.getColumnIndex("name")));
            c.close();
            StringBuilder into = new StringBuilder(), from = new StringBuilder();
            c = db.rawQuery("PRAGMA table_info(" + q(table) + ")", null);
            while (c.moveToNext()) {
                String name = c.getString(c.getColumnIndex("name"));
                String value;
                if (oldColumns.contains(name)) {
                    value = q(name);
                } else if (c.getInt(c.getColumnIndex("notnull")) == 1 && c.isNull(c.getColumnIndex("dflt_value"))) {
                    String type = c.getString(c.getColumnIndex("type")).toUpperCase();
                    value = type.contains("INT") || type.contains("REAL") || type.contains("NUM") ? "0" : "''";
                } else {
                    continue;
                }
                into.append(into.length() > 0 ? "," : "").append(q(name));
                from.append(from.length() > 0 ? "," : "").append(value);
            }
            c.close();
            if (into.length() > 0)
                db.execSQL("INSERT INTO " + q(table) + " (" + into + ") SELECT " + from + " FROM " + q(temp));
            db.execSQL("DROP TABLE " + q(temp));
        }
    }

    private static String q(String name) { return "\"" + name + "\""; }
}
