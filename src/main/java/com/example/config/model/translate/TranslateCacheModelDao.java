/*
 * greenDAO data-access class that maps TranslateCacheModel to the TRANSLATE_CACHE_MODEL table.
 * Several places share one column order (id, msg, msgMd5, translateStr): the Properties ordinals 0
 * to 3, createTable, the bind positions 1 to 4 in bindValues and the cursor reads at offset plus 0
 * to 3. Adding or moving a column therefore means changing all of them together. On insert, a null
 * id is left for SQLite to assign, and updateKeyAfterInsert copies the new row id back into the
 * entity.
 */
package com.example.config.model.translate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.config.model.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TranslateCacheModelDao extends AbstractDao<TranslateCacheModel, Long> {

    public static final String TABLENAME = "TRANSLATE_CACHE_MODEL";

    /**
     * Properties of entity TranslateCacheModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is marked as the primary key, stored in the _id column. Each entry pairs the
         * entity field name with its column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Msg = new Property(1, String.class, "msg", false, "MSG");
        public final static Property MsgMd5 = new Property(2, String.class, "msgMd5", false, "MSG_MD5");
        public final static Property TranslateStr = new Property(3, String.class, "translateStr", false, "TRANSLATE_STR");
    }


    public TranslateCacheModelDao(DaoConfig config) {
        super(config);
    }

    public TranslateCacheModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement reads CREATE TABLE IF NOT EXISTS, so running it on an
        // existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TRANSLATE_CACHE_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MSG\" TEXT," + // 1: msg
                "\"MSG_MD5\" TEXT," + // 2: msgMd5
                "\"TRANSLATE_STR\" TEXT);"); // 3: translateStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANSLATE_CACHE_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TranslateCacheModel entity) {
        // The statement can be reused, and null fields are skipped below. Clearing first makes
        // those parameters NULL instead of keeping the previous entity's values.
        stmt.clearBindings();
 
        // A null id stays unbound, which inserts NULL and lets SQLite assign the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(2, msg);
        }
 
        String msgMd5 = entity.getMsgMd5();
        if (msgMd5 != null) {
            stmt.bindString(3, msgMd5);
        }
 
        String translateStr = entity.getTranslateStr();
        if (translateStr != null) {
            stmt.bindString(4, translateStr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TranslateCacheModel entity) {
        // Same bindings as the DatabaseStatement overload, but for Android's SQLiteStatement, so
        // any change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(2, msg);
        }
 
        String msgMd5 = entity.getMsgMd5();
        if (msgMd5 != null) {
            stmt.bindString(3, msgMd5);
        }
 
        String translateStr = entity.getTranslateStr();
        if (translateStr != null) {
            stmt.bindString(4, translateStr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TranslateCacheModel readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column. With offset 2, the id comes
        // from column 2 and translateStr from column 5. Each NULL column becomes a null field.
        TranslateCacheModel entity = new TranslateCacheModel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msg
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msgMd5
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // translateStr
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TranslateCacheModel entity, int offset) {
        // Refills an existing instance in place, using the same column mapping as the overload
        // that creates a new entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsg(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgMd5(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTranslateStr(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TranslateCacheModel entity, long rowId) {
        // rowId is the id SQLite gave the inserted row. If it is 17, the entity's id becomes 17
        // and 17 is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TranslateCacheModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TranslateCacheModel entity) {
        // An entity whose id is null counts as having no key yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this entity.
        return true;
    }
    
}
