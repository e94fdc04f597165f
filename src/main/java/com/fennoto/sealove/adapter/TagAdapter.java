/*
 * Binds each tag, shortening long titles, and mirrors the tag's selected flag on its view.
 */
package com.fennoto.sealove.adapter;

import android.view.View;

import com.fennoto.sealove.R;
import com.fennoto.sealove.module.TagModule;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TagAdapter extends BaseQuickAdapter<TagModule, BaseViewHolder> {
    public TagAdapter() {
        super(R.layout.item_tag_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagModule item) {
        String title = item.getTitle();
        // Titles longer than 10 characters keep their first 9 plus "...". A 15-character title
        // therefore shows as 12 characters.
        if(title.length() > 10){
            title = title.substring(0,9) + "...";
        }
        helper.setText(R.id.item_tv_tag, title);
        View tvTag = helper.getView(R.id.item_tv_tag);
        // The selected state lets the view's drawables and colours show whether the tag is chosen.
        tvTag.setSelected(item.isSelect());
    }
}
