/*
 * DaoSession builds one DAO for each of the four entities over a single Database. Each DAO gets
 * its own copy of the master's DaoConfig, so its identity scope (the cache of loaded entities)
 * belongs to this session only. Each DAO is registered under its entity class so that
 * AbstractDaoSession's generic methods, such as insert or load, can find the right DAO for an
 * object. clear empties all four caches, so later loads read from the database again.
 */
package com.pelvatix.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session holding one DAO per entity, in the form greenDAO 3.2.2 generates.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig customerBeanDaoConfig;
    private final DaoConfig paramBeanDaoConfig;
    private final DaoConfig shopBeanDaoConfig;
    private final DaoConfig userBeanDaoConfig;

    private final CustomerBeanDao customerBeanDao;
    private final ParamBeanDao paramBeanDao;
    private final ShopBeanDao shopBeanDao;
    private final UserBeanDao userBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's map untouched, so sessions created with different
        // IdentityScopeType values do not share caches.
        customerBeanDaoConfig = daoConfigMap.get(CustomerBeanDao.class).clone();
        customerBeanDaoConfig.initIdentityScope(type);

        paramBeanDaoConfig = daoConfigMap.get(ParamBeanDao.class).clone();
        paramBeanDaoConfig.initIdentityScope(type);

        shopBeanDaoConfig = daoConfigMap.get(ShopBeanDao.class).clone();
        shopBeanDaoConfig.initIdentityScope(type);

        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanDaoConfig.initIdentityScope(type);

        customerBeanDao = new CustomerBeanDao(customerBeanDaoConfig, this);
        paramBeanDao = new ParamBeanDao(paramBeanDaoConfig, this);
        shopBeanDao = new ShopBeanDao(shopBeanDaoConfig, this);
        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);

        // The entity class is the lookup key, so each entity class must map to exactly one DAO.
        registerDao(CustomerBean.class, customerBeanDao);
        registerDao(ParamBean.class, paramBeanDao);
        registerDao(ShopBean.class, shopBeanDao);
        registerDao(UserBean.class, userBeanDao);
    }

    public void clear() {
        // Only cached entity objects are dropped. Database rows and any entities the caller still
        // holds are not affected.
        customerBeanDaoConfig.clearIdentityScope();
        paramBeanDaoConfig.clearIdentityScope();
        shopBeanDaoConfig.clearIdentityScope();
        userBeanDaoConfig.clearIdentityScope();
    }

    public CustomerBeanDao getCustomerBeanDao() {
        return customerBeanDao;
    }

    public ParamBeanDao getParamBeanDao() {
        return paramBeanDao;
    }

    public ShopBeanDao getShopBeanDao() {
        return shopBeanDao;
    }

    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

}
