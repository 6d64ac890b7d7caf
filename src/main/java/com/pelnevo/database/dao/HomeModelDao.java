/*
 * greenDAO mapping between HomeModel and the HOME_MODEL table. Properties fixes each field's
 * ordinal, type and column. bindValues writes an entity into a statement in that order, and
 * readKey and the two readEntity methods read the columns back from a given cursor offset. The id
 * is the row key: after an insert the new row id is stored in the entity, and attached entities
 * receive this DAO's session.
 */
package com.pelnevo.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.pelnevo.database.model.HomeModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "HOME_MODEL".
*/
public class HomeModelDao extends AbstractDao<HomeModel, Long> {

    public static final String TABLENAME = "HOME_MODEL";

    /**
     * Properties of entity HomeModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag makes id the primary key column _id. The ordinals match the
         * column order in createTable and the cursor offsets below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ModuleName = new Property(1, String.class, "moduleName", false, "MODULE_NAME");
        public final static Property ModuleOrderNum = new Property(2, Integer.class, "moduleOrderNum", false, "MODULE_ORDER_NUM");
        public final static Property ModuleMsgUnReadCount = new Property(3, Integer.class, "moduleMsgUnReadCount", false, "MODULE_MSG_UN_READ_COUNT");
        public final static Property ModuleImageName = new Property(4, String.class, "moduleImageName", false, "MODULE_IMAGE_NAME");
    }

    private DaoSession daoSession;

    public HomeModelDao(DaoConfig config) {
        super(config);
    }

    public HomeModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so running it against
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MODULE_NAME\" TEXT," + // 1: moduleName
                "\"MODULE_ORDER_NUM\" INTEGER," + // 2: moduleOrderNum
                "\"MODULE_MSG_UN_READ_COUNT\" INTEGER," + // 3: moduleMsgUnReadCount
                "\"MODULE_IMAGE_NAME\" TEXT);"); // 4: moduleImageName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HomeModel entity) {
        // Clearing first keeps a value bound for an earlier entity from being reused. A null field
        // is skipped, so it must read as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are one-based, so _id is parameter 1. A null id leaves _id unbound, and
            // on insert SQLite then picks a new row id for the INTEGER PRIMARY KEY.
            stmt.bindLong(1, id);
        }

        String moduleName = entity.getModuleName();
        if (moduleName != null) {
            stmt.bindString(2, moduleName);
        }

        Integer moduleOrderNum = entity.getModuleOrderNum();
        if (moduleOrderNum != null) {
            stmt.bindLong(3, moduleOrderNum);
        }

        Integer moduleMsgUnReadCount = entity.getModuleMsgUnReadCount();
        if (moduleMsgUnReadCount != null) {
            stmt.bindLong(4, moduleMsgUnReadCount);
        }

        String moduleImageName = entity.getModuleImageName();
        if (moduleImageName != null) {
            stmt.bindString(5, moduleImageName);
        }
    }

    @Override
    protected void attachEntity(HomeModel entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session; with the one-argument constructor that session is
        // null.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the entity start partway through a cursor row. With offset 5, the key is
        // column 5 and moduleImageName is column 9.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public HomeModel readEntity(Cursor cursor, int offset) {
        // Null columns become null fields rather than 0 or empty text, because every field is a
        // reference type.
        HomeModel entity = new HomeModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // moduleName
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // moduleOrderNum
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // moduleMsgUnReadCount
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // moduleImageName
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HomeModel entity, int offset) {
        // Overwrites an existing entity field by field, for refreshing an object that is already
        // held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setModuleName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setModuleOrderNum(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setModuleMsgUnReadCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setModuleImageName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(HomeModel entity, long rowId) {
        // Copies the new row id into the entity, so getKey returns it after the insert.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(HomeModel entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // true allows update calls for this entity type.
        return true;
    }

}
