package com.fennoto.sealove.module;

/**
 * An expert category; select is the tab state kept by the screen.
 */
public class CategoryModule {

    private String id;
    private String title;
    /**
     * Only screen state. setSelect changes this item alone, so the screen must clear the
     * previously selected tab itself.
     */
    private boolean select;

    public CategoryModule(String id, String title, boolean select) {
        this.id = id;
        this.title = title;
        this.select = select;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
