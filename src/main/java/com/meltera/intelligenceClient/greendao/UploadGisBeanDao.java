/*
 * Maps UploadGisBean objects to rows of the UPLOAD_GIS_BEAN table for greenDAO. createTable and
 * dropTable manage the table, bindValues writes an entity's fields into an insert or update
 * statement, and the readEntity overloads turn a cursor row back into an entity. Column order is
 * shared by every method: a Properties ordinal is the cursor offset in readEntity and one less
 * than the bind index in bindValues. A null id lets SQLite assign the row id, which
 * updateKeyAfterInsert then copies back into the entity.
 */
package com.meltera.intelligenceClient.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

import com.meltera.intelligenceClient.bean.UploadGisBean;

// Written by hand in the shape greenDAO 3.3 generates.
/** 
 * DAO for table "UPLOAD_GIS_BEAN".
*/
public class UploadGisBeanDao extends AbstractDao<UploadGisBean, Long> {

    public static final String TABLENAME = "UPLOAD_GIS_BEAN";

    /**
     * Properties of entity UploadGisBean.
     */
    public static class Properties {
        /**
         * The first argument is the column's position, matching readEntity's offset + n and
         * bindValues's index n + 1; only this property is the primary key, stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IsCmcc = new Property(1, boolean.class, "isCmcc", false, "IS_CMCC");
        public final static Property GisInfoJson = new Property(2, String.class, "GisInfoJson", false, "GIS_INFO_JSON");
        public final static Property CurrentTime = new Property(3, long.class, "currentTime", false, "CURRENT_TIME");
        public final static Property UserId = new Property(4, String.class, "userId", false, "USER_ID");
        public final static Property ErrorType = new Property(5, int.class, "errorType", false, "ERROR_TYPE");
        public final static Property FailedError = new Property(6, String.class, "failedError", false, "FAILED_ERROR");
    }


    public UploadGisBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS
        // "UPLOAD_GIS_BEAN"", so calling it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UPLOAD_GIS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"IS_CMCC\" INTEGER NOT NULL ," +
                "\"GIS_INFO_JSON\" TEXT," +
                "\"CURRENT_TIME\" INTEGER NOT NULL ," +
                "\"USER_ID\" TEXT," +
                "\"ERROR_TYPE\" INTEGER NOT NULL ," +
                "\"FAILED_ERROR\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPLOAD_GIS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UploadGisBean entity) {
        // The statement is reused across entities, so a null field left unbound would otherwise
        // carry the previous entity's value; after clearing, an unbound parameter is NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With a null id, _id stays NULL and SQLite's INTEGER PRIMARY KEY gives the row a new id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The boolean goes into a NOT NULL integer column as 1 or 0; readEntity turns any nonzero
        // value back into true.
        stmt.bindLong(2, entity.getIsCmcc() ? 1L: 0L);
 
        String GisInfoJson = entity.getGisInfoJson();
        if (GisInfoJson != null) {
            stmt.bindString(3, GisInfoJson);
        }
        stmt.bindLong(4, entity.getCurrentTime());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
        stmt.bindLong(6, entity.getErrorType());
 
        String failedError = entity.getFailedError();
        if (failedError != null) {
            stmt.bindString(7, failedError);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UploadGisBean entity) {
        // Wraps the Android statement so both statement types share one binding method.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the same code works when
        // they follow other columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UploadGisBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow column order 0 to 6; nullable columns become null,
        // while the NOT NULL ones are read directly.
        UploadGisBean entity = new UploadGisBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.getShort(offset + 1) != 0, // isCmcc
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.getLong(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.getInt(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UploadGisBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsCmcc(cursor.getShort(offset + 1) != 0);
        entity.setGisInfoJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCurrentTime(cursor.getLong(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setErrorType(cursor.getInt(offset + 5));
        entity.setFailedError(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /**
     * Runs after an insert, so later updates and deletes by key find the new row.
     */
    @Override
    protected final Long updateKeyAfterInsert(UploadGisBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UploadGisBean entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UploadGisBean entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // The entity has setters that readEntity and updateKeyAfterInsert change in place, and
        // this flag tells greenDAO so.
        return true;
    }
    
}
