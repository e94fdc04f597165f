package com.fennoto.sealove.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fennoto.sealove.db.Friend;
import com.fennoto.sealove.db.GroupMember;
import com.fennoto.sealove.db.Groups;

import java.util.List;
import java.util.Map;

/**
 * A row of the friend and group search: a section title, a "more" row, a friend or a group.
 * A group row has no module; the maps hold, by group id, the groups matched by name and the
 * members through which a group matched.
 */
public class SearchMultiItem implements MultiItemEntity {

    /**
     * TYPE_ITEM covers both friend rows and group rows.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_MORE = 3;

    private int itemType;
    private String title;
    private String moreStr;
    private boolean hasLine;
    private Friend module;
    private String groupId;
    private Groups groupInfo;
    private Map<String, List<GroupMember>> filterGroupNameListMap;
    private Map<String, List<GroupMember>> filterGroupMemberListMap;

    /**
     * A title row (text = title) or a "more" row (text = its label).
     */
    public SearchMultiItem(int itemType, String text, boolean hasLine) {
        // Any type other than TYPE_MORE stores text as the title, so TYPE_ITEM here gives a row
        // with neither friend nor group.
        this.itemType = itemType;
        this.hasLine = hasLine;
        if (itemType == TYPE_MORE) {
            moreStr = text;
        } else {
            title = text;
        }
    }

    /**
     * A friend row has its module set and groupId left null.
     */
    public SearchMultiItem(Friend module) {
        this.itemType = TYPE_ITEM;
        this.module = module;
    }

    /**
     * A group row keeps module null, which is what tells it apart from a friend row. groupInfo is
     * filled later through setGroupInfo.
     */
    public SearchMultiItem(String groupId, Map<String, List<GroupMember>> filterGroupNameListMap,
                           Map<String, List<GroupMember>> filterGroupMemberListMap) {
        this.itemType = TYPE_ITEM;
        this.groupId = groupId;
        this.filterGroupNameListMap = filterGroupNameListMap;
        this.filterGroupMemberListMap = filterGroupMemberListMap;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getMoreStr() {
        return moreStr;
    }

    public boolean isHasLine() {
        return hasLine;
    }

    /**
     * This is typed as Object, so cast it to Friend. It is null on title, "more" and group rows.
     */
    public Object getModule() {
        return module;
    }

    public String getGroupId() {
        return groupId;
    }

    public Groups getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(Groups groupInfo) {
        this.groupInfo = groupInfo;
    }

    public Map<String, List<GroupMember>> getFilterGroupNameListMap() {
        return filterGroupNameListMap;
    }

    public Map<String, List<GroupMember>> getFilterGroupMemberListMap() {
        return filterGroupMemberListMap;
    }
}
