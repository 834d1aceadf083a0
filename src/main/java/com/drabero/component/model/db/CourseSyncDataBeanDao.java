package com.drabero.component.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drabero.component.model.bean.CourseSyncDataBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "COURSE_SYNC_DATA_BEAN".
*/
public class CourseSyncDataBeanDao extends AbstractDao<CourseSyncDataBean, Void> {

    /**
     * The key type is Void because this table has no primary key column. Rows are reached only
     * through queries and loadAll, never by key.
     */
    public static final String TABLENAME = "COURSE_SYNC_DATA_BEAN";

    /**
     * Properties of entity CourseSyncDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 follow the CourseSyncDataBean constructor. operateTime is a primitive long
         * stored as INTEGER NOT NULL, and learned a boolean stored as INTEGER NOT NULL.
         */
        public final static Property StudentId = new Property(0, String.class, "studentId", false, "STUDENT_ID");
        public final static Property CourseId = new Property(1, String.class, "courseId", false, "COURSE_ID");
        public final static Property ChapterId = new Property(2, String.class, "chapterId", false, "CHAPTER_ID");
        public final static Property ParagraphId = new Property(3, String.class, "paragraphId", false, "PARAGRAPH_ID");
        public final static Property OperateType = new Property(4, String.class, "operateType", false, "OPERATE_TYPE");
        public final static Property OperateTime = new Property(5, long.class, "operateTime", false, "OPERATE_TIME");
        public final static Property Star = new Property(6, String.class, "star", false, "STAR");
        public final static Property Learned = new Property(7, boolean.class, "learned", false, "LEARNED");
    }

    public CourseSyncDataBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CourseSyncDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE_SYNC_DATA_BEAN\" (" + //
                "\"STUDENT_ID\" TEXT," + // 0: studentId
                "\"COURSE_ID\" TEXT," + // 1: courseId
                "\"CHAPTER_ID\" TEXT," + // 2: chapterId
                "\"PARAGRAPH_ID\" TEXT," + // 3: paragraphId
                "\"OPERATE_TYPE\" TEXT," + // 4: operateType
                "\"OPERATE_TIME\" INTEGER NOT NULL ," + // 5: operateTime
                "\"STAR\" TEXT," + // 6: star
                "\"LEARNED\" INTEGER NOT NULL );"); // 7: learned
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE_SYNC_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CourseSyncDataBean entity) {
        // Null fields are skipped; clearing first makes their columns NULL instead of keeping
        // the previous entity's values in this reused statement.
        stmt.clearBindings();
 
        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(1, studentId);
        }
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(2, courseId);
        }
 
        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(3, chapterId);
        }
 
        String paragraphId = entity.getParagraphId();
        if (paragraphId != null) {
            stmt.bindString(4, paragraphId);
        }
 
        String operateType = entity.getOperateType();
        if (operateType != null) {
            stmt.bindString(5, operateType);
        }
        stmt.bindLong(6, entity.getOperateTime());
 
        String star = entity.getStar();
        if (star != null) {
            stmt.bindString(7, star);
        }
        stmt.bindLong(8, entity.isLearned() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CourseSyncDataBean entity) {
        stmt.clearBindings();
 
        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(1, studentId);
        }
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(2, courseId);
        }
 
        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(3, chapterId);
        }
 
        String paragraphId = entity.getParagraphId();
        if (paragraphId != null) {
            stmt.bindString(4, paragraphId);
        }
 
        String operateType = entity.getOperateType();
        if (operateType != null) {
            stmt.bindString(5, operateType);
        }
        stmt.bindLong(6, entity.getOperateTime());
 
        String star = entity.getStar();
        if (star != null) {
            stmt.bindString(7, star);
        }
        stmt.bindLong(8, entity.isLearned() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public CourseSyncDataBean readEntity(Cursor cursor, int offset) {
        // The arguments follow the parameter order of the CourseSyncDataBean constructor.
        CourseSyncDataBean entity = new CourseSyncDataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // studentId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // courseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chapterId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // paragraphId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // operateType
            cursor.getLong(offset + 5), // operateTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // star
            cursor.getShort(offset + 7) != 0 // learned
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CourseSyncDataBean entity, int offset) {
        entity.setStudentId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCourseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapterId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParagraphId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOperateType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOperateTime(cursor.getLong(offset + 5));
        entity.setStar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLearned(cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(CourseSyncDataBean entity, long rowId) {
        // There is no key column to fill from rowId.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(CourseSyncDataBean entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CourseSyncDataBean entity) {
        // Without a key, save() always inserts a new row.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
