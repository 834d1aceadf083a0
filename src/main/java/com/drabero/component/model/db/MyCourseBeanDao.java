/*
 * Maps MyCourseBean objects to rows of the MY_COURSE_BEAN table through greenDAO's AbstractDao.
 * createTable and dropTable build and remove the 22-column table. On write, each entity goes to
 * bindValues, which copies its getters into statement parameters. On read, readEntity builds a new
 * bean, or refills an existing one, from cursor columns in the same order. The two structured
 * fields pass through converter instances held by the DAO, which turn them into TEXT and back, and
 * every key method returns null or false because the key type is Void.
 */
package com.drabero.component.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drabero.component.model.bean.MyCourseBean;
import com.drabero.component.model.bean.MyCourseItemListBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MY_COURSE_BEAN".
*/
public class MyCourseBeanDao extends AbstractDao<MyCourseBean, Void> {

    /**
     * Must stay equal to the quoted table name in createTable and dropTable, which write the name
     * out directly instead of using this constant.
     */
    public static final String TABLENAME = "MY_COURSE_BEAN";

    /**
     * Properties of entity MyCourseBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: readEntity reads it at offset plus this
         * value, and bindValues binds it at this value plus one. The false flag marks the column
         * as not a primary key, and no column here is one.
         */
        public final static Property Head = new Property(0, String.class, "head", false, "HEAD");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property Level = new Property(2, String.class, "level", false, "LEVEL");
        /**
         * Properties typed int or boolean map to INTEGER NOT NULL columns, so readEntity reads
         * them without an isNull check and bindValues always binds them.
         */
        public final static Property LevelValue = new Property(3, int.class, "levelValue", false, "LEVEL_VALUE");
        public final static Property LevelCount = new Property(4, int.class, "levelCount", false, "LEVEL_COUNT");
        public final static Property StudyDays = new Property(5, int.class, "studyDays", false, "STUDY_DAYS");
        public final static Property StydyingWeek = new Property(6, int.class, "stydyingWeek", false, "STYDYING_WEEK");
        public final static Property ProgressCourseType = new Property(7, String.class, "progressCourseType", false, "PROGRESS_COURSE_TYPE");
        public final static Property ReportCount = new Property(8, int.class, "reportCount", false, "REPORT_COUNT");
        /**
         * Booleans are stored as INTEGER 1 or 0, not as text.
         */
        public final static Property HaveNew = new Property(9, boolean.class, "haveNew", false, "HAVE_NEW");
        public final static Property Show = new Property(10, boolean.class, "show", false, "SHOW");
        public final static Property Works = new Property(11, String.class, "works", false, "WORKS");
        public final static Property AdContent = new Property(12, String.class, "adContent", false, "AD_CONTENT");
        public final static Property AdUrl = new Property(13, String.class, "adUrl", false, "AD_URL");
        public final static Property IntroduceContent = new Property(14, String.class, "introduceContent", false, "INTRODUCE_CONTENT");
        public final static Property IntroduceUrl = new Property(15, String.class, "introduceUrl", false, "INTRODUCE_URL");
        public final static Property IntroduceWindow = new Property(16, int.class, "introduceWindow", false, "INTRODUCE_WINDOW");
        public final static Property IntroduceJson = new Property(17, String.class, "introduceJson", false, "INTRODUCE_JSON");
        public final static Property IntroduceMoney = new Property(18, int.class, "introduceMoney", false, "INTRODUCE_MONEY");
        public final static Property VideoUrl = new Property(19, String.class, "videoUrl", false, "VIDEO_URL");
        /**
         * This and the next property hold objects on the bean, but their columns are TEXT; the
         * converters below do the translation in both directions.
         */
        public final static Property StudentCourseListGroup = new Property(20, String.class, "studentCourseListGroup", false, "STUDENT_COURSE_LIST_GROUP");
        public final static Property StudentCourseItemList = new Property(21, String.class, "studentCourseItemList", false, "STUDENT_COURSE_ITEM_LIST");
    }

    /**
     * One instance per DAO, shared by both bindValues overloads and both readEntity methods,
     * turning the group object into its TEXT column value and back.
     */
    private final MyCourseBean.StudentCourseListGroupBeanCovert studentCourseListGroupConverter = new MyCourseBean.StudentCourseListGroupBeanCovert();
    /**
     * Same role as the field above, for the list of MyCourseItemListBean stored in column 21.
     */
    private final MyCourseBean.MyCourseItemListCovert studentCourseItemListConverter = new MyCourseBean.MyCourseItemListCovert();

    public MyCourseBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors only forward to AbstractDao; the column metadata comes from the config.
     */
    public MyCourseBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against a schema that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the positions used by the Property ordinals, by bindValues and
        // by readEntity; moving one column without the others puts values into the wrong fields.
        // Primitive fields become INTEGER NOT NULL, while strings and converted objects are
        // nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_COURSE_BEAN\" (" + //
                "\"HEAD\" TEXT," + // 0: head
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"LEVEL\" TEXT," + // 2: level
                "\"LEVEL_VALUE\" INTEGER NOT NULL ," + // 3: levelValue
                "\"LEVEL_COUNT\" INTEGER NOT NULL ," + // 4: levelCount
                "\"STUDY_DAYS\" INTEGER NOT NULL ," + // 5: studyDays
                "\"STYDYING_WEEK\" INTEGER NOT NULL ," + // 6: stydyingWeek
                "\"PROGRESS_COURSE_TYPE\" TEXT," + // 7: progressCourseType
                "\"REPORT_COUNT\" INTEGER NOT NULL ," + // 8: reportCount
                "\"HAVE_NEW\" INTEGER NOT NULL ," + // 9: haveNew
                "\"SHOW\" INTEGER NOT NULL ," + // 10: show
                "\"WORKS\" TEXT," + // 11: works
                "\"AD_CONTENT\" TEXT," + // 12: adContent
                "\"AD_URL\" TEXT," + // 13: adUrl
                "\"INTRODUCE_CONTENT\" TEXT," + // 14: introduceContent
                "\"INTRODUCE_URL\" TEXT," + // 15: introduceUrl
                "\"INTRODUCE_WINDOW\" INTEGER NOT NULL ," + // 16: introduceWindow
                "\"INTRODUCE_JSON\" TEXT," + // 17: introduceJson
                "\"INTRODUCE_MONEY\" INTEGER NOT NULL ," + // 18: introduceMoney
                "\"VIDEO_URL\" TEXT," + // 19: videoUrl
                "\"STUDENT_COURSE_LIST_GROUP\" TEXT," + // 20: studentCourseListGroup
                "\"STUDENT_COURSE_ITEM_LIST\" TEXT);"); // 21: studentCourseItemList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_COURSE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyCourseBean entity) {
        // Clearing comes first because statements can be reused. A null field below is skipped
        // rather than bound, and without this step it would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
 
        String head = entity.getHead();
        if (head != null) {
            // Statement parameters are 1-based, one more than the column position: head is column
            // 0 and so parameter 1.
            stmt.bindString(1, head);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(3, level);
        }
        // levelValue is column 3 and parameter 4. Primitives are bound without a null check, so
        // these four columns always get a value.
        stmt.bindLong(4, entity.getLevelValue());
        stmt.bindLong(5, entity.getLevelCount());
        stmt.bindLong(6, entity.getStudyDays());
        stmt.bindLong(7, entity.getStydyingWeek());
 
        String progressCourseType = entity.getProgressCourseType();
        if (progressCourseType != null) {
            stmt.bindString(8, progressCourseType);
        }
        stmt.bindLong(9, entity.getReportCount());
        // true binds 1 and false binds 0; readEntity later turns any nonzero value back into true.
        stmt.bindLong(10, entity.getHaveNew() ? 1L: 0L);
        stmt.bindLong(11, entity.getShow() ? 1L: 0L);
 
        String works = entity.getWorks();
        if (works != null) {
            stmt.bindString(12, works);
        }
 
        String adContent = entity.getAdContent();
        if (adContent != null) {
            stmt.bindString(13, adContent);
        }
 
        String adUrl = entity.getAdUrl();
        if (adUrl != null) {
            stmt.bindString(14, adUrl);
        }
 
        String introduceContent = entity.getIntroduceContent();
        if (introduceContent != null) {
            stmt.bindString(15, introduceContent);
        }
 
        String introduceUrl = entity.getIntroduceUrl();
        if (introduceUrl != null) {
            stmt.bindString(16, introduceUrl);
        }
        // introduceWindow is column 16 and therefore parameter 17, keeping the plus-one rule
        // through the whole method.
        stmt.bindLong(17, entity.getIntroduceWindow());
 
        String introduceJson = entity.getIntroduceJson();
        if (introduceJson != null) {
            stmt.bindString(18, introduceJson);
        }
        stmt.bindLong(19, entity.getIntroduceMoney());
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(20, videoUrl);
        }
 
        MyCourseBean.StudentCourseListGroupBean studentCourseListGroup = entity.getStudentCourseListGroup();
        if (studentCourseListGroup != null) {
            // The converter only ever sees a non-null group; a null group leaves parameter 21
            // unbound, which SQLite stores as NULL.
            stmt.bindString(21, studentCourseListGroupConverter.convertToDatabaseValue(studentCourseListGroup));
        }
 
        List<MyCourseItemListBean> studentCourseItemList = entity.getStudentCourseItemList();
        if (studentCourseItemList != null) {
            // Parameter 22 is the last one and matches column 21, the final column in createTable.
            stmt.bindString(22, studentCourseItemListConverter.convertToDatabaseValue(studentCourseItemList));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyCourseBean entity) {
        // Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; a column
        // change has to be made in both methods.
        stmt.clearBindings();
 
        String head = entity.getHead();
        if (head != null) {
            stmt.bindString(1, head);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(3, level);
        }
        stmt.bindLong(4, entity.getLevelValue());
        stmt.bindLong(5, entity.getLevelCount());
        stmt.bindLong(6, entity.getStudyDays());
        stmt.bindLong(7, entity.getStydyingWeek());
 
        String progressCourseType = entity.getProgressCourseType();
        if (progressCourseType != null) {
            stmt.bindString(8, progressCourseType);
        }
        stmt.bindLong(9, entity.getReportCount());
        stmt.bindLong(10, entity.getHaveNew() ? 1L: 0L);
        stmt.bindLong(11, entity.getShow() ? 1L: 0L);
 
        String works = entity.getWorks();
        if (works != null) {
            stmt.bindString(12, works);
        }
 
        String adContent = entity.getAdContent();
        if (adContent != null) {
            stmt.bindString(13, adContent);
        }
 
        String adUrl = entity.getAdUrl();
        if (adUrl != null) {
            stmt.bindString(14, adUrl);
        }
 
        String introduceContent = entity.getIntroduceContent();
        if (introduceContent != null) {
            stmt.bindString(15, introduceContent);
        }
 
        String introduceUrl = entity.getIntroduceUrl();
        if (introduceUrl != null) {
            stmt.bindString(16, introduceUrl);
        }
        stmt.bindLong(17, entity.getIntroduceWindow());
 
        String introduceJson = entity.getIntroduceJson();
        if (introduceJson != null) {
            stmt.bindString(18, introduceJson);
        }
        stmt.bindLong(19, entity.getIntroduceMoney());
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(20, videoUrl);
        }
 
        MyCourseBean.StudentCourseListGroupBean studentCourseListGroup = entity.getStudentCourseListGroup();
        if (studentCourseListGroup != null) {
            stmt.bindString(21, studentCourseListGroupConverter.convertToDatabaseValue(studentCourseListGroup));
        }
 
        List<MyCourseItemListBean> studentCourseItemList = entity.getStudentCourseItemList();
        if (studentCourseItemList != null) {
            stmt.bindString(22, studentCourseItemListConverter.convertToDatabaseValue(studentCourseItemList));
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read from the cursor.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public MyCourseBean readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its position, so the entity's columns may start
        // anywhere in the cursor; with offset 0, videoUrl is column 19. Nullable TEXT columns are
        // checked with isNull first, so a NULL becomes null and never reaches getString or a
        // converter.
        MyCourseBean entity = new MyCourseBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // head
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // level
            cursor.getInt(offset + 3), // levelValue
            cursor.getInt(offset + 4), // levelCount
            cursor.getInt(offset + 5), // studyDays
            cursor.getInt(offset + 6), // stydyingWeek
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // progressCourseType
            cursor.getInt(offset + 8), // reportCount
            cursor.getShort(offset + 9) != 0, // haveNew
            cursor.getShort(offset + 10) != 0, // show
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // works
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // adContent
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // adUrl
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // introduceContent
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // introduceUrl
            cursor.getInt(offset + 16), // introduceWindow
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // introduceJson
            cursor.getInt(offset + 18), // introduceMoney
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // videoUrl
            cursor.isNull(offset + 20) ? null : studentCourseListGroupConverter.convertToEntityProperty(cursor.getString(offset + 20)), // studentCourseListGroup
            cursor.isNull(offset + 21) ? null : studentCourseItemListConverter.convertToEntityProperty(cursor.getString(offset + 21)) // studentCourseItemList
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyCourseBean entity, int offset) {
        // Refills an existing bean in place using the same column mapping as the constructor path
        // above; both methods must change together when a column is added or moved.
        entity.setHead(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLevel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLevelValue(cursor.getInt(offset + 3));
        entity.setLevelCount(cursor.getInt(offset + 4));
        entity.setStudyDays(cursor.getInt(offset + 5));
        entity.setStydyingWeek(cursor.getInt(offset + 6));
        entity.setProgressCourseType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReportCount(cursor.getInt(offset + 8));
        // getShort(...) != 0 turns a stored 1 into true and 0 into false.
        entity.setHaveNew(cursor.getShort(offset + 9) != 0);
        entity.setShow(cursor.getShort(offset + 10) != 0);
        entity.setWorks(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAdContent(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAdUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIntroduceContent(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIntroduceUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIntroduceWindow(cursor.getInt(offset + 16));
        entity.setIntroduceJson(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIntroduceMoney(cursor.getInt(offset + 18));
        entity.setVideoUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // A NULL column sets the group to null without calling the converter, mirroring
        // bindValues, which leaves the parameter unbound for a null group.
        entity.setStudentCourseListGroup(cursor.isNull(offset + 20) ? null : studentCourseListGroupConverter.convertToEntityProperty(cursor.getString(offset + 20)));
        entity.setStudentCourseItemList(cursor.isNull(offset + 21) ? null : studentCourseItemListConverter.convertToEntityProperty(cursor.getString(offset + 21)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(MyCourseBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(MyCourseBean entity) {
        // Entities carry no key, so null is returned for every bean.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MyCourseBean entity) {
        // false for every bean, since the table has no primary key column.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that beans of this type may be updated.
        return true;
    }
    
}
