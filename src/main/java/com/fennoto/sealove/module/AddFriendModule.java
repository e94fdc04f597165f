package com.fennoto.sealove.module;

/**
 * Result of a follow toggle: friend = the new relation (0 none, 1 following, 2 each other).
 */
public class AddFriendModule {

    /**
     * Only filled from responses; no setter exists.
     */
    private int friend;

    public int getFriend() {
        return friend;
    }
}
