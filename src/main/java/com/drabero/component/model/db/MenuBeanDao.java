/*
 * Maps MenuBean objects to rows of the fourteen-column MENU_BEAN table and back for greenDAO.
 * DaoMaster calls createTable when the database file is first made and dropTable before
 * re-creating it on a schema upgrade. The bindValues pair writes one bean into an insert or update
 * statement, and the readEntity pair builds or refills a bean from a cursor row. Each column's
 * position in createTable, its Property ordinal, its bind index minus one and its cursor offset
 * step must match, so a new column has to be added at the same place in all of them. Every key
 * method reports that no key exists.
 */
package com.drabero.component.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drabero.component.model.bean.MenuBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MENU_BEAN".
*/
public class MenuBeanDao extends AbstractDao<MenuBean, Void> {

    /**
     * The key type is Void because this table has no primary key column. Rows are reached only
     * through queries and loadAll, never by key.
     */
    public static final String TABLENAME = "MENU_BEAN";

    /**
     * Properties of entity MenuBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 13 follow the MenuBean constructor. The server's id is an ordinary column here,
         * not a primary key, so deleteAll followed by insertInTx replaces the whole menu.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Label = new Property(2, String.class, "label", false, "LABEL");
        public final static Property PicUrl = new Property(3, String.class, "picUrl", false, "PIC_URL");
        public final static Property TriggerRealm = new Property(4, String.class, "triggerRealm", false, "TRIGGER_REALM");
        public final static Property TriggerType = new Property(5, String.class, "triggerType", false, "TRIGGER_TYPE");
        public final static Property TriggerResult = new Property(6, String.class, "triggerResult", false, "TRIGGER_RESULT");
        public final static Property GroupId = new Property(7, int.class, "groupId", false, "GROUP_ID");
        public final static Property Enabled = new Property(8, int.class, "enabled", false, "ENABLED");
        public final static Property LineStatus = new Property(9, int.class, "lineStatus", false, "LINE_STATUS");
        public final static Property Sequence = new Property(10, int.class, "sequence", false, "SEQUENCE");
        public final static Property CreateTime = new Property(11, String.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(12, String.class, "updateTime", false, "UPDATE_TIME");
        /**
         * The boolean is kept in an INTEGER NOT NULL column as 1 or 0, written that way by
         * bindValues and turned back into a boolean by readEntity.
         */
        public final static Property RedDotStatus = new Property(13, boolean.class, "redDotStatus", false, "RED_DOT_STATUS");
    }

    /**
     * Builds the DAO from its config alone; DaoMaster registers this class, so the config map it
     * hands to DaoSession holds an entry for this table.
     */
    public MenuBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the config-only constructor, but also passes the owning DaoSession to the base
     * class.
     */
    public MenuBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if MENU_BEAN already exists;
        // OpenHelper.onCreate asks for this form on a newly made database file.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column n here is Property ordinal n, bind index n+1 and cursor column offset+n. So ID is
        // column 0 and bound at 1, and RED_DOT_STATUS is column 13 and bound at 14. The int and
        // boolean columns are NOT NULL to match the primitive fields, which are bound on every
        // write.
        db.execSQL("CREATE TABLE " + constraint + "\"MENU_BEAN\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"LABEL\" TEXT," + // 2: label
                "\"PIC_URL\" TEXT," + // 3: picUrl
                "\"TRIGGER_REALM\" TEXT," + // 4: triggerRealm
                "\"TRIGGER_TYPE\" TEXT," + // 5: triggerType
                "\"TRIGGER_RESULT\" TEXT," + // 6: triggerResult
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 7: groupId
                "\"ENABLED\" INTEGER NOT NULL ," + // 8: enabled
                "\"LINE_STATUS\" INTEGER NOT NULL ," + // 9: lineStatus
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 10: sequence
                "\"CREATE_TIME\" TEXT," + // 11: createTime
                "\"UPDATE_TIME\" TEXT," + // 12: updateTime
                "\"RED_DOT_STATUS\" INTEGER NOT NULL );"); // 13: redDotStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, as DevOpenHelper.onUpgrade passes, a missing table is not an error;
        // with false the DROP fails if MENU_BEAN was never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MENU_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MenuBean entity) {
        // Null fields are skipped; clearing first makes their columns NULL instead of keeping
        // the previous entity's values in this reused statement.
        stmt.clearBindings();
        // id is a primitive, so it is bound on every write and fills the NOT NULL ID column; only
        // the String fields can be left unbound.
        stmt.bindLong(1, entity.getId());
 
        // A null name leaves parameter 2 unbound, so NULL is stored, and readEntity's isNull check
        // turns it back into null; an empty string is stored and read back as an empty string.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(3, label);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(4, picUrl);
        }
 
        String triggerRealm = entity.getTriggerRealm();
        if (triggerRealm != null) {
            stmt.bindString(5, triggerRealm);
        }
 
        String triggerType = entity.getTriggerType();
        if (triggerType != null) {
            stmt.bindString(6, triggerType);
        }
 
        String triggerResult = entity.getTriggerResult();
        if (triggerResult != null) {
            stmt.bindString(7, triggerResult);
        }
        // Indexes 8 to 11 carry the four int fields in the column order GROUP_ID, ENABLED,
        // LINE_STATUS, SEQUENCE; each index is the Property ordinal plus one, so Sequence, ordinal
        // 10, binds at 11.
        stmt.bindLong(8, entity.getGroupId());
        stmt.bindLong(9, entity.getEnabled());
        stmt.bindLong(10, entity.getLineStatus());
        stmt.bindLong(11, entity.getSequence());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(12, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(13, updateTime);
        }
        // true becomes 1 and false becomes 0, so the NOT NULL RED_DOT_STATUS column gets a value
        // on every write.
        stmt.bindLong(14, entity.getRedDotStatus() ? 1L: 0L);
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement type; the
     * two bodies must change together, or a row's contents would depend on which statement type
     * wrote it.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MenuBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(3, label);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(4, picUrl);
        }
 
        String triggerRealm = entity.getTriggerRealm();
        if (triggerRealm != null) {
            stmt.bindString(5, triggerRealm);
        }
 
        String triggerType = entity.getTriggerType();
        if (triggerType != null) {
            stmt.bindString(6, triggerType);
        }
 
        String triggerResult = entity.getTriggerResult();
        if (triggerResult != null) {
            stmt.bindString(7, triggerResult);
        }
        stmt.bindLong(8, entity.getGroupId());
        stmt.bindLong(9, entity.getEnabled());
        stmt.bindLong(10, entity.getLineStatus());
        stmt.bindLong(11, entity.getSequence());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(12, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(13, updateTime);
        }
        stmt.bindLong(14, entity.getRedDotStatus() ? 1L: 0L);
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
    public MenuBean readEntity(Cursor cursor, int offset) {
        // The arguments follow the parameter order of the MenuBean constructor.
        MenuBean entity = new MenuBean( //
            cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // label
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // picUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // triggerRealm
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // triggerType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // triggerResult
            cursor.getInt(offset + 7), // groupId
            cursor.getInt(offset + 8), // enabled
            cursor.getInt(offset + 9), // lineStatus
            cursor.getInt(offset + 10), // sequence
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // createTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // updateTime
            cursor.getShort(offset + 13) != 0 // redDotStatus
        );
        // Columns are read from offset onward, so with offset 0 name comes from column 1, groupId
        // from column 7 and redDotStatus from column 13, the same order createTable declares.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MenuBean entity, int offset) {
        // Refills an existing bean in place, in the same column order as the constructor form;
        // every field is overwritten, and a NULL text column sets its field to null rather than
        // keeping the old value.
        entity.setId(cursor.getInt(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLabel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPicUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTriggerRealm(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTriggerType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTriggerResult(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGroupId(cursor.getInt(offset + 7));
        entity.setEnabled(cursor.getInt(offset + 8));
        entity.setLineStatus(cursor.getInt(offset + 9));
        entity.setSequence(cursor.getInt(offset + 10));
        entity.setCreateTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUpdateTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // A stored 1 reads back as true and 0 as false; any other nonzero value would also give
        // true.
        entity.setRedDotStatus(cursor.getShort(offset + 13) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(MenuBean entity, long rowId) {
        // There is no key column to fill from rowId.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(MenuBean entity) {
        // Returns null for every bean, matching readKey, so no MenuBean has a key.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MenuBean entity) {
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
