/*
 * Binds follow and fan rows: avatar, name, and a category line and expert badge shown only for
 * identified users. A follow-state button takes its text and selected state from getAuditApp(),
 * and taps on it go to the item-child click listener.
 */
package com.fennoto.sealove.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.fennoto.applib.utils.GlideUtil;
import com.fennoto.sealove.R;
import com.fennoto.sealove.module.FollowModule;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FollowFansAdapter extends BaseQuickAdapter<FollowModule,BaseViewHolder> {

    public FollowFansAdapter() {
        super(R.layout.item_follow_fans);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowModule item) {
        ImageView headImg = (ImageView) helper.getView(R.id.item_user_iv);
        GlideUtil.displayImageRoundCorner(mContext,item.getPhoto(),headImg);
        helper.setText(R.id.item_user_name,item.getNickName());
        helper.setText(R.id.item_user_category,item.getCategory());
        helper.setGone(R.id.item_user_category,item.getIsIdentified());
        helper.setGone(R.id.item_iv_expert,item.getIsIdentified());

        TextView view = (TextView) helper.getView(R.id.item_rank_tv);

        // 0 selects the button and shows the follow label; 1 and 2 deselect it with the followed
        // or mutual text. Any other value leaves the recycled view's previous text and state.
        if(item.getAuditApp() == 0){
            view.setSelected(true);
            view.setText("+ 关注");
        }else if(item.getAuditApp() == 1){
            view.setSelected(false);
            view.setText("已关注");
        }else if(item.getAuditApp() == 2){
            view.setSelected(false);
            view.setText("互相关注");
        }

        helper.addOnClickListener(R.id.item_rank_tv);
    }
}
