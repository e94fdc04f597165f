package com.fennoto.applib.module;

/**
 * Latest app version: status "1" = forced update, title = its version code, url = the APK.
 */
public class VersionInfoModel {

    private String status;
    private String version;
    /**
     * A long, unlike the other fields, because it carries the version code; Gson cannot parse a
     * non-numeric value into it.
     */
    private long title;
    private String url;

    public String getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    public long getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
