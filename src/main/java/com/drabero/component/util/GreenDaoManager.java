package com.drabero.component.util;

import android.content.Context;

import com.drabero.component.base.BaseApp;
import com.drabero.component.model.db.DaoMaster;
import com.drabero.component.model.db.DaoSession;

/**
 * Holds the app's greenDAO database "drabero.db" and the one session every cache and upload
 * queue goes through.
 */
public class GreenDaoManager {

    private static final String DB_NAME = "drabero.db";

    private static volatile GreenDaoManager sInstance;

    private Context mContext;
    private DaoMaster.DevOpenHelper mHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    private GreenDaoManager() {
    }

    public static GreenDaoManager getInstance() {
        if (sInstance == null) {
            synchronized (GreenDaoManager.class) {
                if (sInstance == null) {
                    sInstance = new GreenDaoManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Opens the database on first use, from whichever thread asks first. A new application
     * instance (as each test run makes) gets its own database opened for it.
     */
    private synchronized void open() {
        Context app = BaseApp.getApplication();
        if (mDaoSession != null && mContext == app) {
            return;
        }
        if (mHelper != null) {
            mHelper.close();
        }
        mContext = app;
        mHelper = new DaoMaster.DevOpenHelper(app, DB_NAME);
        mDaoMaster = new DaoMaster(mHelper.getWritableDb());
        mDaoSession = mDaoMaster.newSession();
    }

    public DaoMaster getDaoMaster() {
        open();
        return mDaoMaster;
    }

    public DaoSession getDaoSession() {
        open();
        return mDaoSession;
    }
}
