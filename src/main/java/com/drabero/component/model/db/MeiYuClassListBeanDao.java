/*
 * Maps MeiYuClassListBean entities to the three-column MEI_YU_CLASS_LIST_BEAN table. It holds two
 * counts stored as integers and one list stored as text through a converter from the entity class.
 * Rows are written by the bindValues overloads and read back by the readEntity methods in the
 * column order fixed by Properties and createTable. Like the other keyless DAOs here, it has no
 * primary key, so its key methods report none.
 */
package com.drabero.component.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drabero.component.model.bean.MeiYuClassListBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MEI_YU_CLASS_LIST_BEAN".
*/
public class MeiYuClassListBeanDao extends AbstractDao<MeiYuClassListBean, Void> {

    public static final String TABLENAME = "MEI_YU_CLASS_LIST_BEAN";

    /**
     * Properties of entity MeiYuClassListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the cursor offsets in readEntity, and each is one less than the bind
         * index in bindValues. The two counts are primitive int, so they are never null.
         */
        public final static Property UnLockCount = new Property(0, int.class, "unLockCount", false, "UN_LOCK_COUNT");
        public final static Property LearnedCount = new Property(1, int.class, "learnedCount", false, "LEARNED_COUNT");
        public final static Property SendEducationCourseList = new Property(2, String.class, "sendEducationCourseList", false, "SEND_EDUCATION_COURSE_LIST");
    }

    /**
     * The only converter, created with the DAO and reused for every row's list column.
     */
    private final MeiYuClassListBean.SendEducationCourseListCovert sendEducationCourseListConverter = new MeiYuClassListBean.SendEducationCourseListCovert();

    public MeiYuClassListBeanDao(DaoConfig config) {
        super(config);
    }
    
    public MeiYuClassListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The two count columns are INTEGER NOT NULL, matching their int fields, and the list
        // column is nullable TEXT. There is no key column.
        db.execSQL("CREATE TABLE " + constraint + "\"MEI_YU_CLASS_LIST_BEAN\" (" + //
                "\"UN_LOCK_COUNT\" INTEGER NOT NULL ," + // 0: unLockCount
                "\"LEARNED_COUNT\" INTEGER NOT NULL ," + // 1: learnedCount
                "\"SEND_EDUCATION_COURSE_LIST\" TEXT);"); // 2: sendEducationCourseList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEI_YU_CLASS_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MeiYuClassListBean entity) {
        // Clearing first means a null list leaves parameter 3 as NULL instead of a value left over
        // from an earlier row.
        stmt.clearBindings();
        // The counts are always bound, widened from int to long. For example, unLockCount 3,
        // learnedCount 1 and a null list binds 3 at 1 and 1 at 2, and leaves 3 NULL.
        stmt.bindLong(1, entity.getUnLockCount());
        stmt.bindLong(2, entity.getLearnedCount());
 
        // The list is converted to text only when present; a null list is stored as NULL.
        List sendEducationCourseList = entity.getSendEducationCourseList();
        if (sendEducationCourseList != null) {
            stmt.bindString(3, sendEducationCourseListConverter.convertToDatabaseValue(sendEducationCourseList));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MeiYuClassListBean entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
        // same indexes in the same way.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUnLockCount());
        stmt.bindLong(2, entity.getLearnedCount());
 
        List sendEducationCourseList = entity.getSendEducationCourseList();
        if (sendEducationCourseList != null) {
            stmt.bindString(3, sendEducationCourseListConverter.convertToDatabaseValue(sendEducationCourseList));
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so null is returned for every row.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public MeiYuClassListBean readEntity(Cursor cursor, int offset) {
        // The counts are read with getInt and no null check, which relies on their NOT NULL
        // columns. The list column is checked with isNull first, so a NULL stays null instead of
        // reaching the converter.
        MeiYuClassListBean entity = new MeiYuClassListBean( //
            cursor.getInt(offset + 0), // unLockCount
            cursor.getInt(offset + 1), // learnedCount
            cursor.isNull(offset + 2) ? null : sendEducationCourseListConverter.convertToEntityProperty(cursor.getString(offset + 2)) // sendEducationCourseList
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MeiYuClassListBean entity, int offset) {
        // Refills an existing entity with the same offsets and rules as the constructor-based
        // readEntity.
        entity.setUnLockCount(cursor.getInt(offset + 0));
        entity.setLearnedCount(cursor.getInt(offset + 1));
        entity.setSendEducationCourseList(cursor.isNull(offset + 2) ? null : sendEducationCourseListConverter.convertToEntityProperty(cursor.getString(offset + 2)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(MeiYuClassListBean entity, long rowId) {
        // The insert's row id is discarded because the entity has no key field to store it in.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(MeiYuClassListBean entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MeiYuClassListBean entity) {
        // Always false, because the entity has no key property.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
