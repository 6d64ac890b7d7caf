/*
 * Holds one HOUSE_MODEL row as nine persisted fields in column order, plus a lazily loaded to-one
 * link to the CommunityModel named by communityId. HouseModelDao's attachEntity passes in a
 * DaoSession; without one, the relation getter and delete, update and refresh throw DaoException.
 * The cached community is tied to the communityId it was loaded for, so changing the id makes the
 * next getCommunityModel call reload it. setCommunityModel updates the id, the object and the
 * cache marker together.
 */
package com.pelnevo.database.model;

import com.pelnevo.database.dao.CommunityModelDao;
import com.pelnevo.database.dao.DaoSession;
import com.pelnevo.database.dao.HouseModelDao;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "HOUSE_MODEL".
 */
public class HouseModel {

    /**
     * The primary key is a primitive, so it is never null; it stays 0 until it is set or filled in
     * after an insert.
     */
    private long communityAddressId;
    /** Not-null value. */
    private String communityAddress;
    /** Not-null value. */
    private String account;
    private Integer authStatus;
    private Integer otherInt1;
    private Integer otherInt2;
    private String otherString1;
    private String otherString2;
    /**
     * A primitive, NOT NULL foreign key, so it can be changed but never cleared.
     */
    private long communityId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient HouseModelDao myDao;

    /**
     * The cached community, valid only while communityModel__resolvedKey equals communityId.
     */
    private CommunityModel communityModel;
    /**
     * Null means the relation has never been resolved.
     */
    private Long communityModel__resolvedKey;


    public HouseModel() {
    }

    public HouseModel(long communityAddressId) {
        this.communityAddressId = communityAddressId;
    }

    public HouseModel(long communityAddressId, String communityAddress, String account, Integer authStatus, Integer otherInt1, Integer otherInt2, String otherString1, String otherString2, long communityId) {
        this.communityAddressId = communityAddressId;
        this.communityAddress = communityAddress;
        this.account = account;
        this.authStatus = authStatus;
        this.otherInt1 = otherInt1;
        this.otherInt2 = otherInt2;
        this.otherString1 = otherString1;
        this.otherString2 = otherString2;
        this.communityId = communityId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, after which the active operations below throw.
        myDao = daoSession != null ? daoSession.getHouseModelDao() : null;
    }

    public long getCommunityAddressId() {
        return communityAddressId;
    }

    public void setCommunityAddressId(long communityAddressId) {
        this.communityAddressId = communityAddressId;
    }

    /** Not-null value. */
    public String getCommunityAddress() {
        return communityAddress;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setCommunityAddress(String communityAddress) {
        this.communityAddress = communityAddress;
    }

    /** Not-null value. */
    public String getAccount() {
        return account;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setAccount(String account) {
        this.account = account;
    }

    public Integer getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(Integer authStatus) {
        this.authStatus = authStatus;
    }

    public Integer getOtherInt1() {
        return otherInt1;
    }

    public void setOtherInt1(Integer otherInt1) {
        this.otherInt1 = otherInt1;
    }

    public Integer getOtherInt2() {
        return otherInt2;
    }

    public void setOtherInt2(Integer otherInt2) {
        this.otherInt2 = otherInt2;
    }

    public String getOtherString1() {
        return otherString1;
    }

    public void setOtherString1(String otherString1) {
        this.otherString1 = otherString1;
    }

    public String getOtherString2() {
        return otherString2;
    }

    public void setOtherString2(String otherString2) {
        this.otherString2 = otherString2;
    }

    public long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(long communityId) {
        this.communityId = communityId;
    }

    /** To-one relationship, resolved on first access. */
    public CommunityModel getCommunityModel() {
        // Example: after resolving for id 5, a call to setCommunityId(7) makes the keys differ, so
        // the next call loads community 7. If no row exists for the key, null is cached and
        // returned, with no further load until the id changes.
        long __key = this.communityId;
        if (communityModel__resolvedKey == null || !communityModel__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CommunityModelDao targetDao = daoSession.getCommunityModelDao();
            // The load runs outside the lock; only the paired assignment of the object and its key
            // is synchronized, so the two are written together.
            CommunityModel communityModelNew = targetDao.load(__key);
            synchronized (this) {
                communityModel = communityModelNew;
            	communityModel__resolvedKey = __key;
            }
        }
        return communityModel;
    }

    public void setCommunityModel(CommunityModel communityModel) {
        // Null is rejected because communityId is a non-null primitive and could not represent a
        // missing community.
        if (communityModel == null) {
            throw new DaoException("To-one property 'communityId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.communityModel = communityModel;
            // Copying the community's id and marking it resolved keeps the next getCommunityModel
            // call from reloading.
            communityId = communityModel.getCommunityId();
            communityModel__resolvedKey = communityId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Requires an attached entity; the call goes through the entity's own DAO, as do update
        // and refresh.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
