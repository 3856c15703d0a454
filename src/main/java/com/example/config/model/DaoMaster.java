/*
 * Wires the greenDAO schema for eight entity tables. Static helpers create or drop every table,
 * the constructor registers each DAO class under the schema version, and newSession passes the
 * resulting config map to a DaoSession. The nested OpenHelper creates the tables on a fresh
 * database, while DevOpenHelper answers any version change by dropping and recreating everything,
 * which discards stored rows. The DAO lists here must stay in step with DaoSession, which looks up
 * each class in the registered map.
 */
package com.example.config.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.example.config.model.translate.TranslateCacheModelDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 26): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helpers; raising it, for example from 26 to 27, makes
     * the platform call onUpgrade on existing databases the next time they are opened.
     */
    public static final int SCHEMA_VERSION = 26;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // onCreate calls this with ifNotExists false, because it only runs on a new database;
        // passing true lets a call on an existing database skip tables that are already there.
        AuthorCacheDao.createTable(db, ifNotExists);
        BillingModelDao.createTable(db, ifNotExists);
        CachedVideoModelDao.createTable(db, ifNotExists);
        ChatContentModelDao.createTable(db, ifNotExists);
        ChatItemDao.createTable(db, ifNotExists);
        UserAuthorInfoDao.createTable(db, ifNotExists);
        UserChatInfoDao.createTable(db, ifNotExists);
        TranslateCacheModelDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AuthorCacheDao.dropTable(db, ifExists);
        BillingModelDao.dropTable(db, ifExists);
        CachedVideoModelDao.dropTable(db, ifExists);
        ChatContentModelDao.dropTable(db, ifExists);
        ChatItemDao.dropTable(db, ifExists);
        UserAuthorInfoDao.dropTable(db, ifExists);
        UserChatInfoDao.dropTable(db, ifExists);
        TranslateCacheModelDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context,name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    /**
     * Every DAO that DaoSession fetches must be registered here. An unregistered one leaves
     * daoConfigMap without its entry, and DaoSession's get(...).clone() then throws a
     * NullPointerException.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AuthorCacheDao.class);
        registerDaoClass(BillingModelDao.class);
        registerDaoClass(CachedVideoModelDao.class);
        registerDaoClass(ChatContentModelDao.class);
        registerDaoClass(ChatItemDao.class);
        registerDaoClass(UserAuthorInfoDao.class);
        registerDaoClass(UserChatInfoDao.class);
        registerDaoClass(TranslateCacheModelDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope keeps one cached object per loaded row within the session, so two loads of
        // the same key return the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
        
        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            String s = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
            // Dropping with ifExists true keeps a table that is missing from the old schema from
            // aborting the upgrade. onCreate then rebuilds every table empty, so an upgrade loses
            // all rows.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
