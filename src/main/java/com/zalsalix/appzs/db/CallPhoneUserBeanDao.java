/*
 * Maps CallPhoneUserBean to the CALL_PHONE_USER_BEAN SQLite table for greenDAO. It defines the
 * column properties, creates and drops the table, binds entity fields into insert and update
 * statements, and rebuilds entities from cursor rows. Column order is shared by Properties, the
 * CREATE statement, the bind indexes and the cursor offsets, so all four must change together. The
 * id is the row key and is written back into the entity after insert, and PHONE carries a unique
 * index.
 */
package com.zalsalix.appzs.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalsalix.appzs.bean.CallPhoneUserBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class CallPhoneUserBeanDao extends AbstractDao<CallPhoneUserBean, Long> {
    /**
     * Table name used by the DAO configuration and matched by the literal name in the SQL below.
     */
    public static final String TABLENAME = "CALL_PHONE_USER_BEAN";

    /**
     * Properties of entity CallPhoneUserBean: greenDAO's DaoConfig reads these and TABLENAME.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in the "_id" column. Each property's ordinal plus
         * one is its bind index, and its ordinal plus the offset is its cursor column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
    }

    public CallPhoneUserBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix goes into both the table and the index statement, so with ifNotExists
        // true creation does nothing when they already exist.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT means a row inserted with a NULL id gets a fresh rowid that is never
        // reused. The unique index on PHONE makes insertOrReplace replace any existing row with
        // the same phone. Rows with a NULL phone do not conflict with each other, because SQLite
        // unique indexes allow several NULLs.
        db.execSQL("CREATE TABLE " + constraint + "\"CALL_PHONE_USER_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PHONE\" TEXT," + // 2: phone
                "\"ADDRESS\" TEXT);"); // 3: address
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CALL_PHONE_USER_BEAN_PHONE ON \"CALL_PHONE_USER_BEAN\"" +
                " (\"PHONE\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // ifExists adds "IF EXISTS ", so dropping a missing table does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALL_PHONE_USER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CallPhoneUserBean entity) {
        // clearBindings resets every parameter to NULL first, so a null field is stored as NULL
        // rather than as a value left from the previous entity bound to the same reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind index 1 is the id; leaving it unbound keeps it NULL, so SQLite assigns the key.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
    }

    /**
     * Same binding for greenDAO's DatabaseStatement abstraction; both overloads must bind the same
     * indexes in the same order.
     */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, CallPhoneUserBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, and the id sits at offset
        // + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CallPhoneUserBean readEntity(Cursor cursor, int offset) {
        // Each SQL NULL column becomes a null field rather than an empty string or 0, and the
        // constructor arguments follow column order.
        CallPhoneUserBean entity = new CallPhoneUserBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phone
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // address
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CallPhoneUserBean entity, int offset) {
        // Refills an existing instance in place, column by column, with the same null handling as
        // the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public Long getKey(CallPhoneUserBean entity) {
        // A null entity yields a null key instead of throwing.
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(CallPhoneUserBean entity) {
        // Unlike getKey, this reads the id directly, so the entity argument must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities read through this DAO may be updated.
        return true;
    }

    @Override
    protected final Long updateKeyAfterInsert(CallPhoneUserBean entity, long rowId) {
        // Copies the generated rowid into the entity, so a bean inserted with a null id then
        // carries its key: rowId 7 sets id to 7 and returns 7.
        entity.setId(rowId);
        return rowId;
    }

}
