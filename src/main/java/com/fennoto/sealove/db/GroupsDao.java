/*
 * Maps Groups objects to GROUPS rows for greenDAO. createTable builds the table, bindValues writes
 * groupsId, name, portraitUri and role, and readEntity reads them back by cursor offset. The
 * Properties ordinals, the CREATE column order, the bind indices and the cursor offsets must stay
 * aligned. Only these four fields have columns, so a Groups read from here has a null members
 * list.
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
 * DAO for table "GROUPS", keyed by groupsId.
 */
public class GroupsDao extends AbstractDao<Groups, String> {

    public static final String TABLENAME = "GROUPS";

    public static class Properties {
        /**
         * groupsId is the key: flagged true here and declared the NOT NULL primary key in the
         * table.
         */
        public final static Property GroupsId = new Property(0, String.class, "groupsId", true, "GROUPS_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property PortraitUri = new Property(2, String.class, "portraitUri", false, "PORTRAIT_URI");
        public final static Property Role = new Property(3, String.class, "role", false, "ROLE");
    }

    public GroupsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"GROUPS\" (\"GROUPS_ID\" TEXT PRIMARY KEY NOT NULL,"
                + "\"NAME\" TEXT,\"PORTRAIT_URI\" TEXT,\"ROLE\" TEXT);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Groups entity) {
        // Clears the values bound for the previous entity before binding; indices run 1 to 4 in
        // column order.
        stmt.clearBindings();
        DaoMaster.bind(stmt, 1, entity.groupsId);
        DaoMaster.bind(stmt, 2, entity.name);
        DaoMaster.bind(stmt, 3, entity.portraitUri);
        DaoMaster.bind(stmt, 4, entity.role);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Groups entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset);
    }

    @Override
    public Groups readEntity(Cursor cursor, int offset) {
        Groups entity = new Groups();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Groups entity, int offset) {
        // A Groups built by readEntity(Cursor, int) leaves members at null; any existing Groups
        // passed in keeps its members.
        entity.groupsId = cursor.getString(offset);
        entity.name = cursor.getString(offset + 1);
        entity.portraitUri = cursor.getString(offset + 2);
        entity.role = cursor.getString(offset + 3);
    }

    @Override
    protected String updateKeyAfterInsert(Groups entity, long rowId) {
        // The key is text, so the rowid from the insert is ignored and groupsId stays the key.
        return entity.groupsId;
    }

    @Override
    public String getKey(Groups entity) {
        // Returns null for a null Groups instead of throwing.
        return entity != null ? entity.groupsId : null;
    }

    @Override
    public boolean hasKey(Groups entity) {
        // A Groups without groupsId has no key; inserting it fails on the NOT NULL primary key.
        return entity.groupsId != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
