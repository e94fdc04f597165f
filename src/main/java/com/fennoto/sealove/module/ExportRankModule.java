/*
 * Holds one server record that is read either as an expert or as a news article. Only friend and
 * isCollect have setters, so a screen can update the follow or collect state of a shown record in
 * place. The two int flags isIdentified and isCollect are turned into booleans by comparing them
 * with fixed codes.
 */
package com.fennoto.sealove.module;

/**
 * An expert (list row and profile header) or a news article (rank row, collected news, article
 * info); each use fills only its own fields.
 */
public class ExportRankModule {

    private String id;
    private String nickName;
    private String photo;
    private String category;
    /**
     * Raw code. getIsIdentified reports true only for 2, so 0, 1 or any other value reads as not
     * identified.
     */
    private int isIdentified;
    private String phone;
    private int forumNum;
    private int replyNum;
    private int friendNum;
    private int fansNum;
    private int friend;
    private boolean myself;
    private String title;
    private String click;
    private String photos;
    private String newsId;
    /**
     * Raw code. getIsCollect reports true only for 1, so the default 0 and any other value read as
     * not collected.
     */
    private int isCollect;
    private String contentNoHtml;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCategory() {
        return category;
    }

    public boolean getIsIdentified() {
        return isIdentified == 2;
    }

    public String getPhone() {
        return phone;
    }

    public int getForumNum() {
        return forumNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public int getFriendNum() {
        return friendNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    /**
     * @return 0 not followed, 1 following, 2 following each other
     */
    public int getFriend() {
        return friend;
    }

    /**
     * Takes the same 0, 1 and 2 codes that getFriend returns. No range check is made here.
     */
    public void setFriend(int friend) {
        this.friend = friend;
    }

    public boolean getMyself() {
        return myself;
    }

    public String getTitle() {
        return title;
    }

    public String getClick() {
        return click;
    }

    public String getPhotos() {
        return photos;
    }

    public String getNewsId() {
        return newsId;
    }

    public boolean getIsCollect() {
        return isCollect == 1;
    }

    /**
     * Takes the raw int, so pass 1 to make getIsCollect true. Any other value makes it false.
     */
    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getContentNoHtml() {
        return contentNoHtml;
    }
}
