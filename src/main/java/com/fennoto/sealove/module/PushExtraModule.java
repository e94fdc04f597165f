package com.fennoto.sealove.module;

/**
 * The extra JSON of a push: type "1" friend request, "2" message.
 */
public class PushExtraModule {

    /**
     * The type is kept as a string, so compare it with "1" or "2", not with numbers.
     */
    private String type;

    public String getType() {
        return type;
    }
}
