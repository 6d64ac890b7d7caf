/*
 * greenDAO entry point for schema version 1. The constructor registers the four DAO classes, and
 * newSession passes their configs to a DaoSession. OpenHelper creates all four tables when the
 * database is first made. createAllTables can also be called directly with ifNotExists to skip
 * tables that already exist.
 */
package com.pelnevo.database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        HomeModelDao.createTable(db, ifNotExists);
        UserModelDao.createTable(db, ifNotExists);
        CommunityModelDao.createTable(db, ifNotExists);
        HouseModelDao.createTable(db, ifNotExists);
    }

    /**
     * Abstract because SQLiteOpenHelper's onUpgrade is left to subclasses. The version passed up
     * is always SCHEMA_VERSION.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is used here because a new database has no tables, so a plain CREATE TABLE
            // cannot clash.
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // DaoSession looks up the config of each of these four DAOs.
        registerDaoClass(HomeModelDao.class);
        registerDaoClass(UserModelDao.class);
        registerDaoClass(CommunityModelDao.class);
        registerDaoClass(HouseModelDao.class);
    }

    public DaoSession newSession() {
        // Uses Session identity scope by default, so within one session the same row is loaded
        // into one entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
