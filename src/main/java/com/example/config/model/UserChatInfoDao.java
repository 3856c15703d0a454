/*
 * Maps UserChatInfo objects to rows of the USER_CHAT_INFO SQLite table through greenDAO's
 * AbstractDao, keyed by the Long _id column. Seven list-valued fields become TEXT columns through
 * their own ArrayListConverter on write and are turned back on read, while id and lmLikeTime are
 * stored as integers. Properties, the createTable column list, the bind indexes in both bindValues
 * methods and the cursor offsets in both readEntity methods all follow the same nine-column order,
 * so adding or moving a column means changing all of them together. createTable must have run on a
 * database before the base class reads or writes through this DAO.
 */
package com.example.config.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserChatInfoDao extends AbstractDao<UserChatInfo,Long> {
    /**
     * Must match the quoted table name written out in createTable and dropTable.
     */
    public static final String TABLENAME = "USER_CHAT_INFO";
    /**
     * One converter per list column, each used by bindValues and by both readEntity methods for
     * its own field, so a value written by one converter is read back by the same one.
     */
    private final ArrayListConverter fe_dataConverter = new ArrayListConverter();
    private final ArrayListConverter translatedSwitchConverter = new ArrayListConverter();
    private final ArrayListConverter unlockType3Converter = new ArrayListConverter();
    private final ArrayListConverter unlockType2Converter = new ArrayListConverter();
    private final ArrayListConverter le_dataConverter = new ArrayListConverter();
    private final ArrayListConverter like_dataConverter = new ArrayListConverter();
    private final ArrayListConverter video_dataConverter = new ArrayListConverter();

    /**
     * Each ordinal is the cursor offset used by readKey and readEntity and is one less than the
     * bind index; for example LmLikeTime has ordinal 8, is read at offset + 8 and is bound at
     * index 9. Only Id is flagged as the primary key.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Fe_data = new Property(1, String.class, "fe_data", false, "FE_DATA");
        public static final Property TranslatedSwitch = new Property(2, String.class, "translatedSwitch", false, "TRANSLATED_SWITCH");
        public static final Property UnlockType3 = new Property(3, String.class, "unlockType3", false, "UNLOCK_TYPE3");
        public static final Property UnlockType2 = new Property(4, String.class, "unlockType2", false, "UNLOCK_TYPE2");
        public static final Property Le_data = new Property(5, String.class, "le_data", false, "LE_DATA");
        public static final Property Like_data = new Property(6, String.class, "like_data", false, "LIKE_DATA");
        public static final Property Video_data = new Property(7, String.class, "video_data", false, "VIDEO_DATA");
        public static final Property LmLikeTime = new Property(8, Long.class, "lmLikeTime", false, "LM_LIKE_TIME");
    }

    public UserChatInfoDao(DaoConfig config) {
        super(config);
    }

    public UserChatInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, calling this on a database that already has the table leaves it
     * untouched instead of failing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is declared INTEGER PRIMARY KEY, so SQLite uses it as the rowid and fills it in when
        // an insert leaves it unbound; every list column is plain TEXT.
        db.execSQL(new StringBuilder()
                .append("CREATE TABLE ")
                .append(constraint)
                .append("\"USER_CHAT_INFO\" (\"_id\" INTEGER PRIMARY KEY ,\"FE_DATA\" TEXT,\"TRANSLATED_SWITCH\" TEXT,\"UNLOCK_TYPE3\" TEXT,\"UNLOCK_TYPE2\" TEXT,\"LE_DATA\" TEXT,\"LIKE_DATA\" TEXT,\"VIDEO_DATA\" TEXT,\"LM_LIKE_TIME\" INTEGER);")
                .toString());
    }

    /**
     * With ifExists false, dropping a table that is not there makes execSQL raise an SQL error;
     * with true it does nothing.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = new StringBuilder()
                .append("DROP TABLE ")
                .append(ifExists ? "IF EXISTS " : "")
                .append("\"USER_CHAT_INFO\"")
                .toString();
        db.execSQL(sql);
    }


    /**
     * Tolerates null: a null entity yields a null key rather than an exception.
     */
    @Override
    public Long getKey(UserChatInfo userChatInfo) {
        if (userChatInfo != null) {
            return userChatInfo.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey this dereferences the entity, so it must not be null; a null id counts as
     * having no key.
     */
    @Override
    public boolean hasKey(UserChatInfo entity) {
        return entity.getId() != null;
    }

    /**
     * Reads only the _id column at the row's starting offset; NULL there gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Receives the row id SQLite returned for the insert; since _id is the rowid, an entity
     * inserted with id null and given row id 5 ends up with id 5, and 5 is also returned as the
     * key.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserChatInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserChatInfo entity) {
        // Clearing first makes every field skipped below for being null go in as SQL NULL instead
        // of keeping a value bound for a previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving id unbound lets SQLite assign a new rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Bind indexes are one-based, so FE_DATA, at ordinal 1, binds at index 2.
        ArrayList<String> fe_data = entity.getFe_data();
        if (fe_data != null) {
            stmt.bindString(2, fe_dataConverter.convertToDatabaseValue(fe_data));
        }

        ArrayList<String> translatedSwitch = entity.getTranslatedSwitch();
        if (translatedSwitch != null) {
            stmt.bindString(3, translatedSwitchConverter.convertToDatabaseValue(translatedSwitch));
        }
 
        ArrayList<String> unlockType3 = entity.getUnlockType3();
        if (unlockType3 != null) {
            stmt.bindString(4, unlockType3Converter.convertToDatabaseValue(unlockType3));
        }
 
        ArrayList<String> unlockType2 = entity.getUnlockType2();
        if (unlockType2 != null) {
            stmt.bindString(5, unlockType2Converter.convertToDatabaseValue(unlockType2));
        }
 
        ArrayList<String> le_data = entity.getLe_data();
        if (le_data != null) {
            stmt.bindString(6, le_dataConverter.convertToDatabaseValue(le_data));
        }
 
        ArrayList<String> like_data = entity.getLike_data();
        if (like_data != null) {
            stmt.bindString(7, like_dataConverter.convertToDatabaseValue(like_data));
        }
 
        ArrayList<String> video_data = entity.getVideo_data();
        if (video_data != null) {
            stmt.bindString(8, video_dataConverter.convertToDatabaseValue(video_data));
        }
 
        Long lmLikeTime = entity.getLmLikeTime();
        if (lmLikeTime != null) {
            stmt.bindLong(9, lmLikeTime);
        }

    }


    /**
     * Builds a new entity from the row whose first column for this table sits at offset; with
     * offset 3 the id comes from column 3 and lmLikeTime from column 11. A NULL column becomes a
     * null field, and list columns go through their converter only when non-null.
     */
    @Override
    public UserChatInfo readEntity(Cursor cursor, int offset) {
        UserChatInfo entity = new UserChatInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : fe_dataConverter.convertToEntityProperty(cursor.getString(offset + 1)), // fe_data
                cursor.isNull(offset + 2) ? null : translatedSwitchConverter.convertToEntityProperty(cursor.getString(offset + 2)), // translatedSwitch
                cursor.isNull(offset + 3) ? null : unlockType3Converter.convertToEntityProperty(cursor.getString(offset + 3)), // unlockType3
                cursor.isNull(offset + 4) ? null : unlockType2Converter.convertToEntityProperty(cursor.getString(offset + 4)), // unlockType2
                cursor.isNull(offset + 5) ? null : le_dataConverter.convertToEntityProperty(cursor.getString(offset + 5)), // le_data
                cursor.isNull(offset + 6) ? null : like_dataConverter.convertToEntityProperty(cursor.getString(offset + 6)), // like_data
                cursor.isNull(offset + 7) ? null : video_dataConverter.convertToEntityProperty(cursor.getString(offset + 7)), // video_data
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // lmLikeTime
        );
        return entity;
    }
     

    /**
     * Refills an existing entity in place with the same offsets as the overload above, overwriting
     * every field, with null where the column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, UserChatInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFe_data(cursor.isNull(offset + 1) ? null : fe_dataConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setTranslatedSwitch(cursor.isNull(offset + 2) ? null : translatedSwitchConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setUnlockType3(cursor.isNull(offset + 3) ? null : unlockType3Converter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setUnlockType2(cursor.isNull(offset + 4) ? null : unlockType2Converter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setLe_data(cursor.isNull(offset + 5) ? null : le_dataConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setLike_data(cursor.isNull(offset + 6) ? null : like_dataConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setVideo_data(cursor.isNull(offset + 7) ? null : video_dataConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setLmLikeTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
    }

    /**
     * Android SQLiteStatement twin of the DatabaseStatement version; both must keep identical
     * indexes and null handling, or rows written through the two statement types would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserChatInfo entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        ArrayList<String> fe_data = entity.getFe_data();
        if (fe_data != null) {
            stmt.bindString(2, fe_dataConverter.convertToDatabaseValue(fe_data));
        }

        ArrayList<String> translatedSwitch = entity.getTranslatedSwitch();
        if (translatedSwitch != null) {
            stmt.bindString(3, translatedSwitchConverter.convertToDatabaseValue(translatedSwitch));
        }
 
        ArrayList<String> unlockType3 = entity.getUnlockType3();
        if (unlockType3 != null) {
            stmt.bindString(4, unlockType3Converter.convertToDatabaseValue(unlockType3));
        }
 
        ArrayList<String> unlockType2 = entity.getUnlockType2();
        if (unlockType2 != null) {
            stmt.bindString(5, unlockType2Converter.convertToDatabaseValue(unlockType2));
        }
 
        ArrayList<String> le_data = entity.getLe_data();
        if (le_data != null) {
            stmt.bindString(6, le_dataConverter.convertToDatabaseValue(le_data));
        }
 
        ArrayList<String> like_data = entity.getLike_data();
        if (like_data != null) {
            stmt.bindString(7, like_dataConverter.convertToDatabaseValue(like_data));
        }
 
        ArrayList<String> video_data = entity.getVideo_data();
        if (video_data != null) {
            stmt.bindString(8, video_dataConverter.convertToDatabaseValue(video_data));
        }
 
        Long lmLikeTime = entity.getLmLikeTime();
        if (lmLikeTime != null) {
            stmt.bindLong(9, lmLikeTime);
        }

    }

    /**
     * Returning true tells the base class that entities of this type may be updated after they are
     * stored.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
