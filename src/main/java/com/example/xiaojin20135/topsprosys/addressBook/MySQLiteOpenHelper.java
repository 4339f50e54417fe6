/*
 * Opens the greenDAO database and handles a schema version change by passing it to MigrationHelper
 * together with DaoMaster's table routines.
 */
package com.example.xiaojin20135.topsprosys.addressBook;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

/**
 * 不会丢失数据的数据库升级
 */

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {
    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }


    /**
     * 根据数据库的版本升级
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The listener gives MigrationHelper DaoMaster's routines for dropping and recreating
        // every table. CboDeptEntityDao and CboUserEntityDao, listed after it, are the DAO classes
        // passed in for migration.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db,ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db,ifExists);
            }
        },CboDeptEntityDao.class, CboUserEntityDao.class);
    }


}
