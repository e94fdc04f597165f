package com.fennoto.sealove.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A history row: a day title (showing the date of its post) or a post.
 */
public class HisMultiItem implements MultiItemEntity {

    /**
     * These are the view types the adapter switches on. A title row still carries the post whose
     * date it shows.
     */
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_TITLE = 2;

    private int itemType;
    private CommonModule module;

    public HisMultiItem(int itemType, CommonModule module) {
        this.itemType = itemType;
        this.module = module;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public CommonModule getModule() {
        return module;
    }
}
