/*
 * Opens the greenDAO schema on a database. The static helpers create or drop all four tables in
 * one call, and the constructor registers one DAO class per table. newSession builds sessions from
 * the resulting config map, and OpenHelper creates the tables the first time a database file is
 * opened.
 */
package com.example.xiaojin20135.topsprosys.addressBook;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * greenDAO入口：建表/删表，创建DaoSession（通讯录部门、人员，会议录音文件，工作汇报）
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the base master and to OpenHelper, so the stored database version is compared
     * against this number.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        CboDeptEntityDao.createTable(db, ifNotExists);
        CboUserEntityDao.createTable(db, ifNotExists);
        FileManageEntityDao.createTable(db, ifNotExists);
        WorkDailyModelDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        CboDeptEntityDao.dropTable(db, ifExists);
        CboUserEntityDao.dropTable(db, ifExists);
        FileManageEntityDao.dropTable(db, ifExists);
        WorkDailyModelDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registerDaoClass call adds a DaoConfig to daoConfigMap, and DaoSession looks its
     * configs up in that map, so a DAO left out here makes session creation fail.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CboDeptEntityDao.class);
        registerDaoClass(CboUserEntityDao.class);
        registerDaoClass(FileManageEntityDao.class);
        registerDaoClass(WorkDailyModelDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope: within one session, loading the same key yields the same entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * 首次打开数据库时建表；升级由子类处理
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false, because a freshly created database has no tables yet.
            createAllTables(db, false);
        }
    }
}
