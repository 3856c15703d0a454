/*
 * Maps AuthorCache objects to the AUTHOR_CACHE table and back for greenDAO's AbstractDao, which
 * calls these overrides when it inserts, updates, loads and deletes. bindValues writes an object's
 * fields into statement parameters 1 to 4. readEntity reads them from four cursor columns,
 * starting at an offset. The key methods tie the object's id to the _id column. The column order
 * in Properties, createTable, bindValues and readEntity must stay the same, because each of them
 * works by position, not by name.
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
 * DAO for table "AUTHOR_CACHE": the AuthorCache rows, keyed by an autoincrement id.
 */
public class AuthorCacheDao extends AbstractDao<AuthorCache, Long> {
    public static final String TABLENAME = "AUTHOR_CACHE";

    public static class Properties {
        /**
         * The ordinal is the column position: ordinal 0 is bound as parameter 1 and read at offset
         * + 0.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property AuthorId = new Property(1, String.class, "authorId", false, "AUTHOR_ID");
        public static final Property Url = new Property(2, String.class, "url", false, "URL");
        public static final Property Path = new Property(3, String.class, "path", false, "PATH");
    }

    public AuthorCacheDao(DaoConfig config) {
        super(config);
    }

    public AuthorCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With AUTOINCREMENT, inserting a NULL _id takes a rowid above any ever used in the table,
        // so the ids of deleted rows are not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"AUTHOR_CACHE\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"AUTHOR_ID\" TEXT, \"URL\" TEXT, \"PATH\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUTHOR_CACHE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AuthorCache entity) {
        // A statement keeps its earlier bindings, so clearing them first lets each skipped null
        // field go in as NULL instead of the last entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, so SQLite assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(2, authorId);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AuthorCache entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public AuthorCache readEntity(Cursor cursor, int offset) {
        return new AuthorCache(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, AuthorCache entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAuthorId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(AuthorCache entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AuthorCache entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AuthorCache entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
