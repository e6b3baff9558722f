/*
 * Maps CollectionInfo records, each holding 26 fields from weight and card to device, SIM and
 * location details, to rows of the local COLLECTION_INFO table. bindValues writes a record's
 * fields into a statement by column index. The two readEntity methods and readKey read them back
 * from a cursor at a given offset. The index for each field must therefore agree across
 * Properties, createTable, bindValues and both readers. Records are keyed by the TIME value, not
 * by a separate id; a record inserted without a time gets SQLite's rowid there.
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

import com.meltera.intelligenceClient.bean.CollectionInfo;

// Written by hand in the shape greenDAO 3.3 generates.
/** 
 * DAO for table "COLLECTION_INFO".
*/
public class CollectionInfoDao extends AbstractDao<CollectionInfo, Long> {

    /**
     * The table name as it appears, quoted, in the SQL below.
     */
    public static final String TABLENAME = "COLLECTION_INFO";

    /**
     * Properties of entity CollectionInfo.
     */
    public static class Properties {
        /**
         * Property arguments are: column index, Java type, field name, whether it is the key, and
         * column name. The index is the cursor position the readers use, while statement binding
         * uses the index plus one.
         */
        public final static Property AppVersion = new Property(0, String.class, "appVersion", false, "APP_VERSION");
        public final static Property CollectUserId = new Property(1, String.class, "collectUserId", false, "COLLECT_USER_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property CollectType = new Property(3, String.class, "collectType", false, "COLLECT_TYPE");
        public final static Property Cpu = new Property(4, String.class, "cpu", false, "CPU");
        public final static Property Weight = new Property(5, String.class, "weight", false, "WEIGHT");
        public final static Property EquipId = new Property(6, String.class, "equipId", false, "EQUIP_ID");
        public final static Property Imgpath = new Property(7, String.class, "imgpath", false, "IMGPATH");
        public final static Property DefaultCardId = new Property(8, String.class, "defaultCardId", false, "DEFAULT_CARD_ID");
        public final static Property Lat = new Property(9, String.class, "lat", false, "LAT");
        public final static Property Lng = new Property(10, String.class, "lng", false, "LNG");
        public final static Property Memory = new Property(11, String.class, "memory", false, "MEMORY");
        public final static Property RubbishType = new Property(12, String.class, "rubbishType", false, "RUBBISH_TYPE");
        /**
         * The only property flagged as key. It is a nullable Long, so a record that was never
         * stored can be told apart from a stored one.
         */
        public final static Property Time = new Property(13, Long.class, "time", true, "TIME");
        public final static Property FileName = new Property(14, String.class, "fileName", false, "FILE_NAME");
        public final static Property SimCard = new Property(15, String.class, "simCard", false, "SIM_CARD");
        public final static Property SimSignal = new Property(16, String.class, "simSignal", false, "SIM_SIGNAL");
        public final static Property SimCompanyDesc = new Property(17, String.class, "simCompanyDesc", false, "SIM_COMPANY_DESC");
        public final static Property SystemVersion = new Property(18, String.class, "systemVersion", false, "SYSTEM_VERSION");
        public final static Property ScreenModel = new Property(19, String.class, "screenModel", false, "SCREEN_MODEL");
        /**
         * BUTTON_TYPE, IMG_ID and IF_BUCKET_CLEAN are the only primitive fields. Their columns are
         * NOT NULL and they are always bound, so a field that was never set is stored as 0.
         */
        public final static Property ButtonType = new Property(20, int.class, "buttonType", false, "BUTTON_TYPE");
        public final static Property ScreenSize = new Property(21, String.class, "screenSize", false, "SCREEN_SIZE");
        public final static Property Disk = new Property(22, String.class, "disk", false, "DISK");
        public final static Property CardId = new Property(23, String.class, "cardId", false, "CARD_ID");
        /**
         * A primitive long, so a record without an image id stores 0.
         */
        public final static Property ImgId = new Property(24, long.class, "imgId", false, "IMG_ID");
        public final static Property IfBucketClean = new Property(25, int.class, "ifBucketClean", false, "IF_BUCKET_CLEAN");
    }


    /**
     * Built by DaoSession with its own cloned config, and handed that session.
     */
    public CollectionInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, IF NOT EXISTS makes a second call on an existing table do
        // nothing. DaoMaster's OpenHelper passes false, so the CREATE fails there if the table is
        // already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TIME is INTEGER PRIMARY KEY, which SQLite treats as the rowid. Inserting two records
        // with the same time violates the key, and inserting one with no time lets SQLite choose
        // the value.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECTION_INFO\" (" + //
                "\"APP_VERSION\" TEXT," +
                "\"COLLECT_USER_ID\" TEXT," +
                "\"USER_ID\" TEXT," +
                "\"COLLECT_TYPE\" TEXT," +
                "\"CPU\" TEXT," +
                "\"WEIGHT\" TEXT," +
                "\"EQUIP_ID\" TEXT," +
                "\"IMGPATH\" TEXT," +
                "\"DEFAULT_CARD_ID\" TEXT," +
                "\"LAT\" TEXT," +
                "\"LNG\" TEXT," +
                "\"MEMORY\" TEXT," +
                "\"RUBBISH_TYPE\" TEXT," +
                "\"TIME\" INTEGER PRIMARY KEY ," +
                "\"FILE_NAME\" TEXT," +
                "\"SIM_CARD\" TEXT," +
                "\"SIM_SIGNAL\" TEXT," +
                "\"SIM_COMPANY_DESC\" TEXT," +
                "\"SYSTEM_VERSION\" TEXT," +
                "\"SCREEN_MODEL\" TEXT," +
                "\"BUTTON_TYPE\" INTEGER NOT NULL ," +
                "\"SCREEN_SIZE\" TEXT," +
                "\"DISK\" TEXT," +
                "\"CARD_ID\" TEXT," +
                "\"IMG_ID\" INTEGER NOT NULL ," +
                "\"IF_BUCKET_CLEAN\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is not an error. DevOpenHelper passes true
        // when it drops everything on upgrade.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECTION_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectionInfo entity) {
        // A statement may be reused for the next record. Clearing first makes every field skipped
        // below go in as NULL, not as the previous record's value.
        stmt.clearBindings();
 
