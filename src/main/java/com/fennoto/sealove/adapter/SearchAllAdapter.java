/*
 * Renders search results as title, item and "more" rows. Item rows carry either a Friend module
 * or, when the module is null, a group id that is looked up in the local database on each bind.
 * Group rows colour the name, or the list of matching members, using the CharacterParser and
 * filter string. setCharacterParser and setFilterStr must therefore be called before any group row
 * is bound.
 */
package com.fennoto.sealove.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.fennoto.applib.utils.GlideUtil;
import com.fennoto.sealove.R;
import com.fennoto.sealove.db.DBManager;
import com.fennoto.sealove.db.Friend;
import com.fennoto.sealove.db.GroupMember;
import com.fennoto.sealove.db.Groups;
import com.fennoto.sealove.db.GroupsDao;
import com.fennoto.sealove.module.SearchMultiItem;
import com.fennoto.sealove.network.pinyin.CharacterParser;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchAllAdapter extends BaseMultiItemQuickAdapter<SearchMultiItem, BaseViewHolder> {
    public SearchAllAdapter() {
        super(null);
        addItemType(SearchMultiItem.TYPE_TITLE, R.layout.item_search_tile);
        addItemType(SearchMultiItem.TYPE_ITEM, R.layout.item_search_item);
        addItemType(SearchMultiItem.TYPE_MORE, R.layout.item_search_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchMultiItem item) {
        int itemType = item.getItemType();
        if (itemType == SearchMultiItem.TYPE_TITLE) {
            setDataForTitle(helper, item);
        } else if (itemType == SearchMultiItem.TYPE_MORE) {
            setDataForMore(helper, item);
        } else if (itemType == SearchMultiItem.TYPE_ITEM) {
            setDataForItem(helper, item);
        }
    }

    private void setDataForMore(BaseViewHolder helper, SearchMultiItem item) {
        helper.setText(R.id.item_more_tv, item.getMoreStr());
    }

    private void setDataForItem(BaseViewHolder helper, SearchMultiItem item) {
        // A null module marks the row as a group result rather than a person.
        Friend module = (Friend) item.getModule();
        ImageView headView = helper.getView(R.id.item_header);
        if (module != null) {
            GlideUtil.displayImageRoundCorner2(mContext, module.getPortraitUri(), headView);
            String name = module.getName();
            // Falls back to the nickname when the name is null or empty.
            if (TextUtils.isEmpty(name)) name = module.getNickName();
            helper.setText(R.id.item_tv_name, name);
            helper.setGone(R.id.item_tv_contain, false);

            if (TextUtils.isEmpty(module.getStatus())) {
                helper.setGone(R.id.iv_expert_tag, false);
            } else {
                // The expert tag shows when the status ends in "2", so "12" shows it and "11"
                // hides it; a null or empty status hides it.
                helper.setGone(R.id.iv_expert_tag, module.getStatus().endsWith("2"));
            }

        } else {
            String groupId = item.getGroupId();
            // Runs a database query on every bind of a group row; unique yields null when no
            // stored group has this id.
            Groups groupInfo = DBManager.getInstance().getDaoSession().getGroupsDao().queryBuilder().where(GroupsDao.Properties.GroupsId.eq(groupId)).unique();
            helper.setGone(R.id.iv_expert_tag, false);

            if (groupInfo != null) {
                // Stores the looked-up group on the row item for later use.
                item.setGroupInfo(groupInfo);
                GlideUtil.displayImageRoundCorner(mContext, groupInfo.getPortraitUri(), headView);
                List<GroupMember> groupMembers = item.getFilterGroupMemberListMap().get(groupId);
                // A group-name match takes precedence: the coloured name is shown and the member
                // line is hidden. Only without it are the matching members listed.
                if (item.getFilterGroupNameListMap().get(groupId) != null) {
                    helper.setText(R.id.item_tv_name, mCharacterParser.getColoredGroupName(filterStr, groupInfo.getName()));
                    helper.setGone(R.id.item_tv_contain, false);
                } else if (groupMembers != null) {
                    helper.setText(R.id.item_tv_name, groupInfo.getName());
                    helper.setText(R.id.item_tv_contain, "包含：" + mCharacterParser.getColoredNameList(filterStr, groupMembers));
                    helper.setGone(R.id.item_tv_contain, true);
                }
            }

        }
    }

    /**
     * Both fields are read only by group rows and are set only through their setters.
     */
    private CharacterParser mCharacterParser;
    private String filterStr;

    private void setDataForTitle(BaseViewHolder helper, SearchMultiItem item) {
        helper.setText(R.id.item_title_tv, item.getTitle());
        // The top divider shows only when the title item asks for it.
        helper.setGone(R.id.item_top_line, item.isHasLine());
    }

    public void setCharacterParser(CharacterParser mCharacterParser) {
        this.mCharacterParser = mCharacterParser;
    }



    public void setFilterStr(String filterStr) {
        // Does not refresh the list; rows already bound pick up the new string on their next bind.
        this.filterStr = filterStr;
    }
}
