/*
 * Binds each group member to the shared friend row by looking the member up in
 * SealUserInfoManager, both for the portrait and to check for a friend record.
 */
package com.fennoto.sealove.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.fennoto.applib.utils.GlideUtil;
import com.fennoto.sealove.R;
import com.fennoto.sealove.db.Friend;
import com.fennoto.sealove.db.GroupMember;
import com.fennoto.sealove.engin.SealUserInfoManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Every member of a group in the friend row layout: portrait and name, the friend's name when
 * the member is a friend.
 */
public class TotalMemberAdapter extends BaseQuickAdapter<GroupMember, BaseViewHolder> {
    public TotalMemberAdapter() {
        super(R.layout.item_friend_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMember item) {
        ImageView view = helper.getView(R.id.item_friend_iv);
        GlideUtil.displayImageRoundCorner2(mContext, SealUserInfoManager.getInstance().getPortraitUri(item), view);
        Friend friend = SealUserInfoManager.getInstance().getFriendByID(item.getUserId());
        // The friend's own name wins only when it is non-empty; otherwise the member's group
        // display name is shown.
        helper.setText(R.id.item_friend_tv, friend != null && !TextUtils.isEmpty(friend.getName())
                ? friend.getName() : item.getDisplayName());
        // The row layout is shared with the friend list, so its expert tag is always hidden here.
        helper.setGone(R.id.iv_expert_tag, false);
    }
}
