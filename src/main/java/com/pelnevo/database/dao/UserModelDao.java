/*
 * Maps UserModel objects to and from rows of the USER_MODEL table for greenDAO's AbstractDao,
 * keyed by the account string. The Properties ordinals fix the column order in four places. Each
 * ordinal is the column position in createTable and the cursor offset read in readEntity. It is
 * also one less than the parameter index written in bindValues. These must all change together.
 * Entities loaded through a DAO built with a session get that session in attachEntity, and their
 * relation getter needs it.
 */
package com.pelnevo.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.pelnevo.database.model.UserModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER_MODEL".
*/
public class UserModelDao extends AbstractDao<UserModel, String> {

    /**
     * The same name is also spelled out literally in createTable and dropTable, so renaming the
     * table means changing all three.
     */
    public static final String TABLENAME = "USER_MODEL";

    /**
     * Properties of entity UserModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set: the account string is both the row key and the
         * entity key returned by getKey and readKey.
         */
        public final static Property Account = new Property(0, String.class, "account", true, "ACCOUNT");
        public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
        /**
         * Held as an Integer in the entity but stored in an INTEGER column: bindValues widens it
         * with bindLong, and readEntity narrows it back with getInt.
         */
        public final static Property UserServerId = new Property(2, Integer.class, "userServerId", false, "USER_SERVER_ID");
        public final static Property NameCH = new Property(3, String.class, "nameCH", false, "NAME_CH");
        public final static Property NickName = new Property(4, String.class, "nickName", false, "NICK_NAME");
        public final static Property AvatarUrl = new Property(5, String.class, "avatarUrl", false, "AVATAR_URL");
        public final static Property MobilePhone = new Property(6, String.class, "mobilePhone", false, "MOBILE_PHONE");
        public final static Property Address = new Property(7, String.class, "address", false, "ADDRESS");
        public final static Property DefaultCommunityId = new Property(8, Long.class, "defaultCommunityId", false, "DEFAULT_COMMUNITY_ID");
        public final static Property DefaultCommunityName = new Property(9, String.class, "defaultCommunityName", false, "DEFAULT_COMMUNITY_NAME");
        public final static Property TmpCurrentCommunityId = new Property(10, Long.class, "tmpCurrentCommunityId", false, "TMP_CURRENT_COMMUNITY_ID");
        public final static Property TmpCurrentCommunityName = new Property(11, String.class, "tmpCurrentCommunityName", false, "TMP_CURRENT_COMMUNITY_NAME");
    }

    /**
     * Stays null when the one-argument constructor is used. attachEntity then hands null to each
     * entity, and UserModel.getCommunityModelList throws its detached error.
     */
    private DaoSession daoSession;

    public UserModelDao(DaoConfig config) {
        super(config);
    }

    public UserModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "USER_MODEL" (...),
        // so running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_MODEL\" (" + //
                "\"ACCOUNT\" TEXT PRIMARY KEY NOT NULL ," + // 0: account
                "\"TOKEN\" TEXT," + // 1: token
                "\"USER_SERVER_ID\" INTEGER," + // 2: userServerId
                "\"NAME_CH\" TEXT," + // 3: nameCH
                "\"NICK_NAME\" TEXT," + // 4: nickName
                "\"AVATAR_URL\" TEXT," + // 5: avatarUrl
                "\"MOBILE_PHONE\" TEXT," + // 6: mobilePhone
                "\"ADDRESS\" TEXT," + // 7: address
                "\"DEFAULT_COMMUNITY_ID\" INTEGER," + // 8: defaultCommunityId
                "\"DEFAULT_COMMUNITY_NAME\" TEXT," + // 9: defaultCommunityName
                "\"TMP_CURRENT_COMMUNITY_ID\" INTEGER," + // 10: tmpCurrentCommunityId
                "\"TMP_CURRENT_COMMUNITY_NAME\" TEXT);"); // 11: tmpCurrentCommunityName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserModel entity) {
        // Clears values left from the entity previously bound to this reused statement. Null
        // fields below are simply not bound, and unbound parameters are NULL in SQLite. Without
        // this call, a field that is now null would keep the old value.
        stmt.clearBindings();
        // The account is the key and NOT NULL: a null account fails here.
        stmt.bindString(1, entity.getAccount());

        // Each index is the property ordinal plus one, because statement parameters start at 1:
        // token has ordinal 1 and goes to index 2.
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }

        Integer userServerId = entity.getUserServerId();
        if (userServerId != null) {
            // The Integer unboxes and widens to long; readEntity reads it back with getInt.
            stmt.bindLong(3, userServerId);
        }

        String nameCH = entity.getNameCH();
        if (nameCH != null) {
            stmt.bindString(4, nameCH);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }

        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(6, avatarUrl);
        }

        String mobilePhone = entity.getMobilePhone();
        if (mobilePhone != null) {
            stmt.bindString(7, mobilePhone);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, address);
        }

        Long defaultCommunityId = entity.getDefaultCommunityId();
        if (defaultCommunityId != null) {
            stmt.bindLong(9, defaultCommunityId);
        }

        String defaultCommunityName = entity.getDefaultCommunityName();
        if (defaultCommunityName != null) {
            stmt.bindString(10, defaultCommunityName);
        }

        Long tmpCurrentCommunityId = entity.getTmpCurrentCommunityId();
        if (tmpCurrentCommunityId != null) {
            stmt.bindLong(11, tmpCurrentCommunityId);
        }

        String tmpCurrentCommunityName = entity.getTmpCurrentCommunityName();
        if (tmpCurrentCommunityName != null) {
            stmt.bindString(12, tmpCurrentCommunityName);
        }
    }

    @Override
    protected void attachEntity(UserModel entity) {
        super.attachEntity(entity);
        // Runs after the base class attaches the entity, giving it the session its to-many getter
        // needs to reach CommunityModelDao.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, so it sits at offset + 0 within the row.
        return cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public UserModel readEntity(Cursor cursor, int offset) {
        // offset is where this entity's twelve columns begin in the cursor row, so the same code
        // works when the row holds other columns before them. Nullable columns are checked first
        // because getInt and getLong return primitives. Without the check, a NULL USER_SERVER_ID
        // could not come back as null.
        UserModel entity = new UserModel( //
            cursor.getString(offset + 0), // account
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // token
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // userServerId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nameCH
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatarUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mobilePhone
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // address
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // defaultCommunityId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // defaultCommunityName
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // tmpCurrentCommunityId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // tmpCurrentCommunityName
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserModel entity, int offset) {
        // Overwrites every field of an existing instance in place. Absent columns become null
        // rather than keeping the instance's old values.
        entity.setAccount(cursor.getString(offset + 0));
        entity.setToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserServerId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setNameCH(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatarUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMobilePhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDefaultCommunityId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setDefaultCommunityName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTmpCurrentCommunityId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setTmpCurrentCommunityName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(UserModel entity, long rowId) {
        // The key is the account the caller supplied, so the SQLite rowId is ignored and the key
        // does not change on insert.
        return entity.getAccount();
    }

    /** @inheritdoc */
    @Override
    public String getKey(UserModel entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getAccount();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows of this entity type.
        return true;
    }

}
