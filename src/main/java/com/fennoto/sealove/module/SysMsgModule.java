package com.fennoto.sealove.module;

/**
 * A system message; title is HTML, status 0 = unread. check is the screen's edit-mode mark.
 */
public class SysMsgModule {

    private String id;
    private String title;
    private int status;
    private boolean check;

    public String getId() {
        return id;
    }

    /**
     * The title holds HTML markup, so render it rather than showing the raw text.
     */
    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    /**
     * This changes the read state in place, and 0 keeps the message unread.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
