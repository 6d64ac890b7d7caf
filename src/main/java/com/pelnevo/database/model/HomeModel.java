package com.pelnevo.database.model;

import com.pelnevo.database.dao.DaoSession;
import com.pelnevo.database.dao.HomeModelDao;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "HOME_MODEL": a module of the home grid, its order and unread count.
 */
public class HomeModel {

    private Long id;
    private String moduleName;
    private Integer moduleOrderNum;
    private Integer moduleMsgUnReadCount;
    /** File name of the module icon under assets. */
    private String moduleImageName;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient HomeModelDao myDao;

    public HomeModel() {
    }

    public HomeModel(Long id) {
        this.id = id;
    }

    public HomeModel(Long id, String moduleName, Integer moduleOrderNum, Integer moduleMsgUnReadCount, String moduleImageName) {
        this.id = id;
        this.moduleName = moduleName;
        this.moduleOrderNum = moduleOrderNum;
        this.moduleMsgUnReadCount = moduleMsgUnReadCount;
        this.moduleImageName = moduleImageName;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getHomeModelDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public Integer getModuleOrderNum() {
        return moduleOrderNum;
    }

    public void setModuleOrderNum(Integer moduleOrderNum) {
        this.moduleOrderNum = moduleOrderNum;
    }

    public Integer getModuleMsgUnReadCount() {
        return moduleMsgUnReadCount;
    }

    public void setModuleMsgUnReadCount(Integer moduleMsgUnReadCount) {
        this.moduleMsgUnReadCount = moduleMsgUnReadCount;
    }

    public String getModuleImageName() {
        return moduleImageName;
    }

    public void setModuleImageName(String moduleImageName) {
        this.moduleImageName = moduleImageName;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
}
