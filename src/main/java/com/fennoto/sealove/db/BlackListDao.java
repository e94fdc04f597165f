/*
 * Maps BlackList objects to and from rows of BLACK_LIST for greenDAO. createTable builds the
 * table, bindValues copies an entity's three fields into an insert or update statement, and
 * readEntity copies a cursor row back. The Properties ordinals, the CREATE column order, the
 * 1-based bind indices and the cursor offsets all follow the same order, so a column added in one
 * place must be added in all four. The key is the text userId, so the SQLite rowid returned after
 * an insert is never used as the key.
 */
package com.fennoto.sealove.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BLACK_LIST", keyed by userId.
 */
public class BlackListDao extends AbstractDao<BlackList, String> {

    public static final String TABLENAME = "BLACK_LIST";

    public static class Properties {
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property Status = new Property(1, String.class, "status", false, "STATUS");
        /**
         * Timestamp is a nullable Long, so a missing time is stored as SQL NULL rather than as 0.
         */
        public final static Property Timestamp = new Property(2, Long.class, "timestamp", false, "TIMESTAMP");
    }

    public BlackListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"BLACK_LIST\" (\"USER_ID\" TEXT PRIMARY KEY NOT NULL,"
                + "\"STATUS\" TEXT,\"TIMESTAMP\" INTEGER);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, BlackList entity) {
        stmt.clearBindings();
        DaoMaster.bind(stmt, 1, entity.userId);
        DaoMaster.bind(stmt, 2, entity.status);
        // The null check keeps an absent timestamp as NULL; unboxing a null Long to pass it to
        // bindLong would throw a NullPointerException.
        if (entity.timestamp != null) {
            stmt.bindLong(3, entity.timestamp);
        } else {
            stmt.bindNull(3);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BlackList entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset);
    }

    @Override
    public BlackList readEntity(Cursor cursor, int offset) {
        BlackList entity = new BlackList();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BlackList entity, int offset) {
        entity.userId = cursor.getString(offset);
        entity.status = cursor.getString(offset + 1);
        // isNull is checked first because getLong returns 0 for a NULL column, which would turn
        // "no time" into the time 0.
        entity.timestamp = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }

    @Override
    protected String updateKeyAfterInsert(BlackList entity, long rowId) {
        // The key is text, so the rowid from the insert is ignored and userId stays the key.
        return entity.userId;
    }

    @Override
    public String getKey(BlackList entity) {
        return entity != null ? entity.userId : null;
    }

    @Override
    public boolean hasKey(BlackList entity) {
        // A row with a null userId has no key; the NOT NULL primary key column makes inserting it
        // fail.
        return entity.userId != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
