/*
 * Builds one DAO per entity class from the master's config map and registers each DAO under its
 * entity class. The generic session methods use that registration to find the DAO for an object,
 * while the getters give typed access. Each config is cloned before its identity scope is set, so
 * the scope chosen for this session is not set on the master's shared config. DBManager opens its
 * session with IdentityScopeType.None.
 */
package com.fennoto.sealove.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session holding one DAO per entity.
 */
public class DaoSession extends AbstractDaoSession {

    private final FriendDao friendDao;
    private final GroupsDao groupsDao;
    private final GroupMemberDao groupMemberDao;
    private final BlackListDao blackListDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        friendDao = new FriendDao(config(daoConfigMap, FriendDao.class, type), this);
        groupsDao = new GroupsDao(config(daoConfigMap, GroupsDao.class, type), this);
        groupMemberDao = new GroupMemberDao(config(daoConfigMap, GroupMemberDao.class, type), this);
        blackListDao = new BlackListDao(config(daoConfigMap, BlackListDao.class, type), this);
        registerDao(Friend.class, friendDao);
        registerDao(Groups.class, groupsDao);
        registerDao(GroupMember.class, groupMemberDao);
        registerDao(BlackList.class, blackListDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map, Class<?> daoClass, IdentityScopeType type) {
        // map.get returns null for a DAO class that the master never registered, which makes clone
        // throw; DaoMaster registers all four classes used here.
        DaoConfig config = map.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    public FriendDao getFriendDao() {
        return friendDao;
    }

    public GroupsDao getGroupsDao() {
        return groupsDao;
    }

    public GroupMemberDao getGroupMemberDao() {
        return groupMemberDao;
    }

    public BlackListDao getBlackListDao() {
        return blackListDao;
    }
}
