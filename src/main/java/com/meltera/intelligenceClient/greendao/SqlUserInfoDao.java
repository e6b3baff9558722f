/*
 * Maps SqlUserInfo objects to rows of the local SQL_USER_INFO table. createTable and dropTable
 * manage the table, bindValues writes an object's fields into a statement, and the readers rebuild
 * objects from a query cursor. The key is the _id column. A row inserted with a null id gets one
 * from SQLite, and updateKeyAfterInsert copies it back onto the object.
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

import com.meltera.intelligenceClient.bean.SqlUserInfo;

// Written by hand in the shape greenDAO 3.3 generates.
/** 
 * DAO for table "SQL_USER_INFO".
*/
public class SqlUserInfoDao extends AbstractDao<SqlUserInfo, Long> {

    public static final String TABLENAME = "SQL_USER_INFO";

    /**
     * Properties of entity SqlUserInfo.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column index in the table and the cursor. The bind
         * index is one higher, because SQLite statement parameters start at 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CardId = new Property(1, String.class, "cardId", false, "CARD_ID");
        public final static Property CardType = new Property(2, int.class, "cardType", false, "CARD_TYPE");
        public final static Property RubbishType = new Property(3, int.class, "rubbishType", false, "RUBBISH_TYPE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
    }


    public SqlUserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which SQLite treats as the rowid. CARD_ID has no unique or
        // NOT NULL constraint, so two rows may hold the same card.
        db.execSQL("CREATE TABLE " + constraint + "\"SQL_USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"CARD_ID\" TEXT," +
                "\"CARD_TYPE\" INTEGER NOT NULL ," +
                "\"RUBBISH_TYPE\" INTEGER NOT NULL ," +
                "\"NAME\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SQL_USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SqlUserInfo entity) {
        // Clears what a reused statement still holds, so a null field is written as NULL and not
        // as the previous object's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Left unbound when null, so SQLite picks the row id on insert.
            stmt.bindLong(1, id);
        }
 
        String cardId = entity.getCardId();
        if (cardId != null) {
            stmt.bindString(2, cardId);
        }
        // Both int columns are NOT NULL and always bound, so a field that was never set is stored
        // as 0.
        stmt.bindLong(3, entity.getCardType());
        stmt.bindLong(4, entity.getRubbishType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SqlUserInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 counted from this entity's offset in the cursor row, and is null
        // when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SqlUserInfo readEntity(Cursor cursor, int offset) {
        SqlUserInfo entity = new SqlUserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.getInt(offset + 2),
            cursor.getInt(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SqlUserInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCardId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCardType(cursor.getInt(offset + 2));
        entity.setRubbishType(cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SqlUserInfo entity, long rowId) {
        // Puts the id SQLite assigned back on the object, so later updates and deletes address
        // this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SqlUserInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SqlUserInfo entity) {
        // False for an object whose id was never set, as before its first insert.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
