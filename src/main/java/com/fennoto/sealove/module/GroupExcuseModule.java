package com.fennoto.sealove.module;

/**
 * A group member on leave; id is the member's user id.
 */
public class GroupExcuseModule {

    /**
     * This is the member's user id, not an id of the leave itself.
     */
    private String id;
    private String photo;
    private String nickName;

    public String getId() {
        return id;
    }

    public String getPhoto() {
        return photo;
    }

    public String getNickName() {
        return nickName;
    }
}
