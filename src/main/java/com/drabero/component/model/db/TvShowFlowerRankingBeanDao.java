/*
 * Stores a TvShowFlowerRankingBean as one row of three TEXT columns, each holding a string built
 * by a converter class nested in the bean. One converter handles a list of
 * TeacherStudentFlowerItemBean; two others handle single items. On write, bindValues passes each
 * non-null field through its converter's convertToDatabaseValue; on read, readEntity passes each
 * non-NULL column through convertToEntityProperty. DaoMaster creates and drops the table, and no
 * column is a key.
 */
package com.drabero.component.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drabero.component.model.bean.TvShowFlowerRankingBean;
import com.drabero.component.model.bean.TeacherStudentFlowerItemBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TV_SHOW_FLOWER_RANKING_BEAN".
*/
public class TvShowFlowerRankingBeanDao extends AbstractDao<TvShowFlowerRankingBean, Void> {

    /**
     * The key type is Void because this table has no primary key column. Rows are reached only
     * through queries and loadAll, never by key.
     */
    public static final String TABLENAME = "TV_SHOW_FLOWER_RANKING_BEAN";

    /**
     * Properties of entity TvShowFlowerRankingBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 follow the TvShowFlowerRankingBean constructor. Each column is TEXT made by
         * its converter.
         */
        public final static Property StudentFlowerItemList = new Property(0, String.class, "studentFlowerItemList", false, "STUDENT_FLOWER_ITEM_LIST");
        /**
         * TeacherFlower and StudentFlower are declared as String because the column holds the
         * converted text, not the item object the bean field carries.
         */
        public final static Property TeacherFlower = new Property(1, String.class, "teacherFlower", false, "TEACHER_FLOWER");
        public final static Property StudentFlower = new Property(2, String.class, "studentFlower", false, "STUDENT_FLOWER");
    }

    /**
     * One converter per column is created with the DAO and reused for every row. The list
     * converter handles studentFlowerItemList, while the item converter class is instantiated
     * twice, once for teacherFlower and once for studentFlower.
     */
    private final TvShowFlowerRankingBean.TeacherStudentFlowerItemBeanListCovert studentFlowerItemListConverter = new TvShowFlowerRankingBean.TeacherStudentFlowerItemBeanListCovert();
    private final TvShowFlowerRankingBean.TeacherStudentFlowerItemBeanCovert teacherFlowerConverter = new TvShowFlowerRankingBean.TeacherStudentFlowerItemBeanCovert();
    private final TvShowFlowerRankingBean.TeacherStudentFlowerItemBeanCovert studentFlowerConverter = new TvShowFlowerRankingBean.TeacherStudentFlowerItemBeanCovert();

    /**
     * Builds the DAO from its config alone; DaoMaster registers this class, so the config map it
     * hands to DaoSession holds an entry for this table.
     */
    public TvShowFlowerRankingBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the config-only constructor, but also passes the owning DaoSession to the base
     * class.
     */
    public TvShowFlowerRankingBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table already exists;
        // OpenHelper.onCreate asks for this form on a newly made database file.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column n is Property ordinal n and bind index n+1, so the list goes to column 0 at index
        // 1 and studentFlower to column 2 at index 3.
        db.execSQL("CREATE TABLE " + constraint + "\"TV_SHOW_FLOWER_RANKING_BEAN\" (" + //
                "\"STUDENT_FLOWER_ITEM_LIST\" TEXT," + // 0: studentFlowerItemList
                "\"TEACHER_FLOWER\" TEXT," + // 1: teacherFlower
                "\"STUDENT_FLOWER\" TEXT);"); // 2: studentFlower
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, as DevOpenHelper.onUpgrade passes, a missing table is not an error;
        // with false the DROP fails if the table was never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TV_SHOW_FLOWER_RANKING_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TvShowFlowerRankingBean entity) {
        // Null fields are skipped; clearing first makes their columns NULL instead of keeping
        // the previous entity's values in this reused statement.
        stmt.clearBindings();
 
        // The converter is called only for a non-null list, so it is never given null; a null list
        // leaves index 1 unbound and stores NULL, which readEntity turns back into null without
        // calling the converter.
        List<TeacherStudentFlowerItemBean> studentFlowerItemList = entity.getStudentFlowerItemList();
        if (studentFlowerItemList != null) {
            stmt.bindString(1, studentFlowerItemListConverter.convertToDatabaseValue(studentFlowerItemList));
        }
 
        // teacherFlower goes through its own converter instance into index 2, the TEACHER_FLOWER
        // column.
        TeacherStudentFlowerItemBean teacherFlower = entity.getTeacherFlower();
        if (teacherFlower != null) {
            stmt.bindString(2, teacherFlowerConverter.convertToDatabaseValue(teacherFlower));
        }
 
        // studentFlower uses a separate instance of the same item converter class and binds at
        // index 3.
        TeacherStudentFlowerItemBean studentFlower = entity.getStudentFlower();
        if (studentFlower != null) {
            stmt.bindString(3, studentFlowerConverter.convertToDatabaseValue(studentFlower));
        }
    }

    /**
     * Same conversions and bindings as the DatabaseStatement overload, for the platform
     * SQLiteStatement type; both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TvShowFlowerRankingBean entity) {
        stmt.clearBindings();
 
        List<TeacherStudentFlowerItemBean> studentFlowerItemList = entity.getStudentFlowerItemList();
        if (studentFlowerItemList != null) {
            stmt.bindString(1, studentFlowerItemListConverter.convertToDatabaseValue(studentFlowerItemList));
        }
 
        TeacherStudentFlowerItemBean teacherFlower = entity.getTeacherFlower();
        if (teacherFlower != null) {
            stmt.bindString(2, teacherFlowerConverter.convertToDatabaseValue(teacherFlower));
        }
 
        TeacherStudentFlowerItemBean studentFlower = entity.getStudentFlower();
        if (studentFlower != null) {
            stmt.bindString(3, studentFlowerConverter.convertToDatabaseValue(studentFlower));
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
    public TvShowFlowerRankingBean readEntity(Cursor cursor, int offset) {
        // The arguments follow the parameter order of the TvShowFlowerRankingBean constructor.
        TvShowFlowerRankingBean entity = new TvShowFlowerRankingBean( //
            cursor.isNull(offset + 0) ? null : studentFlowerItemListConverter.convertToEntityProperty(cursor.getString(offset + 0)), // studentFlowerItemList
            cursor.isNull(offset + 1) ? null : teacherFlowerConverter.convertToEntityProperty(cursor.getString(offset + 1)), // teacherFlower
            cursor.isNull(offset + 2) ? null : studentFlowerConverter.convertToEntityProperty(cursor.getString(offset + 2)) // studentFlower
        );
        // Columns offset, offset+1 and offset+2 are decoded independently, so a row whose list
        // column is NULL can still carry both single items.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TvShowFlowerRankingBean entity, int offset) {
        // Refills an existing bean in place, running each non-NULL column through the same
        // converter as the constructor form and setting the field to null where the column is
        // NULL.
        entity.setStudentFlowerItemList(cursor.isNull(offset + 0) ? null : studentFlowerItemListConverter.convertToEntityProperty(cursor.getString(offset + 0)));
        entity.setTeacherFlower(cursor.isNull(offset + 1) ? null : teacherFlowerConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setStudentFlower(cursor.isNull(offset + 2) ? null : studentFlowerConverter.convertToEntityProperty(cursor.getString(offset + 2)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(TvShowFlowerRankingBean entity, long rowId) {
        // There is no key column to fill from rowId.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(TvShowFlowerRankingBean entity) {
        // Returns null for every bean, matching readKey, so no TvShowFlowerRankingBean has a key.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TvShowFlowerRankingBean entity) {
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
