/*
 * Renders forward records in the comment row layout. It reuses the author, time and text views,
 * and hides the arrow, quoted-parent block and reply bar on every row.
 */
package com.fennoto.sealove.adapter;

import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennoto.applib.utils.GlideUtil;
import com.fennoto.sealove.R;
import com.fennoto.sealove.module.ForwardModule;
import com.fennoto.sealove.util.DateUtils;
import com.fennoto.sealove.util.WeiBoUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ForwardAdapter extends BaseQuickAdapter<ForwardModule,BaseViewHolder> {
    public ForwardAdapter() {
        super(R.layout.item_comment_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, ForwardModule item) {
        ImageView itemUserIv = (ImageView) helper.getView(R.id.item_user_iv);
        // Uses the account photo, as the comment adapter does in its reply modes.
        GlideUtil.displayImageRoundCorner(mContext,item.getAccountPhoto(),itemUserIv);
        helper.setText(R.id.item_user_nick_name,item.getNickName());
        helper.setText(R.id.item_send_time, DateUtils.getDate(item.getTimeline()));
        // The expert badge shows for experts (isIdentified 2), as in the other adapters.
        helper.setGone(R.id.item_iv_expert,item.getIsIdentified() == 2);
        // These views are hidden unconditionally, so recycled rows never show comment-only parts
        // here.
        helper.setGone(R.id.item_iv_arrow,false);


        TextView replayContent = (TextView) helper.getView(R.id.item_reply_content);
        // Text goes through formatWeiboText with no quoted author and gets LinkMovementMethod so
        // its spans respond to taps.
        SpannableStringBuilder stringBuilder = WeiBoUtils.formatWeiboText(mContext, item.getContent(), false, "", "",false);
        replayContent.setMovementMethod(LinkMovementMethod.getInstance());
        replayContent.setText(stringBuilder);

        helper.setGone(R.id.ll_parent_layout,false);
        helper.setGone(R.id.item_ll_behavior,false);
    }
}
