/*
 * Gives access to the Gson that GsonUtil.creat() returns.
 */
package com.fennoto.applib.utils;

import com.google.gson.Gson;

public class Factory {

    public static Gson getGson() {
        return GsonUtil.creat();
    }
}
