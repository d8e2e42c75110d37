/*
 * Wraps a greenDAO AbstractDao, giving callers load-all, insert-or-replace and delete for entity
 * type T with key type K.
 */
package com.zalsalix.appzs.db;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class BaseDao<T, K> {
    private AbstractDao<T, K> dao;

    public BaseDao(AbstractDao dao) {
        this.dao = dao;
    }

    //查询所有的数据
    public List<T> loadAll() {
        return dao.loadAll();
    }

    public void insert(T entity) {
        // insertOrReplace writes over an existing row with the same key instead of failing.
        dao.insertOrReplace(entity);
    }

    public void delete(T entity) {
        dao.delete(entity);
    }
}
