/*
 * Holds the DAOs for one session. It clones the master's CallPhoneUserBeanDao config, gives the
 * clone an identity scope of the requested type, builds the DAO on it and registers that DAO for
 * the entity class.
 */
package com.zalsalix.appzs.db;

import com.zalsalix.appzs.bean.CallPhoneUserBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {
    private final org.greenrobot.greendao.internal.DaoConfig callPhoneUserBeanDaoConfig;

    private final CallPhoneUserBeanDao callPhoneUserBeanDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig> map) {
        super(db);

        // Cloning keeps each session's identity scope apart from other sessions built from the
        // same map. If the DAO class was never registered with the master, get returns null and
        // this line throws a NullPointerException.
        callPhoneUserBeanDaoConfig = map.get(CallPhoneUserBeanDao.class).clone();
        callPhoneUserBeanDaoConfig.initIdentityScope(type);

        callPhoneUserBeanDao = new CallPhoneUserBeanDao(callPhoneUserBeanDaoConfig, this);

        // Registering by entity class lets the session's generic entity methods route
        // CallPhoneUserBean to this DAO.
        registerDao(CallPhoneUserBean.class, callPhoneUserBeanDao);
    }

    public CallPhoneUserBeanDao getCallPhoneUserBeanDao() {
        return callPhoneUserBeanDao;
    }

}
