/*
 * Holds one database session that owns a data-access object for each of eleven entity types, and
 * lets callers reach them through getters or through the base session's generic methods. The
 * constructor takes each DAO's configuration from the supplied map and copies it. It gives the
 * copy an identity scope of the requested type, builds the DAO over that copy with this session as
 * its owner, and registers the DAO under its entity class. clear() empties those scopes, so later
 * loads build new entity objects instead of returning cached ones. All state is set once in the
 * constructor and kept in final fields.
 */
package com.drabero.component.model.db;

import com.drabero.component.model.bean.CourseDownloadBean;
import com.drabero.component.model.bean.CourseDownloadFailBean;
import com.drabero.component.model.bean.CourseSyncDataBean;
import com.drabero.component.model.bean.HomeBean;
import com.drabero.component.model.bean.MeiYuClassListBean;
import com.drabero.component.model.bean.MenuBean;
import com.drabero.component.model.bean.MyCourseBean;
import com.drabero.component.model.bean.OrderTypeEntity;
import com.drabero.component.model.bean.SystemLessonManageBean;
import com.drabero.component.model.bean.TvShowFlowerRankingBean;
import com.drabero.component.model.bean.UserDetailBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of each DAO's configuration; each copy carries its own identity scope, so
     * two sessions built from the same map do not share cached entities.
     */
    private final DaoConfig myCourseBeanDaoConfig;
    private final DaoConfig systemLessonManageBeanDaoConfig;
    private final DaoConfig tvShowFlowerRankingBeanDaoConfig;
    private final DaoConfig homeBeanDaoConfig;
    private final DaoConfig orderTypeEntityDaoConfig;
    private final DaoConfig meiYuClassListBeanDaoConfig;
    private final DaoConfig userDetailBeanDaoConfig;
    private final DaoConfig courseDownloadFailBeanDaoConfig;
    private final DaoConfig courseDownloadBeanDaoConfig;
    private final DaoConfig courseSyncDataBeanDaoConfig;
    private final DaoConfig menuBeanDaoConfig;

    /**
     * One DAO per entity type, created once in the constructor and returned unchanged by the
     * getters for the life of the session.
     */
    private final MyCourseBeanDao myCourseBeanDao;
    private final SystemLessonManageBeanDao systemLessonManageBeanDao;
    private final TvShowFlowerRankingBeanDao tvShowFlowerRankingBeanDao;
    private final HomeBeanDao homeBeanDao;
    private final OrderTypeEntityDao orderTypeEntityDao;
    private final MeiYuClassListBeanDao meiYuClassListBeanDao;
    private final UserDetailBeanDao userDetailBeanDao;
    private final CourseDownloadFailBeanDao courseDownloadFailBeanDao;
    private final CourseDownloadBeanDao courseDownloadBeanDao;
    private final CourseSyncDataBeanDao courseSyncDataBeanDao;
    private final MenuBeanDao menuBeanDao;

    /**
     * db is the database every DAO in this session works against, and type selects the identity
     * scope kind for all of them. daoConfigMap must contain an entry for every DAO class used
     * below: a missing entry makes get return null, and the following clone call then throws
     * NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps the shared map's configuration untouched, so initIdentityScope only
        // affects this session's copy; the same clone-then-init pair repeats for each of the
        // eleven DAOs.
        myCourseBeanDaoConfig = daoConfigMap.get(MyCourseBeanDao.class).clone();
        myCourseBeanDaoConfig.initIdentityScope(type);

        systemLessonManageBeanDaoConfig = daoConfigMap.get(SystemLessonManageBeanDao.class).clone();
        systemLessonManageBeanDaoConfig.initIdentityScope(type);

        tvShowFlowerRankingBeanDaoConfig = daoConfigMap.get(TvShowFlowerRankingBeanDao.class).clone();
        tvShowFlowerRankingBeanDaoConfig.initIdentityScope(type);

        homeBeanDaoConfig = daoConfigMap.get(HomeBeanDao.class).clone();
        homeBeanDaoConfig.initIdentityScope(type);

        orderTypeEntityDaoConfig = daoConfigMap.get(OrderTypeEntityDao.class).clone();
        orderTypeEntityDaoConfig.initIdentityScope(type);

        meiYuClassListBeanDaoConfig = daoConfigMap.get(MeiYuClassListBeanDao.class).clone();
        meiYuClassListBeanDaoConfig.initIdentityScope(type);

        userDetailBeanDaoConfig = daoConfigMap.get(UserDetailBeanDao.class).clone();
        userDetailBeanDaoConfig.initIdentityScope(type);

        courseDownloadFailBeanDaoConfig = daoConfigMap.get(CourseDownloadFailBeanDao.class).clone();
        courseDownloadFailBeanDaoConfig.initIdentityScope(type);

        courseDownloadBeanDaoConfig = daoConfigMap.get(CourseDownloadBeanDao.class).clone();
        courseDownloadBeanDaoConfig.initIdentityScope(type);

        courseSyncDataBeanDaoConfig = daoConfigMap.get(CourseSyncDataBeanDao.class).clone();
        courseSyncDataBeanDaoConfig.initIdentityScope(type);

        menuBeanDaoConfig = daoConfigMap.get(MenuBeanDao.class).clone();
        menuBeanDaoConfig.initIdentityScope(type);

        // Each DAO needs its configuration already cloned and scoped, which is why the DAOs are
        // built only after all configs are set up; passing this ties the DAO to the session.
        myCourseBeanDao = new MyCourseBeanDao(myCourseBeanDaoConfig, this);
        systemLessonManageBeanDao = new SystemLessonManageBeanDao
                (systemLessonManageBeanDaoConfig, this);
        tvShowFlowerRankingBeanDao = new TvShowFlowerRankingBeanDao
                (tvShowFlowerRankingBeanDaoConfig, this);
        homeBeanDao = new HomeBeanDao(homeBeanDaoConfig, this);
        orderTypeEntityDao = new OrderTypeEntityDao(orderTypeEntityDaoConfig, this);
        meiYuClassListBeanDao = new MeiYuClassListBeanDao(meiYuClassListBeanDaoConfig, this);
        userDetailBeanDao = new UserDetailBeanDao(userDetailBeanDaoConfig, this);
        courseDownloadFailBeanDao = new CourseDownloadFailBeanDao(courseDownloadFailBeanDaoConfig, this);
        courseDownloadBeanDao = new CourseDownloadBeanDao(courseDownloadBeanDaoConfig, this);
        courseSyncDataBeanDao = new CourseSyncDataBeanDao(courseSyncDataBeanDaoConfig, this);
        menuBeanDao = new MenuBeanDao(menuBeanDaoConfig, this);

        // registerDao maps an entity class to its DAO in the base session, which is how generic
        // calls such as insert or delete on an entity find the right DAO from the entity's class
        // alone.
        registerDao(MyCourseBean.class, myCourseBeanDao);
        registerDao(SystemLessonManageBean.class, systemLessonManageBeanDao);
        registerDao(TvShowFlowerRankingBean.class, tvShowFlowerRankingBeanDao);
        registerDao(HomeBean.class, homeBeanDao);
        registerDao(OrderTypeEntity.class, orderTypeEntityDao);
        registerDao(MeiYuClassListBean.class, meiYuClassListBeanDao);
        registerDao(UserDetailBean.class, userDetailBeanDao);
        registerDao(CourseDownloadFailBean.class, courseDownloadFailBeanDao);
        registerDao(CourseDownloadBean.class, courseDownloadBeanDao);
        registerDao(CourseSyncDataBean.class, courseSyncDataBeanDao);
        registerDao(MenuBean.class, menuBeanDao);
    }

    /**
     * Clears the cache in every scope without touching the database; entities already held by
     * callers stay as they are but are no longer the instances returned by later loads.
     */
    public void clear() {
        myCourseBeanDaoConfig.clearIdentityScope();
        systemLessonManageBeanDaoConfig.clearIdentityScope();
        tvShowFlowerRankingBeanDaoConfig.clearIdentityScope();
        homeBeanDaoConfig.clearIdentityScope();
        orderTypeEntityDaoConfig.clearIdentityScope();
        meiYuClassListBeanDaoConfig.clearIdentityScope();
        userDetailBeanDaoConfig.clearIdentityScope();
        courseDownloadFailBeanDaoConfig.clearIdentityScope();
        courseDownloadBeanDaoConfig.clearIdentityScope();
        courseSyncDataBeanDaoConfig.clearIdentityScope();
        menuBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor, never a new one.
     */
    public MyCourseBeanDao getMyCourseBeanDao() {
        return myCourseBeanDao;
    }

    public SystemLessonManageBeanDao getSystemLessonManageBeanDao() {
        return systemLessonManageBeanDao;
    }

    public TvShowFlowerRankingBeanDao getTvShowFlowerRankingBeanDao() {
        return tvShowFlowerRankingBeanDao;
    }

    public HomeBeanDao getHomeBeanDao() {
        return homeBeanDao;
    }

    public OrderTypeEntityDao getOrderTypeEntityDao() {
        return orderTypeEntityDao;
    }

    public MeiYuClassListBeanDao getMeiYuClassListBeanDao() {
        return meiYuClassListBeanDao;
    }

    public UserDetailBeanDao getUserDetailBeanDao() {
        return userDetailBeanDao;
    }

    public CourseDownloadFailBeanDao getCourseDownloadFailBeanDao() {
        return courseDownloadFailBeanDao;
    }

    public CourseDownloadBeanDao getCourseDownloadBeanDao() {
        return courseDownloadBeanDao;
    }

    public CourseSyncDataBeanDao getCourseSyncDataBeanDao() {
        return courseSyncDataBeanDao;
    }

    public MenuBeanDao getMenuBeanDao() {
        return menuBeanDao;
    }

}
