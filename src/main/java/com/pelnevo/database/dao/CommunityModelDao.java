/*
 * Maps CommunityModel objects to rows of COMMUNITY_MODEL, keyed by COMMUNITY_ID, for greenDAO.
 * bindValues writes fields into statements by position, and readEntity reads them back from a
 * cursor starting at an offset. The deep methods build a SELECT that LEFT JOINs USER_MODEL on
 * ACCOUNT, so each loaded community can carry its UserModel. A cached query lists the communities
 * of one account for UserModel's to-many relation. The column order 0–9 must match across
 * Properties, createTable, bindValues (as 1–10) and readEntity.
 */
package com.pelnevo.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.pelnevo.database.model.CommunityModel;
import com.pelnevo.database.model.UserModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/** 
 * DAO for table "COMMUNITY_MODEL".
*/
public class CommunityModelDao extends AbstractDao<CommunityModel, Long> {

    public static final String TABLENAME = "COMMUNITY_MODEL";

    /**
     * Properties of entity CommunityModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position in a cursor row. The true flag marks
         * COMMUNITY_ID as the primary key.
         */
        public final static Property CommunityId = new Property(0, long.class, "communityId", true, "COMMUNITY_ID");
        public final static Property CommunityName = new Property(1, String.class, "communityName", false, "COMMUNITY_NAME");
        public final static Property IsAuth = new Property(2, Integer.class, "isAuth", false, "IS_AUTH");
        public final static Property IsDefaultCommunity = new Property(3, Integer.class, "isDefaultCommunity", false, "IS_DEFAULT_COMMUNITY");
        public final static Property IsTmpCurrentCommunity = new Property(4, Integer.class, "isTmpCurrentCommunity", false, "IS_TMP_CURRENT_COMMUNITY");
        public final static Property OtherInt1 = new Property(5, Integer.class, "otherInt1", false, "OTHER_INT1");
        public final static Property OtherInt2 = new Property(6, Integer.class, "otherInt2", false, "OTHER_INT2");
        public final static Property OtherString1 = new Property(7, String.class, "otherString1", false, "OTHER_STRING1");
        public final static Property OtherString2 = new Property(8, String.class, "otherString2", false, "OTHER_STRING2");
        /**
         * ACCOUNT is the column that links to USER_MODEL, both in the deep join and in the to-many
         * query. It is declared NOT NULL.
         */
        public final static Property Account = new Property(9, String.class, "account", false, "ACCOUNT");
    };

    /**
     * This is null when the one-argument constructor is used. loadCurrentDeep and getSelectDeep
     * call daoSession.getUserModelDao(), so deep loads need the session constructor.
     */
    private DaoSession daoSession;

    /**
     * Built lazily on first use and shared by all threads. synchronized(this) guards its creation.
     */
    private Query<CommunityModel> userModel_CommunityModelListQuery;

    public CommunityModelDao(DaoConfig config) {
        super(config);
    }
    
    public CommunityModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, the SQL reads CREATE TABLE IF NOT EXISTS "COMMUNITY_MODEL" (...). With false,
        // creating an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY is the rowid, which is why updateKeyAfterInsert copies
        // rowId into communityId.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMUNITY_MODEL\" (" + //
                "\"COMMUNITY_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: communityId
                "\"COMMUNITY_NAME\" TEXT," + // 1: communityName
                "\"IS_AUTH\" INTEGER," + // 2: isAuth
                "\"IS_DEFAULT_COMMUNITY\" INTEGER," + // 3: isDefaultCommunity
                "\"IS_TMP_CURRENT_COMMUNITY\" INTEGER," + // 4: isTmpCurrentCommunity
                "\"OTHER_INT1\" INTEGER," + // 5: otherInt1
                "\"OTHER_INT2\" INTEGER," + // 6: otherInt2
                "\"OTHER_STRING1\" TEXT," + // 7: otherString1
                "\"OTHER_STRING2\" TEXT," + // 8: otherString2
                "\"ACCOUNT\" TEXT NOT NULL );"); // 9: account
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMUNITY_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CommunityModel entity) {
        // The statement is reused. Clearing it first means a null field is left unbound, so it is
        // stored as NULL and not as the value left over from the previous entity.
        stmt.clearBindings();
        // Bind indexes start at 1, so each one is the property ordinal plus one. For example,
        // Account has ordinal 9 and binds at index 10.
        stmt.bindLong(1, entity.getCommunityId());
 
        String communityName = entity.getCommunityName();
        if (communityName != null) {
            stmt.bindString(2, communityName);
        }
 
        Integer isAuth = entity.getIsAuth();
        if (isAuth != null) {
            stmt.bindLong(3, isAuth);
        }
 
        Integer isDefaultCommunity = entity.getIsDefaultCommunity();
        if (isDefaultCommunity != null) {
            stmt.bindLong(4, isDefaultCommunity);
        }
 
        Integer isTmpCurrentCommunity = entity.getIsTmpCurrentCommunity();
        if (isTmpCurrentCommunity != null) {
            stmt.bindLong(5, isTmpCurrentCommunity);
        }
 
        Integer otherInt1 = entity.getOtherInt1();
        if (otherInt1 != null) {
            stmt.bindLong(6, otherInt1);
        }
 
        Integer otherInt2 = entity.getOtherInt2();
        if (otherInt2 != null) {
            stmt.bindLong(7, otherInt2);
        }
 
        String otherString1 = entity.getOtherString1();
        if (otherString1 != null) {
            stmt.bindString(8, otherString1);
        }
 
        String otherString2 = entity.getOtherString2();
        if (otherString2 != null) {
            stmt.bindString(9, otherString2);
        }
        // There is no null check here. Account must be non-null: the column is NOT NULL and
        // SQLiteStatement.bindString rejects null.
        stmt.bindString(10, entity.getAccount());
    }

    @Override
    protected void attachEntity(CommunityModel entity) {
        super.attachEntity(entity);
        // After the base attach, the entity is given this DAO's session. That session is null if
        // the one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index where this entity's columns begin in the row. It is 0 for plain
        // selects; in the deep join, T's columns come before T0's.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CommunityModel readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first because getInt returns 0 for SQL NULL,
        // which would turn a missing value into 0.
        CommunityModel entity = new CommunityModel( //
            cursor.getLong(offset + 0), // communityId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // communityName
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // isAuth
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // isDefaultCommunity
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // isTmpCurrentCommunity
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // otherInt1
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // otherInt2
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // otherString1
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // otherString2
            cursor.getString(offset + 9) // account
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CommunityModel entity, int offset) {
        // Overwrites every field of an existing entity with the row at offset, keeping the same
        // object.
        entity.setCommunityId(cursor.getLong(offset + 0));
        entity.setCommunityName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsAuth(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setIsDefaultCommunity(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setIsTmpCurrentCommunity(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setOtherInt1(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setOtherInt2(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setOtherString1(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOtherString2(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAccount(cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CommunityModel entity, long rowId) {
        // After an insert, the new rowid becomes the entity's key, because COMMUNITY_ID is the
        // rowid alias.
        entity.setCommunityId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CommunityModel entity) {
        if(entity != null) {
            return entity.getCommunityId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows for this entity.
        return true;
    }
    
    /** Internal query to resolve the "communityModelList" to-many relationship of UserModel. */
    public List<CommunityModel> _queryUserModel_CommunityModelList(String account) {
        // The lock covers only the lazy build. forCurrentThread gives each thread its own query
        // copy, so setParameter does not race between threads.
        synchronized (this) {
            if (userModel_CommunityModelListQuery == null) {
                QueryBuilder<CommunityModel> queryBuilder = queryBuilder();
                // The null here is only a placeholder for parameter 0. The real account is set on
                // each call at setParameter(0, account).
                queryBuilder.where(Properties.Account.eq(null));
                userModel_CommunityModelListQuery = queryBuilder.build();
            }
        }
        Query<CommunityModel> query = userModel_CommunityModelListQuery.forCurrentThread();
        query.setParameter(0, account);
        return query.list();
    }

    /**
     * Properly handle one-to-one (and many-to-one) relationships by implementing
     * loadCurrentDeep to load related entities in the result as well. Though, this
     * method is still generic to avoid unchecked warnings, DAOs of related entities
     * can be accessed from the given Cursor's DAO session using its getter.
     */
    protected CommunityModel loadCurrentDeep(Cursor cursor, boolean lock) {
        // The community's own columns come first in the row. The UserModel columns follow right
        // after them: with 10 columns, the UserModel starts at index 10. If the LEFT JOIN found no
        // user, userModel is null and the entity keeps whatever it had.
        CommunityModel entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        UserModel userModel = loadCurrentOther(daoSession.getUserModelDao(), cursor, offset);
        if(userModel != null) {
            entity.setUserModel(userModel);
        }

        return entity;    
    }

    public CommunityModel loadDeep(Long key) {
        // assertSinglePk makes sure the table has exactly one key column, because keyArray holds
        // only one value.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds an equality condition on the key column under alias T. Its placeholder is bound to
        // key.toString() through keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null. More than one row throws with the count. Exactly one row is
            // loaded with lock set to true.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the return of null and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new CommunityModel objects. */
    public List<CommunityModel> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count. The identity scope stays locked for the whole loop
        // and reserves room for count entries, which is why loadCurrentDeep is called with lock
        // false. The unlock in finally runs even if reading a row throws.
        int count = cursor.getCount();
        List<CommunityModel> list = new ArrayList<CommunityModel>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Same as loadAllDeepFromCursor, but it always closes the cursor afterwards.
     */
    protected List<CommunityModel> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<CommunityModel> queryDeep(String where, String... selectionArg) {
        // where is added as-is after the joined SELECT, which ends with a space, so it must start
        // with its own keyword and use the aliases. Example: queryDeep("WHERE T.\"ACCOUNT\"=?",
        // account).
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
    /**
     * Holds the deep SELECT text once it is built. It is built the first time getSelectDeep is
     * called and reused after that.
     */
    private String selectDeep;
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            // The result has the shape SELECT T.cols,T0.cols FROM COMMUNITY_MODEL T LEFT JOIN
            // USER_MODEL T0 ON T."ACCOUNT"=T0."ACCOUNT" followed by a space. The column order must
            // match the offsets used in loadCurrentDeep.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getUserModelDao().getAllColumns());
            builder.append(" FROM COMMUNITY_MODEL T");
            builder.append(" LEFT JOIN USER_MODEL T0 ON T.\"ACCOUNT\"=T0.\"ACCOUNT\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
  
}
