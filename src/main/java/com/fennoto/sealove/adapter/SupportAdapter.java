/*
 * Binds each like entry's avatar, nickname and content, and shows an expert badge only when the
 * user is identified.
 */
package com.fennoto.sealove.adapter;

import android.widget.ImageView;

import com.fennoto.applib.utils.GlideUtil;
import com.fennoto.sealove.R;
import com.fennoto.sealove.module.SupportModule;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SupportAdapter extends BaseQuickAdapter<SupportModule, BaseViewHolder> {
    public SupportAdapter() {
        super(R.layout.item_support_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, SupportModule item) {
        ImageView headView = helper.getView(R.id.item_user_iv);
        GlideUtil.displayImageRoundCorner(mContext, item.getPhoto(), headView);
        // setVisible uses INVISIBLE rather than GONE, so the badge keeps its space when hidden.
        helper.setVisible(R.id.item_iv_expert, item.getIsIdentified());
        // The view named for send time receives the entry's content text.
        helper.setText(R.id.item_user_nick_name, item.getNickName())
                .setText(R.id.item_send_time, item.getContent());
    }
}
