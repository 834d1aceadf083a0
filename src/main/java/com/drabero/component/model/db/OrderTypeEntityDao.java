/*
 * Persists OrderTypeEntity objects in the three-column ORDER_TYPE_ENTITY table through greenDAO's
 * AbstractDao. Each field is a List of strings and has its own converter held by the DAO. On
 * write, bindValues turns each list into a TEXT parameter; on read, readEntity turns the column
 * text back into a list. A null list is stored as NULL and read back as null without calling a
 * converter, and every key method returns null or false because the key type is Void.
 */
package com.drabero.component.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drabero.component.model.bean.OrderTypeEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ORDER_TYPE_ENTITY".
*/
public class OrderTypeEntityDao extends AbstractDao<OrderTypeEntity, Void> {

    /**
     * Must stay equal to the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "ORDER_TYPE_ENTITY";

    /**
     * Properties of entity OrderTypeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: cursor reads use offset plus it, and
         * statement parameters use it plus one. The type is String even though the bean field is a
         * list, because the converters store each list as TEXT.
         */
        public final static Property Experience = new Property(0, String.class, "experience", false, "EXPERIENCE");
        public final static Property FirstOrder = new Property(1, String.class, "firstOrder", false, "FIRST_ORDER");
        public final static Property Renew = new Property(2, String.class, "renew", false, "RENEW");
    }

    /**
     * One converter per column, each created once and reused for every bind and read done by this
     * DAO.
     */
    private final OrderTypeEntity.ExperienceCovert experienceConverter = new OrderTypeEntity.ExperienceCovert();
    private final OrderTypeEntity.FirstOrderCovert firstOrderConverter = new OrderTypeEntity.FirstOrderCovert();
    private final OrderTypeEntity.ReNewCovert renewConverter = new OrderTypeEntity.ReNewCovert();

    public OrderTypeEntityDao(DaoConfig config) {
        super(config);
    }
    
    public OrderTypeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an already existing table is left alone instead of causing an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This order fixes positions 0 to 2, which both bindValues overloads and both readEntity
        // methods rely on.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_TYPE_ENTITY\" (" + //
                "\"EXPERIENCE\" TEXT," + // 0: experience
                "\"FIRST_ORDER\" TEXT," + // 1: firstOrder
                "\"RENEW\" TEXT);"); // 2: renew
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a missing table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_TYPE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderTypeEntity entity) {
        // Clearing first makes a skipped null list end up as NULL instead of keeping a value bound
        // for an earlier entity.
        stmt.clearBindings();
 
        List<String> experience = entity.getExperience();
        if (experience != null) {
            // Only a non-null list reaches the converter; a null list leaves parameter 1 unbound,
            // so the column stores NULL.
            stmt.bindString(1, experienceConverter.convertToDatabaseValue(experience));
        }
 
        List<String> firstOrder = entity.getFirstOrder();
        if (firstOrder != null) {
            stmt.bindString(2, firstOrderConverter.convertToDatabaseValue(firstOrder));
        }
 
        List<String> renew = entity.getRenew();
        if (renew != null) {
            stmt.bindString(3, renewConverter.convertToDatabaseValue(renew));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderTypeEntity entity) {
        // Same mapping for Android's SQLiteStatement; keep it in step with the overload above.
        stmt.clearBindings();
 
        List<String> experience = entity.getExperience();
        if (experience != null) {
            stmt.bindString(1, experienceConverter.convertToDatabaseValue(experience));
        }
 
        List<String> firstOrder = entity.getFirstOrder();
        if (firstOrder != null) {
            stmt.bindString(2, firstOrderConverter.convertToDatabaseValue(firstOrder));
        }
 
        List<String> renew = entity.getRenew();
        if (renew != null) {
            stmt.bindString(3, renewConverter.convertToDatabaseValue(renew));
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so nothing is read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public OrderTypeEntity readEntity(Cursor cursor, int offset) {
        // With offset 0, experience is column 0 and renew column 2; a NULL column yields a null
        // list instead of a converter call.
        OrderTypeEntity entity = new OrderTypeEntity( //
            cursor.isNull(offset + 0) ? null : experienceConverter.convertToEntityProperty(cursor.getString(offset + 0)), // experience
            cursor.isNull(offset + 1) ? null : firstOrderConverter.convertToEntityProperty(cursor.getString(offset + 1)), // firstOrder
            cursor.isNull(offset + 2) ? null : renewConverter.convertToEntityProperty(cursor.getString(offset + 2)) // renew
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderTypeEntity entity, int offset) {
        // Refills an existing entity in place with the same mapping as the constructor path.
        entity.setExperience(cursor.isNull(offset + 0) ? null : experienceConverter.convertToEntityProperty(cursor.getString(offset + 0)));
        entity.setFirstOrder(cursor.isNull(offset + 1) ? null : firstOrderConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setRenew(cursor.isNull(offset + 2) ? null : renewConverter.convertToEntityProperty(cursor.getString(offset + 2)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(OrderTypeEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(OrderTypeEntity entity) {
        // No key exists, so null is returned for every entity.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OrderTypeEntity entity) {
        // false for every entity, since the table has no primary key column.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be updated.
        return true;
    }
    
}
