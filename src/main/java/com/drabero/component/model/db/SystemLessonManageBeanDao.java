/*
 * Maps SystemLessonManageBean objects to the nine-column SYSTEM_LESSON_MANAGE_BEAN table for
 * greenDAO. DaoMaster creates and drops the table through the static methods when the database
 * file is first made or upgraded. The bindValues pair writes one bean's fields into a reused
 * insert or update statement, and the readEntity pair builds or refills a bean from a cursor row
 * starting at a given offset. Column position, Property ordinal, bind index minus one and cursor
 * offset step must stay in the same order. No column is a key, so the key methods return null or
 * false.
 */
package com.drabero.component.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drabero.component.model.bean.SystemLessonManageBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SYSTEM_LESSON_MANAGE_BEAN".
*/
public class SystemLessonManageBeanDao extends AbstractDao<SystemLessonManageBean, Void> {

    /**
     * The key type is Void because this table has no primary key column. Rows are reached only
     * through queries and loadAll, never by key.
     */
    public static final String TABLENAME = "SYSTEM_LESSON_MANAGE_BEAN";

    /**
     * Properties of entity SystemLessonManageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 follow the SystemLessonManageBean constructor, where progressUnit comes last.
         * The bean's String getters return "" for null, so those columns hold "" rather than NULL.
         */
        public final static Property StudentId = new Property(0, String.class, "studentId", false, "STUDENT_ID");
        public final static Property Progress = new Property(1, String.class, "progress", false, "PROGRESS");
        public final static Property RemainingWeek = new Property(2, String.class, "remainingWeek", false, "REMAINING_WEEK");
        /**
         * Task through SumLesson are int fields stored in INTEGER NOT NULL columns; bindValues
         * binds them on every write, so these four columns hold a value in every row.
         */
        public final static Property Task = new Property(3, int.class, "task", false, "TASK");
        public final static Property LearnedDay = new Property(4, int.class, "learnedDay", false, "LEARNED_DAY");
        public final static Property FinishedLesson = new Property(5, int.class, "finishedLesson", false, "FINISHED_LESSON");
        public final static Property SumLesson = new Property(6, int.class, "sumLesson", false, "SUM_LESSON");
        /**
         * UnitInfo and ProgressUnit are TEXT columns without NOT NULL, so they hold NULL whenever
         * the bean's value is null at write time.
         */
        public final static Property UnitInfo = new Property(7, String.class, "unitInfo", false, "UNIT_INFO");
        public final static Property ProgressUnit = new Property(8, String.class, "progressUnit", false, "PROGRESS_UNIT");
    }

    /**
     * Builds the DAO from its config alone; DaoMaster registers this class, so the config map it
     * hands to DaoSession holds an entry for this table.
     */
    public SystemLessonManageBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the config-only constructor, but also passes the owning DaoSession to the base
     * class.
     */
    public SystemLessonManageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table already exists;
        // OpenHelper.onCreate asks for this form on a newly made database file.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column n is Property ordinal n and bind index n+1, so STUDENT_ID is column 0 and bound
        // at 1, and PROGRESS_UNIT is column 8 and bound at 9.
        db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_LESSON_MANAGE_BEAN\" (" + //
                "\"STUDENT_ID\" TEXT," + // 0: studentId
                "\"PROGRESS\" TEXT," + // 1: progress
                "\"REMAINING_WEEK\" TEXT," + // 2: remainingWeek
                "\"TASK\" INTEGER NOT NULL ," + // 3: task
                "\"LEARNED_DAY\" INTEGER NOT NULL ," + // 4: learnedDay
                "\"FINISHED_LESSON\" INTEGER NOT NULL ," + // 5: finishedLesson
                "\"SUM_LESSON\" INTEGER NOT NULL ," + // 6: sumLesson
                "\"UNIT_INFO\" TEXT," + // 7: unitInfo
                "\"PROGRESS_UNIT\" TEXT);"); // 8: progressUnit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, as DevOpenHelper.onUpgrade passes, a missing table is not an error;
        // with false the DROP fails if the table was never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYSTEM_LESSON_MANAGE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemLessonManageBean entity) {
        // Null fields are skipped; clearing first makes their columns NULL instead of keeping
        // the previous entity's values in this reused statement.
        stmt.clearBindings();
 
        // A null studentId leaves index 1 unbound and stores NULL. STUDENT_ID is neither a key nor
        // unique, so the table itself does not stop two rows from sharing one studentId.
        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(1, studentId);
        }
 
        String progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(2, progress);
        }
 
        String remainingWeek = entity.getRemainingWeek();
        if (remainingWeek != null) {
            stmt.bindString(3, remainingWeek);
        }
        // The four int getters go to indexes 4 to 7, each the Property ordinal plus one, so
        // SumLesson, ordinal 6, binds at 7.
        stmt.bindLong(4, entity.getTask());
        stmt.bindLong(5, entity.getLearnedDay());
        stmt.bindLong(6, entity.getFinishedLesson());
        stmt.bindLong(7, entity.getSumLesson());
 
        String unitInfo = entity.getUnitInfo();
        if (unitInfo != null) {
            stmt.bindString(8, unitInfo);
        }
 
        // progressUnit is the last column and binds at index 9, matching its place as the final
        // constructor argument in readEntity.
        String progressUnit = entity.getProgressUnit();
        if (progressUnit != null) {
            stmt.bindString(9, progressUnit);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement type; both
     * bodies must change together, or a row's contents would depend on which statement type wrote
     * it.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemLessonManageBean entity) {
        stmt.clearBindings();
 
        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(1, studentId);
        }
 
        String progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(2, progress);
        }
 
        String remainingWeek = entity.getRemainingWeek();
        if (remainingWeek != null) {
            stmt.bindString(3, remainingWeek);
        }
        stmt.bindLong(4, entity.getTask());
        stmt.bindLong(5, entity.getLearnedDay());
        stmt.bindLong(6, entity.getFinishedLesson());
        stmt.bindLong(7, entity.getSumLesson());
 
        String unitInfo = entity.getUnitInfo();
        if (unitInfo != null) {
            stmt.bindString(8, unitInfo);
        }
 
        String progressUnit = entity.getProgressUnit();
        if (progressUnit != null) {
            stmt.bindString(9, progressUnit);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Returns null for every row, since no column acts as a key; cursor and offset are not
        // read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public SystemLessonManageBean readEntity(Cursor cursor, int offset) {
        // The arguments follow the parameter order of the SystemLessonManageBean constructor.
        SystemLessonManageBean entity = new SystemLessonManageBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // studentId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // progress
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // remainingWeek
            cursor.getInt(offset + 3), // task
            cursor.getInt(offset + 4), // learnedDay
            cursor.getInt(offset + 5), // finishedLesson
            cursor.getInt(offset + 6), // sumLesson
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // unitInfo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // progressUnit
        );
        // Columns are read from offset onward, so with offset 0 task comes from column 3 and
        // unitInfo from column 7; a NULL text column yields null, not an empty string.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SystemLessonManageBean entity, int offset) {
        // Refills an existing bean in place in the same column order; every field is overwritten,
        // including setting text fields to null where the column holds NULL.
        entity.setStudentId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProgress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRemainingWeek(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTask(cursor.getInt(offset + 3));
        entity.setLearnedDay(cursor.getInt(offset + 4));
        entity.setFinishedLesson(cursor.getInt(offset + 5));
        entity.setSumLesson(cursor.getInt(offset + 6));
        entity.setUnitInfo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProgressUnit(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(SystemLessonManageBean entity, long rowId) {
        // There is no key column to fill from rowId.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(SystemLessonManageBean entity) {
        // Returns null for every bean, matching readKey, so no SystemLessonManageBean has a key.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SystemLessonManageBean entity) {
        // Without a key, save() always inserts a new row.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Since updateKeyAfterInsert only returns null, marking the entity as updatable changes no
        // field of a bean after it is inserted.
        return true;
    }
    
}
