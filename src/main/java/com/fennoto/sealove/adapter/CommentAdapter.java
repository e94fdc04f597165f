/*
 * Renders comment rows in one shared layout. Four adapter-wide mode flags, set through the
 * setters, pick the avatar source, hide the arrow for system messages, choose which id goes with a
 * quoted parent, and show or hide the reply bar. Comment and parent text pass through
 * WeiBoUtils.formatWeiboText and get LinkMovementMethod so their spans respond to taps.
 * addOnClickListener routes taps on the listed child views to the adapter's item-child click
 * listener.
 */
package com.fennoto.sealove.adapter;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennoto.applib.utils.GlideUtil;
import com.fennoto.sealove.R;
import com.fennoto.sealove.module.CommentModule;
import com.fennoto.sealove.util.DateUtils;
import com.fennoto.sealove.util.WeiBoUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CommentAdapter extends BaseQuickAdapter<CommentModule,BaseViewHolder> {
    private boolean showReplay;
    private boolean isMyReply;
    private boolean isSystemComment;
    private boolean isExpertReply;

    public CommentAdapter() {
        super(R.layout.item_comment_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentModule item) {
        ImageView itemUserIv = (ImageView) helper.getView(R.id.item_user_iv);
        // My-reply, system and expert modes show the account photo; the plain mode shows the
        // comment's own photo field.
        if(isMyReply || isSystemComment || isExpertReply){
            GlideUtil.displayImageRoundCorner(mContext,item.getAccountPhoto(),itemUserIv);
        }else{
            GlideUtil.displayImageRoundCorner(mContext,item.getPhoto(),itemUserIv);
        }
        // This only hides the arrow. With the flag false, the layout's default visibility stays in
        // place.
        if(isSystemComment){
            helper.setGone(R.id.item_iv_arrow,false);
        }
        helper.setGone(R.id.item_iv_expert,item.getIsIdentified());
        helper.setText(R.id.item_user_nick_name,item.getNickName());
        helper.setText(R.id.item_send_time, DateUtils.getDate(item.getTimeline()));

        helper.addOnClickListener(R.id.item_iv_arrow);
        TextView replayContent = (TextView) helper.getView(R.id.item_reply_content);
        SpannableStringBuilder stringBuilder = WeiBoUtils.formatWeiboText(mContext, item.getContent(), false, "", "",false);
        replayContent.setMovementMethod(LinkMovementMethod.getInstance());
        replayContent.setText(stringBuilder);

        CommentModule.CommentParentModule parent = item.getParent();
        // getParent() must not return null here. The quote block appears only when the parent has
        // both text and a nickname; if either is empty, it is hidden.
        if(TextUtils.isEmpty(parent.getContent()) || TextUtils.isEmpty(parent.getNickName())){
            helper.setGone(R.id.ll_parent_layout,false);
        }else{
            helper.setGone(R.id.ll_parent_layout,true);
            TextView tvParentContent = (TextView) helper.getView(R.id.tv_parent_content);
            tvParentContent.setMovementMethod(LinkMovementMethod.getInstance());
            // The parent's uid is the default id. In my-reply or expert mode it is switched to the
            // account id, then passed with the nickname to formatWeiboText.
            String id = parent.getUid();
            if(isMyReply || isExpertReply){
                id = parent.getAccountId();
            }
            tvParentContent.setText(WeiBoUtils.formatWeiboText(mContext, parent.getContent(), false, parent.getNickName(), id,true));
        }

        // setGone shows the view when true and removes it from layout when false, so the reply bar
        // follows showReplay.
        helper.setGone(R.id.item_ll_behavior,showReplay);
        helper.addOnClickListener(R.id.item_ll_behavior)
                .addOnClickListener(R.id.item_user_iv)
                .addOnClickListener(R.id.item_reply_content)
                .addOnClickListener(R.id.ll_parent_layout);
    }

    /**
     * Passing true shows the reply bar.
     */
    public void setShowReplay(boolean showReplay) {
        this.showReplay = showReplay;
    }
    /**
     * Flags are read only while a row is bound. Set them before data arrives, or refresh the list
     * so rows already on screen pick up the change.
     */
    public void setIsMyReply(boolean isMyReply) {
        this.isMyReply = isMyReply;
    }
    public void setIsSysMessage(boolean isSystemComment) {
        this.isSystemComment = isSystemComment;
    }
    public void setIsExpertReply(boolean isExpertReply) {
        this.isExpertReply = isExpertReply;
    }
}
