/*
 * Pairs an id and a title that are fixed at construction with a select flag. The flag starts false
 * and is the only state that can change, which lets a screen mark chosen tags.
 */
package com.fennoto.sealove.module;

/**
 * A search tag (a history entry or a category).
 */
public class TagModule {

    private String id;
    private String title;
    private boolean select;

    public TagModule(String id, String title) {
        this.id = id;
        this.title = title;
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
