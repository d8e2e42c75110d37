/*
 * Gives one shared wrapper around the call-record DAO, built from the app context on the first
 * getInstance call.
 */
package com.zalsalix.appzs.db;

import com.zalsalix.common.app.AppInitializer;

/**
 * 拨打记录的数据库入口
 */
public class CallRecordManager {
    private static CallRecordManager instance;
    private final CallPhoneUserDao dao;

    private CallRecordManager() {
        dao = new CallPhoneUserDao(DbManager.getInstance(AppInitializer.getAppContext()).getDaoSession().getCallPhoneUserBeanDao());
    }

    /**
     * Synchronized, so two threads asking at the same time cannot each build an instance.
     */
    public static synchronized CallRecordManager getInstance() {
        if (instance == null) {
            instance = new CallRecordManager();
        }
        return instance;
    }

    public CallPhoneUserDao getDao() {
        return dao;
    }
}
