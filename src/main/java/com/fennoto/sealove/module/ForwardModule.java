/*
 * Holds one forward record, with getters only and no setters.
 */
package com.fennoto.sealove.module;

/**
 * One forward of a topic.
 */
public class ForwardModule {

    private String accountPhoto;
    private String nickName;
    private long timeline;
    private int isIdentified;
    private String content;

    public String getAccountPhoto() {
        return accountPhoto;
    }

    public String getNickName() {
        return nickName;
    }

    public long getTimeline() {
        return timeline;
    }

    /**
     * Returns the raw int rather than a boolean, so callers must do the comparison themselves.
     */
    public int getIsIdentified() {
        return isIdentified;
    }

    public String getContent() {
        return content;
    }
}
