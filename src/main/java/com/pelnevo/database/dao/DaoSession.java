/*
 * Holds one DAO for each of HomeModel, UserModel, CommunityModel and HouseModel over one
 * SQLiteDatabase. For each DAO, the constructor clones that DAO's config from the given map and
 * sets up an identity scope of the requested type. It builds the DAO with this session, so DAOs
 * can reach each other, for example CommunityModelDao reaching getUserModelDao for joins. Each DAO
 * is registered under its entity class. clear empties the four identity scopes.
 */
package com.pelnevo.database.dao;

import android.database.sqlite.SQLiteDatabase;

import com.pelnevo.database.model.CommunityModel;
import com.pelnevo.database.model.HomeModel;
import com.pelnevo.database.model.HouseModel;
import com.pelnevo.database.model.UserModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * DaoSession
 * <P>
 * 数据库管理
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig homeModelDaoConfig;
    private final DaoConfig userModelDaoConfig;
    private final DaoConfig communityModelDaoConfig;
    private final DaoConfig houseModelDaoConfig;

    private final HomeModelDao homeModelDao;
    private final UserModelDao userModelDao;
    private final CommunityModelDao communityModelDao;
    private final HouseModelDao houseModelDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that this session gets its own identity scope instead of sharing
        // one through the map. The map must hold all four DAO classes.
        homeModelDaoConfig = daoConfigMap.get(HomeModelDao.class).clone();
        homeModelDaoConfig.initIdentityScope(type);

        userModelDaoConfig = daoConfigMap.get(UserModelDao.class).clone();
        userModelDaoConfig.initIdentityScope(type);

        communityModelDaoConfig = daoConfigMap.get(CommunityModelDao.class).clone();
        communityModelDaoConfig.initIdentityScope(type);

        houseModelDaoConfig = daoConfigMap.get(HouseModelDao.class).clone();
        houseModelDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config is ready. Passing this lets each DAO get its
        // sibling DAOs through the getters below.
        homeModelDao = new HomeModelDao(homeModelDaoConfig, this);
        userModelDao = new UserModelDao(userModelDaoConfig, this);
        communityModelDao = new CommunityModelDao(communityModelDaoConfig, this);
        houseModelDao = new HouseModelDao(houseModelDaoConfig, this);

        registerDao(HomeModel.class, homeModelDao);
        registerDao(UserModel.class, userModelDao);
        registerDao(CommunityModel.class, communityModelDao);
        registerDao(HouseModel.class, houseModelDao);
    }

    /**
     * Empties every DAO's identity scope, so entity objects cached by earlier loads are no longer
     * held by this session.
     */
    public void clear() {
        homeModelDaoConfig.getIdentityScope().clear();
        userModelDaoConfig.getIdentityScope().clear();
        communityModelDaoConfig.getIdentityScope().clear();
        houseModelDaoConfig.getIdentityScope().clear();
    }

    public HomeModelDao getHomeModelDao() {
        return homeModelDao;
    }

    public UserModelDao getUserModelDao() {
        return userModelDao;
    }

    public CommunityModelDao getCommunityModelDao() {
        return communityModelDao;
    }

    public HouseModelDao getHouseModelDao() {
        return houseModelDao;
    }
}
