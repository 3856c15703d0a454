/*
 * Maps BillingModel objects to the one-column BILLING_MODEL table for greenDAO's AbstractDao,
 * which calls these overrides on insert, load, update and delete. The only value stored is _id.
 * bindValues puts it into parameter 1, readEntity takes it from the cursor column at the given
 * offset, and updateKeyAfterInsert copies SQLite's new row id into the object.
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
 * DAO for table "BILLING_MODEL": the BillingModel rows, keyed by an autoincrement id.
 */
public class BillingModelDao extends AbstractDao<BillingModel, Long> {
    public static final String TABLENAME = "BILLING_MODEL";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public BillingModelDao(DaoConfig config) {
        super(config);
    }

    public BillingModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An insert with a null id still creates a row, because SQLite picks the next
        // AUTOINCREMENT value for _id.
        db.execSQL("CREATE TABLE " + constraint + "\"BILLING_MODEL\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BILLING_MODEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BillingModel entity) {
        // Clearing first stops a previous entity's id from staying bound when this one's id is
        // null.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BillingModel entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checking isNull first turns a NULL _id into a null key; getLong alone would give 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public BillingModel readEntity(Cursor cursor, int offset) {
        return new BillingModel(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    public void readEntity(Cursor cursor, BillingModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(BillingModel entity, long rowId) {
        // After this, hasKey is true and the object can be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BillingModel entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BillingModel entity) {
        // The entity must not be null here, though getKey accepts null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
