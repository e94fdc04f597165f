/*
 * Shows friends with avatar, name and expert tag, and looks up the first row for a given index
 * letter.
 */
package com.fennoto.sealove.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fennoto.applib.utils.GlideUtil;
import com.fennoto.sealove.R;
import com.fennoto.sealove.db.Friend;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FriendListAdapter extends BaseQuickAdapter<Friend,BaseViewHolder> {

    public FriendListAdapter() {
        // The library replaces a null list with an empty one, so getData() starts empty rather
        // than null.
        super(R.layout.item_friend_list,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Friend item) {
        ImageView userIv = (ImageView) helper.getView(R.id.item_friend_iv);
        Uri portraitUri = item.getPortraitUri();

        // A portrait Uri takes precedence; the photo field is used only when it is null.
        if(portraitUri == null){
            GlideUtil.displayImageRoundCorner2(mContext,item.getPhoto(),userIv);
        }else{
            GlideUtil.displayImageRoundCorner2(mContext,portraitUri,userIv);
        }
        helper.setText(R.id.item_friend_tv, item.getNickName());

        String status = item.getStatus();
        // The tag shows only for status "2"; a null or empty status hides it.
        if (TextUtils.isEmpty(status)) {
            helper.setGone(R.id.iv_expert_tag, false);
        } else {
            helper.setGone(R.id.iv_expert_tag, status.equals("2"));
        }
    }


    /**
     * Scans in order and returns the first row whose letters start with the section char, or -1 if
     * none does. For example, section 'B' returns the index of the first 'B' row. Every row before
     * a match needs non-empty letters, as charAt(0) would otherwise throw.
     */
    public int getPositionForSection(int section) {
        List<Friend> mData = getData();
        for (int i = 0; i < mData.size(); i++) {
            char firstChar = mData.get(i).getLetters().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }
}
