/*
 * Maps WorkDailyModel objects to rows of the WORK_DAILY_MODEL table through greenDAO's
 * AbstractDao. The table has three columns in a fixed order: _id, dailyReportCode and
 * WORK_DAILY_MODEL. Every method depends on that order: bindValues fills statement parameters 1 to
 * 3, and the readers take cursor columns offset+0 to offset+2. Properties gives the same order as
 * ordinals 0 to 2 for building queries. After an insert, updateKeyAfterInsert writes the new row
 * id back into the entity.
 */
package com.example.xiaojin20135.topsprosys.addressBook;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.xiaojin20135.topsprosys.util.js.WorkDailyModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WORK_DAILY_MODEL".
*/
public class WorkDailyModelDao extends AbstractDao<WorkDailyModel, Long> {

    public static final String TABLENAME = "WORK_DAILY_MODEL";

    /**
     * Properties of entity WorkDailyModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The id is a primitive long and the primary key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property DailyReportCode = new Property(1, String.class, "dailyReportCode", false, "dailyReportCode");
        /**
         * The Java name is workDailyModel, but the column is named WORK_DAILY_MODEL, the same as
         * the table; createTable uses that column name too.
         */
        public final static Property WorkDailyModel = new Property(2, String.class, "workDailyModel", false, "WORK_DAILY_MODEL");
    }


    public WorkDailyModelDao(DaoConfig config) {
        super(config);
    }
    
    public WorkDailyModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "WORK_DAILY_MODEL" (...), so running it against an existing table does nothing instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WORK_DAILY_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"dailyReportCode\" TEXT," + // 1: dailyReportCode
                "\"WORK_DAILY_MODEL\" TEXT);"); // 2: workDailyModel
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORK_DAILY_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkDailyModel entity) {
        // Clearing first matters because a reused statement keeps its old bindings; a null field
        // below is skipped and so stays NULL rather than holding the previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String dailyReportCode = entity.getDailyReportCode();
        if (dailyReportCode != null) {
            stmt.bindString(2, dailyReportCode);
        }
 
        String workDailyModel = entity.getWorkDailyModel();
        if (workDailyModel != null) {
            stmt.bindString(3, workDailyModel);
        }
    }

    /**
     * Same binding as above, for the platform SQLiteStatement rather than greenDAO's
     * DatabaseStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkDailyModel entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String dailyReportCode = entity.getDailyReportCode();
        if (dailyReportCode != null) {
            stmt.bindString(2, dailyReportCode);
        }
 
        String workDailyModel = entity.getWorkDailyModel();
        if (workDailyModel != null) {
            stmt.bindString(3, workDailyModel);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start anywhere in a wider cursor; the key is the
        // first of them.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WorkDailyModel readEntity(Cursor cursor, int offset) {
        // Each text column is checked with isNull so that a SQL NULL becomes a Java null; the
        // column order must match createTable.
        WorkDailyModel entity = new WorkDailyModel( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dailyReportCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // workDailyModel
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WorkDailyModel entity, int offset) {
        // Refills an existing instance in place instead of creating a new one.
        entity.setId(cursor.getLong(offset + 0));
        entity.setDailyReportCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWorkDailyModel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WorkDailyModel entity, long rowId) {
        // rowId is the id SQLite assigned. For example, the first insert into an empty table gives
        // 1, which is stored into the entity and returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WorkDailyModel entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(WorkDailyModel entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update statements for this entity.
        return true;
    }
    
}
