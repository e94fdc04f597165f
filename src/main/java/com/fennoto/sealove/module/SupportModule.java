/*
 * Holds one like notification, with getters only. The identified flag is derived from a raw code,
 * while isDel is returned raw.
 */
package com.fennoto.sealove.module;

/**
 * "Someone liked your post": type 1, 2 topic, 3 news; redirectId names it; isDel 1 = deleted.
 */
public class SupportModule {

    private String id;
    private String photo;
    private String nickName;
    private String content;
    /**
     * getIsIdentified is true only for 2. Any other value reads as not identified.
     */
    private int isIdentified;
    private int type;
    /**
     * Returned as the raw int, so callers compare it with 1 themselves.
     */
    private int isDel;
    private String redirectId;

    public String getId() {
        return id;
    }

    public String getPhoto() {
        return photo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public boolean getIsIdentified() {
        return isIdentified == 2;
    }

    public int getType() {
        return type;
    }

    public int getIsDel() {
        return isDel;
    }

    public String getRedirectId() {
        return redirectId;
    }
}
