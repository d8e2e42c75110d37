/*
 * Lazily opens the app's "jdy.db" database and hands out one shared DaoSession. getInstance keeps
 * a single manager, getDaoMaster opens the database through DevOpenHelper on first use, and
 * getDaoSession builds the session once from that master. Only the Context passed to the first
 * getInstance call is ever kept.
 */
package com.zalsalix.appzs.db;

import android.content.Context;

import com.zalsalix.common.util.LogUtil;

public class DbManager {

    private DaoMaster.DevOpenHelper devOpenHelper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private Context context;
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built manager to other
     * threads.
     */
    private static volatile DbManager instance;

    public DbManager(Context context) {
        this.context = context;
    }

    /**
     * Once the instance exists, later calls ignore their context argument and return the first
     * manager.
     */
    public static DbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager(context);
                }
            }
        }
        return instance;
    }

    private DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            if (context == null) {
                // A null context is only logged; execution continues and the open helper receives
                // null.
                LogUtil.log("context == null ");
            }
            // With DevOpenHelper, any schema version change drops and recreates all tables.
            devOpenHelper = new DaoMaster.DevOpenHelper(context, "jdy.db", null);
            daoMaster = new DaoMaster(devOpenHelper.getWritableDb());
        }
        return daoMaster;
    }
    /**
     * synchronized, so concurrent first calls create a single master and a single session;
     * getDaoMaster is private and is called only from here.
     */
    public synchronized DaoSession getDaoSession(){
        if(daoSession == null){
            daoSession = getDaoMaster().newSession();
        }
        return daoSession;
    }

}
