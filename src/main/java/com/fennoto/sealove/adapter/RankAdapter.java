/*
 * Binds each ranking entry's title, click count and image, loading the image with
 * GlideUtil.displayImage rather than a round-corner variant.
 */
package com.fennoto.sealove.adapter;

import android.widget.ImageView;

import com.fennoto.applib.utils.GlideUtil;
import com.fennoto.sealove.R;
import com.fennoto.sealove.module.ExportRankModule;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RankAdapter extends BaseQuickAdapter<ExportRankModule, BaseViewHolder> {
    public RankAdapter() {
        super(R.layout.item_rank_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExportRankModule item) {
        helper.setText(R.id.item_title_tv, item.getTitle())
                .setText(R.id.item_click_tv, item.getClick());
        ImageView userIv = helper.getView(R.id.item_user_iv);
        GlideUtil.displayImage(mContext, item.getPhotos(), userIv);
    }
}
