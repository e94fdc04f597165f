/*
 * Exposes the app's custom permission name as a compile-time string constant.
 */
package com.fennoto.sealove;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.fennoto.sealove.permission.JPUSH_MESSAGE";
    }
}
