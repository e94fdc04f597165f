package com.fennoto.sealove.module;

/**
 * An uploaded file: oid is the id sent back to the server. isBack marks the back of an ID card
 * (set by the app).
 */
public class UploadModule {

    private String oid;
    private String url;
    private boolean isBack;

    public String getOid() {
        return oid;
    }

    public String getUrl() {
        return url;
    }

    public boolean isBack() {
        return isBack;
    }

    /**
     * The default is false, so only the back image needs marking after upload.
     */
    public void setIsBack(boolean isBack) {
        this.isBack = isBack;
    }
}
