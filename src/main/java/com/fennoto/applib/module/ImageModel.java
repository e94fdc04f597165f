package com.fennoto.applib.module;

import android.graphics.drawable.Drawable;

/**
 * One tab of the emoji keyboard's bottom bar.
 */
public class ImageModel {
    public Drawable icon;
    public String flag;
    /**
     * Plain field: setting it alone does not redraw the tab bar.
     */
    public boolean isSelected;
}
