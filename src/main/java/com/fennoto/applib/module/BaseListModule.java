package com.fennoto.applib.module;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of a list: {"list": [...], "total_page": int}; pages are 1-based.
 */
public class BaseListModule<T> {

    private ArrayList<T> list;
    @SerializedName("total_page")
    private int totalPage;

    public ArrayList<T> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * @return whether a page follows the given page
     */
    public boolean hasMore(int page) {
        // E.g. total_page 3: page 2 gives true and page 3 false; a missing total_page (0) always
        // gives false.
        return page < totalPage;
    }
}
