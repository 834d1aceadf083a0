/*
 * greenDAO data access object that maps CourseDownloadFailBean to a table of six nullable TEXT
 * columns, holding app type, account, device, course, URL and reason. createTable and dropTable
 * manage the table. bindValues writes an entity's fields into statement indices 1 to 6, and both
 * readEntity methods read cursor columns offset+0 to offset+5 back. Properties, the CREATE
 * statement, bindValues and readEntity must all keep the same column order, because columns are
 * addressed only by position.
 */
package com.drabero.component.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drabero.component.model.bean.CourseDownloadFailBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "COURSE_DOWNLOAD_FAIL_BEAN".
*/
public class CourseDownloadFailBeanDao extends AbstractDao<CourseDownloadFailBean, Void> {

    /**
     * The key type is Void because this table has no primary key column. Rows are reached only
     * through queries and loadAll, never by key.
     */
    public static final String TABLENAME = "COURSE_DOWNLOAD_FAIL_BEAN";

    /**
     * Properties of entity CourseDownloadFailBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 follow the CourseDownloadFailBean constructor; all six columns are nullable
         * TEXT.
         */
        public final static Property AppType = new Property(0, String.class, "appType", false, "APP_TYPE");
        public final static Property UserAccount = new Property(1, String.class, "userAccount", false, "USER_ACCOUNT");
        public final static Property DeviceInfo = new Property(2, String.class, "deviceInfo", false, "DEVICE_INFO");
        public final static Property CourseId = new Property(3, String.class, "courseId", false, "COURSE_ID");
        public final static Property DownloadUrl = new Property(4, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        /**
         * The ordinal is the zero-based cursor position that readEntity reads (offset + 5), while
         * bindValues binds this column at one-based index 6.
         */
        public final static Property FailReason = new Property(5, String.class, "failReason", false, "FAIL_REASON");
    }

    /**
     * Passes the table configuration to AbstractDao without attaching a DaoSession.
     */
    public CourseDownloadFailBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CourseDownloadFailBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "COURSE_DOWNLOAD_FAIL_BEAN" (...), so calling it on an existing table does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared NOT NULL, UNIQUE or as a key. Rows with some or all fields null
        // are accepted, and so are exact duplicates.
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE_DOWNLOAD_FAIL_BEAN\" (" + //
                "\"APP_TYPE\" TEXT," + // 0: appType
                "\"USER_ACCOUNT\" TEXT," + // 1: userAccount
                "\"DEVICE_INFO\" TEXT," + // 2: deviceInfo
                "\"COURSE_ID\" TEXT," + // 3: courseId
                "\"DOWNLOAD_URL\" TEXT," + // 4: downloadUrl
                "\"FAIL_REASON\" TEXT);"); // 5: failReason
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the plain DROP TABLE fails in SQLite when the table is missing, and
        // that error surfaces from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE_DOWNLOAD_FAIL_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CourseDownloadFailBean entity) {
        // Null fields are skipped; clearing first makes their columns NULL instead of keeping
        // the previous entity's values in this reused statement.
        stmt.clearBindings();
 
        String appType = entity.getAppType();
        if (appType != null) {
            // Bind indices are one-based, one above the Property ordinal: appType has ordinal 0
            // and binds at index 1.
            stmt.bindString(1, appType);
        }
 
        String userAccount = entity.getUserAccount();
        if (userAccount != null) {
            stmt.bindString(2, userAccount);
        }
 
        String deviceInfo = entity.getDeviceInfo();
        if (deviceInfo != null) {
            stmt.bindString(3, deviceInfo);
        }
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(4, courseId);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(5, downloadUrl);
        }
 
        String failReason = entity.getFailReason();
        if (failReason != null) {
            stmt.bindString(6, failReason);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CourseDownloadFailBean entity) {
        // Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement. A
        // change to one overload must be repeated in the other, or the two write paths store
        // different rows.
        stmt.clearBindings();
 
        String appType = entity.getAppType();
        if (appType != null) {
            stmt.bindString(1, appType);
        }
 
        String userAccount = entity.getUserAccount();
        if (userAccount != null) {
            stmt.bindString(2, userAccount);
        }
 
        String deviceInfo = entity.getDeviceInfo();
        if (deviceInfo != null) {
            stmt.bindString(3, deviceInfo);
        }
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(4, courseId);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(5, downloadUrl);
        }
 
        String failReason = entity.getFailReason();
        if (failReason != null) {
            stmt.bindString(6, failReason);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read from the cursor.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public CourseDownloadFailBean readEntity(Cursor cursor, int offset) {
        // The arguments follow the parameter order of the CourseDownloadFailBean constructor.
        CourseDownloadFailBean entity = new CourseDownloadFailBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // appType
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userAccount
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceInfo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // courseId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // downloadUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // failReason
        );
        // offset is where this entity's columns begin in the cursor row. With offset 0, appType is
        // the row's first column and failReason its sixth.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CourseDownloadFailBean entity, int offset) {
        // Refills an existing entity in place, using the same column positions as the constructor
        // form. Every field is overwritten, and a NULL column sets its field to null.
        entity.setAppType(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceInfo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCourseId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDownloadUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFailReason(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(CourseDownloadFailBean entity, long rowId) {
        // There is no key column to fill from rowId.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(CourseDownloadFailBean entity) {
        // The entity has no key field, so there is never a key to return.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CourseDownloadFailBean entity) {
        // Without a key, save() always inserts a new row.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Tells the AbstractDao base that entities of this type are not read-only.
        return true;
    }
    
}
