/*
 * greenDAO data-access object that maps UserAuthorInfo entities to the USER_AUTHOR_INFO table,
 * whose only column is the INTEGER primary key _id. AbstractDao drives the calls: createTable and
 * dropTable manage the schema, bindValues fills statement parameters on writes, readKey and
 * readEntity turn cursor rows back into keys and entities, and updateKeyAfterInsert stores the new
 * row id on the entity. The Property ordinal, the SQL column, the bind index and the cursor offset
 * must stay aligned.
 */
package com.example.config.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserAuthorInfoDao extends AbstractDao<UserAuthorInfo, Long> {

    public static final String TABLENAME = "USER_AUTHOR_INFO";

    /**
     * Properties of entity UserAuthorInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, Long type, primary-key flag true, column _id. Ordinal 0 matches cursor
         * position offset + 0 and statement bind index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public UserAuthorInfoDao(DaoConfig config) {
        super(config);
    }

    public UserAuthorInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_AUTHOR_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_AUTHOR_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserAuthorInfo entity) {
        // Bindings are cleared first so a statement reused from an earlier entity does not keep
        // the old id. When id is null, parameter 1 stays unbound and goes in as NULL, and SQLite
        // assigns a fresh rowid for a NULL INTEGER PRIMARY KEY. For example, an entity with id
        // null gets rowId 5, and updateKeyAfterInsert then sets its id to 5.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserAuthorInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so id sits at offset + 0. A
        // NULL column yields null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserAuthorInfo readEntity(Cursor cursor, int offset) {
        UserAuthorInfo entity = new UserAuthorInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserAuthorInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserAuthorInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserAuthorInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public boolean hasKey(UserAuthorInfo entity) {
        return entity.getId() != null;
    }

}
