/*
 * Maps HomeBean entities to the five-column HOME_BEAN table, where each column holds one entity
 * field turned into text by a converter from HomeBean. Writes go through the two bindValues
 * overloads and reads go through the two readEntity methods. Both walk the columns in the same
 * order as Properties and createTable, so a column added or moved must change in all of these
 * places together. The table has no primary key, so the key methods return null or false and rows
 * cannot be addressed by key.
 */
package com.drabero.component.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drabero.component.model.bean.HomeBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HOME_BEAN".
*/
public class HomeBeanDao extends AbstractDao<HomeBean, Void> {

    public static final String TABLENAME = "HOME_BEAN";

    /**
     * Properties of entity HomeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal: it is the cursor offset used by
         * readEntity and one less than the bind index used by bindValues. The type is String
         * because the column stores converted text, not the list the entity holds.
         */
        public final static Property Banners = new Property(0, String.class, "banners", false, "BANNERS");
        public final static Property Buttons = new Property(1, String.class, "buttons", false, "BUTTONS");
        public final static Property Advertises = new Property(2, String.class, "advertises", false, "ADVERTISES");
        public final static Property Products = new Property(3, String.class, "products", false, "PRODUCTS");
        public final static Property SpecialCourse = new Property(4, String.class, "specialCourse", false, "SPECIAL_COURSE");
    }

    /**
     * One converter per column, created with the DAO and reused for every row; what readEntity
     * returns is what convertToEntityProperty makes of the string that convertToDatabaseValue
     * wrote.
     */
    private final HomeBean.BannersCovert bannersConverter = new HomeBean.BannersCovert();
    private final HomeBean.ButtonsCovert buttonsConverter = new HomeBean.ButtonsCovert();
    private final HomeBean.AdvertisesCovert advertisesConverter = new HomeBean.AdvertisesCovert();
    private final HomeBean.ProductsCovert productsConverter = new HomeBean.ProductsCovert();
    private final HomeBean.SpecialCourseBeanCovert specialCourseConverter = new HomeBean.SpecialCourseBeanCovert();

    /**
     * Used when no DaoSession owns the DAO; DaoSession itself uses the two-argument constructor.
     */
    public HomeBeanDao(DaoConfig config) {
        super(config);
    }
    
    public HomeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "HOME_BEAN"
        // (...), so running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All five columns are nullable TEXT and none is a key column, which matches the Void key
        // type of this DAO.
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_BEAN\" (" + //
                "\"BANNERS\" TEXT," + // 0: banners
                "\"BUTTONS\" TEXT," + // 1: buttons
                "\"ADVERTISES\" TEXT," + // 2: advertises
                "\"PRODUCTS\" TEXT," + // 3: products
                "\"SPECIAL_COURSE\" TEXT);"); // 4: specialCourse
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this runs DROP TABLE IF EXISTS "HOME_BEAN", so dropping a table that
        // is already gone does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeBean entity) {
        // The clear matters because greenDAO reuses statements between rows: a null field skips
        // its bind, so without the clear that parameter would keep the previous row's value
        // instead of becoming NULL.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, so banners (ordinal 0) binds at 1 and specialCourse (ordinal
        // 4) at 5. For example, with banners null and buttons non-null, parameter 1 stays NULL and
        // the converted buttons text goes to 2.
        List banners = entity.getBanners();
        if (banners != null) {
            stmt.bindString(1, bannersConverter.convertToDatabaseValue(banners));
        }
 
        List buttons = entity.getButtons();
        if (buttons != null) {
            stmt.bindString(2, buttonsConverter.convertToDatabaseValue(buttons));
        }
 
        List advertises = entity.getAdvertises();
        if (advertises != null) {
            stmt.bindString(3, advertisesConverter.convertToDatabaseValue(advertises));
        }
 
        List products = entity.getProducts();
        if (products != null) {
            stmt.bindString(4, productsConverter.convertToDatabaseValue(products));
        }
 
        // Unlike the four list fields, specialCourse is a single nested object, so it has its own
        // converter type.
        HomeBean.SpecialCourseBean specialCourse = entity.getSpecialCourse();
        if (specialCourse != null) {
            stmt.bindString(5, specialCourseConverter.convertToDatabaseValue(specialCourse));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeBean entity) {
        // Same steps as the DatabaseStatement overload, for Android's SQLiteStatement; a change to
        // one must be made to the other, or rows would be written differently depending on which
        // statement type greenDAO passes in.
        stmt.clearBindings();
 
        List banners = entity.getBanners();
        if (banners != null) {
            stmt.bindString(1, bannersConverter.convertToDatabaseValue(banners));
        }
 
        List buttons = entity.getButtons();
        if (buttons != null) {
            stmt.bindString(2, buttonsConverter.convertToDatabaseValue(buttons));
        }
 
        List advertises = entity.getAdvertises();
        if (advertises != null) {
            stmt.bindString(3, advertisesConverter.convertToDatabaseValue(advertises));
        }
 
        List products = entity.getProducts();
        if (products != null) {
            stmt.bindString(4, productsConverter.convertToDatabaseValue(products));
        }
 
        HomeBean.SpecialCourseBean specialCourse = entity.getSpecialCourse();
        if (specialCourse != null) {
            stmt.bindString(5, specialCourseConverter.convertToDatabaseValue(specialCourse));
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read and null is returned for every row.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public HomeBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so with offset 0 banners
        // come from column 0 and specialCourse from column 4. A NULL column becomes null without
        // calling its converter, and the argument order must match the HomeBean constructor's
        // parameter order.
        HomeBean entity = new HomeBean( //
            cursor.isNull(offset + 0) ? null : bannersConverter.convertToEntityProperty(cursor.getString(offset + 0)), // banners
            cursor.isNull(offset + 1) ? null : buttonsConverter.convertToEntityProperty(cursor.getString(offset + 1)), // buttons
            cursor.isNull(offset + 2) ? null : advertisesConverter.convertToEntityProperty(cursor.getString(offset + 2)), // advertises
            cursor.isNull(offset + 3) ? null : productsConverter.convertToEntityProperty(cursor.getString(offset + 3)), // products
            cursor.isNull(offset + 4) ? null : specialCourseConverter.convertToEntityProperty(cursor.getString(offset + 4)) // specialCourse
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HomeBean entity, int offset) {
        // Refills an existing entity instead of creating one, using the same offsets and null rule
        // as the other readEntity.
        entity.setBanners(cursor.isNull(offset + 0) ? null : bannersConverter.convertToEntityProperty(cursor.getString(offset + 0)));
        entity.setButtons(cursor.isNull(offset + 1) ? null : buttonsConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setAdvertises(cursor.isNull(offset + 2) ? null : advertisesConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setProducts(cursor.isNull(offset + 3) ? null : productsConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setSpecialCourse(cursor.isNull(offset + 4) ? null : specialCourseConverter.convertToEntityProperty(cursor.getString(offset + 4)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(HomeBean entity, long rowId) {
        // The SQLite row id from the insert is dropped because the entity has no field to hold it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(HomeBean entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(HomeBean entity) {
        // Always false, so greenDAO sees every HomeBean as having no key.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
