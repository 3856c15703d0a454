package com.example.config.model.util;

import com.example.config.AppContextProvider;
import com.example.config.model.DaoMaster;
import com.example.config.model.DaoSession;

/**
 * The app's database: chat history, author avatars, translations and the rest, opened on first use
 * in the app's context.
 */
public class GreenDaoManager {
    private static final String DATABASE_NAME = "live_chat.db";
    private static GreenDaoManager instance;

    private final DaoSession mDaoSession;

    private GreenDaoManager() {
        // greenDAO's DevOpenHelper drops and recreates every table when the schema version
        // changes, so stored chat history is lost on such an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(AppContextProvider.getContext(), DATABASE_NAME);
        // The database is opened on the thread of the first getInstance call, so that first call
        // does disk I/O.
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * Synchronized so that two threads racing on first use still share one session.
     */
    public static synchronized GreenDaoManager getInstance() {
        if (instance == null) {
            instance = new GreenDaoManager();
        }
        return instance;
    }

    public DaoSession getmDaoSession() {
        return mDaoSession;
    }
}
