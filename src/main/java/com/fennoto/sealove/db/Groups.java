package com.fennoto.sealove.db;

import java.util.List;

/**
 * A group the user is in, row of the local GROUPS table (see GroupsDao). role "0" marks the creator.
 */
public class Groups {

    String groupsId;
    String name;
    String portraitUri;
    String role;
    /** Only in the server's group list (SealUserInfoManager.syncGroups); not stored in GROUPS. */
    List<GroupMember> members;

    public Groups() {
    }

    /**
     * Only the key is set; storing this writes NULL to NAME, PORTRAIT_URI and ROLE.
     */
    public Groups(String groupsId) {
        this.groupsId = groupsId;
    }

    public Groups(String groupsId, String name, String portraitUri, String role) {
        this.groupsId = groupsId;
        this.name = name;
        this.portraitUri = portraitUri;
        this.role = role;
    }

    /** Order used by the group screen's updates; the display name and the repeated group id are not stored. */
    public Groups(String groupsId, String role, String name, String portraitUri, String displayName, String groupId) {
        // role is second here but last in the four-argument constructor; displayName and groupId
        // are dropped.
        this(groupsId, name, portraitUri, role);
    }

    public String getGroupsId() {
        return groupsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getRole() {
        return role;
    }

    public List<GroupMember> getMembers() {
        // Null for rows loaded from GROUPS, because GroupsDao does not read it.
        return members;
    }
}
