/*
 * Maps HouseModel objects to and from the HOUSE_MODEL SQLite table through greenDAO's AbstractDao,
 * keyed by COMMUNITY_ADDRESS_ID. Column positions follow one fixed order shared by Properties,
 * createTable, the 1-based bind indexes in bindValues and the cursor offsets in both readEntity
 * methods, so any change must be made in all of them together. Entities handled by this DAO
 * receive the DaoSession, which lets them load their CommunityModel lazily. The deep-load methods
 * instead fetch the community in the same query through a LEFT JOIN on COMMUNITY_ID and attach it
 * directly.
 */
package com.pelnevo.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.pelnevo.database.model.CommunityModel;
import com.pelnevo.database.model.HouseModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for table "HOUSE_MODEL".
*/
public class HouseModelDao extends AbstractDao<HouseModel, Long> {

    public static final String TABLENAME = "HOUSE_MODEL";

    /**
     * Properties of entity HouseModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks the primary key; each ordinal equals the column's
         * cursor offset and is one less than its bind index in bindValues.
         */
        public final static Property CommunityAddressId = new Property(0, long.class, "communityAddressId", true, "COMMUNITY_ADDRESS_ID");
        public final static Property CommunityAddress = new Property(1, String.class, "communityAddress", false, "COMMUNITY_ADDRESS");
        public final static Property Account = new Property(2, String.class, "account", false, "ACCOUNT");
        public final static Property AuthStatus = new Property(3, Integer.class, "authStatus", false, "AUTH_STATUS");
        public final static Property OtherInt1 = new Property(4, Integer.class, "otherInt1", false, "OTHER_INT1");
        public final static Property OtherInt2 = new Property(5, Integer.class, "otherInt2", false, "OTHER_INT2");
        public final static Property OtherString1 = new Property(6, String.class, "otherString1", false, "OTHER_STRING1");
        public final static Property OtherString2 = new Property(7, String.class, "otherString2", false, "OTHER_STRING2");
        /**
         * Foreign key to COMMUNITY_MODEL, used by the deep-load join and by the query that lists a
         * community's houses.
         */
        public final static Property CommunityId = new Property(8, long.class, "communityId", false, "COMMUNITY_ID");
    }

    /**
     * Set only by the two-argument constructor; attachEntity and the deep loads read it, so those
     * need a DAO built with a session.
     */
    private DaoSession daoSession;

    /**
     * Built on first use and then reused, with a fresh parameter for each call.
     */
    private Query<HouseModel> communityModel_HouseModelListQuery;
    private String selectDeep;

    public HouseModelDao(DaoConfig config) {
        super(config);
    }
    
    public HouseModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes COMMUNITY_ADDRESS_ID SQLite's rowid alias, which is why
        // updateKeyAfterInsert can use the insert row id as the key.
        db.execSQL("CREATE TABLE " + constraint + "\"HOUSE_MODEL\" (" + //
                "\"COMMUNITY_ADDRESS_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: communityAddressId
                "\"COMMUNITY_ADDRESS\" TEXT NOT NULL ," + // 1: communityAddress
                "\"ACCOUNT\" TEXT NOT NULL ," + // 2: account
                "\"AUTH_STATUS\" INTEGER," + // 3: authStatus
                "\"OTHER_INT1\" INTEGER," + // 4: otherInt1
                "\"OTHER_INT2\" INTEGER," + // 5: otherInt2
                "\"OTHER_STRING1\" TEXT," + // 6: otherString1
                "\"OTHER_STRING2\" TEXT," + // 7: otherString2
                "\"COMMUNITY_ID\" INTEGER NOT NULL );"); // 8: communityId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOUSE_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, HouseModel entity) {
        // The statement is reused between entities, so clearing first makes a null field here bind
        // as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCommunityAddressId());
        // Both of these columns are NOT NULL and are bound without a null check, so both fields
        // must be set before an insert or update; Android's bindString rejects null.
        stmt.bindString(2, entity.getCommunityAddress());
        stmt.bindString(3, entity.getAccount());
 
        // Nullable columns are bound only when set; a skipped index stays NULL after
        // clearBindings.
        Integer authStatus = entity.getAuthStatus();
        if (authStatus != null) {
            stmt.bindLong(4, authStatus);
        }
 
        Integer otherInt1 = entity.getOtherInt1();
        if (otherInt1 != null) {
            stmt.bindLong(5, otherInt1);
        }
 
        Integer otherInt2 = entity.getOtherInt2();
        if (otherInt2 != null) {
            stmt.bindLong(6, otherInt2);
        }
 
        String otherString1 = entity.getOtherString1();
        if (otherString1 != null) {
            stmt.bindString(7, otherString1);
        }
 
        String otherString2 = entity.getOtherString2();
        if (otherString2 != null) {
            stmt.bindString(8, otherString2);
        }
        // communityId is a primitive, so it is always bound, and an unset value is written as 0.
        stmt.bindLong(9, entity.getCommunityId());
    }

    @Override
    protected void attachEntity(HouseModel entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session so that getCommunityModel, delete, update and
        // refresh work on it.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HouseModel readEntity(Cursor cursor, int offset) {
        // The offset lets the same reader pick this entity's columns out of a wider joined row,
        // where the community's columns follow.
        HouseModel entity = new HouseModel( //
            cursor.getLong(offset + 0), // communityAddressId
            cursor.getString(offset + 1), // communityAddress
            cursor.getString(offset + 2), // account
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // authStatus
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // otherInt1
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // otherInt2
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // otherString1
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // otherString2
            cursor.getLong(offset + 8) // communityId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HouseModel entity, int offset) {
        // Refills an existing instance in place, using the same offsets and null handling as the
        // constructor-based reader.
        entity.setCommunityAddressId(cursor.getLong(offset + 0));
        entity.setCommunityAddress(cursor.getString(offset + 1));
        entity.setAccount(cursor.getString(offset + 2));
        entity.setAuthStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setOtherInt1(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setOtherInt2(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setOtherString1(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOtherString2(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCommunityId(cursor.getLong(offset + 8));
    }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(HouseModel entity, long rowId) {
        // Because the key column aliases the rowid, the row id returned by the insert is the key,
        // and it is written back into the entity.
        entity.setCommunityAddressId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HouseModel entity) {
        // A null entity yields a null key, while a non-null one always yields a number, which is 0
        // if its id was never set.
        if(entity != null) {
            return entity.getCommunityAddressId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "communityModel_HouseModelList" to-many relationship of CommunityModel. */
    public List<HouseModel> _queryCommunityModel_HouseModelList(long communityId) {
        // The lock guards only the one-time build, so two threads calling for the first time at
        // once cannot both build the query.
        synchronized (this) {
            if (communityModel_HouseModelListQuery == null) {
                QueryBuilder<HouseModel> queryBuilder = queryBuilder();
                // eq(null) reserves parameter slot 0, which each call fills with the community id.
                queryBuilder.where(Properties.CommunityId.eq(null));
                communityModel_HouseModelListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a copy for the calling thread, so setting the parameter does not
        // disturb other threads. For example, communityId 5 lists every row with COMMUNITY_ID 5,
        // and the list is empty if there are none.
        Query<HouseModel> query = communityModel_HouseModelListQuery.forCurrentThread();
        query.setParameter(0, communityId);
        return query.list();
    }

    /** Returns the complete SELECT statement used for Deep loads. */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // This table's columns come first under alias T, then all CommunityModel columns under
            // T0, which is the order loadCurrentDeep reads them back in.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getCommunityModelDao().getAllColumns());
            builder.append(" FROM HOUSE_MODEL T");
            // The LEFT JOIN keeps a house row even when no community matches; the T0 columns are
            // then NULL. The trailing space lets a WHERE clause be appended.
            builder.append(" LEFT JOIN COMMUNITY_MODEL T0 ON T.\"COMMUNITY_ID\"=T0.\"COMMUNITY_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected HouseModel loadCurrentDeep(Cursor cursor, boolean lock) {
        HouseModel entity = loadCurrent(cursor, 0, lock);
        // The community's columns start right after this table's, so with nine columns here they
        // begin at index 9.
        int offset = getAllColumns().length;

        CommunityModel communityModel = loadCurrentOther(daoSession.getCommunityModelDao(), cursor, offset);
        // A null result leaves the relation unresolved, so getCommunityModel loads it on demand
        // later; setCommunityModel would reject null.
        if (communityModel != null) {
            entity.setCommunityModel(communityModel);
        }

        return entity;    
    }

    public HouseModel loadDeep(Long key) {
        // The primary-key condition appended below needs exactly one key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds a T-qualified key equality with one placeholder, which is bound to the key's
        // decimal text.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // If there is no row, the method returns null. A second row is rejected instead of
            // silently returning the first.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closing in finally releases the cursor both on return and on throw.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new HouseModel objects. */
    public List<HouseModel> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count in advance; an empty cursor returns an empty list
        // without touching the identity scope.
        int count = cursor.getCount();
        List<HouseModel> list = new ArrayList<HouseModel>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and given room for count
            // entries, which is why each row is loaded with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps a failure on one row from leaving the scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // The cursor stays open for the caller; loadDeepAllAndCloseCursor is the variant that
        // closes it.
        return list;
    }
    
    protected List<HouseModel> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<HouseModel> queryDeep(String where, String... selectionArg) {
        // The where text is appended directly after the join, so it must begin with a keyword such
        // as WHERE and qualify columns as T or T0. selectionArg fills its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
