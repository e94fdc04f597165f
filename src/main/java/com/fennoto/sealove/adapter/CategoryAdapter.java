/*
 * Binds each category to a row showing its title. The title view's selected state is set to the
 * opposite of the item's isSelect() flag, so the layout's selector styling follows that inverted
 * value.
 */
package com.fennoto.sealove.adapter;

import android.view.View;

import com.fennoto.sealove.R;
import com.fennoto.sealove.module.CategoryModule;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CategoryAdapter extends BaseQuickAdapter<CategoryModule,BaseViewHolder> {

    public CategoryAdapter() {
        super(R.layout.item_category_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryModule item) {
        helper.setText(R.id.item_title_tv,item.getTitle());
        View view = helper.getView(R.id.item_title_tv);
        view.setSelected(!item.isSelect());
    }
}
