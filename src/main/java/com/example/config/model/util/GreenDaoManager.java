package com.example.config.model.util;

import com.example.config.AppContextProvider;
import com.example.config.model.DaoMaster;
import com.example.config.model.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * The app's database: chat history, author avatars, translations and the rest, opened on first use
 * in the app's context.
 */
public class GreenDaoManager {
    private static final String DATABASE_NAME = "live_chat.db";
    private static GreenDaoManager instance;

    private final DaoSession mDaoSession;

    private GreenDaoManager() {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(AppContextProvider.getContext(), DATABASE_NAME) {
            /** An update keeps what is stored: only the tables that the older schema lacks are created. */
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                DaoMaster.createAllTables(db, true);
            }
        };
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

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
