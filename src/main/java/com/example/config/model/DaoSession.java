/*
 * Holds one DAO per entity table for a single session. The constructor copies each table's config
 * out of the master's map, gives the copy its own identity scope, builds the DAO on that copy and
 * registers the DAO under its entity class. Because the configs are cloned, two sessions never
 * share cached entity objects, and clear() empties only this session's caches. The getters return
 * the DAOs built once in the constructor.
 */
package com.example.config.model;

import com.example.config.model.translate.TranslateCacheModel;
import com.example.config.model.translate.TranslateCacheModelDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * These are cloned per session, and each DAO keeps a reference to its config, so
     * clearIdentityScope on these fields empties the cache that DAO reads from.
     */
    private final DaoConfig authorCacheDaoConfig;
    private final DaoConfig billingModelDaoConfig;
    private final DaoConfig cachedVideoModelDaoConfig;
    private final DaoConfig chatContentModelDaoConfig;
    private final DaoConfig chatItemDaoConfig;
    private final DaoConfig userAuthorInfoDaoConfig;
    private final DaoConfig userChatInfoDaoConfig;
    private final DaoConfig translateCacheModelDaoConfig;

    private final AuthorCacheDao authorCacheDao;
    private final BillingModelDao billingModelDao;
    private final CachedVideoModelDao cachedVideoModelDao;
    private final ChatContentModelDao chatContentModelDao;
    private final ChatItemDao chatItemDao;
    private final UserAuthorInfoDao userAuthorInfoDao;
    private final UserChatInfoDao userChatInfoDao;
    private final TranslateCacheModelDao translateCacheModelDao;

    /**
     * type sets the caching for every DAO in this session; IdentityScopeType.None gives no per-key
     * object cache.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // The clone must come before initIdentityScope, because initializing the shared map entry
        // directly would give every session from the same master one identity cache. A missing map
        // entry throws a NullPointerException here.
        authorCacheDaoConfig = daoConfigMap.get(AuthorCacheDao.class).clone();
        authorCacheDaoConfig.initIdentityScope(type);

        billingModelDaoConfig = daoConfigMap.get(BillingModelDao.class).clone();
        billingModelDaoConfig.initIdentityScope(type);

        cachedVideoModelDaoConfig = daoConfigMap.get(CachedVideoModelDao.class).clone();
        cachedVideoModelDaoConfig.initIdentityScope(type);

        chatContentModelDaoConfig = daoConfigMap.get(ChatContentModelDao.class).clone();
        chatContentModelDaoConfig.initIdentityScope(type);

        chatItemDaoConfig = daoConfigMap.get(ChatItemDao.class).clone();
        chatItemDaoConfig.initIdentityScope(type);

        userAuthorInfoDaoConfig = daoConfigMap.get(UserAuthorInfoDao.class).clone();
        userAuthorInfoDaoConfig.initIdentityScope(type);

        userChatInfoDaoConfig = daoConfigMap.get(UserChatInfoDao.class).clone();
        userChatInfoDaoConfig.initIdentityScope(type);

        translateCacheModelDaoConfig = daoConfigMap.get(TranslateCacheModelDao.class).clone();
        translateCacheModelDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all configs are initialized, since each one takes its
        // config and this session when it is constructed.
        authorCacheDao = new AuthorCacheDao(authorCacheDaoConfig, this);
        billingModelDao = new BillingModelDao(billingModelDaoConfig, this);
        cachedVideoModelDao = new CachedVideoModelDao(cachedVideoModelDaoConfig, this);
        chatContentModelDao = new ChatContentModelDao(chatContentModelDaoConfig, this);
        chatItemDao = new ChatItemDao(chatItemDaoConfig, this);
        userAuthorInfoDao = new UserAuthorInfoDao(userAuthorInfoDaoConfig, this);
        userChatInfoDao = new UserChatInfoDao(userChatInfoDaoConfig, this);
        translateCacheModelDao = new TranslateCacheModelDao(translateCacheModelDaoConfig, this);

        // Maps each entity class to its DAO so the base session's object-based operations, such as
        // insert or delete, can find the right DAO from the object's class.
        registerDao(AuthorCache.class, authorCacheDao);
        registerDao(BillingModel.class, billingModelDao);
        registerDao(CachedVideoModel.class, cachedVideoModelDao);
        registerDao(ChatContentModel.class, chatContentModelDao);
        registerDao(ChatItem.class, chatItemDao);
        registerDao(UserAuthorInfo.class, userAuthorInfoDao);
        registerDao(UserChatInfo.class, userChatInfoDao);
        registerDao(TranslateCacheModel.class, translateCacheModelDao);
    }
    
    /**
     * Drops cached entities without touching the database. Objects loaded earlier stay usable, but
     * later loads of the same key build fresh instances.
     */
    public void clear() {
        authorCacheDaoConfig.clearIdentityScope();
        billingModelDaoConfig.clearIdentityScope();
        cachedVideoModelDaoConfig.clearIdentityScope();
        chatContentModelDaoConfig.clearIdentityScope();
        chatItemDaoConfig.clearIdentityScope();
        userAuthorInfoDaoConfig.clearIdentityScope();
        userChatInfoDaoConfig.clearIdentityScope();
        translateCacheModelDaoConfig.clearIdentityScope();
    }

    public AuthorCacheDao getAuthorCacheDao() {
        return authorCacheDao;
    }

    public BillingModelDao getBillingModelDao() {
        return billingModelDao;
    }

    public CachedVideoModelDao getCachedVideoModelDao() {
        return cachedVideoModelDao;
    }

    public ChatContentModelDao getChatContentModelDao() {
        return chatContentModelDao;
    }

    public ChatItemDao getChatItemDao() {
        return chatItemDao;
    }

    public TranslateCacheModelDao getTranslateCacheModelDao() {
        return translateCacheModelDao;
    }

    public UserAuthorInfoDao getUserAuthorInfoDao() {
        return userAuthorInfoDao;
    }

    public UserChatInfoDao getUserChatInfoDao() {
        return userChatInfoDao;
    }

}
