package com.fennoto.sealove.db;

/**
 * A user on the blacklist, row of the local BLACK_LIST table (see BlackListDao).
 */
public class BlackList {

    String userId;
    String status;
    /**
     * Stored in an INTEGER column; a null timestamp stays SQL NULL rather than becoming zero.
     */
    Long timestamp;

    public BlackList() {
    }

    public BlackList(String userId, String status, Long timestamp) {
        this.userId = userId;
        this.status = status;
        this.timestamp = timestamp;
    }
}
