/*
 * Maps ShopBean objects to the nine columns of SHOP_BEAN for greenDAO's AbstractDao. bindValues
 * writes fields into statement parameters 1 to 9, and readEntity reads them back from cursor
 * offsets 0 to 8 in the same order, the order set by Properties. Null fields are stored as SQL
 * NULL and read back as null. UserBean.getShop filters on Properties.UserID to find a user's shop
 * row.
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
 * DAO for table "SHOP_BEAN" (entity ShopBean), written in the form greenDAO 3.2.2 generates. All
 * statements are greenDAO's prepared statements with bound values.
 */
public class ShopBeanDao extends AbstractDao<ShopBean, Long> {

    public static final String TABLENAME = "SHOP_BEAN";

    /**
     * Properties of entity ShopBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position. It must match the column order in createTable
         * and the offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserID = new Property(1, Long.class, "userID", false, "USER_ID");
        public final static Property GroupID = new Property(2, Long.class, "groupID", false, "GROUP_ID");
        public final static Property OrgID = new Property(3, Long.class, "orgID", false, "ORG_ID");
        public final static Property OrgName = new Property(4, String.class, "orgName", false, "ORG_NAME");
        /**
         * The Java type is Integer, while the column is a SQLite INTEGER. The value is widened to
         * long when bound and narrowed with getInt when read.
         */
        public final static Property OrgTypeID = new Property(5, Integer.class, "orgTypeID", false, "ORG_TYPE_ID");
        public final static Property DemandOrgID = new Property(6, Long.class, "demandOrgID", false, "DEMAND_ORG_ID");
        public final static Property DemandOrgName = new Property(7, String.class, "demandOrgName", false, "DEMAND_ORG_NAME");
        public final static Property ShopID = new Property(8, Long.class, "shopID", false, "SHOP_ID");
    }

    public ShopBeanDao(DaoConfig config) {
        super(config);
    }

    public ShopBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true this becomes "CREATE TABLE IF NOT EXISTS ...", so a second call
        // against an existing table does nothing instead of failing.
        db.execSQL("CREATE TABLE " + constraint + "\"SHOP_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER ," + // 1: userID
                "\"GROUP_ID\" INTEGER ," + // 2: groupID
                "\"ORG_ID\" INTEGER ," + // 3: orgID
                "\"ORG_NAME\" TEXT ," + // 4: orgName
                "\"ORG_TYPE_ID\" INTEGER ," + // 5: orgTypeID
                "\"DEMAND_ORG_ID\" INTEGER ," + // 6: demandOrgID
                "\"DEMAND_ORG_NAME\" TEXT ," + // 7: demandOrgName
                "\"SHOP_ID\" INTEGER);"); // 8: shopID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOP_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShopBean entity) {
        // Clearing resets every parameter to NULL, so a statement that is reused never keeps an
        // earlier shop's value in a field that is null on this one.
        stmt.clearBindings();

        // A null id leaves "_id" NULL, which on insert makes SQLite choose the next AUTOINCREMENT
        // key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long userID = entity.getUserID();
        if (userID != null) {
            stmt.bindLong(2, userID);
        }
        Long groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindLong(3, groupID);
        }
        Long orgID = entity.getOrgID();
        if (orgID != null) {
            stmt.bindLong(4, orgID);
        }
        String orgName = entity.getOrgName();
        if (orgName != null) {
            stmt.bindString(5, orgName);
        }
        Integer orgTypeID = entity.getOrgTypeID();
        if (orgTypeID != null) {
            // The Integer is bound through bindLong, since SQLite stores every whole number as a
            // 64-bit integer. For example, 4 is stored as 4.
            stmt.bindLong(6, orgTypeID);
        }
        Long demandOrgID = entity.getDemandOrgID();
        if (demandOrgID != null) {
            stmt.bindLong(7, demandOrgID);
        }
        String demandOrgName = entity.getDemandOrgName();
        if (demandOrgName != null) {
            stmt.bindString(8, demandOrgName);
        }
        Long shopID = entity.getShopID();
        if (shopID != null) {
            stmt.bindLong(9, shopID);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShopBean entity) {
        // Wraps the platform statement so that both bind paths share the code above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // "_id" is the first column of this entity's block, which starts at offset in the cursor
        // row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ShopBean readEntity(Cursor cursor, int offset) {
        ShopBean entity = new ShopBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShopBean entity, int offset) {
        // Each isNull check keeps a NULL column as a null field. Without it, getLong would return
        // 0 and the "not set" state would be lost.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setGroupID(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setOrgID(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setOrgName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // This mirrors the bind of orgTypeID: getInt narrows the stored integer back to Integer.
        entity.setOrgTypeID(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDemandOrgID(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setDemandOrgName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setShopID(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(ShopBean entity, long rowId) {
        // Runs after an insert with SQLite's row id, which becomes the entity's id and the key
        // returned to AbstractDao.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ShopBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShopBean entity) {
        // An entity without an id is treated as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to update existing rows of this entity.
        return true;
    }

}
