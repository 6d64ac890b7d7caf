/*
 * Holds one COMMUNITY_MODEL row, tied to a user row through the account string, with a lazily
 * loaded list of HouseModel rows. Plain getters and setters carry the columns. __setDaoSession
 * supplies the session that getHouseModelList needs to reach HouseModelDao, so the list can only
 * be loaded on an attached entity. setUserModel links the community to a user by copying that
 * user's account.
 */
package com.pelnevo.database.model;

import com.pelnevo.database.dao.DaoSession;
import com.pelnevo.database.dao.HouseModelDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "COMMUNITY_MODEL": a community of the user (account), with its houses.
 */
public class CommunityModel {

    /**
     * A primitive long, so it is never null; it is 0 after the no-argument constructor. This is
     * the value used to look up the community's houses.
     */
    private long communityId;
    private String communityName;
    /**
     * This and the following Integer fields are nullable, so an absent value stays null rather
     * than 0.
     */
    private Integer isAuth;
    private Integer isDefaultCommunity;
    private Integer isTmpCurrentCommunity;
    private Integer otherInt1;
    private Integer otherInt2;
    private String otherString1;
    private String otherString2;
    /** Not-null value. */
    private String account;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Null until the first getHouseModelList call, then holds the cached query result.
     */
    private List<HouseModel> houseModelList;

    public CommunityModel() {
    }

    public CommunityModel(long communityId) {
        this.communityId = communityId;
    }

    public CommunityModel(long communityId, String communityName, Integer isAuth, Integer isDefaultCommunity, Integer isTmpCurrentCommunity, Integer otherInt1, Integer otherInt2, String otherString1, String otherString2, String account) {
        this.communityId = communityId;
        this.communityName = communityName;
        this.isAuth = isAuth;
        this.isDefaultCommunity = isDefaultCommunity;
        this.isTmpCurrentCommunity = isTmpCurrentCommunity;
        this.otherInt1 = otherInt1;
        this.otherInt2 = otherInt2;
        this.otherString1 = otherString1;
        this.otherString2 = otherString2;
        this.account = account;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(long communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public Integer getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(Integer isAuth) {
        this.isAuth = isAuth;
    }

    public Integer getIsDefaultCommunity() {
        return isDefaultCommunity;
    }

    public void setIsDefaultCommunity(Integer isDefaultCommunity) {
        this.isDefaultCommunity = isDefaultCommunity;
    }

    public Integer getIsTmpCurrentCommunity() {
        return isTmpCurrentCommunity;
    }

    public void setIsTmpCurrentCommunity(Integer isTmpCurrentCommunity) {
        this.isTmpCurrentCommunity = isTmpCurrentCommunity;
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

    /** Not-null value. */
    public String getAccount() {
        return account;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Only the account string is copied and the UserModel object is not kept. A later change to
     * that user's account does not reach this community.
     */
    public void setUserModel(UserModel userModel) {
        if (userModel == null) {
            throw new DaoException("To-one property 'account' has not-null constraint; cannot set to-one to null");
        }
        account = userModel.getAccount();
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<HouseModel> getHouseModelList() {
        // Later calls return the cached list as is, so rows added or removed in the database
        // afterwards are not seen.
        if (houseModelList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            HouseModelDao targetDao = daoSession.getHouseModelDao();
            // The query runs outside the lock, so two threads may both query. The second null
            // check inside the lock keeps whichever result is stored first.
            List<HouseModel> houseModelListNew = targetDao._queryCommunityModel_HouseModelList(communityId);
            synchronized (this) {
                if(houseModelList == null) {
                    houseModelList = houseModelListNew;
                }
            }
        }
        return houseModelList;
    }
}
