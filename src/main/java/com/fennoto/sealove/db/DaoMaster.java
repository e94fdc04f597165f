/*
 * Builds the schema and hands out sessions. OpenHelper calls createAllTables when the database
 * file is new, and the constructor registers the four DAO classes so that newSession can give each
 * DaoSession a config for every DAO. A DAO added to the schema must be added both to
 * createAllTables and to the constructor, because DaoSession looks up each DAO class's config in
 * daoConfigMap.
 */
package com.fennoto.sealove.db;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the local schema (version 1): creates the tables and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        FriendDao.createTable(db, ifNotExists);
        GroupsDao.createTable(db, ifNotExists);
        GroupMemberDao.createTable(db, ifNotExists);
        BlackListDao.createTable(db, ifNotExists);
    }

    /** Binds a String that may be null. */
    static void bind(DatabaseStatement stmt, int index, String value) {
        // Android's bindString rejects null, so every nullable String column of the four DAOs is
        // bound through here and stored as SQL NULL.
        if (value != null) {
            stmt.bindString(index, value);
        } else {
            stmt.bindNull(index);
        }
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(FriendDao.class);
        registerDaoClass(GroupsDao.class);
        registerDaoClass(GroupMemberDao.class);
        registerDaoClass(BlackListDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false: onCreate runs only for a new database, where none of the tables exist yet.
            createAllTables(db, false);
        }
    }
}
