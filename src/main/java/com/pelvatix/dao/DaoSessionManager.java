package com.pelvatix.dao;

import android.content.Context;

/**
 * The app's one DaoSession over the database file DB_NAME. init must run before the first
 * getDaoSession (the Application does it).
 */
public class DaoSessionManager {
    public static final String DB_NAME = "dinggoubao.db";

    private static DaoSession sDaoSession;

    private DaoSessionManager() {
    }

    public static synchronized void init(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        sDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DaoSession getDaoSession() {
        return sDaoSession;
    }
}
