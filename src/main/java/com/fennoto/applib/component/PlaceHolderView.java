package com.fennoto.applib.component;

/**
 * A view that stands in for a screen's content while it is empty or could not be loaded.
 */
public interface PlaceHolderView {

    void triggerNetError();

    /**
     * strRes is a string resource id.
     */
    void setEmptyText(int strRes);

    void triggerEmpty();
}
