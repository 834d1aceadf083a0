/*
 * Maps UserDetailBean objects to rows of a table holding seven nullable text columns and five
 * integer counts, on top of greenDAO's AbstractDao. createTable and dropTable shape the table,
 * bindValues writes an entity into a prepared statement by parameter position 1 to 12, and the two
 * readEntity methods read a row back by cursor column from the given offset. Every one of these
 * steps addresses columns by position alone. So the column order in CREATE TABLE, Properties, the
 * binds and the reads has to stay the same. The key methods all report that there is no key.
 */
package com.drabero.component.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drabero.component.model.bean.UserDetailBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_DETAIL_BEAN".
*/
public class UserDetailBeanDao extends AbstractDao<UserDetailBean, Void> {

    /**
     * The key type is Void because this table has no primary key column. Rows are reached only
     * through queries and loadAll, never by key.
     */
    public static final String TABLENAME = "USER_DETAIL_BEAN";

    /**
     * Properties of entity UserDetailBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 11 follow the UserDetailBean constructor. The counts are primitive ints stored
         * as INTEGER NOT NULL and always bound; the text columns are nullable.
         */
        public final static Property Username = new Property(0, String.class, "username", false, "USERNAME");
        /**
         * The false argument marks each column as not being a primary key, and the last argument
         * is the column name used when QueryBuilder conditions are turned into SQL.
         */
        public final static Property Head = new Property(1, String.class, "head", false, "HEAD");
        public final static Property Sex = new Property(2, String.class, "sex", false, "SEX");
        public final static Property Birthday = new Property(3, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Age = new Property(4, String.class, "age", false, "AGE");
        public final static Property UserNum = new Property(5, String.class, "userNum", false, "USER_NUM");
        public final static Property Status = new Property(6, String.class, "status", false, "STATUS");
        /**
         * Point is the first int column: its ordinal 7 is the offset readEntity adds to the cursor
         * base, while bindValues binds it at 8, because statement parameters count from 1.
         */
        public final static Property Point = new Property(7, int.class, "point", false, "POINT");
        public final static Property Course = new Property(8, int.class, "course", false, "COURSE");
        public final static Property Works = new Property(9, int.class, "works", false, "WORKS");
        public final static Property CardShow = new Property(10, int.class, "cardShow", false, "CARD_SHOW");
        public final static Property CardNum = new Property(11, int.class, "cardNum", false, "CARD_NUM");
    }

    public UserDetailBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors only hand their arguments to AbstractDao; this one also ties the DAO to a
     * DaoSession.
     */
    public UserDetailBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "USER_DETAIL_BEAN"
        // (...), so running it against a database that already has the table does nothing, while
        // with false it fails there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The primitive counts are INTEGER NOT NULL, so a row can't be written without them, while
        // the seven TEXT columns accept NULL; no column is declared as a key.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DETAIL_BEAN\" (" + //
                "\"USERNAME\" TEXT," + // 0: username
                "\"HEAD\" TEXT," + // 1: head
                "\"SEX\" TEXT," + // 2: sex
                "\"BIRTHDAY\" TEXT," + // 3: birthday
                "\"AGE\" TEXT," + // 4: age
                "\"USER_NUM\" TEXT," + // 5: userNum
                "\"STATUS\" TEXT," + // 6: status
                "\"POINT\" INTEGER NOT NULL ," + // 7: point
                "\"COURSE\" INTEGER NOT NULL ," + // 8: course
                "\"WORKS\" INTEGER NOT NULL ," + // 9: works
                "\"CARD_SHOW\" INTEGER NOT NULL ," + // 10: cardShow
                "\"CARD_NUM\" INTEGER NOT NULL );"); // 11: cardNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL fails when the table is absent; with true, dropping an
        // absent table is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DETAIL_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Parameter index is ordinal plus one: username, ordinal 0, binds at 1, and cardNum, ordinal
     * 11, binds at 12, matching the column order the prepared insert or update statement was built
     * with.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDetailBean entity) {
        // Null fields are skipped; clearing first makes their columns NULL instead of keeping
        // the previous entity's values in this reused statement.
        stmt.clearBindings();
 
        // Each text field is read once into a local and bound only when non-null, because
        // bindString rejects null; a null field leaves its cleared parameter as SQL NULL.
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(1, username);
        }
 
        String head = entity.getHead();
        if (head != null) {
            stmt.bindString(2, head);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(3, sex);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(4, birthday);
        }
 
        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(5, age);
        }
 
        String userNum = entity.getUserNum();
        if (userNum != null) {
            stmt.bindString(6, userNum);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }
        // The five counts are primitives, so they are bound without a null check; each int widens
        // to long for bindLong, e.g. a point of 35 is bound as 35 at parameter 8.
        stmt.bindLong(8, entity.getPoint());
        stmt.bindLong(9, entity.getCourse());
        stmt.bindLong(10, entity.getWorks());
        stmt.bindLong(11, entity.getCardShow());
        stmt.bindLong(12, entity.getCardNum());
    }

    /**
     * The same binding as the overload above, for Android's own statement type; greenDAO may call
     * either one, so a change to a column has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDetailBean entity) {
        stmt.clearBindings();
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(1, username);
        }
 
        String head = entity.getHead();
        if (head != null) {
            stmt.bindString(2, head);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(3, sex);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(4, birthday);
        }
 
        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(5, age);
        }
 
        String userNum = entity.getUserNum();
        if (userNum != null) {
            stmt.bindString(6, userNum);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }
        stmt.bindLong(8, entity.getPoint());
        stmt.bindLong(9, entity.getCourse());
        stmt.bindLong(10, entity.getWorks());
        stmt.bindLong(11, entity.getCardShow());
        stmt.bindLong(12, entity.getCardNum());
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Rows carry no key, so nothing is read from the cursor and AbstractDao receives null for
        // every row.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public UserDetailBean readEntity(Cursor cursor, int offset) {
        // The arguments follow the parameter order of the UserDetailBean constructor.
        UserDetailBean entity = new UserDetailBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // username
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // head
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sex
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // birthday
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // age
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userNum
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // status
            cursor.getInt(offset + 7), // point
            cursor.getInt(offset + 8), // course
            cursor.getInt(offset + 9), // works
            cursor.getInt(offset + 10), // cardShow
            cursor.getInt(offset + 11) // cardNum
        );
        // A new entity is built for every row; with offset 3, for instance, username came from
        // column 3 and cardNum from column 14.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserDetailBean entity, int offset) {
        // Refills an existing entity in place, using the same offsets and null handling as the
        // readEntity that builds one; a NULL text column sets the field to null, and the count
        // columns are NOT NULL in the table, so getInt reads them without a check.
        entity.setUsername(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHead(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSex(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBirthday(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAge(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserNum(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPoint(cursor.getInt(offset + 7));
        entity.setCourse(cursor.getInt(offset + 8));
        entity.setWorks(cursor.getInt(offset + 9));
        entity.setCardShow(cursor.getInt(offset + 10));
        entity.setCardNum(cursor.getInt(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(UserDetailBean entity, long rowId) {
        // There is no key column to fill from rowId.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(UserDetailBean entity) {
        // Every entity reports a null key, so any AbstractDao operation that finds a row by its
        // key has no key to work with for this table.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserDetailBean entity) {
        // Without a key, save() always inserts a new row.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