        // Each nullable field is bound only when set, at its Property index plus one. For example,
        // appVersion (index 0) goes to parameter 1 and cardId (index 23) to parameter 24.
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(1, appVersion);
        }
 
        String collectUserId = entity.getCollectUserId();
        if (collectUserId != null) {
            stmt.bindString(2, collectUserId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String collectType = entity.getCollectType();
        if (collectType != null) {
            stmt.bindString(4, collectType);
        }
 
        String cpu = entity.getCpu();
        if (cpu != null) {
            stmt.bindString(5, cpu);
        }
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(6, weight);
        }
 
        String equipId = entity.getEquipId();
        if (equipId != null) {
            stmt.bindString(7, equipId);
        }
 
        String imgpath = entity.getImgpath();
        if (imgpath != null) {
            stmt.bindString(8, imgpath);
        }
 
        String defaultCardId = entity.getDefaultCardId();
        if (defaultCardId != null) {
            stmt.bindString(9, defaultCardId);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(10, lat);
        }
 
        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(11, lng);
        }
 
        String memory = entity.getMemory();
        if (memory != null) {
            stmt.bindString(12, memory);
        }
 
        String rubbishType = entity.getRubbishType();
        if (rubbishType != null) {
            stmt.bindString(13, rubbishType);
        }
 
        // A null time is left unbound, so on insert SQLite assigns the rowid.
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(14, time);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(15, fileName);
        }
 
        String simCard = entity.getSimCard();
        if (simCard != null) {
            stmt.bindString(16, simCard);
        }
 
        String simSignal = entity.getSimSignal();
        if (simSignal != null) {
            stmt.bindString(17, simSignal);
        }
 
        String simCompanyDesc = entity.getSimCompanyDesc();
        if (simCompanyDesc != null) {
            stmt.bindString(18, simCompanyDesc);
        }
 
        String systemVersion = entity.getSystemVersion();
        if (systemVersion != null) {
            stmt.bindString(19, systemVersion);
        }
 
        String screenModel = entity.getScreenModel();
        if (screenModel != null) {
            stmt.bindString(20, screenModel);
        }
        // BUTTON_TYPE takes parameter 21 between the strings because binding follows column order.
        stmt.bindLong(21, entity.getButtonType());
 
        String screenSize = entity.getScreenSize();
        if (screenSize != null) {
            stmt.bindString(22, screenSize);
        }
 
        String disk = entity.getDisk();
        if (disk != null) {
            stmt.bindString(23, disk);
        }
 
        String cardId = entity.getCardId();
        if (cardId != null) {
            stmt.bindString(24, cardId);
        }
        // IMG_ID and IF_BUCKET_CLEAN take the last two parameters, 25 and 26, for Property indexes
        // 24 and 25.
        stmt.bindLong(25, entity.getImgId());
        stmt.bindLong(26, entity.getIfBucketClean());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectionInfo entity) {
        // Wraps the platform statement so both overloads share the one binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // TIME is column 13, so the key is read at offset + 13, where offset is the first column
        // of this entity in the cursor row.
        return cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13);
    }    

    @Override
    public CollectionInfo readEntity(Cursor cursor, int offset) {
        // Builds the record through its constructor in one pass, and the arguments do not follow
        // column order. They run 0 to 7, 9 to 13, 15, 17, 18, 14, 19 to 24, 16, 8, 25. So column 8
        // (DEFAULT_CARD_ID) is the second-to-last argument and column 14 (FILE_NAME) comes after
        // column 18. Any change to the constructor or to this list changes which field receives
        // which column.
        CollectionInfo entity = new CollectionInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13),
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18),
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19),
            cursor.getInt(offset + 20),
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21),
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22),
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23),
            cursor.getLong(offset + 24),
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.getInt(offset + 25)
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CollectionInfo entity, int offset) {
        // Fills a record that already exists, through its setters. It goes in column order from 0
        // to 25 with the same null checks as the constructor path.
        entity.setAppVersion(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCollectUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCollectType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCpu(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWeight(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEquipId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImgpath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDefaultCardId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLat(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLng(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMemory(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRubbishType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // Read as a Long, so a NULL key stays null and does not become 0.
        entity.setTime(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setFileName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSimCard(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSimSignal(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSimCompanyDesc(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSystemVersion(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setScreenModel(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // NOT NULL columns are read without a null check.
        entity.setButtonType(cursor.getInt(offset + 20));
        entity.setScreenSize(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDisk(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCardId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setImgId(cursor.getLong(offset + 24));
        entity.setIfBucketClean(cursor.getInt(offset + 25));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CollectionInfo entity, long rowId) {
        // The rowid SQLite chose is the TIME value, so it is copied back onto the record. For
        // example, an insert with no time that lands as row 42 leaves the record with time 42.
        entity.setTime(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CollectionInfo entity) {
        // Returns null for a null record without throwing.
        if(entity != null) {
            return entity.getTime();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollectionInfo entity) {
        // A record with no time has no key yet. Unlike getKey, this throws on a null record.
        return entity.getTime() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
