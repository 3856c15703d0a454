/*
 * Maps ChatItem onto the CHAT_ITEM table for greenDAO: Properties names each field's column,
 * createTable and dropTable issue the schema, bindValues writes an item into an insert or update
 * statement, and both readEntity methods rebuild one from a cursor row. These places share one
 * column order, cursor offsets 0 to 11 and bind slots 1 to 12, so a column must be added or moved
 * in all of them at once. After an insert, updateKeyAfterInsert writes the new row id back into
 * the item.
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
 * DAO for table "CHAT_ITEM": the ChatItem rows, keyed by an autoincrement id.
 */
public class ChatItemDao extends AbstractDao<ChatItem, Long> {
    public static final String TABLENAME = "CHAT_ITEM";

    /**
     * Each Property's first argument is its ordinal, equal to the cursor offset past the base
     * offset and one less than its bind slot; only Id is marked as the primary key, on column _id.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property ChatId = new Property(1, int.class, "chatId", false, "CHAT_ID");
        public static final Property FromId = new Property(2, String.class, "fromId", false, "FROM_ID");
        public static final Property ToId = new Property(3, String.class, "toId", false, "TO_ID");
        public static final Property MsgType = new Property(4, String.class, "msgType", false, "MSG_TYPE");
        public static final Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public static final Property Index = new Property(6, Long.class, "index", false, "INDEX");
        public static final Property SendTime = new Property(7, long.class, "sendTime", false, "SEND_TIME");
        public static final Property DbAuthorId = new Property(8, String.class, "dbAuthorId", false, "DB_AUTHOR_ID");
        public static final Property TranslateStr = new Property(9, String.class, "translateStr", false, "TRANSLATE_STR");
        public static final Property SwitchStatus = new Property(10, boolean.class, "switchStatus", false, "SWITCH_STATUS");
        public static final Property Reason = new Property(11, String.class, "reason", false, "REASON");
    }

    public ChatItemDao(DaoConfig config) {
        super(config);
    }

    public ChatItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, so the call leaves an existing table and its rows
        // alone; with false SQLite fails when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CHAT_ID, SEND_TIME and SWITCH_STATUS are NOT NULL because they back primitive fields
        // that bindValues binds for every item; the other columns may hold NULL. Every name is
        // quoted, which INDEX needs as an SQL keyword.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_ITEM\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"CHAT_ID\" INTEGER NOT NULL, \"FROM_ID\" TEXT, \"TO_ID\" TEXT, \"MSG_TYPE\" TEXT, \"CONTENT\" TEXT, \"INDEX\" INTEGER, \"SEND_TIME\" INTEGER NOT NULL, \"DB_AUTHOR_ID\" TEXT, \"TRANSLATE_STR\" TEXT, \"SWITCH_STATUS\" INTEGER NOT NULL, \"REASON\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds IF EXISTS, so dropping a table that is not there is not an error;
        // otherwise the table and all its rows are removed.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_ITEM\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatItem entity) {
        // greenDAO reuses one compiled statement across entities, so old bindings are cleared
        // first; a null field then skips its bind and its slot holds NULL instead of the previous
        // item's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, and SQLite's AUTOINCREMENT then picks the row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getChatId());
        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(3, fromId);
        }
        String toId = entity.getToId();
        if (toId != null) {
            stmt.bindString(4, toId);
        }
        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(5, msgType);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        Long index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(7, index);
        }
        stmt.bindLong(8, entity.getSendTime());
        String dbAuthorId = entity.getDbAuthorId();
        if (dbAuthorId != null) {
            stmt.bindString(9, dbAuthorId);
        }
        String translateStr = entity.getTranslateStr();
        if (translateStr != null) {
            stmt.bindString(10, translateStr);
        }
        // SQLite has no boolean type: true is stored as 1 and false as 0, and readEntity reads any
        // nonzero value back as true.
        stmt.bindLong(11, entity.getSwitchStatus() ? 1L : 0L);
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(12, reason);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatItem entity) {
        // Wraps the platform statement and delegates, so the bind rules live only in the overload
        // above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the row's first column at offset; NULL there gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ChatItem readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. The NOT NULL columns 1, 7
        // and 10 are read without an isNull check; column 10 goes through getShort and becomes
        // true when nonzero.
        return new ChatItem(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6),
                cursor.getLong(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.getShort(offset + 10) != 0,
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    public void readEntity(Cursor cursor, ChatItem entity, int offset) {
        // Same mapping as the constructor form, but refills an existing item in place;
        // contentModel is not a column, so it keeps whatever it held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChatId(cursor.getInt(offset + 1));
        entity.setFromId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIndex(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setSendTime(cursor.getLong(offset + 7));
        entity.setDbAuthorId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTranslateStr(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSwitchStatus(cursor.getShort(offset + 10) != 0);
        entity.setReason(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatItem entity, long rowId) {
        // Writes the new row id into the item, so hasKey turns true and later updates or deletes
        // by key reach this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatItem entity) {
        // A null entity yields a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ChatItem entity) {
        // Unlike getKey, this reads the entity directly, so it needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
