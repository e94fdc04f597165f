/*
 * Maps Friend objects to rows of FRIEND for greenDAO. createTable builds the table, bindValues
 * copies eleven fields into an insert or update statement, and readEntity fills a Friend from a
 * cursor row. The Properties ordinals, the CREATE column order, the bind indices (ordinal plus 1)
 * and the cursor offsets (offset plus ordinal) must stay aligned; reordering one without the
 * others writes values into the wrong columns. phoneStr is not stored either, so for a Friend read
 * back, getPhoneStr returns phone.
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
 * DAO for table "FRIEND", keyed by userId. The friend-request fields (uid, audit, content, timeline)
 * are not stored.
 */
public class FriendDao extends AbstractDao<Friend, String> {

    public static final String TABLENAME = "FRIEND";

    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag: userId is the text key used for loading and
         * updating by key.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property PortraitUri = new Property(3, String.class, "portraitUri", false, "PORTRAIT_URI");
        public final static Property Photo = new Property(4, String.class, "photo", false, "PHOTO");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property Phone = new Property(6, String.class, "phone", false, "PHONE");
        /**
         * isIdentified is a primitive int, so its column is NOT NULL and always bound; every other
         * column may hold NULL.
         */
        public final static Property IsIdentified = new Property(7, int.class, "isIdentified", false, "IS_IDENTIFIED");
        public final static Property Letters = new Property(8, String.class, "letters", false, "LETTERS");
        public final static Property NameSpelling = new Property(9, String.class, "nameSpelling", false, "NAME_SPELLING");
        public final static Property DisplayNameSpelling = new Property(10, String.class, "displayNameSpelling", false, "DISPLAY_NAME_SPELLING");
    }

    public FriendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"FRIEND\" (\"USER_ID\" TEXT PRIMARY KEY NOT NULL,"
                + "\"NAME\" TEXT,\"NICK_NAME\" TEXT,\"PORTRAIT_URI\" TEXT,\"PHOTO\" TEXT,\"STATUS\" TEXT,\"PHONE\" TEXT,"
                + "\"IS_IDENTIFIED\" INTEGER NOT NULL,\"LETTERS\" TEXT,\"NAME_SPELLING\" TEXT,\"DISPLAY_NAME_SPELLING\" TEXT);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Friend entity) {
        // Clears the values bound for the previous entity, so none of them carry over when the
        // statement is reused.
        stmt.clearBindings();
        DaoMaster.bind(stmt, 1, entity.userId);
        DaoMaster.bind(stmt, 2, entity.name);
        DaoMaster.bind(stmt, 3, entity.nickName);
        DaoMaster.bind(stmt, 4, entity.portraitUri);
        DaoMaster.bind(stmt, 5, entity.photo);
        DaoMaster.bind(stmt, 6, entity.status);
        DaoMaster.bind(stmt, 7, entity.phone);
        // No null check is needed here: an int field always has a value, 0 by default.
        stmt.bindLong(8, entity.isIdentified);
        DaoMaster.bind(stmt, 9, entity.letters);
        DaoMaster.bind(stmt, 10, entity.nameSpelling);
        DaoMaster.bind(stmt, 11, entity.displayNameSpelling);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Friend entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, USER_ID at offset.
        return cursor.getString(offset);
    }

    @Override
    public Friend readEntity(Cursor cursor, int offset) {
        Friend entity = new Friend();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Friend entity, int offset) {
        // Fields that have no column (uid, phoneStr, audit, content, timeline) are not touched
        // here. On a fresh Friend from readEntity(Cursor, int) they stay null or 0.
        entity.userId = cursor.getString(offset);
        entity.name = cursor.getString(offset + 1);
        entity.nickName = cursor.getString(offset + 2);
        entity.portraitUri = cursor.getString(offset + 3);
        entity.photo = cursor.getString(offset + 4);
        entity.status = cursor.getString(offset + 5);
        entity.phone = cursor.getString(offset + 6);
        entity.isIdentified = cursor.getInt(offset + 7);
        entity.letters = cursor.getString(offset + 8);
        entity.nameSpelling = cursor.getString(offset + 9);
        entity.displayNameSpelling = cursor.getString(offset + 10);
    }

    @Override
    protected String updateKeyAfterInsert(Friend entity, long rowId) {
        // The key is text, so the rowid returned by the insert is ignored and userId stays the
        // key.
        return entity.userId;
    }

    @Override
    public String getKey(Friend entity) {
        return entity != null ? entity.userId : null;
    }

    @Override
    public boolean hasKey(Friend entity) {
        // A Friend with a null userId has no key; the NOT NULL primary key column makes inserting
        // it fail.
        return entity.userId != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
