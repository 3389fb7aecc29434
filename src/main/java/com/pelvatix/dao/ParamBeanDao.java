/*
 * Maps ParamBean objects to rows of the PARAM_BEAN table through the hooks greenDAO's AbstractDao
 * calls when it inserts, updates, loads or deletes. The position of each entry in Properties is
 * also the cursor offset used in readEntity and the bind index minus one used in bindValues, so
 * the three must change together. Null fields are stored as SQL NULL. The row id SQLite assigns on
 * insert is copied back into the entity.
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
 * DAO for table "PARAM_BEAN" (entity ParamBean), written in the form greenDAO 3.2.2 generates. All
 * statements are greenDAO's prepared statements with bound values.
 */
public class ParamBeanDao extends AbstractDao<ParamBean, Long> {

    public static final String TABLENAME = "PARAM_BEAN";

    /**
     * Properties of entity ParamBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position. Id is the only primary-key property, and it
         * maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserID = new Property(1, Long.class, "userID", false, "USER_ID");
        public final static Property ParamName = new Property(2, String.class, "paramName", false, "PARAM_NAME");
        public final static Property ParamValues = new Property(3, String.class, "paramValues", false, "PARAM_VALUES");
    }

    public ParamBeanDao(DaoConfig config) {
        super(config);
    }

    public ParamBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so running
        // it against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PARAM_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER ," + // 1: userID
                "\"PARAM_NAME\" TEXT ," + // 2: paramName
                "\"PARAM_VALUES\" TEXT);"); // 3: paramValues
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PARAM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ParamBean entity) {
        // Clearing first resets every parameter to NULL, so a statement that is reused cannot keep
        // a value bound for an earlier entity in a field that is null now.
        stmt.clearBindings();

        // A null id leaves "_id" NULL, which on insert lets SQLite choose the next AUTOINCREMENT
        // key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long userID = entity.getUserID();
        if (userID != null) {
            stmt.bindLong(2, userID);
        }
        String paramName = entity.getParamName();
        if (paramName != null) {
            stmt.bindString(3, paramName);
        }
        String paramValues = entity.getParamValues();
        if (paramValues != null) {
            stmt.bindString(4, paramValues);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ParamBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 of this entity's block is "_id". Offset is where the block starts in the cursor
        // row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ParamBean readEntity(Cursor cursor, int offset) {
        ParamBean entity = new ParamBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ParamBean entity, int offset) {
        // The isNull checks turn a NULL column into a null field rather than 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setParamName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParamValues(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(ParamBean entity, long rowId) {
        // Runs after an insert with SQLite's row id. For example, row id 7 sets the entity's id to
        // 7, so later updates and deletes reach that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ParamBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ParamBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao issue UPDATE statements for this entity.
        return true;
    }

}
