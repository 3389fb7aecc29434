/*
 * Maps UserBean objects to the USER_BEAN table for greenDAO's AbstractDao. bindValues writes the
 * ten fields into parameters 1 to 10 in the column order set by Properties, and readEntity reads
 * them back from offsets 0 to 9. Unlike the other entity DAOs, this one keeps the DaoSession and
 * hands it to every UserBean it loads or inserts. That session is what lets UserBean.getShop and
 * getCustomer look up their rows by userID. userRight is a primitive boolean and is always stored,
 * as 1 or 0.
 */
package com.pelvatix.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_BEAN" (entity UserBean), written in the form greenDAO 3.2.2 generates. All
 * statements are greenDAO's prepared statements with bound values.
 */
public class UserBeanDao extends AbstractDao<UserBean, Long> {

    public static final String TABLENAME = "USER_BEAN";

    /**
     * Properties of entity UserBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position. It must match createTable, the bind indices
         * minus one, and the readEntity offsets.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property GroupId = new Property(3, Long.class, "groupId", false, "GROUP_ID");
        public final static Property GroupName = new Property(4, String.class, "groupName", false, "GROUP_NAME");
        public final static Property BrandLogoImg = new Property(5, String.class, "brandLogoImg", false, "BRAND_LOGO_IMG");
        public final static Property Token = new Property(6, String.class, "token", false, "TOKEN");
        /**
         * The type is primitive boolean, so this column has no null state and is declared NOT NULL
         * in createTable.
         */
        public final static Property UserRight = new Property(7, boolean.class, "userRight", false, "USER_RIGHT");
        public final static Property Initialized = new Property(8, String.class, "initialized", false, "INITIALIZED");
        public final static Property AuthModule = new Property(9, String.class, "authModule", false, "AUTH_MODULE");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and UserBean.getShop and getCustomer then return only values set directly on the object.
     */
    private DaoSession daoSession;

    public UserBeanDao(DaoConfig config) {
        super(config);
    }

    public UserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true this becomes "CREATE TABLE IF NOT EXISTS ...", so running it
        // against an existing table does nothing instead of failing.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"USER_NAME\" TEXT ," + // 2: userName
                "\"GROUP_ID\" INTEGER ," + // 3: groupId
                "\"GROUP_NAME\" TEXT ," + // 4: groupName
                "\"BRAND_LOGO_IMG\" TEXT ," + // 5: brandLogoImg
                "\"TOKEN\" TEXT ," + // 6: token
                "\"USER_RIGHT\" INTEGER NOT NULL ," + // 7: userRight
                "\"INITIALIZED\" TEXT ," + // 8: initialized
                "\"AUTH_MODULE\" TEXT);"); // 9: authModule
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBean entity) {
        // Clearing resets every parameter to NULL, so a statement that is reused never keeps an
        // earlier user's value in a field that is null on this one.
        stmt.clearBindings();

        // A null id leaves "_id" NULL, which on insert makes SQLite choose the next AUTOINCREMENT
        // key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(4, groupId);
        }
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(5, groupName);
        }
        String brandLogoImg = entity.getBrandLogoImg();
        if (brandLogoImg != null) {
            stmt.bindString(6, brandLogoImg);
        }
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(7, token);
        }
        // This column is always bound, with no null check, because it is declared NOT NULL. true
        // is stored as 1 and false as 0.
        stmt.bindLong(8, entity.getUserRight() ? 1L : 0L);
        String initialized = entity.getInitialized();
        if (initialized != null) {
            stmt.bindString(9, initialized);
        }
        String authModule = entity.getAuthModule();
        if (authModule != null) {
            stmt.bindString(10, authModule);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(UserBean entity) {
        super.attachEntity(entity);
        // After AbstractDao has attached the entity, this gives it the session. Without this step,
        // the lazy shop and customer lookups in UserBean would skip the query and return null.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // "_id" is column 0 of this entity's block, which starts at offset in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserBean readEntity(Cursor cursor, int offset) {
        UserBean entity = new UserBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserBean entity, int offset) {
        // Each isNull check keeps a NULL column as a null field instead of 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setGroupName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBrandLogoImg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setToken(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any non-zero value reads as true, so a stored 1 becomes true and 0 becomes false.
        entity.setUserRight(cursor.getShort(offset + 7) != 0);
        entity.setInitialized(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAuthModule(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserBean entity, long rowId) {
        // Runs after an insert with SQLite's row id. For example, row id 3 sets the user's id to
        // 3, and ShopBean and ParamBean rows then refer to the user through userID = 3.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserBean entity) {
        // A user without an id is treated as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to update stored users, for example after a new token
        // is set.
        return true;
    }

}
