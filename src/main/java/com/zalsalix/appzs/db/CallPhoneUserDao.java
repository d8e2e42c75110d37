package com.zalsalix.appzs.db;

import com.zalsalix.appzs.bean.CallPhoneUserBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Binds BaseDao to CallPhoneUserBean rows keyed by Long, so the DAO passed in must handle that
 * entity.
 */
public class CallPhoneUserDao extends BaseDao<CallPhoneUserBean, Long> {
    public CallPhoneUserDao(AbstractDao dao) {
        super(dao);
    }
}
