/*
 * Carries one row of a follow or fans list. The follow state in auditApp has a setter, so a row
 * can be updated in place after a follow toggle. The identified flag is derived from a raw code.
 */
package com.fennoto.sealove.module;

/**
 * A row of a follow or fans list. auditApp: 0 not followed, 1 following, 2 following each other.
 */
public class FollowModule {

    private String accountId;
    private String uid;
    private String userid;
    private String photo;
    private String nickName;
    private String category;
    private int isIdentified;
    private int auditApp;

    public String getAccountId() {
        return accountId;
    }

    public String getUid() {
        return uid;
    }

    public String getUserid() {
        return userid;
    }

    public String getPhoto() {
        return photo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCategory() {
        return category;
    }

    /**
     * True only when the raw code is 2. Any other value, including the default 0, reads as not
     * identified.
     */
    public boolean getIsIdentified() {
        return isIdentified == 2;
    }

    public int getAuditApp() {
        return auditApp;
    }

    public void setAuditApp(int auditApp) {
        this.auditApp = auditApp;
    }
}
