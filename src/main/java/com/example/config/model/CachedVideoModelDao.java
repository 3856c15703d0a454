/*
 * Reads and writes CachedVideoModel objects in the CACHED_VIDEO_MODEL table for greenDAO's
 * AbstractDao, whose insert, load, update and delete calls reach these overrides. _id is the only
 * column, so every method moves that one id between the object, statement parameter 1 and the
 * cursor column at the given offset.
 */
package com.example.config.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CACHED_VIDEO_MODEL": the CachedVideoModel rows, keyed by an autoincrement id.
 */
public class CachedVideoModelDao extends AbstractDao<CachedVideoModel, Long> {
    public static final String TABLENAME = "CACHED_VIDEO_MODEL";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public CachedVideoModelDao(DaoConfig config) {
        super(config);
    }

    public CachedVideoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row, so an insert made after
        // deleting row 5 of 5 gets id 6.
        db.execSQL("CREATE TABLE " + constraint + "\"CACHED_VIDEO_MODEL\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHED_VIDEO_MODEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CachedVideoModel entity) {
        // Stale bindings from the last entity are dropped, so a null id that is left unbound
        // reaches SQLite as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CachedVideoModel entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public CachedVideoModel readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; here there is just one.
        return new CachedVideoModel(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    public void readEntity(Cursor cursor, CachedVideoModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(CachedVideoModel entity, long rowId) {
        // The row id SQLite assigned becomes both the object's id and the returned key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CachedVideoModel entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CachedVideoModel entity) {
        // A null id marks an object that was never inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
