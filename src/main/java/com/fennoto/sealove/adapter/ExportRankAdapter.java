/*
 * Renders a ranking list: avatar, name, category, a rank number derived from the row's position,
 * and an expert tag.
 */
package com.fennoto.sealove.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennoto.applib.utils.GlideUtil;
import com.fennoto.sealove.R;
import com.fennoto.sealove.module.ExportRankModule;
import com.fennoto.sealove.util.TypeFaceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ExportRankAdapter extends BaseQuickAdapter<ExportRankModule,BaseViewHolder> {

    public ExportRankAdapter() {
        super(R.layout.item_export_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExportRankModule item) {
        ImageView itemUserHeadView = (ImageView) helper.getView(R.id.item_user_iv);
        GlideUtil.displayImageRoundCorner(mContext,item.getPhoto(),itemUserHeadView);
        helper.setText(R.id.item_user_name,item.getNickName())
                .setText(R.id.item_user_category,item.getCategory());

        TextView itemRankTv = (TextView)helper.getView(R.id.item_rank_tv);
        // Rank is the adapter position plus one, so position 0 shows rank 1; any header rows would
        // count toward the position too. The first three ranks (positions 0 to 2) get the theme
        // color, and all later ones get color_33.
        int rank = helper.getAdapterPosition() + 1;
        TypeFaceUtils.setMedium(itemRankTv,String.format(mContext.getString(R.string.s_format_export_rank),rank));
        if(rank <= 3){
            helper.setTextColor(R.id.item_rank_tv,ContextCompat.getColor(mContext,R.color.color_main_theme));
        }else{
            helper.setTextColor(R.id.item_rank_tv,ContextCompat.getColor(mContext,R.color.color_33));
        }

        // setVisible keeps the tag's space when it is hidden, so the row layout does not shift
        // between experts and others.
        helper.setVisible(R.id.item_expert_tag,item.getIsIdentified());
    }
}
