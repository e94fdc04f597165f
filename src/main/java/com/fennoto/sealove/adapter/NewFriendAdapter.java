/*
 * Shows friend requests grouped under time titles. Title rows print a date from their module's
 * timeline. Request rows show the requester, then either accept and ignore controls or a result
 * label chosen by the audit value. The request reason appears only while showInviteContent has
 * been set to true.
 */
package com.fennoto.sealove.adapter;

import android.widget.ImageView;

import com.fennoto.applib.utils.GlideUtil;
import com.fennoto.sealove.R;
import com.fennoto.sealove.db.Friend;
import com.fennoto.sealove.module.NewFriendMultiItem;
import com.fennoto.sealove.util.DateUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NewFriendAdapter extends BaseMultiItemQuickAdapter<NewFriendMultiItem, BaseViewHolder> {

    public NewFriendAdapter() {
        super(null);
        addItemType(NewFriendMultiItem.TYPE_TITLE, R.layout.item_new_friend_title);
        addItemType(NewFriendMultiItem.TYPE_ITEM, R.layout.item_new_friend_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewFriendMultiItem item) {
        // The row type comes from the item itself, and each value is registered with its own
        // layout in the constructor.
        int itemType = item.getItemType();
        if (itemType == NewFriendMultiItem.TYPE_TITLE) {
            helper.setText(R.id.item_friend_time, DateUtils.getDate(item.getModule().getTimeline()));
        } else {
            Friend module = item.getModule();
            ImageView view = helper.getView(R.id.item_friend_iv);
            GlideUtil.displayImageRoundCorner2(mContext, module.getPhoto(), view);
            helper.setText(R.id.item_friend_tv, module.getNickName());
            int audit = module.getAudit();
            // Audit 0 is a pending request and shows the action pair. Value 1 shows one label and
            // any other value shows the other, with the action pair hidden.
            if (audit == 0) {
                helper.setVisible(R.id.item_deal_ll, true);
                helper.setVisible(R.id.item_deal_tv, false);
            } else {
                helper.setVisible(R.id.item_deal_tv, true);
                helper.setVisible(R.id.item_deal_ll, false);
                if (audit == 1) {
                    helper.setText(R.id.item_deal_tv, "已添加");
                } else {
                    helper.setText(R.id.item_deal_tv, "已忽略");
                }
            }
            // Registered on every request row; taps go to the base adapter's child click listener.
            helper.addOnClickListener(R.id.item_abort_tv)
                    .addOnClickListener(R.id.item_accept_tv);
            helper.setGone(R.id.item_friend_reason, showContent);
            helper.setText(R.id.item_friend_reason, module.getContent());
        }
    }

    /**
     * False until showInviteContent is called.
     */
    private boolean showContent;

    /**
     * Does not refresh the list; rows already bound change only on their next bind.
     */
    public void showInviteContent(boolean showContent) {
        this.showContent = showContent;
    }
}
