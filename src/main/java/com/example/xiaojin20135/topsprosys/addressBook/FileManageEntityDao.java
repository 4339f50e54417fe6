/*
 * Maps FileManageEntity objects to rows of the FILE_MANAGE_ENTITY SQLite table for greenDAO.
 * Properties gives each of the 18 columns an ordinal. createTable and dropTable manage the table
 * and its two indexes. bindValues copies an entity into a prepared insert or update statement, and
 * readKey and readEntity rebuild keys and objects from a cursor row. The CREATE TABLE text, the
 * Property ordinals, the cursor offsets and the bind positions all share one column order, so a
 * column that is added or moved must change in all of them together. After an insert,
 * updateKeyAfterInsert writes the row id that SQLite assigned back into the entity.
 */
package com.example.xiaojin20135.topsprosys.addressBook;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.xiaojin20135.topsprosys.record.model.FileManageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FILE_MANAGE_ENTITY".
 */
public class FileManageEntityDao extends AbstractDao<FileManageEntity, Long> {

    /**
     * Must match the quoted table name written out in createTable and dropTable, which do not read
     * this constant.
     */
    public static final String TABLENAME = "FILE_MANAGE_ENTITY";

    /**
     * Properties of entity FileManageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, used as the cursor offset in readEntity. Bind
         * positions are one higher, so Id binds at 1 and Createuser (ordinal 17) binds at 18. Id
         * is a boxed Long and the only primary key, mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sourceid = new Property(1, long.class, "sourceid", false, "SOURCEID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property LocationPath = new Property(3, String.class, "locationPath", false, "LOCATION_PATH");
        /**
         * Every property with a primitive int or long type maps to a NOT NULL column and is read
         * and bound without a null check; every String property maps to a nullable TEXT column.
         */
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property Filesize = new Property(5, long.class, "filesize", false, "FILESIZE");
        public final static Property Totalblockcount = new Property(6, int.class, "totalblockcount", false, "TOTALBLOCKCOUNT");
        public final static Property BlockIndex = new Property(7, int.class, "blockIndex", false, "BLOCK_INDEX");
        public final static Property Recordtime = new Property(8, String.class, "recordtime", false, "RECORDTIME");
        public final static Property Filemd5 = new Property(9, String.class, "filemd5", false, "FILEMD5");
        public final static Property Identifier = new Property(10, String.class, "identifier", false, "IDENTIFIER");
        public final static Property Uploadstate = new Property(11, String.class, "uploadstate", false, "UPLOADSTATE");
        public final static Property State = new Property(12, int.class, "state", false, "STATE");
        public final static Property Uploadusercode = new Property(13, String.class, "uploadusercode", false, "UPLOADUSERCODE");
        public final static Property Uploadusername = new Property(14, String.class, "uploadusername", false, "UPLOADUSERNAME");
        public final static Property Sortcode = new Property(15, int.class, "sortcode", false, "SORTCODE");
        public final static Property Enabled = new Property(16, int.class, "enabled", false, "ENABLED");
        public final static Property Createuser = new Property(17, long.class, "createuser", false, "CREATEUSER");
    };


    public FileManageEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also passes the DaoSession to greenDAO's base class.
     */
    public FileManageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into the table statement and both index statements, so calling with
        // true on an existing database leaves everything in place, while false makes execSQL fail
        // if the table or an index already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with NULL there gets the
        // next row id from SQLite, and that id is not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_MANAGE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SOURCEID\" INTEGER NOT NULL ," + // 1: sourceid
                "\"NAME\" TEXT," + // 2: name
                "\"LOCATION_PATH\" TEXT," + // 3: locationPath
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"FILESIZE\" INTEGER NOT NULL ," + // 5: filesize
                "\"TOTALBLOCKCOUNT\" INTEGER NOT NULL ," + // 6: totalblockcount
                "\"BLOCK_INDEX\" INTEGER NOT NULL ," + // 7: blockIndex
                "\"RECORDTIME\" TEXT," + // 8: recordtime
                "\"FILEMD5\" TEXT," + // 9: filemd5
                "\"IDENTIFIER\" TEXT," + // 10: identifier
                "\"UPLOADSTATE\" TEXT," + // 11: uploadstate
                "\"STATE\" INTEGER NOT NULL ," + // 12: state
                "\"UPLOADUSERCODE\" TEXT," + // 13: uploadusercode
                "\"UPLOADUSERNAME\" TEXT," + // 14: uploadusername
                "\"SORTCODE\" INTEGER NOT NULL ," + // 15: sortcode
                "\"ENABLED\" INTEGER NOT NULL ," + // 16: enabled
                "\"CREATEUSER\" INTEGER NOT NULL );"); // 17: createuser
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_FILE_MANAGE_ENTITY_SOURCEID ON \"FILE_MANAGE_ENTITY\"" +
                " (\"SOURCEID\" ASC);");
        // Two single-column ascending indexes, on SOURCEID and FILEMD5, let SQLite find rows by
        // either value without scanning the whole table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_FILE_MANAGE_ENTITY_FILEMD5 ON \"FILE_MANAGE_ENTITY\"" +
                " (\"FILEMD5\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_MANAGE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileManageEntity entity) {
        // The statement may be reused for several entities; clearing first means a nullable field
        // skipped below is bound as NULL instead of keeping a value from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 as NULL, so SQLite assigns the key on insert and
        // updateKeyAfterInsert copies it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound unconditionally; their columns are NOT NULL, so they are
        // never left unbound.
        stmt.bindLong(2, entity.getSourceid());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String locationPath = entity.getLocationPath();
        if (locationPath != null) {
            stmt.bindString(4, locationPath);
        }
        // int getters widen to long for bindLong; SQLite stores all of these columns as INTEGER.
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getFilesize());
        stmt.bindLong(7, entity.getTotalblockcount());
        stmt.bindLong(8, entity.getBlockIndex());
 
        String recordtime = entity.getRecordtime();
        if (recordtime != null) {
            stmt.bindString(9, recordtime);
        }
 
        String filemd5 = entity.getFilemd5();
        if (filemd5 != null) {
            stmt.bindString(10, filemd5);
        }
 
        String identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindString(11, identifier);
        }
 
        String uploadstate = entity.getUploadstate();
        if (uploadstate != null) {
            stmt.bindString(12, uploadstate);
        }
        stmt.bindLong(13, entity.getState());
 
        String uploadusercode = entity.getUploadusercode();
        if (uploadusercode != null) {
            stmt.bindString(14, uploadusercode);
        }
 
        String uploadusername = entity.getUploadusername();
        if (uploadusername != null) {
            stmt.bindString(15, uploadusername);
        }
        stmt.bindLong(16, entity.getSortcode());
        stmt.bindLong(17, entity.getEnabled());
        stmt.bindLong(18, entity.getCreateuser());
    }

    /**
     * Same bindings for Android's SQLiteStatement. Both overloads implement the base class, so
     * both bodies must stay identical when a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FileManageEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSourceid());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String locationPath = entity.getLocationPath();
        if (locationPath != null) {
            stmt.bindString(4, locationPath);
        }
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getFilesize());
        stmt.bindLong(7, entity.getTotalblockcount());
        stmt.bindLong(8, entity.getBlockIndex());
 
        String recordtime = entity.getRecordtime();
        if (recordtime != null) {
            stmt.bindString(9, recordtime);
        }
 
        String filemd5 = entity.getFilemd5();
        if (filemd5 != null) {
            stmt.bindString(10, filemd5);
        }
 
        String identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindString(11, identifier);
        }
 
        String uploadstate = entity.getUploadstate();
        if (uploadstate != null) {
            stmt.bindString(12, uploadstate);
        }
        stmt.bindLong(13, entity.getState());
 
        String uploadusercode = entity.getUploadusercode();
        if (uploadusercode != null) {
            stmt.bindString(14, uploadusercode);
        }
 
        String uploadusername = entity.getUploadusername();
        if (uploadusername != null) {
            stmt.bindString(15, uploadusername);
        }
        stmt.bindLong(16, entity.getSortcode());
        stmt.bindLong(17, entity.getEnabled());
        stmt.bindLong(18, entity.getCreateuser());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so the key sits at offset + 0.
        // A NULL there gives null rather than the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FileManageEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order, and each is read at offset plus its ordinal. Nullable
        // columns are checked with isNull first; NOT NULL columns are read directly with getInt or
        // getLong.
        FileManageEntity entity = new FileManageEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // sourceid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // locationPath
            cursor.getInt(offset + 4), // type
            cursor.getLong(offset + 5), // filesize
            cursor.getInt(offset + 6), // totalblockcount
            cursor.getInt(offset + 7), // blockIndex
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // recordtime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // filemd5
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // identifier
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // uploadstate
            cursor.getInt(offset + 12), // state
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // uploadusercode
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // uploadusername
            cursor.getInt(offset + 15), // sortcode
            cursor.getInt(offset + 16), // enabled
            cursor.getLong(offset + 17) // createuser
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FileManageEntity entity, int offset) {
        // Refreshes an existing object in place using the same offsets as the readEntity above, so
        // the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSourceid(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocationPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setFilesize(cursor.getLong(offset + 5));
        entity.setTotalblockcount(cursor.getInt(offset + 6));
        entity.setBlockIndex(cursor.getInt(offset + 7));
        entity.setRecordtime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFilemd5(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIdentifier(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUploadstate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setState(cursor.getInt(offset + 12));
        entity.setUploadusercode(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUploadusername(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSortcode(cursor.getInt(offset + 15));
        entity.setEnabled(cursor.getInt(offset + 16));
        entity.setCreateuser(cursor.getLong(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FileManageEntity entity, long rowId) {
        // rowId is the value SQLite returned for the insert, and because _id is INTEGER PRIMARY
        // KEY it is the key itself. For example, inserting an entity with a null id when the
        // highest id so far is 41 yields 42; that value is stored in the entity and returned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FileManageEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FileManageEntity entity) {
        // True once an id is present, whether the caller set it or updateKeyAfterInsert did.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows of this table, using bindValues and the key.
        return true;
    }

}
