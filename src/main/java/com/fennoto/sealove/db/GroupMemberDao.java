/*
 * Maps GroupMember objects to GROUP_MEMBER rows for greenDAO. createTable builds the table and its
 * unique index, bindValues writes the seven fields, and readEntity reads them back in the same
 * order. The key type is Void, so every key method returns null or false, and rows cannot be
 * loaded, updated or deleted by key. Only the (GROUP_ID, USER_ID) index identifies a member's row.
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
 * DAO for table "GROUP_MEMBER". No key: a unique index on (GROUP_ID, USER_ID) makes insertOrReplace
 * replace the member's earlier row.
 */
public class GroupMemberDao extends AbstractDao<GroupMember, Void> {

    public static final String TABLENAME = "GROUP_MEMBER";

    public static class Properties {
        public final static Property GroupId = new Property(0, String.class, "groupId", false, "GROUP_ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property PortraitUri = new Property(3, String.class, "portraitUri", false, "PORTRAIT_URI");
        public final static Property DisplayName = new Property(4, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property Phone = new Property(5, String.class, "phone", false, "PHONE");
        public final static Property GroupNameSpelling = new Property(6, String.class, "groupNameSpelling", false, "GROUP_NAME_SPELLING");
    }

    public GroupMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both statements, so a repeated call with ifNotExists true
        // skips the index as well as the table instead of failing on the existing index.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MEMBER\" (\"GROUP_ID\" TEXT,\"USER_ID\" TEXT,"
                + "\"NAME\" TEXT,\"PORTRAIT_URI\" TEXT,\"DISPLAY_NAME\" TEXT,\"PHONE\" TEXT,\"GROUP_NAME_SPELLING\" TEXT);");
        // SQLite treats NULLs as distinct in a unique index, so rows with a null GROUP_ID or
        // USER_ID are not replaced and can pile up.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_GROUP_MEMBER_GROUP_ID_USER_ID ON \"GROUP_MEMBER\" (\"GROUP_ID\",\"USER_ID\");");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, GroupMember entity) {
        stmt.clearBindings();
        // Each bind index is the property ordinal plus 1, matching readEntity's offset plus
        // ordinal; both must change together with the CREATE column order.
        DaoMaster.bind(stmt, 1, entity.groupId);
        DaoMaster.bind(stmt, 2, entity.userId);
        DaoMaster.bind(stmt, 3, entity.name);
        DaoMaster.bind(stmt, 4, entity.portraitUri);
        DaoMaster.bind(stmt, 5, entity.displayName);
        DaoMaster.bind(stmt, 6, entity.phone);
        DaoMaster.bind(stmt, 7, entity.groupNameSpelling);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GroupMember entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so there is nothing to read.
        return null;
    }

    @Override
    public GroupMember readEntity(Cursor cursor, int offset) {
        GroupMember entity = new GroupMember();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupMember entity, int offset) {
        // Reads the columns in Properties order; groupNameSpelling comes back as stored and is not
        // worked out again from the names.
        entity.groupId = cursor.getString(offset);
        entity.userId = cursor.getString(offset + 1);
        entity.name = cursor.getString(offset + 2);
        entity.portraitUri = cursor.getString(offset + 3);
        entity.displayName = cursor.getString(offset + 4);
        entity.phone = cursor.getString(offset + 5);
        entity.groupNameSpelling = cursor.getString(offset + 6);
    }

    @Override
    protected Void updateKeyAfterInsert(GroupMember entity, long rowId) {
        // The rowid from the insert is discarded, because there is no key field to set.
        return null;
    }

    @Override
    public Void getKey(GroupMember entity) {
        // Returns null even for a stored member, so key-based lookups and identity caching have
        // nothing to go on.
        return null;
    }

    @Override
    public boolean hasKey(GroupMember entity) {
        // false makes greenDAO's save() take the insert path for every member.
        return false;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
