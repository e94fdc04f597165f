package com.fennoto.sealove.module;

/**
 * A reply to a topic; the same shape serves "my replies", reply notices and an expert's replies.
 * type/linkId name the target of a notice (1, 2 topic, 3 news).
 */
public class CommentModule {

    /**
     * No constructor is declared. The implicit no-argument one also lets CommonDialog subclass
     * this with just an id and a text.
     */
    private String id;
    private String accountId;
    private String accountPhoto;
    private String photo;
    private String nickName;
    private int isIdentified;
    private long timeline;
    private String content;
    private CommentParentModule parent;
    private String forumId;
    private int type;
    private String linkId;
    private int isReport;

    public String getId() {
        return id;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountPhoto() {
        return accountPhoto;
    }

    public String getPhoto() {
        return photo;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Only 2 means an identified expert; 0, 1 and any other value give false.
     */
    public boolean getIsIdentified() {
        return isIdentified == 2;
    }

    public long getTimeline() {
        return timeline;
    }

    public String getContent() {
        return content;
    }

    /**
     * @return the quoted parent reply; the server sends an empty one when there is none
     */
    public CommentParentModule getParent() {
        return parent;
    }

    public String getForumId() {
        return forumId;
    }

    public int getType() {
        return type;
    }

    public String getLinkId() {
        return linkId;
    }

    /**
     * Write-only here: the flag is set by the screen, and no getter reads it.
     */
    public void setIsReport(int isReport) {
        this.isReport = isReport;
    }

    public static class CommentParentModule {
        /**
         * Both uid and accountId are kept as sent; this class does not say which one names the
         * parent author.
         */
        private String uid;
        private String accountId;
        private String nickName;
        private String content;

        public String getUid() {
            return uid;
        }

        public String getAccountId() {
            return accountId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getContent() {
            return content;
        }
    }
}
