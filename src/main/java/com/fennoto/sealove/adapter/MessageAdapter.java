/*
 * Lists system messages whose title is rendered as HTML. Unread messages, with status 0, show a
 * status marker, and read ones set the content view selected. In edit mode each row shows a
 * checkbox, and its state is written back onto the message object.
 */
package com.fennoto.sealove.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;

import com.fennoto.sealove.R;
import com.fennoto.sealove.module.SysMsgModule;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MessageAdapter extends BaseQuickAdapter<SysMsgModule, BaseViewHolder> {
    /**
     * Shared by all rows; it controls whether checkboxes are shown.
     */
    private boolean isEdit = false;


    public MessageAdapter() {
        super(R.layout.item_message_layout);
    }


    public void setEdit(boolean edit) {
        isEdit = edit;
        // Rebinds every row so the checkbox visibility follows the new mode at once.
        notifyDataSetChanged();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void convert(BaseViewHolder helper, final SysMsgModule item) {
        helper.setText(R.id.item_content_tv, Html.fromHtml(item.getTitle()));
        // The marker is visible only for status 0; any other status hides it and marks the text
        // selected.
        helper.setVisible(R.id.item_message_status, item.getStatus() == 0);
        View content = helper.getView(R.id.item_content_tv);
        content.setSelected(item.getStatus() != 0);
        helper.setGone(R.id.item_cb, isEdit);
        AppCompatCheckBox compatCheckBox = helper.getView(R.id.item_cb);
        // With recycled views the attached listener belongs to an old item, so it is removed before
        // setChecked, which would otherwise mark the old item with this item's state.
        compatCheckBox.setOnCheckedChangeListener(null);
        compatCheckBox.setChecked(item.isCheck());
        compatCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Kept on the model, so the checkbox state survives scrolling and recycling and
                // can be read back later.
                item.setCheck(isChecked);
            }
        });
    }
}
