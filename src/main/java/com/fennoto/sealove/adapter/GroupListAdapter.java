/*
 * Binds each stored group into the shared item_friend_list layout, showing its portrait and name.
 */
package com.fennoto.sealove.adapter;

import android.widget.ImageView;

import com.fennoto.applib.utils.GlideUtil;
import com.fennoto.sealove.R;
import com.fennoto.sealove.db.Groups;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GroupListAdapter extends BaseQuickAdapter<Groups, BaseViewHolder> {
    public GroupListAdapter() {
        super(R.layout.item_friend_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Groups item) {
        ImageView view = helper.getView(R.id.item_friend_iv);
        GlideUtil.displayImageRoundCorner2(mContext, item.getPortraitUri(), view);
        // The layout also carries an expert tag; setGone with false hides it on every group row.
        helper.setText(R.id.item_friend_tv, item.getName());
        helper.setGone(R.id.iv_expert_tag, false);
    }
}
