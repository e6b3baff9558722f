/*
 * Gives access to the three tables through one session. It builds a DAO for COLLECTION_INFO,
 * SQL_USER_INFO and the GIS upload table from DaoMaster's shared configs, and registers each under
 * its entity class. App.getDaoSession keeps a single session, so all its callers share these DAOs
 * and their identity scope.
 */
package com.meltera.intelligenceClient.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.meltera.intelligenceClient.bean.CollectionInfo;
import com.meltera.intelligenceClient.bean.SqlUserInfo;
import com.meltera.intelligenceClient.bean.UploadGisBean;

// Written by hand in the shape greenDAO 3.3 generates.

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig collectionInfoDaoConfig;
    private final DaoConfig sqlUserInfoDaoConfig;
    private final DaoConfig uploadGisBeanDaoConfig;

    private final CollectionInfoDao collectionInfoDao;
    private final SqlUserInfoDao sqlUserInfoDao;
    private final UploadGisBeanDao uploadGisBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each config is cloned so the identity scope set up here belongs to this session alone.
        // With the Session type, loading the same key twice gives back the same object.
        collectionInfoDaoConfig = daoConfigMap.get(CollectionInfoDao.class).clone();
        collectionInfoDaoConfig.initIdentityScope(type);

        sqlUserInfoDaoConfig = daoConfigMap.get(SqlUserInfoDao.class).clone();
        sqlUserInfoDaoConfig.initIdentityScope(type);

        uploadGisBeanDaoConfig = daoConfigMap.get(UploadGisBeanDao.class).clone();
        uploadGisBeanDaoConfig.initIdentityScope(type);

        // Built after the configs because each DAO takes its cloned config along with this
        // session.
        collectionInfoDao = new CollectionInfoDao(collectionInfoDaoConfig, this);
        sqlUserInfoDao = new SqlUserInfoDao(sqlUserInfoDaoConfig, this);
        uploadGisBeanDao = new UploadGisBeanDao(uploadGisBeanDaoConfig, this);

        // Registration lets the session's generic calls find the right DAO from an entity's class.
        registerDao(CollectionInfo.class, collectionInfoDao);
        registerDao(SqlUserInfo.class, sqlUserInfoDao);
        registerDao(UploadGisBean.class, uploadGisBeanDao);
    }
    
    public CollectionInfoDao getCollectionInfoDao() {
        return collectionInfoDao;
    }

    public SqlUserInfoDao getSqlUserInfoDao() {
        return sqlUserInfoDao;
    }

    public UploadGisBeanDao getUploadGisBeanDao() {
        return uploadGisBeanDao;
    }

}
