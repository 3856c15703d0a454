/*
 * Maps ChatContentModel objects to the nine columns of CHAT_CONTENT_MODEL for greenDAO's
 * AbstractDao, which calls these overrides when it saves, loads, updates and deletes rows.
 * bindValues writes the fields to statement parameters 1 to 9. Both forms of readEntity read the
 * same nine cursor columns from a starting offset: one builds a new object and the other refills
 * an existing one. Properties, createTable, bindValues and readEntity all rely on the same column
 * order, so a column that is added or moved must change in all four. The translateStr field has no
 * column and is never stored.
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
 * DAO for table "CHAT_CONTENT_MODEL": the ChatContentModel rows, keyed by an autoincrement id.
 */
public class ChatContentModelDao extends AbstractDao<ChatContentModel, Long> {
    public static final String TABLENAME = "CHAT_CONTENT_MODEL";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Type = new Property(1, String.class, "type", false, "TYPE");
        public static final Property Text = new Property(2, String.class, "text", false, "TEXT");
        public static final Property ImageUrl = new Property(3, String.class, "imageUrl", false, "IMAGE_URL");
        public static final Property PlayUrl = new Property(4, String.class, "playUrl", false, "PLAY_URL");
        public static final Property Link = new Property(5, String.class, "link", false, "LINK");
        public static final Property Cover = new Property(6, String.class, "cover", false, "COVER");
        /**
         * Coins and Locked are primitive properties, matching their NOT NULL columns.
         */
        public static final Property Coins = new Property(7, int.class, "coins", false, "COINS");
        public static final Property Locked = new Property(8, boolean.class, "locked", false, "LOCKED");
    }

    public ChatContentModelDao(DaoConfig config) {
        super(config);
    }

    public ChatContentModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // COINS and LOCKED are NOT NULL to match their primitive fields, which always have a
        // value. LOCKED keeps the boolean as 0 or 1, since SQLite has no boolean type.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_CONTENT_MODEL\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"TYPE\" TEXT, \"TEXT\" TEXT, \"IMAGE_URL\" TEXT, \"PLAY_URL\" TEXT, \"LINK\" TEXT, \"COVER\" TEXT, \"COINS\" INTEGER NOT NULL, \"LOCKED\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_CONTENT_MODEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatContentModel entity) {
        // Clearing earlier bindings means that each string field skipped below for being null is
        // inserted as NULL, not as the previous entity's text.
        stmt.clearBindings();
        Long id = entity.getId();
        // Left unbound when null, so SQLite picks the next AUTOINCREMENT key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(4, imageUrl);
        }
        String playUrl = entity.getPlayUrl();
        if (playUrl != null) {
            stmt.bindString(5, playUrl);
        }
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(6, link);
        }
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(7, cover);
        }
        // The primitives are always bound, so these two parameters are never NULL; for example, a
        // locked message costing 30 coins binds 30 and 1.
        stmt.bindLong(8, entity.getCoins());
        stmt.bindLong(9, entity.isLocked() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatContentModel entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ChatContentModel readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's order, which is also the column order: cursor
        // columns offset to offset + 8.
        return new ChatContentModel(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.getInt(offset + 7),
                cursor.getShort(offset + 8) != 0);
    }

    /**
     * Refills an object already in memory instead of making a new one, field by field in column
     * order.
     */
    @Override
    public void readEntity(Cursor cursor, ChatContentModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImageUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPlayUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLink(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCover(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCoins(cursor.getInt(offset + 7));
        // getShort(...) != 0 turns the stored 1 or 0 back into true or false.
        entity.setLocked(cursor.getShort(offset + 8) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatContentModel entity, long rowId) {
        // Sets the row id SQLite assigned, so a later save of the same object updates that row
        // instead of inserting a new one.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatContentModel entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ChatContentModel entity) {
        // Needs a non-null entity, unlike getKey just above.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Updates are allowed, so an update rewrites all nine columns of the row with this _id.
        return true;
    }
}
