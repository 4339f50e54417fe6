/*
 * Maps department records between CboDeptEntity objects and the 52-column SQLite table
 * CBO_DEPT_ENTITY through greenDAO's AbstractDao, which runs the insert, update and query flow and
 * calls back into the hooks defined here. On write, an entity passes through bindValues, which
 * fills a prepared statement's parameters by position. On read, a cursor row passes through
 * readKey and readEntity, which pull the same columns back by position. One column order is shared
 * by Properties, the CREATE TABLE text, both bind methods and both read methods, so adding,
 * removing or moving a column means editing all of them together. The table has to exist, through
 * createTable, before any read or write against it can succeed.
 */
package com.example.xiaojin20135.topsprosys.addressBook;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.xiaojin20135.topsprosys.addressBook.entity.CboDeptEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CBO_DEPT_ENTITY".
*/
public class CboDeptEntityDao extends AbstractDao<CboDeptEntity, Long> {

    /**
     * Must match the table name written out literally in createTable and dropTable, which build
     * their SQL from their own string rather than from this constant.
     */
    public static final String TABLENAME = "CBO_DEPT_ENTITY";

    /**
     * Properties of entity CboDeptEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, entity field name, primary-key flag and
         * column name. The ordinal is the cursor position used in readEntity and is one less than
         * the parameter index used in bindValues. Id is the only property flagged as key, and it
         * maps to the _id column.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * String properties such as this one map to nullable TEXT columns. A null value is left
         * unbound on write and comes back as null on read.
         */
        public final static Property Createon = new Property(1, String.class, "createon", false, "CREATEON");
        public final static Property Modifiedon = new Property(2, String.class, "modifiedon", false, "MODIFIEDON");
        /**
         * Int and long properties never get a null check anywhere: the table declares them NOT
         * NULL, bindValues always binds them and readEntity reads them directly.
         */
        public final static Property Sortcode = new Property(3, int.class, "sortcode", false, "SORTCODE");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property Enabled = new Property(5, int.class, "enabled", false, "ENABLED");
        public final static Property Createuser = new Property(6, long.class, "createuser", false, "CREATEUSER");
        public final static Property Modifieduser = new Property(7, long.class, "modifieduser", false, "MODIFIEDUSER");
        public final static Property Createorgid = new Property(8, long.class, "createorgid", false, "CREATEORGID");
        public final static Property Parentid = new Property(9, long.class, "parentid", false, "PARENTID");
        public final static Property Autocode = new Property(10, String.class, "autocode", false, "AUTOCODE");
        public final static Property Code = new Property(11, String.class, "code", false, "CODE");
        /**
         * Name sits at ordinal 12, so it is bound as parameter 13 and read from cursor index
         * offset + 12.
         */
        public final static Property Name = new Property(12, String.class, "name", false, "NAME");
        public final static Property Fullname = new Property(13, String.class, "fullname", false, "FULLNAME");
        public final static Property Orgid = new Property(14, long.class, "orgid", false, "ORGID");
        public final static Property Headerids = new Property(15, String.class, "headerids", false, "HEADERIDS");
        /**
         * Viceheaderid is typed String, while the other manager id properties are long. It is
         * therefore stored as nullable TEXT and null-checked on both write and read.
         */
        public final static Property Viceheaderid = new Property(16, String.class, "viceheaderid", false, "VICEHEADERID");
        public final static Property Viceheadercode = new Property(17, String.class, "viceheadercode", false, "VICEHEADERCODE");
        public final static Property Viceheadername = new Property(18, String.class, "viceheadername", false, "VICEHEADERNAME");
        /**
         * Fimanagerid, Hrmanagerid and Officemanagerid are long and so NOT NULL columns, while
         * their code and name companions are nullable text.
         */
        public final static Property Fimanagerid = new Property(19, long.class, "fimanagerid", false, "FIMANAGERID");
        public final static Property Fimanagercode = new Property(20, String.class, "fimanagercode", false, "FIMANAGERCODE");
        public final static Property Fimanagername = new Property(21, String.class, "fimanagername", false, "FIMANAGERNAME");
        public final static Property Hrmanagerid = new Property(22, long.class, "hrmanagerid", false, "HRMANAGERID");
        public final static Property Hrmanagercode = new Property(23, String.class, "hrmanagercode", false, "HRMANAGERCODE");
        public final static Property Hrmanagername = new Property(24, String.class, "hrmanagername", false, "HRMANAGERNAME");
        public final static Property Officemanagerid = new Property(25, long.class, "officemanagerid", false, "OFFICEMANAGERID");
        public final static Property Officemanagercode = new Property(26, String.class, "officemanagercode", false, "OFFICEMANAGERCODE");
        public final static Property Officemanagername = new Property(27, String.class, "officemanagername", false, "OFFICEMANAGERNAME");
        public final static Property Adinterfacepersoncode = new Property(28, String.class, "adinterfacepersoncode", false, "ADINTERFACEPERSONCODE");
        public final static Property Adinterfacepersonname = new Property(29, String.class, "adinterfacepersonname", false, "ADINTERFACEPERSONNAME");
        public final static Property Fiinterfacepersoncode = new Property(30, String.class, "fiinterfacepersoncode", false, "FIINTERFACEPERSONCODE");
        public final static Property Fiinterfacepersonname = new Property(31, String.class, "fiinterfacepersonname", false, "FIINTERFACEPERSONNAME");
        public final static Property Hrinterfacepersoncode = new Property(32, String.class, "hrinterfacepersoncode", false, "HRINTERFACEPERSONCODE");
        public final static Property Hrinterfacepersonname = new Property(33, String.class, "hrinterfacepersonname", false, "HRINTERFACEPERSONNAME");
        public final static Property Deptopercode = new Property(34, String.class, "deptopercode", false, "DEPTOPERCODE");
        public final static Property Deptoperfullname = new Property(35, String.class, "deptoperfullname", false, "DEPTOPERFULLNAME");
        public final static Property Phone = new Property(36, String.class, "phone", false, "PHONE");
        public final static Property Fax = new Property(37, String.class, "fax", false, "FAX");
        public final static Property Address = new Property(38, String.class, "address", false, "ADDRESS");
        public final static Property Email = new Property(39, String.class, "email", false, "EMAIL");
        public final static Property Typeproperty = new Property(40, String.class, "typeproperty", false, "TYPEPROPERTY");
        public final static Property Typepropertyname = new Property(41, String.class, "typepropertyname", false, "TYPEPROPERTYNAME");
        /**
         * The ten Extendfield properties are generic nullable text columns at ordinals 42 through
         * 51, the last columns of the table and of every bind and read.
         */
        public final static Property Extendfield1 = new Property(42, String.class, "extendfield1", false, "EXTENDFIELD1");
        public final static Property Extendfield2 = new Property(43, String.class, "extendfield2", false, "EXTENDFIELD2");
        public final static Property Extendfield3 = new Property(44, String.class, "extendfield3", false, "EXTENDFIELD3");
        public final static Property Extendfield4 = new Property(45, String.class, "extendfield4", false, "EXTENDFIELD4");
        public final static Property Extendfield5 = new Property(46, String.class, "extendfield5", false, "EXTENDFIELD5");
        public final static Property Extendfield6 = new Property(47, String.class, "extendfield6", false, "EXTENDFIELD6");
        public final static Property Extendfield7 = new Property(48, String.class, "extendfield7", false, "EXTENDFIELD7");
        public final static Property Extendfield8 = new Property(49, String.class, "extendfield8", false, "EXTENDFIELD8");
        public final static Property Extendfield9 = new Property(50, String.class, "extendfield9", false, "EXTENDFIELD9");
        /**
         * Ordinal 51 is the highest, so one entity spans 52 columns and the bind methods end at
         * parameter 52.
         */
        public final static Property Extendfield10 = new Property(51, String.class, "extendfield10", false, "EXTENDFIELD10");
    }

    /**
     * Session handed to every entity in attachEntity. It stays null when the one-argument
     * constructor is used, so entities attached through such a DAO receive null.
     */
    private DaoSession daoSession;


    /**
     * Builds the DAO without a session and passes only the configuration to the base class, which
     * leaves daoSession unset.
     */
    public CboDeptEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO bound to a session. The session goes to the base class and is also kept in
     * daoSession because attachEntity needs it.
     */
    public CboDeptEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "CBO_DEPT_ENTITY"
        // and does nothing when the table already exists. With false, an existing table makes
        // SQLite report an error through execSQL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in Properties ordinal order, matching the positions the bind and read
        // methods use. Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid, which is the
        // value updateKeyAfterInsert copies back. Every numeric column is NOT NULL and every TEXT
        // column may be null.
        db.execSQL("CREATE TABLE " + constraint + "\"CBO_DEPT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"CREATEON\" TEXT," + // 1: createon
                "\"MODIFIEDON\" TEXT," + // 2: modifiedon
                "\"SORTCODE\" INTEGER NOT NULL ," + // 3: sortcode
                "\"DESCRIPTION\" TEXT," + // 4: description
                "\"ENABLED\" INTEGER NOT NULL ," + // 5: enabled
                "\"CREATEUSER\" INTEGER NOT NULL ," + // 6: createuser
                "\"MODIFIEDUSER\" INTEGER NOT NULL ," + // 7: modifieduser
                "\"CREATEORGID\" INTEGER NOT NULL ," + // 8: createorgid
                "\"PARENTID\" INTEGER NOT NULL ," + // 9: parentid
                "\"AUTOCODE\" TEXT," + // 10: autocode
                "\"CODE\" TEXT," + // 11: code
                "\"NAME\" TEXT," + // 12: name
                "\"FULLNAME\" TEXT," + // 13: fullname
                "\"ORGID\" INTEGER NOT NULL ," + // 14: orgid
                "\"HEADERIDS\" TEXT," + // 15: headerids
                "\"VICEHEADERID\" TEXT," + // 16: viceheaderid
                "\"VICEHEADERCODE\" TEXT," + // 17: viceheadercode
                "\"VICEHEADERNAME\" TEXT," + // 18: viceheadername
                "\"FIMANAGERID\" INTEGER NOT NULL ," + // 19: fimanagerid
                "\"FIMANAGERCODE\" TEXT," + // 20: fimanagercode
                "\"FIMANAGERNAME\" TEXT," + // 21: fimanagername
                "\"HRMANAGERID\" INTEGER NOT NULL ," + // 22: hrmanagerid
                "\"HRMANAGERCODE\" TEXT," + // 23: hrmanagercode
                "\"HRMANAGERNAME\" TEXT," + // 24: hrmanagername
                "\"OFFICEMANAGERID\" INTEGER NOT NULL ," + // 25: officemanagerid
                "\"OFFICEMANAGERCODE\" TEXT," + // 26: officemanagercode
                "\"OFFICEMANAGERNAME\" TEXT," + // 27: officemanagername
                "\"ADINTERFACEPERSONCODE\" TEXT," + // 28: adinterfacepersoncode
                "\"ADINTERFACEPERSONNAME\" TEXT," + // 29: adinterfacepersonname
                "\"FIINTERFACEPERSONCODE\" TEXT," + // 30: fiinterfacepersoncode
                "\"FIINTERFACEPERSONNAME\" TEXT," + // 31: fiinterfacepersonname
                "\"HRINTERFACEPERSONCODE\" TEXT," + // 32: hrinterfacepersoncode
                "\"HRINTERFACEPERSONNAME\" TEXT," + // 33: hrinterfacepersonname
                "\"DEPTOPERCODE\" TEXT," + // 34: deptopercode
                "\"DEPTOPERFULLNAME\" TEXT," + // 35: deptoperfullname
                "\"PHONE\" TEXT," + // 36: phone
                "\"FAX\" TEXT," + // 37: fax
                "\"ADDRESS\" TEXT," + // 38: address
                "\"EMAIL\" TEXT," + // 39: email
                "\"TYPEPROPERTY\" TEXT," + // 40: typeproperty
                "\"TYPEPROPERTYNAME\" TEXT," + // 41: typepropertyname
                "\"EXTENDFIELD1\" TEXT," + // 42: extendfield1
                "\"EXTENDFIELD2\" TEXT," + // 43: extendfield2
                "\"EXTENDFIELD3\" TEXT," + // 44: extendfield3
                "\"EXTENDFIELD4\" TEXT," + // 45: extendfield4
                "\"EXTENDFIELD5\" TEXT," + // 46: extendfield5
                "\"EXTENDFIELD6\" TEXT," + // 47: extendfield6
                "\"EXTENDFIELD7\" TEXT," + // 48: extendfield7
                "\"EXTENDFIELD8\" TEXT," + // 49: extendfield8
                "\"EXTENDFIELD9\" TEXT," + // 50: extendfield9
                "\"EXTENDFIELD10\" TEXT);"); // 51: extendfield10
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes SQLite report an error instead of doing
        // nothing. With true the statement reads DROP TABLE IF EXISTS "CBO_DEPT_ENTITY".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CBO_DEPT_ENTITY\"";
        // Dropping removes every stored department row, so createTable must run again before this
        // DAO can read or write.
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity through greenDAO's DatabaseStatement
     * wrapper. The SQLiteStatement overload below does the same work and must stay identical. The
     * parameter index is always ordinal + 1: Sortcode, ordinal 3, goes to parameter 4.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CboDeptEntity entity) {
        // Clearing first means any string skipped below ends up NULL when the same statement is
        // bound again, rather than keeping the previous entity's value.
        stmt.clearBindings();
        // Bound unconditionally, so the stored _id is exactly the entity's id; an entity holding 0
        // is written with _id 0.
        stmt.bindLong(1, entity.getId());
 
        String createon = entity.getCreateon();
        // A null string is skipped and stays NULL after clearBindings. An empty string is still
        // bound and stored as empty text, not NULL.
        if (createon != null) {
            stmt.bindString(2, createon);
        }
 
        String modifiedon = entity.getModifiedon();
        if (modifiedon != null) {
            stmt.bindString(3, modifiedon);
        }
        // Primitive fields are bound without a check because they cannot be null, which keeps the
        // NOT NULL columns satisfied.
        stmt.bindLong(4, entity.getSortcode());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
        // Parameters 6 through 10 are consecutive numeric columns, all bound unconditionally in
        // ordinal order.
        stmt.bindLong(6, entity.getEnabled());
        stmt.bindLong(7, entity.getCreateuser());
        stmt.bindLong(8, entity.getModifieduser());
        stmt.bindLong(9, entity.getCreateorgid());
        stmt.bindLong(10, entity.getParentid());
 
        String autocode = entity.getAutocode();
        if (autocode != null) {
            stmt.bindString(11, autocode);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(12, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(13, name);
        }
 
        String fullname = entity.getFullname();
        if (fullname != null) {
            stmt.bindString(14, fullname);
        }
        // Orgid, ordinal 14, fills parameter 15. It sits between the text columns for fullname and
        // headerids.
        stmt.bindLong(15, entity.getOrgid());
 
        String headerids = entity.getHeaderids();
        if (headerids != null) {
            stmt.bindString(16, headerids);
        }
 
        // Although it is an id, this field is a string, so it is null-checked like the other text
        // fields.
        String viceheaderid = entity.getViceheaderid();
        if (viceheaderid != null) {
            stmt.bindString(17, viceheaderid);
        }
 
        String viceheadercode = entity.getViceheadercode();
        if (viceheadercode != null) {
            stmt.bindString(18, viceheadercode);
        }
 
        String viceheadername = entity.getViceheadername();
        if (viceheadername != null) {
            stmt.bindString(19, viceheadername);
        }
        // Fimanagerid, ordinal 19, is a long and goes to parameter 20 with no null check.
        stmt.bindLong(20, entity.getFimanagerid());
 
        String fimanagercode = entity.getFimanagercode();
        if (fimanagercode != null) {
            stmt.bindString(21, fimanagercode);
        }
 
        String fimanagername = entity.getFimanagername();
        if (fimanagername != null) {
            stmt.bindString(22, fimanagername);
        }
        stmt.bindLong(23, entity.getHrmanagerid());
 
        String hrmanagercode = entity.getHrmanagercode();
        if (hrmanagercode != null) {
            stmt.bindString(24, hrmanagercode);
        }
 
        String hrmanagername = entity.getHrmanagername();
        if (hrmanagername != null) {
            stmt.bindString(25, hrmanagername);
        }
        // Officemanagerid, ordinal 25, is the last numeric column; every later parameter is text.
        stmt.bindLong(26, entity.getOfficemanagerid());
 
        String officemanagercode = entity.getOfficemanagercode();
        if (officemanagercode != null) {
            stmt.bindString(27, officemanagercode);
        }
 
        String officemanagername = entity.getOfficemanagername();
        if (officemanagername != null) {
            stmt.bindString(28, officemanagername);
        }
 
        // From here to the end every field is a string, so each one is bound only when it is
        // non-null.
        String adinterfacepersoncode = entity.getAdinterfacepersoncode();
        if (adinterfacepersoncode != null) {
            stmt.bindString(29, adinterfacepersoncode);
        }
 
        String adinterfacepersonname = entity.getAdinterfacepersonname();
        if (adinterfacepersonname != null) {
            stmt.bindString(30, adinterfacepersonname);
        }
 
        String fiinterfacepersoncode = entity.getFiinterfacepersoncode();
        if (fiinterfacepersoncode != null) {
            stmt.bindString(31, fiinterfacepersoncode);
        }
 
        String fiinterfacepersonname = entity.getFiinterfacepersonname();
        if (fiinterfacepersonname != null) {
            stmt.bindString(32, fiinterfacepersonname);
        }
 
        String hrinterfacepersoncode = entity.getHrinterfacepersoncode();
        if (hrinterfacepersoncode != null) {
            stmt.bindString(33, hrinterfacepersoncode);
        }
 
        String hrinterfacepersonname = entity.getHrinterfacepersonname();
        if (hrinterfacepersonname != null) {
            stmt.bindString(34, hrinterfacepersonname);
        }
 
        String deptopercode = entity.getDeptopercode();
        if (deptopercode != null) {
            stmt.bindString(35, deptopercode);
        }
 
        String deptoperfullname = entity.getDeptoperfullname();
        if (deptoperfullname != null) {
            stmt.bindString(36, deptoperfullname);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(37, phone);
        }
 
        String fax = entity.getFax();
        if (fax != null) {
            stmt.bindString(38, fax);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(39, address);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(40, email);
        }
 
        String typeproperty = entity.getTypeproperty();
        if (typeproperty != null) {
            stmt.bindString(41, typeproperty);
        }
 
        String typepropertyname = entity.getTypepropertyname();
        if (typepropertyname != null) {
            stmt.bindString(42, typepropertyname);
        }
 
        // The extension fields fill parameters 43 through 52 in order. Parameter 52 is the last
        // placeholder, matching the 52 columns.
        String extendfield1 = entity.getExtendfield1();
        if (extendfield1 != null) {
            stmt.bindString(43, extendfield1);
        }
 
        String extendfield2 = entity.getExtendfield2();
        if (extendfield2 != null) {
            stmt.bindString(44, extendfield2);
        }
 
        String extendfield3 = entity.getExtendfield3();
        if (extendfield3 != null) {
            stmt.bindString(45, extendfield3);
        }
 
        String extendfield4 = entity.getExtendfield4();
        if (extendfield4 != null) {
            stmt.bindString(46, extendfield4);
        }
 
        String extendfield5 = entity.getExtendfield5();
        if (extendfield5 != null) {
            stmt.bindString(47, extendfield5);
        }
 
        String extendfield6 = entity.getExtendfield6();
        if (extendfield6 != null) {
            stmt.bindString(48, extendfield6);
        }
 
        String extendfield7 = entity.getExtendfield7();
        if (extendfield7 != null) {
            stmt.bindString(49, extendfield7);
        }
 
        String extendfield8 = entity.getExtendfield8();
        if (extendfield8 != null) {
            stmt.bindString(50, extendfield8);
        }
 
        String extendfield9 = entity.getExtendfield9();
        if (extendfield9 != null) {
            stmt.bindString(51, extendfield9);
        }
 
        String extendfield10 = entity.getExtendfield10();
        if (extendfield10 != null) {
            stmt.bindString(52, extendfield10);
        }
    }

    /**
     * Same binding as the DatabaseStatement version, written against Android's SQLiteStatement.
     * The base class calls whichever overload fits the statement its database layer provides, so a
     * changed index must be repeated in both or the two paths would store columns differently.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CboDeptEntity entity) {
        // Reset for the same reason as in the other overload: strings left unbound must become
        // NULL, not keep earlier values.
        stmt.clearBindings();
        // The id is written as is, with no check for 0 or any other value.
        stmt.bindLong(1, entity.getId());
 
        String createon = entity.getCreateon();
        if (createon != null) {
            stmt.bindString(2, createon);
        }
 
        String modifiedon = entity.getModifiedon();
        if (modifiedon != null) {
            stmt.bindString(3, modifiedon);
        }
        // Sortcode is an int, widened to long for bindLong, and always bound into parameter 4.
        stmt.bindLong(4, entity.getSortcode());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
        stmt.bindLong(6, entity.getEnabled());
        stmt.bindLong(7, entity.getCreateuser());
        stmt.bindLong(8, entity.getModifieduser());
        stmt.bindLong(9, entity.getCreateorgid());
        stmt.bindLong(10, entity.getParentid());
 
        String autocode = entity.getAutocode();
        if (autocode != null) {
            stmt.bindString(11, autocode);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(12, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(13, name);
        }
 
        String fullname = entity.getFullname();
        if (fullname != null) {
            stmt.bindString(14, fullname);
        }
        // Must stay parameter 15 to match the DatabaseStatement overload and the ORGID column
        // position.
        stmt.bindLong(15, entity.getOrgid());
 
        String headerids = entity.getHeaderids();
        if (headerids != null) {
            stmt.bindString(16, headerids);
        }
 
        String viceheaderid = entity.getViceheaderid();
        if (viceheaderid != null) {
            stmt.bindString(17, viceheaderid);
        }
 
        String viceheadercode = entity.getViceheadercode();
        if (viceheadercode != null) {
            stmt.bindString(18, viceheadercode);
        }
 
        String viceheadername = entity.getViceheadername();
        if (viceheadername != null) {
            stmt.bindString(19, viceheadername);
        }
        // Manager id columns are bound unconditionally here, as in the other overload.
        stmt.bindLong(20, entity.getFimanagerid());
 
        String fimanagercode = entity.getFimanagercode();
        if (fimanagercode != null) {
            stmt.bindString(21, fimanagercode);
        }
 
        String fimanagername = entity.getFimanagername();
        if (fimanagername != null) {
            stmt.bindString(22, fimanagername);
        }
        stmt.bindLong(23, entity.getHrmanagerid());
 
        String hrmanagercode = entity.getHrmanagercode();
        if (hrmanagercode != null) {
            stmt.bindString(24, hrmanagercode);
        }
 
        String hrmanagername = entity.getHrmanagername();
        if (hrmanagername != null) {
            stmt.bindString(25, hrmanagername);
        }
        stmt.bindLong(26, entity.getOfficemanagerid());
 
        String officemanagercode = entity.getOfficemanagercode();
        if (officemanagercode != null) {
            stmt.bindString(27, officemanagercode);
        }
 
        String officemanagername = entity.getOfficemanagername();
        if (officemanagername != null) {
            stmt.bindString(28, officemanagername);
        }
 
        // Every remaining field is text, null-checked before binding.
        String adinterfacepersoncode = entity.getAdinterfacepersoncode();
        if (adinterfacepersoncode != null) {
            stmt.bindString(29, adinterfacepersoncode);
        }
 
        String adinterfacepersonname = entity.getAdinterfacepersonname();
        if (adinterfacepersonname != null) {
            stmt.bindString(30, adinterfacepersonname);
        }
 
        String fiinterfacepersoncode = entity.getFiinterfacepersoncode();
        if (fiinterfacepersoncode != null) {
            stmt.bindString(31, fiinterfacepersoncode);
        }
 
        String fiinterfacepersonname = entity.getFiinterfacepersonname();
        if (fiinterfacepersonname != null) {
            stmt.bindString(32, fiinterfacepersonname);
        }
 
        String hrinterfacepersoncode = entity.getHrinterfacepersoncode();
        if (hrinterfacepersoncode != null) {
            stmt.bindString(33, hrinterfacepersoncode);
        }
 
        String hrinterfacepersonname = entity.getHrinterfacepersonname();
        if (hrinterfacepersonname != null) {
            stmt.bindString(34, hrinterfacepersonname);
        }
 
        String deptopercode = entity.getDeptopercode();
        if (deptopercode != null) {
            stmt.bindString(35, deptopercode);
        }
 
        String deptoperfullname = entity.getDeptoperfullname();
        if (deptoperfullname != null) {
            stmt.bindString(36, deptoperfullname);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(37, phone);
        }
 
        String fax = entity.getFax();
        if (fax != null) {
            stmt.bindString(38, fax);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(39, address);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(40, email);
        }
 
        String typeproperty = entity.getTypeproperty();
        if (typeproperty != null) {
            stmt.bindString(41, typeproperty);
        }
 
        String typepropertyname = entity.getTypepropertyname();
        if (typepropertyname != null) {
            stmt.bindString(42, typepropertyname);
        }
 
        // Extension fields occupy parameters 43 through 52, the same as in the other overload.
        String extendfield1 = entity.getExtendfield1();
        if (extendfield1 != null) {
            stmt.bindString(43, extendfield1);
        }
 
        String extendfield2 = entity.getExtendfield2();
        if (extendfield2 != null) {
            stmt.bindString(44, extendfield2);
        }
 
        String extendfield3 = entity.getExtendfield3();
        if (extendfield3 != null) {
            stmt.bindString(45, extendfield3);
        }
 
        String extendfield4 = entity.getExtendfield4();
        if (extendfield4 != null) {
            stmt.bindString(46, extendfield4);
        }
 
        String extendfield5 = entity.getExtendfield5();
        if (extendfield5 != null) {
            stmt.bindString(47, extendfield5);
        }
 
        String extendfield6 = entity.getExtendfield6();
        if (extendfield6 != null) {
            stmt.bindString(48, extendfield6);
        }
 
        String extendfield7 = entity.getExtendfield7();
        if (extendfield7 != null) {
            stmt.bindString(49, extendfield7);
        }
 
        String extendfield8 = entity.getExtendfield8();
        if (extendfield8 != null) {
            stmt.bindString(50, extendfield8);
        }
 
        String extendfield9 = entity.getExtendfield9();
        if (extendfield9 != null) {
            stmt.bindString(51, extendfield9);
        }
 
        String extendfield10 = entity.getExtendfield10();
        if (extendfield10 != null) {
            stmt.bindString(52, extendfield10);
        }
    }

    /**
     * Runs when the base class attaches an entity to this DAO. After the base class's own
     * handling, the entity receives the session held in daoSession.
     */
    @Override
    protected final void attachEntity(CboDeptEntity entity) {
        super.attachEntity(entity);
        // The base call runs first. For a DAO built with the one-argument constructor, the value
        // passed here is null.
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads the primary key as a long from the first column of this entity's block in the cursor.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be found when this entity's columns do not start at cursor index
        // 0, for example when other columns come first in the row.
        return cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row by reading column offset + ordinal for every field.
     * With offset 0, Email comes from index 39; with offset 52, as when another 52 columns come
     * first, it comes from index 91.
     */
    @Override
    public CboDeptEntity readEntity(Cursor cursor, int offset) {
        // Arguments must follow both the constructor's parameter order and the column order.
        // Swapping two String arguments would still compile but would put values into the wrong
        // fields.
        CboDeptEntity entity = new CboDeptEntity( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // createon
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // modifiedon
            cursor.getInt(offset + 3), // sortcode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.getInt(offset + 5), // enabled
            cursor.getLong(offset + 6), // createuser
            cursor.getLong(offset + 7), // modifieduser
            cursor.getLong(offset + 8), // createorgid
            cursor.getLong(offset + 9), // parentid
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // autocode
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // code
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // name
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // fullname
            cursor.getLong(offset + 14), // orgid
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // headerids
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // viceheaderid
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // viceheadercode
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // viceheadername
            cursor.getLong(offset + 19), // fimanagerid
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // fimanagercode
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // fimanagername
            cursor.getLong(offset + 22), // hrmanagerid
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // hrmanagercode
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // hrmanagername
            cursor.getLong(offset + 25), // officemanagerid
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // officemanagercode
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // officemanagername
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // adinterfacepersoncode
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // adinterfacepersonname
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // fiinterfacepersoncode
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // fiinterfacepersonname
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // hrinterfacepersoncode
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // hrinterfacepersonname
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // deptopercode
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // deptoperfullname
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // phone
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // fax
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // address
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // email
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // typeproperty
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // typepropertyname
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // extendfield1
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // extendfield2
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // extendfield3
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // extendfield4
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // extendfield5
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // extendfield6
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // extendfield7
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // extendfield8
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // extendfield9
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51) // extendfield10
        );
        // No session is set on the new entity here; that happens only through attachEntity.
        return entity;
    }
     
    /**
     * Refreshes an existing entity in place from a cursor row, using the same positions and null
     * handling as the constructor-based readEntity, so the two must be changed together.
     */
    @Override
    public void readEntity(Cursor cursor, CboDeptEntity entity, int offset) {
        // The id is overwritten as well, so the row passed in should belong to this entity.
        entity.setId(cursor.getLong(offset + 0));
        // A NULL text column sets the field to null instead of leaving the old value, so after the
        // call every field reflects the row.
        entity.setCreateon(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setModifiedon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Numeric columns are read without an isNull check because the table declares them NOT
        // NULL.
        entity.setSortcode(cursor.getInt(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEnabled(cursor.getInt(offset + 5));
        entity.setCreateuser(cursor.getLong(offset + 6));
        entity.setModifieduser(cursor.getLong(offset + 7));
        entity.setCreateorgid(cursor.getLong(offset + 8));
        entity.setParentid(cursor.getLong(offset + 9));
        entity.setAutocode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFullname(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOrgid(cursor.getLong(offset + 14));
        entity.setHeaderids(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // Viceheaderid is read as a nullable string, unlike the long manager ids nearby.
        entity.setViceheaderid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setViceheadercode(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setViceheadername(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // Fimanagerid at offset + 19 is read directly as a long, like the other NOT NULL numeric
        // columns.
        entity.setFimanagerid(cursor.getLong(offset + 19));
        entity.setFimanagercode(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setFimanagername(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setHrmanagerid(cursor.getLong(offset + 22));
        entity.setHrmanagercode(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setHrmanagername(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setOfficemanagerid(cursor.getLong(offset + 25));
        entity.setOfficemanagercode(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setOfficemanagername(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setAdinterfacepersoncode(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setAdinterfacepersonname(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setFiinterfacepersoncode(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setFiinterfacepersonname(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setHrinterfacepersoncode(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setHrinterfacepersonname(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setDeptopercode(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setDeptoperfullname(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setPhone(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setFax(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setAddress(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setEmail(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setTypeproperty(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setTypepropertyname(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setExtendfield1(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setExtendfield2(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setExtendfield3(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setExtendfield4(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setExtendfield5(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setExtendfield6(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setExtendfield7(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setExtendfield8(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setExtendfield9(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        // Index offset + 51 is the last column of this entity's block, matching the highest
        // ordinal in Properties.
        entity.setExtendfield10(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
     }
    
    /**
     * Called after an insert with the row id SQLite returned. Because _id is INTEGER PRIMARY KEY,
     * that row id equals the stored _id. It is written into the entity and returned as the key: a
     * rowId of 17 gives the entity id 17 and the key 17.
     */
    @Override
    protected final Long updateKeyAfterInsert(CboDeptEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns the entity's id as the key. A null entity gives null instead of throwing.
     */
    @Override
    public Long getKey(CboDeptEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Every call throws, so no caller can use this to tell new entities from stored ones.
     */
    @Override
    public boolean hasKey(CboDeptEntity entity) {
        // The message refers to a non-null key; the id here is a primitive long, so every entity
        // always holds some id value.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returning true tells the base class it may write into entity objects, as
     * updateKeyAfterInsert does with the row id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
