/*
 * CustomerBeanDao maps CustomerBean objects to rows of one SQLite table with 21 columns and back
 * again; greenDAO's AbstractDao calls these hooks when it inserts, updates, loads and deletes.
 * Column order is fixed in places that must stay in step: the Properties ordinals 0 to 20, the
 * bind indexes 1 to 21 in bindValues, the cursor offsets 0 to 20 in readEntity, and the column
 * list in createTable. Adding or moving a column means changing all four. Null fields are left
 * unbound so they are stored as NULL, and NULL columns read back as null, so nullable wrapper
 * fields round-trip unchanged.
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
 * DAO for table "CUSTOMER_BEAN" (entity CustomerBean), written in the form greenDAO 3.2.2 generates. All
 * statements are greenDAO's prepared statements with bound values.
 */
public class CustomerBeanDao extends AbstractDao<CustomerBean, Long> {

    /**
     * The same name is also written literally in createTable and dropTable, so a rename must
     * change those strings too.
     */
    public static final String TABLENAME = "CUSTOMER_BEAN";

    /**
     * Properties of entity CustomerBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the ordinal, the Java type, the field name, whether it is the
         * primary key, and the column name. The ordinal must equal the column's position, which
         * matches readEntity's offset and is one less than the bind index. Only Id is the key, and
         * it maps to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserID = new Property(1, Long.class, "userID", false, "USER_ID");
        public final static Property AccountID = new Property(2, Long.class, "accountID", false, "ACCOUNT_ID");
        /**
         * The coordinate columns are TEXT, so query conditions on them compare as text, not as
         * numbers: for example, "10" sorts before "9".
         */
        public final static Property LatBaiDu = new Property(3, String.class, "latBaiDu", false, "LAT_BAI_DU");
        public final static Property LonBaiDu = new Property(4, String.class, "lonBaiDu", false, "LON_BAI_DU");
        public final static Property SalesmanName = new Property(5, String.class, "salesmanName", false, "SALESMAN_NAME");
        public final static Property SalesmanID = new Property(6, Long.class, "salesmanID", false, "SALESMAN_ID");
        public final static Property GroupID = new Property(7, Long.class, "groupID", false, "GROUP_ID");
        public final static Property HouseID = new Property(8, Long.class, "houseID", false, "HOUSE_ID");
        public final static Property HouseName = new Property(9, String.class, "houseName", false, "HOUSE_NAME");
        public final static Property OrgID = new Property(10, Long.class, "orgID", false, "ORG_ID");
        public final static Property OrgCode = new Property(11, String.class, "orgCode", false, "ORG_CODE");
        public final static Property OrgTag = new Property(12, String.class, "orgTag", false, "ORG_TAG");
        public final static Property OrgName = new Property(13, String.class, "orgName", false, "ORG_NAME");
        public final static Property LinkTel = new Property(14, String.class, "linkTel", false, "LINK_TEL");
        public final static Property Address = new Property(15, String.class, "address", false, "ADDRESS");
        public final static Property Email = new Property(16, String.class, "email", false, "EMAIL");
        public final static Property Charge = new Property(17, String.class, "charge", false, "CHARGE");
        public final static Property IsActive = new Property(18, String.class, "isActive", false, "IS_ACTIVE");
        public final static Property PaymentMethod = new Property(19, String.class, "paymentMethod", false, "PAYMENT_METHOD");
        public final static Property DeliveryCost = new Property(20, String.class, "deliveryCost", false, "DELIVERY_COST");
    }

    public CustomerBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession uses this constructor and passes in a config cloned with the session's own
     * identity scope.
     */
    public CustomerBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement does nothing if the table already exists.
        // DaoMaster.OpenHelper passes false because onCreate runs only on a new database.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so when an insert leaves it NULL (the entity's
        // id is null, so index 1 is never bound), SQLite assigns an id not used before in this
        // table. No other column is NOT NULL, so any field may be null.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER ," + // 1: userID
                "\"ACCOUNT_ID\" INTEGER ," + // 2: accountID
                "\"LAT_BAI_DU\" TEXT ," + // 3: latBaiDu
                "\"LON_BAI_DU\" TEXT ," + // 4: lonBaiDu
                "\"SALESMAN_NAME\" TEXT ," + // 5: salesmanName
                "\"SALESMAN_ID\" INTEGER ," + // 6: salesmanID
                "\"GROUP_ID\" INTEGER ," + // 7: groupID
                "\"HOUSE_ID\" INTEGER ," + // 8: houseID
                "\"HOUSE_NAME\" TEXT ," + // 9: houseName
                "\"ORG_ID\" INTEGER ," + // 10: orgID
                "\"ORG_CODE\" TEXT ," + // 11: orgCode
                "\"ORG_TAG\" TEXT ," + // 12: orgTag
                "\"ORG_NAME\" TEXT ," + // 13: orgName
                "\"LINK_TEL\" TEXT ," + // 14: linkTel
                "\"ADDRESS\" TEXT ," + // 15: address
                "\"EMAIL\" TEXT ," + // 16: email
                "\"CHARGE\" TEXT ," + // 17: charge
                "\"IS_ACTIVE\" TEXT ," + // 18: isActive
                "\"PAYMENT_METHOD\" TEXT ," + // 19: paymentMethod
                "\"DELIVERY_COST\" TEXT);"); // 20: deliveryCost
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // If ifExists is false and the table is missing, SQLite fails the statement. DevOpenHelper
        // passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOMER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomerBean entity) {
        // Statements are reused across entities, so bindings must be cleared first. Without this,
        // a null field would keep the previous entity's value at that index instead of becoming
        // NULL.
        stmt.clearBindings();

        // An id that is set is written as given. A null id lets SQLite choose one, and
        // updateKeyAfterInsert then copies it back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long userID = entity.getUserID();
        if (userID != null) {
            stmt.bindLong(2, userID);
        }
        Long accountID = entity.getAccountID();
        if (accountID != null) {
            stmt.bindLong(3, accountID);
        }
        String latBaiDu = entity.getLatBaiDu();
        if (latBaiDu != null) {
            stmt.bindString(4, latBaiDu);
        }
        String lonBaiDu = entity.getLonBaiDu();
        if (lonBaiDu != null) {
            stmt.bindString(5, lonBaiDu);
        }
        String salesmanName = entity.getSalesmanName();
        if (salesmanName != null) {
            stmt.bindString(6, salesmanName);
        }
        Long salesmanID = entity.getSalesmanID();
        if (salesmanID != null) {
            stmt.bindLong(7, salesmanID);
        }
        Long groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindLong(8, groupID);
        }
        Long houseID = entity.getHouseID();
        if (houseID != null) {
            stmt.bindLong(9, houseID);
        }
        String houseName = entity.getHouseName();
        if (houseName != null) {
            stmt.bindString(10, houseName);
        }
        Long orgID = entity.getOrgID();
        if (orgID != null) {
            stmt.bindLong(11, orgID);
        }
        String orgCode = entity.getOrgCode();
        if (orgCode != null) {
            stmt.bindString(12, orgCode);
        }
        String orgTag = entity.getOrgTag();
        if (orgTag != null) {
            stmt.bindString(13, orgTag);
        }
        String orgName = entity.getOrgName();
        if (orgName != null) {
            stmt.bindString(14, orgName);
        }
        String linkTel = entity.getLinkTel();
        if (linkTel != null) {
            stmt.bindString(15, linkTel);
        }
        // The bind index is the Property ordinal plus one: address is ordinal 15, bound at index
        // 16 and read at offset + 15.
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(16, address);
        }
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(17, email);
        }
        String charge = entity.getCharge();
        if (charge != null) {
            stmt.bindString(18, charge);
        }
        String isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindString(19, isActive);
        }
        String paymentMethod = entity.getPaymentMethod();
        if (paymentMethod != null) {
            stmt.bindString(20, paymentMethod);
        }
        String deliveryCost = entity.getDeliveryCost();
        if (deliveryCost != null) {
            // Index 21 is the last column. The bind calls in this method must cover exactly the 21
            // columns in createTable.
            stmt.bindString(21, deliveryCost);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomerBean entity) {
        // Wrapping the Android statement lets both overloads share the one binding sequence above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; it is not 0 when other
        // columns come first. The key is the first column, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CustomerBean readEntity(Cursor cursor, int offset) {
        // The overload below sets all 21 mapped fields on the new entity.
        CustomerBean entity = new CustomerBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CustomerBean entity, int offset) {
        // Each column is checked with isNull first because getLong and getString cannot report a
        // NULL as null. So a NULL USER_ID reads back as null, not as 0L.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAccountID(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setLatBaiDu(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLonBaiDu(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSalesmanName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSalesmanID(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setGroupID(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setHouseID(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setHouseName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOrgID(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setOrgCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOrgTag(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setOrgName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLinkTel(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAddress(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setEmail(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCharge(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIsActive(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPaymentMethod(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDeliveryCost(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }

    @Override
    protected final Long updateKeyAfterInsert(CustomerBean entity, long rowId) {
        // rowId is what SQLite assigned to the new row. For an INTEGER PRIMARY KEY table it equals
        // _id, so storing it in the entity lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CustomerBean entity) {
        // Returns null for a null entity, whereas hasKey dereferences entity directly.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomerBean entity) {
        // greenDAO's save inserts when this returns false and updates when it returns true, so an
        // entity with a null id is treated as a new row.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update write changed entities back to their rows by key.
        return true;
    }

}
