/*
 * Holds one post as parsed from the server; the feed, collection and history lists share this
 * shape. It is Serializable, as are its nested photo and forwarded-post types, so whole posts can
 * be written with Java serialization. The getters turn raw int flags into booleans: isZan and
 * isCollect are true only at 1, and isIdentified only at 2. The share and reply counts have text
 * getters that show a label instead of 0. The setters let a screen update counts and flags in
 * place after an action.
 */
package com.fennoto.sealove.module;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A post (topic); also a row of the collection and history lists, where forumId and accountId
 * name the post and its author. Flags arrive as 0/1; timeline is in seconds.
 */
public class CommonModule implements Serializable {

    private String id;
    private String uid;
    private String accountId;
    private String forumId;
    private String accountPhoto;
    private String nickName;
    private long timeline;
    private String content;
    private ArrayList<PhotoBean> photo;
    private ShareContentBean shareContent;
    /**
     * Public as well as behind setters. getShare returns display text, so the raw number is read
     * through this field.
     */
    public int share;
    public int reply;
    private int zan;
    private int isZan;
    private int isCollect;
    private int isReport;
    private int isIdentified;
    private int flag;
    /**
     * Follow relation. CommonDialog offers 取消关注 for any value other than 0.
     */
    private int friend;
    /**
     * Has no setter, so only parsed data sets it. CommonDialog also checks the author id against
     * the signed-in user.
     */
    private boolean myself;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getForumId() {
        return forumId;
    }

    public String getAccountPhoto() {
        return accountPhoto;
    }

    public String getNickName() {
        return nickName;
    }

    public long getTimeline() {
        return timeline;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<PhotoBean> getPhoto() {
        return photo;
    }

    public ShareContentBean getShareContent() {
        return shareContent;
    }

    /**
     * @return the forward count as shown, "转发" while there is none
     */
    public String getShare() {
        // Example: share 0 gives "转发", and share 12 gives "12".
        return share == 0 ? "转发" : String.valueOf(share);
    }

    public void setShare(int share) {
        this.share = share;
    }

    /**
     * Raw count for arithmetic; getReplyStr is the displayed form.
     */
    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    /**
     * @return the reply count as shown, "评论" while there is none
     */
    public String getReplyStr() {
        // Example: reply 0 gives "评论", and reply 3 gives "3".
        return reply == 0 ? "评论" : String.valueOf(reply);
    }

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    public boolean getIsZan() {
        // Any value other than 1, including unexpected codes, reads as not liked.
        return isZan == 1;
    }

    public void setIsZan(int isZan) {
        this.isZan = isZan;
    }

    public boolean getIsCollect() {
        // Same rule as isZan: only 1 counts as collected.
        return isCollect == 1;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsReport(int isReport) {
        this.isReport = isReport;
    }

    /**
     * @return whether the author is an identified expert (isIdentified 2)
     */
    public boolean getIsIdentified() {
        return isIdentified == 2;
    }

    public int getFlag() {
        return flag;
    }

    public int getFriend() {
        return friend;
    }

    public void setFriend(int friend) {
        this.friend = friend;
    }

    public boolean isMyself() {
        return myself;
    }

    /**
     * Used for the photo lists of both a post and its forwarded original.
     */
    public static class PhotoBean implements Serializable {
        private String id;
        private String url;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * The forwarded original post.
     */
    public static class ShareContentBean implements Serializable {
        private String id;
        private String uid;
        private String nickName;
        private String content;
        private ArrayList<PhotoBean> photo;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getContent() {
            return content;
        }

        public ArrayList<PhotoBean> getPhoto() {
            return photo;
        }
    }
}
