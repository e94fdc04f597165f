package com.fennoto.sealove.db;

import android.content.Context;

import com.fennoto.applib.base.BaseApplication;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Holds the greenDAO session of the app's local database. It is opened on first use with the
 * application context, and opened again when the application has changed (a new process or test).
 */
public class DBManager {

    private static final String DB_NAME = "sealove.db";
    private static DBManager instance;

    private final Context context;
    private final DaoSession daoSession;

    private DBManager(Context context) {
        this.context = context;
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, DB_NAME);
        // With no identity scope, every load builds a fresh entity object rather than returning a
        // cached one.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession(IdentityScopeType.None);
    }

    public static synchronized DBManager getInstance() {
        Context app = BaseApplication.getInstance();
        // Compared by identity: a different application object means a new process or test, so the
        // old session is replaced.
        if (instance == null || instance.context != app) {
            // The old database is closed before the same file is opened again for the new
            // application.
            if (instance != null) instance.daoSession.getDatabase().close();
            instance = new DBManager(app);
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
