package com.drabero.component.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs, creates and drops their tables, and opens
 * sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 2;

    /** Creates the table of every DAO. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        MyCourseBeanDao.createTable(db, ifNotExists);
        SystemLessonManageBeanDao.createTable(db, ifNotExists);
        TvShowFlowerRankingBeanDao.createTable(db, ifNotExists);
        HomeBeanDao.createTable(db, ifNotExists);
        OrderTypeEntityDao.createTable(db, ifNotExists);
        MeiYuClassListBeanDao.createTable(db, ifNotExists);
        UserDetailBeanDao.createTable(db, ifNotExists);
        CourseDownloadFailBeanDao.createTable(db, ifNotExists);
        CourseDownloadBeanDao.createTable(db, ifNotExists);
        CourseSyncDataBeanDao.createTable(db, ifNotExists);
        MenuBeanDao.createTable(db, ifNotExists);
    }

    /** Drops the table of every DAO. */
    public static void dropAllTables(Database db, boolean ifExists) {
        MyCourseBeanDao.dropTable(db, ifExists);
        SystemLessonManageBeanDao.dropTable(db, ifExists);
        TvShowFlowerRankingBeanDao.dropTable(db, ifExists);
        HomeBeanDao.dropTable(db, ifExists);
        OrderTypeEntityDao.dropTable(db, ifExists);
        MeiYuClassListBeanDao.dropTable(db, ifExists);
        UserDetailBeanDao.dropTable(db, ifExists);
        CourseDownloadFailBeanDao.dropTable(db, ifExists);
        CourseDownloadBeanDao.dropTable(db, ifExists);
        CourseSyncDataBeanDao.dropTable(db, ifExists);
        MenuBeanDao.dropTable(db, ifExists);
    }

    /**
     * Opens the named database through a DevOpenHelper and returns a new session on it. An older
     * schema version loses all its rows.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Registers every DAO class, so that the config map handed to DaoSession holds an entry for
     * each of the eleven DAOs it asks for.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(MyCourseBeanDao.class);
        registerDaoClass(SystemLessonManageBeanDao.class);
        registerDaoClass(TvShowFlowerRankingBeanDao.class);
        registerDaoClass(HomeBeanDao.class);
        registerDaoClass(OrderTypeEntityDao.class);
        registerDaoClass(MeiYuClassListBeanDao.class);
        registerDaoClass(UserDetailBeanDao.class);
        registerDaoClass(CourseDownloadFailBeanDao.class);
        registerDaoClass(CourseDownloadBeanDao.class);
        registerDaoClass(CourseSyncDataBeanDao.class);
        registerDaoClass(MenuBeanDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates every table when the database file is first made. Subclasses decide what an upgrade
     * does.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

    /**
     * On a schema upgrade drops every table and creates them again, so cached rows are lost. All
     * tables here are caches or pending uploads.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
