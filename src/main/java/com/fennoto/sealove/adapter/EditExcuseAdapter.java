/*
 * Shows group members with name, rounded avatar and a check mark chosen by each member's isCheck()
 * flag. The constructor's list becomes the adapter's data, so a changed flag appears only after
 * the adapter is notified.
 */
package com.fennoto.sealove.adapter;

import android.widget.ImageView;

import com.fennoto.applib.utils.GlideUtil;
import com.fennoto.sealove.R;
import com.fennoto.sealove.module.GroupDetail;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EditExcuseAdapter extends BaseQuickAdapter<GroupDetail.UserBean,BaseViewHolder> {
    public EditExcuseAdapter(List<GroupDetail.UserBean> data) {
        super(R.layout.item_edit_excuse, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupDetail.UserBean item) {
        helper.setText(R.id.tv_user_name, item.getNickName());
        GlideUtil.displayImageRoundCorner2(mContext, item.getPhoto(), (ImageView) helper.getView(R.id.iv_user_header));
        helper.setImageResource(R.id.iv_check_tag, item.isCheck() ? R.mipmap.checked : R.mipmap.checked_false);
    }
}
