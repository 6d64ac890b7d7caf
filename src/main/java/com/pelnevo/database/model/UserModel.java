/*
 * Holds one USER_MODEL row keyed by the account string: a token, profile fields, and the ids and
 * names of a default and a temporary current community. UserModelDao reads and writes its columns
 * in the order of the full constructor's parameters. The session set by __setDaoSession lets
 * getCommunityModelList load, through CommunityModelDao, the communities whose account matches
 * this one. It caches them until resetCommunityModelList clears the cache.
 */
package com.pelnevo.database.model;

import com.pelnevo.database.dao.CommunityModelDao;
import com.pelnevo.database.dao.DaoSession;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "USER_MODEL": the logged-in user, keyed by account (the phone number).
 */
public class UserModel {

    /** Not-null value; the phone number, primary key. */
    private String account;
    /**
     * Every field below is nullable; UserModelDao leaves a null field unbound, so it is stored as
     * NULL.
     */
    private String token;
    private Integer userServerId;
    private String nameCH;
    private String nickName;
    private String avatarUrl;
    private String mobilePhone;
    private String address;
    /**
     * A boxed Long: a missing id is kept as null and written as a NULL column instead of 0.
     */
    private Long defaultCommunityId;
    private String defaultCommunityName;
    private Long tmpCurrentCommunityId;
    private String tmpCurrentCommunityName;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private List<CommunityModel> communityModelList;

    public UserModel() {
    }

    public UserModel(String account) {
        this.account = account;
    }

    /**
     * Parameter order matches the column order that UserModelDao.readEntity passes in.
     */
    public UserModel(String account, String token, Integer userServerId, String nameCH, String nickName, String avatarUrl, String mobilePhone, String address, Long defaultCommunityId, String defaultCommunityName, Long tmpCurrentCommunityId, String tmpCurrentCommunityName) {
        this.account = account;
        this.token = token;
        this.userServerId = userServerId;
        this.nameCH = nameCH;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
        this.mobilePhone = mobilePhone;
        this.address = address;
        this.defaultCommunityId = defaultCommunityId;
        this.defaultCommunityName = defaultCommunityName;
        this.tmpCurrentCommunityId = tmpCurrentCommunityId;
        this.tmpCurrentCommunityName = tmpCurrentCommunityName;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getAccount() {
        return account;
    }

    /**
     * The account is the primary key and the value used to query communities. A list already
     * cached by getCommunityModelList still belongs to the old account until it is reset.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Integer getUserServerId() {
        return userServerId;
    }

    public void setUserServerId(Integer userServerId) {
        this.userServerId = userServerId;
    }

    public String getNameCH() {
        return nameCH;
    }

    public void setNameCH(String nameCH) {
        this.nameCH = nameCH;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Long getDefaultCommunityId() {
        return defaultCommunityId;
    }

    public void setDefaultCommunityId(Long defaultCommunityId) {
        this.defaultCommunityId = defaultCommunityId;
    }

    public String getDefaultCommunityName() {
        return defaultCommunityName;
    }

    public void setDefaultCommunityName(String defaultCommunityName) {
        this.defaultCommunityName = defaultCommunityName;
    }

    public Long getTmpCurrentCommunityId() {
        return tmpCurrentCommunityId;
    }

    public void setTmpCurrentCommunityId(Long tmpCurrentCommunityId) {
        this.tmpCurrentCommunityId = tmpCurrentCommunityId;
    }

    public String getTmpCurrentCommunityName() {
        return tmpCurrentCommunityName;
    }

    public void setTmpCurrentCommunityName(String tmpCurrentCommunityName) {
        this.tmpCurrentCommunityName = tmpCurrentCommunityName;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<CommunityModel> getCommunityModelList() {
        if (communityModelList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CommunityModelDao targetDao = daoSession.getCommunityModelDao();
            // Communities are matched by this entity's account, the same value
            // CommunityModel.setUserModel copies into each community.
            List<CommunityModel> communityModelListNew = targetDao._queryUserModel_CommunityModelList(account);
            // Only the first stored result is kept if two threads query at once; both callers then
            // return that same list.
            synchronized (this) {
                if(communityModelList == null) {
                    communityModelList = communityModelListNew;
                }
            }
        }
        return communityModelList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCommunityModelList() {
        // Synchronized on the same monitor as the store in getCommunityModelList, so a reset
        // cannot interleave with it.
        communityModelList = null;
    }
}
