/*
 * Maps CboUserEntity objects to rows of the CBO_USER_ENTITY SQLite table through greenDAO's
 * AbstractDao: it creates and drops the table and its four indexes, binds entity fields into
 * insert and update statements, and rebuilds entities from cursor rows. Every read and write
 * relies on one fixed column order, where Property ordinal n is cursor column offset+n and
 * statement bind index n+1. A cached query returns the users of one department by DEPTID. A cached
 * deep SELECT left-joins CBO_DEPT_ENTITY, so a user and its department load from one row. The
 * DaoSession given to the two-argument constructor is read by attachEntity and by every
 * deep-loading method, which fetch the department DAO from it.
 */
package com.example.xiaojin20135.topsprosys.addressBook;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.xiaojin20135.topsprosys.addressBook.entity.CboDeptEntity;
import com.example.xiaojin20135.topsprosys.addressBook.entity.CboUserEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "CBO_USER_ENTITY".
*/
public class CboUserEntityDao extends AbstractDao<CboUserEntity, Long> {

    /**
     * The same table name is also written literally inside createTable, dropTable and
     * getSelectDeep, so renaming the table means changing those strings too.
     */
    public static final String TABLENAME = "CBO_USER_ENTITY";

    /**
     * Properties of entity CboUserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which must match the column's position in
         * createTable, its cursor offset in readEntity and, plus one, its bind index in
         * bindValues; the fourth argument marks _id as the primary key.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Createon = new Property(1, String.class, "createon", false, "CREATEON");
        public final static Property Modifiedon = new Property(2, String.class, "modifiedon", false, "MODIFIEDON");
        /**
         * int-typed Properties map to INTEGER NOT NULL columns, are bound with bindLong and are
         * read back with getInt.
         */
        public final static Property Sortcode = new Property(3, int.class, "sortcode", false, "SORTCODE");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property Enabled = new Property(5, int.class, "enabled", false, "ENABLED");
        public final static Property Createuser = new Property(6, long.class, "createuser", false, "CREATEUSER");
        public final static Property Modifieduser = new Property(7, long.class, "modifieduser", false, "MODIFIEDUSER");
        public final static Property Createorgid = new Property(8, long.class, "createorgid", false, "CREATEORGID");
        public final static Property Code = new Property(9, String.class, "code", false, "CODE");
        public final static Property Name = new Property(10, String.class, "name", false, "NAME");
        public final static Property Orgid = new Property(11, long.class, "orgid", false, "ORGID");
        /**
         * DEPTID links a user to a department row; it is the column indexed in createTable,
         * filtered by _queryCboDeptEntity_UserEntities and joined on in getSelectDeep.
         */
        public final static Property Deptid = new Property(12, long.class, "deptid", false, "DEPTID");
        public final static Property Workorgid = new Property(13, long.class, "workorgid", false, "WORKORGID");
        public final static Property Workdeptid = new Property(14, long.class, "workdeptid", false, "WORKDEPTID");
        public final static Property Loginname = new Property(15, String.class, "loginname", false, "LOGINNAME");
        public final static Property Userpassword = new Property(16, String.class, "userpassword", false, "USERPASSWORD");
        public final static Property Rtxloginname = new Property(17, String.class, "rtxloginname", false, "RTXLOGINNAME");
        public final static Property Changepwddate = new Property(18, String.class, "changepwddate", false, "CHANGEPWDDATE");
        public final static Property Duty = new Property(19, String.class, "duty", false, "DUTY");
        public final static Property Title = new Property(20, String.class, "title", false, "TITLE");
        public final static Property Officeaddress = new Property(21, String.class, "officeaddress", false, "OFFICEADDRESS");
        public final static Property Email = new Property(22, String.class, "email", false, "EMAIL");
        public final static Property Mobile = new Property(23, String.class, "mobile", false, "MOBILE");
        public final static Property Dimissiondate = new Property(24, String.class, "dimissiondate", false, "DIMISSIONDATE");
        public final static Property Lastvisit = new Property(25, String.class, "lastvisit", false, "LASTVISIT");
        public final static Property Pwderrorcount = new Property(26, int.class, "pwderrorcount", false, "PWDERRORCOUNT");
        public final static Property Adminlevel = new Property(27, int.class, "adminlevel", false, "ADMINLEVEL");
        public final static Property Mobileclient = new Property(28, String.class, "mobileclient", false, "MOBILECLIENT");
        public final static Property Extendfield1 = new Property(29, String.class, "extendfield1", false, "EXTENDFIELD1");
        public final static Property Extendfield2 = new Property(30, String.class, "extendfield2", false, "EXTENDFIELD2");
        public final static Property Extendfield3 = new Property(31, String.class, "extendfield3", false, "EXTENDFIELD3");
        public final static Property Extendfield4 = new Property(32, String.class, "extendfield4", false, "EXTENDFIELD4");
        public final static Property Extendfield5 = new Property(33, String.class, "extendfield5", false, "EXTENDFIELD5");
        public final static Property Extendfield6 = new Property(34, String.class, "extendfield6", false, "EXTENDFIELD6");
        public final static Property Extendfield7 = new Property(35, String.class, "extendfield7", false, "EXTENDFIELD7");
        public final static Property Extendfield8 = new Property(36, String.class, "extendfield8", false, "EXTENDFIELD8");
        public final static Property Extendfield9 = new Property(37, String.class, "extendfield9", false, "EXTENDFIELD9");
        public final static Property Extendfield10 = new Property(38, String.class, "extendfield10", false, "EXTENDFIELD10");
        public final static Property Job = new Property(39, String.class, "job", false, "JOB");
        public final static Property Idcard = new Property(40, String.class, "idcard", false, "IDCARD");
        public final static Property Pwdrandom = new Property(41, String.class, "pwdrandom", false, "PWDRANDOM");
    }

    /**
     * Built lazily on the first department lookup and then reused; its single parameter
     * placeholder is filled on each call through a thread-local copy.
     */
    private Query<CboUserEntity> cboDeptEntity_UserEntitiesQuery;
    /**
     * Deep-loading methods call getCboDeptEntityDao on this reference, so they need an instance
     * made with the two-argument constructor.
     */
    private DaoSession daoSession;


    /**
     * Leaves daoSession null; use the two-argument constructor wherever relations or deep loads
     * are needed.
     */
    public CboUserEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to AbstractDao and also keeps its own reference, which attachEntity and
     * the deep-query methods read.
     */
    public CboUserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The one flag guards both the table and all four indexes, so calling with true on an
        // existing schema adds nothing and does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must stay in step with the Properties ordinals; primitive fields are
        // declared NOT NULL because bindValues always binds them, while String columns accept
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CBO_USER_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"CREATEON\" TEXT," + // 1: createon
                "\"MODIFIEDON\" TEXT," + // 2: modifiedon
                "\"SORTCODE\" INTEGER NOT NULL ," + // 3: sortcode
                "\"DESCRIPTION\" TEXT," + // 4: description
                "\"ENABLED\" INTEGER NOT NULL ," + // 5: enabled
                "\"CREATEUSER\" INTEGER NOT NULL ," + // 6: createuser
                "\"MODIFIEDUSER\" INTEGER NOT NULL ," + // 7: modifieduser
                "\"CREATEORGID\" INTEGER NOT NULL ," + // 8: createorgid
                "\"CODE\" TEXT," + // 9: code
                "\"NAME\" TEXT," + // 10: name
                "\"ORGID\" INTEGER NOT NULL ," + // 11: orgid
                "\"DEPTID\" INTEGER NOT NULL ," + // 12: deptid
                "\"WORKORGID\" INTEGER NOT NULL ," + // 13: workorgid
                "\"WORKDEPTID\" INTEGER NOT NULL ," + // 14: workdeptid
                "\"LOGINNAME\" TEXT," + // 15: loginname
                "\"USERPASSWORD\" TEXT," + // 16: userpassword
                "\"RTXLOGINNAME\" TEXT," + // 17: rtxloginname
                "\"CHANGEPWDDATE\" TEXT," + // 18: changepwddate
                "\"DUTY\" TEXT," + // 19: duty
                "\"TITLE\" TEXT," + // 20: title
                "\"OFFICEADDRESS\" TEXT," + // 21: officeaddress
                "\"EMAIL\" TEXT," + // 22: email
                "\"MOBILE\" TEXT," + // 23: mobile
                "\"DIMISSIONDATE\" TEXT," + // 24: dimissiondate
                "\"LASTVISIT\" TEXT," + // 25: lastvisit
                "\"PWDERRORCOUNT\" INTEGER NOT NULL ," + // 26: pwderrorcount
                "\"ADMINLEVEL\" INTEGER NOT NULL ," + // 27: adminlevel
                "\"MOBILECLIENT\" TEXT," + // 28: mobileclient
                "\"EXTENDFIELD1\" TEXT," + // 29: extendfield1
                "\"EXTENDFIELD2\" TEXT," + // 30: extendfield2
                "\"EXTENDFIELD3\" TEXT," + // 31: extendfield3
                "\"EXTENDFIELD4\" TEXT," + // 32: extendfield4
                "\"EXTENDFIELD5\" TEXT," + // 33: extendfield5
                "\"EXTENDFIELD6\" TEXT," + // 34: extendfield6
                "\"EXTENDFIELD7\" TEXT," + // 35: extendfield7
                "\"EXTENDFIELD8\" TEXT," + // 36: extendfield8
                "\"EXTENDFIELD9\" TEXT," + // 37: extendfield9
                "\"EXTENDFIELD10\" TEXT," + // 38: extendfield10
                "\"JOB\" TEXT," + // 39: job
                "\"IDCARD\" TEXT," + // 40: idcard
                "\"PWDRANDOM\" TEXT);"); // 41: pwdrandom
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CBO_USER_ENTITY_ENABLED ON \"CBO_USER_ENTITY\"" +
                " (\"ENABLED\" ASC);");
        // Indexing DEPTID serves the per-department query and the join condition in getSelectDeep.
        db.execSQL("CREATE INDEX " + constraint + "IDX_CBO_USER_ENTITY_DEPTID ON \"CBO_USER_ENTITY\"" +
                " (\"DEPTID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_CBO_USER_ENTITY_MOBILE ON \"CBO_USER_ENTITY\"" +
                " (\"MOBILE\" ASC);");
        // With ifNotExists false, running this against a database that already has these indexes
        // fails at the first CREATE INDEX.
        db.execSQL("CREATE INDEX " + constraint + "IDX_CBO_USER_ENTITY_DIMISSIONDATE ON \"CBO_USER_ENTITY\"" +
                " (\"DIMISSIONDATE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes the four indexes together with the table, so no separate DROP INDEX
        // statements are needed; with ifExists false, dropping a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CBO_USER_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement for greenDAO's Database wrapper; bind index equals
     * Property ordinal plus one because SQL parameters are 1-based, e.g. email (ordinal 22) goes
     * to index 23.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CboUserEntity entity) {
        // Statements are reused between entities, so clearing first makes every skipped null
        // String bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        // The primitive id is always bound, so the statement receives whatever value the entity
        // holds, including 0 when the id was never set.
        stmt.bindLong(1, entity.getId());
 
        String createon = entity.getCreateon();
        // A null String is left unbound, which after clearBindings stores SQL NULL in the nullable
        // TEXT column.
        if (createon != null) {
            stmt.bindString(2, createon);
        }
 
        String modifiedon = entity.getModifiedon();
        if (modifiedon != null) {
            stmt.bindString(3, modifiedon);
        }
        // int fields widen to long through bindLong; the matching readEntity calls narrow back
        // with getInt.
        stmt.bindLong(4, entity.getSortcode());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
        // enabled, both user ids and createorgid are primitives, bound unconditionally at indices
        // 6 to 9.
        stmt.bindLong(6, entity.getEnabled());
        stmt.bindLong(7, entity.getCreateuser());
        stmt.bindLong(8, entity.getModifieduser());
        stmt.bindLong(9, entity.getCreateorgid());
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(10, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(11, name);
        }
        // The four organisation and department ids go to indices 12 to 15, matching ordinals 11 to
        // 14.
        stmt.bindLong(12, entity.getOrgid());
        stmt.bindLong(13, entity.getDeptid());
        stmt.bindLong(14, entity.getWorkorgid());
        stmt.bindLong(15, entity.getWorkdeptid());
 
        String loginname = entity.getLoginname();
        if (loginname != null) {
            stmt.bindString(16, loginname);
        }
 
        String userpassword = entity.getUserpassword();
        if (userpassword != null) {
            stmt.bindString(17, userpassword);
        }
 
        String rtxloginname = entity.getRtxloginname();
        if (rtxloginname != null) {
            stmt.bindString(18, rtxloginname);
        }
 
        String changepwddate = entity.getChangepwddate();
        if (changepwddate != null) {
            stmt.bindString(19, changepwddate);
        }
 
        String duty = entity.getDuty();
        if (duty != null) {
            stmt.bindString(20, duty);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(21, title);
        }
 
        String officeaddress = entity.getOfficeaddress();
        if (officeaddress != null) {
            stmt.bindString(22, officeaddress);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(23, email);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(24, mobile);
        }
 
        String dimissiondate = entity.getDimissiondate();
        if (dimissiondate != null) {
            stmt.bindString(25, dimissiondate);
        }
 
        String lastvisit = entity.getLastvisit();
        if (lastvisit != null) {
            stmt.bindString(26, lastvisit);
        }
        // Two int columns sit between the String blocks here, so the bind index sequence continues
        // 27, 28 without a gap.
        stmt.bindLong(27, entity.getPwderrorcount());
        stmt.bindLong(28, entity.getAdminlevel());
 
        String mobileclient = entity.getMobileclient();
        if (mobileclient != null) {
            stmt.bindString(29, mobileclient);
        }
 
        String extendfield1 = entity.getExtendfield1();
        if (extendfield1 != null) {
            stmt.bindString(30, extendfield1);
        }
 
        String extendfield2 = entity.getExtendfield2();
        if (extendfield2 != null) {
            stmt.bindString(31, extendfield2);
        }
 
        String extendfield3 = entity.getExtendfield3();
        if (extendfield3 != null) {
            stmt.bindString(32, extendfield3);
        }
 
        String extendfield4 = entity.getExtendfield4();
        if (extendfield4 != null) {
            stmt.bindString(33, extendfield4);
        }
 
        String extendfield5 = entity.getExtendfield5();
        if (extendfield5 != null) {
            stmt.bindString(34, extendfield5);
        }
 
        String extendfield6 = entity.getExtendfield6();
        if (extendfield6 != null) {
            stmt.bindString(35, extendfield6);
        }
 
        String extendfield7 = entity.getExtendfield7();
        if (extendfield7 != null) {
            stmt.bindString(36, extendfield7);
        }
 
        String extendfield8 = entity.getExtendfield8();
        if (extendfield8 != null) {
            stmt.bindString(37, extendfield8);
        }
 
        String extendfield9 = entity.getExtendfield9();
        if (extendfield9 != null) {
            stmt.bindString(38, extendfield9);
        }
 
        String extendfield10 = entity.getExtendfield10();
        if (extendfield10 != null) {
            stmt.bindString(39, extendfield10);
        }
 
        String job = entity.getJob();
        if (job != null) {
            stmt.bindString(40, job);
        }
 
        String idcard = entity.getIdcard();
        if (idcard != null) {
            stmt.bindString(41, idcard);
        }
 
        String pwdrandom = entity.getPwdrandom();
        if (pwdrandom != null) {
            // Index 42 is the last of the 42 columns, ordinal 41; adding a column means extending
            // this method, its twin below, both readEntity methods, Properties and createTable
            // together.
            stmt.bindString(42, pwdrandom);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for a raw Android SQLiteStatement; the
     * two bodies must stay identical or rows written through the two paths would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CboUserEntity entity) {
        // Cleared for the same reason as in the other overload: a reused statement would otherwise
        // keep old String values where the new entity has null.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String createon = entity.getCreateon();
        if (createon != null) {
            stmt.bindString(2, createon);
        }
 
        String modifiedon = entity.getModifiedon();
        if (modifiedon != null) {
            stmt.bindString(3, modifiedon);
        }
        stmt.bindLong(4, entity.getSortcode());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
        stmt.bindLong(6, entity.getEnabled());
        stmt.bindLong(7, entity.getCreateuser());
        stmt.bindLong(8, entity.getModifieduser());
        stmt.bindLong(9, entity.getCreateorgid());
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(10, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(11, name);
        }
        stmt.bindLong(12, entity.getOrgid());
        stmt.bindLong(13, entity.getDeptid());
        stmt.bindLong(14, entity.getWorkorgid());
        stmt.bindLong(15, entity.getWorkdeptid());
 
        String loginname = entity.getLoginname();
        if (loginname != null) {
            stmt.bindString(16, loginname);
        }
 
        String userpassword = entity.getUserpassword();
        if (userpassword != null) {
            stmt.bindString(17, userpassword);
        }
 
        String rtxloginname = entity.getRtxloginname();
        if (rtxloginname != null) {
            stmt.bindString(18, rtxloginname);
        }
 
        String changepwddate = entity.getChangepwddate();
        if (changepwddate != null) {
            stmt.bindString(19, changepwddate);
        }
 
        String duty = entity.getDuty();
        if (duty != null) {
            stmt.bindString(20, duty);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(21, title);
        }
 
        String officeaddress = entity.getOfficeaddress();
        if (officeaddress != null) {
            stmt.bindString(22, officeaddress);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(23, email);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(24, mobile);
        }
 
        String dimissiondate = entity.getDimissiondate();
        if (dimissiondate != null) {
            stmt.bindString(25, dimissiondate);
        }
 
        String lastvisit = entity.getLastvisit();
        if (lastvisit != null) {
            stmt.bindString(26, lastvisit);
        }
        stmt.bindLong(27, entity.getPwderrorcount());
        stmt.bindLong(28, entity.getAdminlevel());
 
        String mobileclient = entity.getMobileclient();
        if (mobileclient != null) {
            stmt.bindString(29, mobileclient);
        }
 
        String extendfield1 = entity.getExtendfield1();
        if (extendfield1 != null) {
            stmt.bindString(30, extendfield1);
        }
 
        String extendfield2 = entity.getExtendfield2();
        if (extendfield2 != null) {
            stmt.bindString(31, extendfield2);
        }
 
        String extendfield3 = entity.getExtendfield3();
        if (extendfield3 != null) {
            stmt.bindString(32, extendfield3);
        }
 
        String extendfield4 = entity.getExtendfield4();
        if (extendfield4 != null) {
            stmt.bindString(33, extendfield4);
        }
 
        String extendfield5 = entity.getExtendfield5();
        if (extendfield5 != null) {
            stmt.bindString(34, extendfield5);
        }
 
        String extendfield6 = entity.getExtendfield6();
        if (extendfield6 != null) {
            stmt.bindString(35, extendfield6);
        }
 
        String extendfield7 = entity.getExtendfield7();
        if (extendfield7 != null) {
            stmt.bindString(36, extendfield7);
        }
 
        String extendfield8 = entity.getExtendfield8();
        if (extendfield8 != null) {
            stmt.bindString(37, extendfield8);
        }
 
        String extendfield9 = entity.getExtendfield9();
        if (extendfield9 != null) {
            stmt.bindString(38, extendfield9);
        }
 
        String extendfield10 = entity.getExtendfield10();
        if (extendfield10 != null) {
            stmt.bindString(39, extendfield10);
        }
 
        String job = entity.getJob();
        if (job != null) {
            stmt.bindString(40, job);
        }
 
        String idcard = entity.getIdcard();
        if (idcard != null) {
            stmt.bindString(41, idcard);
        }
 
        String pwdrandom = entity.getPwdrandom();
        if (pwdrandom != null) {
            stmt.bindString(42, pwdrandom);
        }
    }

    /**
     * Runs when AbstractDao registers an entity; after the superclass step it hands the entity the
     * session kept by the two-argument constructor.
     */
    @Override
    protected final void attachEntity(CboUserEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * The key is the first column of this entity's block, so offset 0 reads _id in a plain query
     * and a larger offset reads it when the row is part of a wider join.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 keeps the same offset pattern as readEntity; the long is boxed to the DAO's
        // Long key type.
        return cursor.getLong(offset + 0);
    }    

    /**
     * Creates a new entity from the row starting at offset; String columns are checked with isNull
     * so SQL NULL becomes Java null, while numeric columns are NOT NULL in createTable and are
     * read without a check.
     */
    @Override
    public CboUserEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order exactly; e.g. with offset 0, column 12
        // supplies deptid, and with offset 10 the same value would come from column 22.
        CboUserEntity entity = new CboUserEntity( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // createon
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // modifiedon
            cursor.getInt(offset + 3), // sortcode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.getInt(offset + 5), // enabled
            cursor.getLong(offset + 6), // createuser
            cursor.getLong(offset + 7), // modifieduser
            cursor.getLong(offset + 8), // createorgid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // code
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // name
            cursor.getLong(offset + 11), // orgid
            cursor.getLong(offset + 12), // deptid
            cursor.getLong(offset + 13), // workorgid
            cursor.getLong(offset + 14), // workdeptid
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // loginname
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // userpassword
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // rtxloginname
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // changepwddate
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // duty
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // title
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // officeaddress
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // email
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // mobile
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // dimissiondate
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // lastvisit
            cursor.getInt(offset + 26), // pwderrorcount
            cursor.getInt(offset + 27), // adminlevel
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // mobileclient
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // extendfield1
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // extendfield2
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // extendfield3
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // extendfield4
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // extendfield5
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // extendfield6
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // extendfield7
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // extendfield8
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // extendfield9
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // extendfield10
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // job
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // idcard
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41) // pwdrandom
        );
        return entity;
    }
     
    /**
     * Refills an existing entity in place from the row at offset, using the same column-to-field
     * mapping as the constructor-based readEntity above; the two must change together.
     */
    @Override
    public void readEntity(Cursor cursor, CboUserEntity entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        // Every setter runs, including for NULL String columns, so a refreshed entity is reset to
        // null there instead of keeping stale values.
        entity.setCreateon(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setModifiedon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSortcode(cursor.getInt(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEnabled(cursor.getInt(offset + 5));
        entity.setCreateuser(cursor.getLong(offset + 6));
        entity.setModifieduser(cursor.getLong(offset + 7));
        entity.setCreateorgid(cursor.getLong(offset + 8));
        entity.setCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOrgid(cursor.getLong(offset + 11));
        entity.setDeptid(cursor.getLong(offset + 12));
        entity.setWorkorgid(cursor.getLong(offset + 13));
        entity.setWorkdeptid(cursor.getLong(offset + 14));
        entity.setLoginname(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUserpassword(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRtxloginname(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setChangepwddate(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDuty(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTitle(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setOfficeaddress(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setEmail(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setMobile(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setDimissiondate(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setLastvisit(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setPwderrorcount(cursor.getInt(offset + 26));
        entity.setAdminlevel(cursor.getInt(offset + 27));
        entity.setMobileclient(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setExtendfield1(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setExtendfield2(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setExtendfield3(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setExtendfield4(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setExtendfield5(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setExtendfield6(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setExtendfield7(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setExtendfield8(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setExtendfield9(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setExtendfield10(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setJob(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setIdcard(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setPwdrandom(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
     }
    
    /**
     * After an insert, copies SQLite's row id into the entity; since _id is declared INTEGER
     * PRIMARY KEY it is the rowid, so the value equals the stored key.
     */
    @Override
    protected final Long updateKeyAfterInsert(CboUserEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns the entity's id boxed as Long, or null only when the entity reference itself is
     * null.
     */
    @Override
    public Long getKey(CboUserEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Always throws; the id is a primitive long, so there is no unset state for this method to
     * detect.
     */
    @Override
    public boolean hasKey(CboUserEntity entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returning true lets AbstractDao run update statements for these entities.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "userEntities" to-many relationship of CboDeptEntity. */
    public List<CboUserEntity> _queryCboDeptEntity_UserEntities(long deptid) {
        // The lazy build is synchronized so two threads calling at once do not each build the
        // query; the built Query is then shared by all callers.
        synchronized (this) {
            if (cboDeptEntity_UserEntitiesQuery == null) {
                QueryBuilder<CboUserEntity> queryBuilder = queryBuilder();
                // eq(null) only creates a parameter placeholder at index 0; the real department id
                // is supplied on each call by setParameter.
                queryBuilder.where(Properties.Deptid.eq(null));
                cboDeptEntity_UserEntitiesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy tied to the calling thread, so setting parameter 0 here
        // does not disturb another thread using the same shared query.
        Query<CboUserEntity> query = cboDeptEntity_UserEntitiesQuery.forCurrentThread();
        // E.g. deptid 7 selects every row whose DEPTID is 7; an id with no users gives an empty
        // list.
        query.setParameter(0, deptid);
        // Runs the query now and returns the rows already read into a list.
        return query.list();
    }

    /**
     * SQL prefix built once by getSelectDeep and reused for every deep query.
     */
    private String selectDeep;

    /**
     * Builds a SELECT with this table's columns aliased T, then the department DAO's columns
     * aliased T0, so each cursor row holds the 42 user columns followed by the department columns.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // The department column order comes from that DAO, and loadCurrentDeep depends on it
            // when reading the second block of the row.
            SqlUtils.appendColumns(builder, "T0", daoSession.getCboDeptEntityDao().getAllColumns());
            builder.append(" FROM CBO_USER_ENTITY T");
            // LEFT JOIN keeps users whose DEPTID matches no department; their T0 columns come back
            // NULL.
            builder.append(" LEFT JOIN CBO_DEPT_ENTITY T0 ON T.\"DEPTID\"=T0.\"_id\"");
            // The trailing space lets callers append WHERE or another clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads one joined row: the user from columns starting at 0, then the department from the
     * block right after it.
     */
    protected CboUserEntity loadCurrentDeep(Cursor cursor, boolean lock) {
        // lock tells loadCurrent whether to lock the identity scope itself; loadAllDeepFromCursor
        // passes false because it already holds the lock.
        CboUserEntity entity = loadCurrent(cursor, 0, lock);
        // With 42 user columns the department block starts at cursor index 42, so the department's
        // _id is read from column 42.
        int offset = getAllColumns().length;

        CboDeptEntity cboDeptEntity = loadCurrentOther(daoSession.getCboDeptEntityDao(), cursor, offset);
         // The relation is set only when a department object comes back, so for a user without a
         // matching department the setter is not called.
         if(cboDeptEntity != null) {
            entity.setCboDeptEntity(cboDeptEntity);
        }

        return entity;    
    }

    /**
     * Loads one user and its department by primary key with a single joined query; returns null
     * for a null key or when no row matches.
     */
    public CboUserEntity loadDeep(Long key) {
        // Checks that the entity has exactly one primary key column, since the WHERE clause below
        // binds a single value.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on the T-qualified key column against a ? placeholder,
        // completing the statement after the cached prefix.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key travels as a String selection argument; e.g. key 15 binds "15" to the
        // placeholder.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // An empty result returns null; when the first row is not also the last, the key
            // matched more than once and the method throws, reporting the row count rather than
            // picking one.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closed in finally, so the cursor is released on the null return, on the exception
            // and on the normal return alike.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new CboUserEntity objects. */
    public List<CboUserEntity> loadAllDeepFromCursor(Cursor cursor) {
        // Presizes the list to the row count; an empty cursor skips the loop and the
        // identity-scope lock and returns an empty list. The cursor is not closed here, so the
        // caller owns it.
        int count = cursor.getCount();
        List<CboUserEntity> list = new ArrayList<CboUserEntity>(count);
        
        if (cursor.moveToFirst()) {
            // Holding the identity-scope lock for the whole loop lets each loadCurrentDeep call
            // pass lock=false, and reserveRoom prepares the scope for count entries up front.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // One entity per cursor row, each with its department attached when present,
                    // added in cursor order.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps a failure partway through the rows from leaving the
                // scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Wraps loadAllDeepFromCursor and closes the cursor even if reading fails; call
     * loadAllDeepFromCursor directly to keep the cursor open.
     */
    protected List<CboUserEntity> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<CboUserEntity> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the prefix's trailing space, so it must bring its
        // own keyword, e.g. "WHERE T.DEPTID=?" with selectionArg "7"; columns named in both
        // tables, such as _id, must be qualified with T or T0 or SQLite rejects them as ambiguous.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
