package com.fennoto.sealove.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fennoto.sealove.db.Friend;

/**
 * A row of the friend-request list: a day title (showing the date of its request) or a request.
 */
public class NewFriendMultiItem implements MultiItemEntity {

    /**
     * The order is the reverse of HisMultiItem: here 1 is a title and 2 is a request.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_ITEM = 2;

    private int itemType;
    private Friend module;

    public NewFriendMultiItem(int itemType, Friend module) {
        this.itemType = itemType;
        this.module = module;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Friend getModule() {
        return module;
    }
}
