/*
 * Defines the greenDAO schema at version 1 with the single CallPhoneUserBeanDao. It creates or
 * drops that DAO's table and hands out DaoSession objects built on the master's database and DAO
 * configs. OpenHelper creates the tables when a database is first opened. DevOpenHelper handles a
 * version change by dropping every table and recreating it, which discards all stored rows.
 */
package com.zalsalix.appzs.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper, so raising it makes an existing database run onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        // Registration builds the DaoConfig that DaoSession later clones; a DAO not registered
        // here has no entry in daoConfigMap.
        registerDaoClass(CallPhoneUserBeanDao.class);
    }

    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        CallPhoneUserBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        CallPhoneUserBeanDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only on a new database, where the table cannot exist yet, so the plain CREATE
            // without IF NOT EXISTS is used.
            createAllTables(db, false);
        }
    }

    /**
     * Drops all tables on upgrade.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the drop from failing on a missing table; onCreate then rebuilds the
            // schema empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoSession newSession() {
        // Session scope gives each session an identity cache, so loading the same key twice in one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets callers pick another identity scope type, such as None, to turn that cache off.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
