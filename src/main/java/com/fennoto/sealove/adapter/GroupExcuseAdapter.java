/*
 * Binds each GroupExcuseModule row of item_excuse_member: the photo is loaded through GlideUtil
 * into the head view and the nickname is set as the member name.
 */
package com.fennoto.sealove.adapter;

import android.widget.ImageView;

import com.fennoto.applib.utils.GlideUtil;
import com.fennoto.sealove.R;
import com.fennoto.sealove.module.GroupExcuseModule;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GroupExcuseAdapter extends BaseQuickAdapter<GroupExcuseModule, BaseViewHolder> {
    public GroupExcuseAdapter() {
        super(R.layout.item_excuse_member);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupExcuseModule item) {
        ImageView headView = helper.getView(R.id.item_member_head);
        // mContext is the base adapter's context, set when the adapter is attached.
        GlideUtil.displayImageRoundCorner2(mContext, item.getPhoto(), headView);
        helper.setText(R.id.item_member_name, item.getNickName());
    }
}
