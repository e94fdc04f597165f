package com.fennoto.applib.module;

/**
 * Response envelope of every server call: {"code": int, "msg": String, "data": T}.
 */
public class BaseRspModel<T> {

    /**
     * ObserverImpl treats 200 as success and 401 as an expired login.
     */
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
