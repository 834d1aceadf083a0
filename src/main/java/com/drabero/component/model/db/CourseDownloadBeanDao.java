package com.drabero.component.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drabero.component.model.bean.CourseDownloadBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "COURSE_DOWNLOAD_BEAN".
*/
public class CourseDownloadBeanDao extends AbstractDao<CourseDownloadBean, Void> {

    /**
     * The key type is Void because this table has no primary key column. Rows are reached only
     * through queries and loadAll, never by key.
     */
    public static final String TABLENAME = "COURSE_DOWNLOAD_BEAN";

    /**
     * Properties of entity CourseDownloadBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 follow the CourseDownloadBean constructor. finished is stored as 1 or 0.
         */
        public final static Property CourseId = new Property(0, String.class, "courseId", false, "COURSE_ID");
        public final static Property DownloadUrl = new Property(1, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property SavePath = new Property(2, String.class, "savePath", false, "SAVE_PATH");
        public final static Property Progress = new Property(3, int.class, "progress", false, "PROGRESS");
        public final static Property Finished = new Property(4, boolean.class, "finished", false, "FINISHED");
        public final static Property UpdateTime = new Property(5, long.class, "updateTime", false, "UPDATE_TIME");
    }

    public CourseDownloadBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CourseDownloadBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE_DOWNLOAD_BEAN\" (" + //
                "\"COURSE_ID\" TEXT," + // 0: courseId
                "\"DOWNLOAD_URL\" TEXT," + // 1: downloadUrl
                "\"SAVE_PATH\" TEXT," + // 2: savePath
                "\"PROGRESS\" INTEGER NOT NULL ," + // 3: progress
                "\"FINISHED\" INTEGER NOT NULL ," + // 4: finished
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 5: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE_DOWNLOAD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CourseDownloadBean entity) {
        // Null fields are skipped; clearing first makes their columns NULL instead of keeping
        // the previous entity's values in this reused statement.
        stmt.clearBindings();
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(1, courseId);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(2, downloadUrl);
        }
 
        String savePath = entity.getSavePath();
        if (savePath != null) {
            stmt.bindString(3, savePath);
        }
        stmt.bindLong(4, entity.getProgress());
        stmt.bindLong(5, entity.isFinished() ? 1L: 0L);
        stmt.bindLong(6, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CourseDownloadBean entity) {
        stmt.clearBindings();
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(1, courseId);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(2, downloadUrl);
        }
 
        String savePath = entity.getSavePath();
        if (savePath != null) {
            stmt.bindString(3, savePath);
        }
        stmt.bindLong(4, entity.getProgress());
        stmt.bindLong(5, entity.isFinished() ? 1L: 0L);
        stmt.bindLong(6, entity.getUpdateTime());
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public CourseDownloadBean readEntity(Cursor cursor, int offset) {
        // The arguments follow the parameter order of the CourseDownloadBean constructor.
        CourseDownloadBean entity = new CourseDownloadBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // courseId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // downloadUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // savePath
            cursor.getInt(offset + 3), // progress
            cursor.getShort(offset + 4) != 0, // finished
            cursor.getLong(offset + 5) // updateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CourseDownloadBean entity, int offset) {
        entity.setCourseId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDownloadUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSavePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProgress(cursor.getInt(offset + 3));
        entity.setFinished(cursor.getShort(offset + 4) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(CourseDownloadBean entity, long rowId) {
        // There is no key column to fill from rowId.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(CourseDownloadBean entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CourseDownloadBean entity) {
        // Without a key, save() always inserts a new row.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
