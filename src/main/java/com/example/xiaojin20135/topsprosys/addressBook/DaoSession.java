/*
 * Builds one DAO per table from the configs that DaoMaster registered, giving each DAO its own
 * identity scope of the requested type, and registers every DAO under its entity class. The
 * getters hand out these DAOs for the life of the session. Entities use them through their
 * attached session to lazily load related rows.
 */
package com.example.xiaojin20135.topsprosys.addressBook;

import com.example.xiaojin20135.topsprosys.addressBook.entity.CboDeptEntity;
import com.example.xiaojin20135.topsprosys.addressBook.entity.CboUserEntity;
import com.example.xiaojin20135.topsprosys.record.model.FileManageEntity;
import com.example.xiaojin20135.topsprosys.util.js.WorkDailyModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * greenDAO会话：持有各表的DAO
 */
public class DaoSession extends AbstractDaoSession {
    private final CboDeptEntityDao cboDeptEntityDao;
    private final CboUserEntityDao cboUserEntityDao;
    private final FileManageEntityDao fileManageEntityDao;
    private final WorkDailyModelDao workDailyModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloned so that each session gets its own identity cache; initialising the shared config
        // instead would make all sessions share cached entities. A class missing from the map
        // yields null and fails here.
        DaoConfig cboDeptEntityDaoConfig = daoConfigMap.get(CboDeptEntityDao.class).clone();
        cboDeptEntityDaoConfig.initIdentityScope(type);
        DaoConfig cboUserEntityDaoConfig = daoConfigMap.get(CboUserEntityDao.class).clone();
        cboUserEntityDaoConfig.initIdentityScope(type);
        DaoConfig fileManageEntityDaoConfig = daoConfigMap.get(FileManageEntityDao.class).clone();
        fileManageEntityDaoConfig.initIdentityScope(type);
        DaoConfig workDailyModelDaoConfig = daoConfigMap.get(WorkDailyModelDao.class).clone();
        workDailyModelDaoConfig.initIdentityScope(type);

        // Each DAO receives this session, the same object that the entities' __setDaoSession
        // expects.
        cboDeptEntityDao = new CboDeptEntityDao(cboDeptEntityDaoConfig, this);
        cboUserEntityDao = new CboUserEntityDao(cboUserEntityDaoConfig, this);
        fileManageEntityDao = new FileManageEntityDao(fileManageEntityDaoConfig, this);
        workDailyModelDao = new WorkDailyModelDao(workDailyModelDaoConfig, this);

        // Keyed by entity class so that the session's generic entity methods, such as insert or
        // load by class, find the matching DAO.
        registerDao(CboDeptEntity.class, cboDeptEntityDao);
        registerDao(CboUserEntity.class, cboUserEntityDao);
        registerDao(FileManageEntity.class, fileManageEntityDao);
        registerDao(WorkDailyModel.class, workDailyModelDao);
    }

    public CboDeptEntityDao getCboDeptEntityDao() {
        return cboDeptEntityDao;
    }

    public CboUserEntityDao getCboUserEntityDao() {
        return cboUserEntityDao;
    }

    public FileManageEntityDao getFileManageEntityDao() {
        return fileManageEntityDao;
    }

    public WorkDailyModelDao getWorkDailyModelDao() {
        return workDailyModelDao;
    }
}
