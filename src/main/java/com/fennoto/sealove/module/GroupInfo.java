/*
 * Holds the id, name and photo of a newly created group, with getters only and no setters.
 */
package com.fennoto.sealove.module;

/**
 * A group just created.
 */
public class GroupInfo {

    private String groupId;
    private String groupName;
    private String groupPhoto;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupPhoto() {
        return groupPhoto;
    }
}
