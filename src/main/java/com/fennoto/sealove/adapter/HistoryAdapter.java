/*
 * Drives a history list that mixes two row kinds: date titles and full post cards. convert sends
 * each row by its view type, either to setDataForItem or to a single date line. Post cards fill
 * author, counts, body text, an optional photo grid and an optional shared block, then register
 * child clicks for the base adapter's child click listener.
 */
package com.fennoto.sealove.adapter;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennoto.applib.utils.GlideUtil;
import com.fennoto.sealove.R;
import com.fennoto.sealove.module.CommonModule;
import com.fennoto.sealove.module.HisMultiItem;
import com.fennoto.sealove.util.DateUtils;
import com.fennoto.sealove.util.ViewSettingUtils;
import com.fennoto.sealove.util.WeiBoUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class HistoryAdapter extends BaseMultiItemQuickAdapter<HisMultiItem, BaseViewHolder> {
    public HistoryAdapter() {
        // Starts with no data; rows are supplied later through the base adapter's data methods.
        super(null);
        // Each HisMultiItem must report one of these two types, or the base adapter has no layout
        // for it.
        addItemType(HisMultiItem.TYPE_ITEM, R.layout.item_common_layout);
        addItemType(HisMultiItem.TYPE_TITLE, R.layout.item_time_tile);
    }

    @Override
    protected void convert(BaseViewHolder helper, HisMultiItem item) {
        int itemType = helper.getItemViewType();
        if (itemType == HisMultiItem.TYPE_ITEM) {
            setDataForItem(helper, item);
        } else {
            CommonModule module = item.getModule();
            // The timeline is in seconds, so it is scaled to milliseconds: 1500000000 becomes
            // 1500000000000. The long literal keeps the product from overflowing an int.
            helper.setText(R.id.item_time_tv, DateUtils.dateToString(DateUtils.longToDate(module.getTimeline() * 1000L), "yyyy-MM-dd"));
        }
    }

    private void setDataForItem(BaseViewHolder helper, HisMultiItem model) {
        CommonModule item = model.getModule();
        ImageView itemUserIv = helper.getView(R.id.item_user_iv);
        GlideUtil.displayImageRoundCorner(mContext, item.getAccountPhoto(), itemUserIv);
        helper.setText(R.id.item_user_nick_name, item.getNickName())
                .setText(R.id.item_send_time, DateUtils.getDate(item.getTimeline()))
                .setText(R.id.item_share_num, item.getShare())
                .setText(R.id.item_message_num, item.getReplyStr())
                .setText(R.id.item_support_num, String.valueOf(item.getZan()));

        // setGone shows the expert badge only when the author is identified and removes it from
        // the layout otherwise.
        helper.setGone(R.id.item_iv_expert, item.getIsIdentified());

        TextView contentTv = helper.getView(R.id.item_content_tv);
        // A null result hides the body. The movement method lets link spans in the formatted text
        // react to taps.
        SpannableStringBuilder spannableStringBuilder = WeiBoUtils.formatWeiboText(mContext, item.getContent(), true, "", "", false);
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        if (spannableStringBuilder != null) {
            contentTv.setText(spannableStringBuilder);
            contentTv.setVisibility(View.VISIBLE);
        } else {
            contentTv.setVisibility(View.GONE);
        }

        // The photo grid appears only for a non-empty photo list, and each bind attaches a fresh
        // GalleryAdapter.
        if (!ViewSettingUtils.isNullOrEmpty(item.getPhoto())) {
            GridView gridView = helper.getView(R.id.item_content_gv);
            setDataForGv(gridView, item.getPhoto());
            helper.setGone(R.id.item_content_gv, true);
        } else {
            helper.setGone(R.id.item_content_gv, false);
        }
        // Taps reach the base adapter's item child click listener, keyed by view id.
        helper.addOnClickListener(R.id.item_iv_arrow);


        TextView tvShareContent = helper.getView(R.id.item_share_content_tv);
        CommonModule.ShareContentBean shareContent = item.getShareContent();
        // The shared body shows only when a shared object exists with non-empty content, formatted
        // with the sharer's nickname.
        if (shareContent != null && !TextUtils.isEmpty(shareContent.getContent())) {
            SpannableStringBuilder shareSpan = WeiBoUtils.formatWeiboText(mContext, shareContent.getContent(), true, shareContent.getNickName(), "", false);
            tvShareContent.setMovementMethod(LinkMovementMethod.getInstance());
            helper.setGone(R.id.item_share_content_tv, true);
            helper.setText(R.id.item_share_content_tv, shareSpan);
        } else {
            helper.setGone(R.id.item_share_content_tv, false);
        }


        GridView forwardGridView = helper.getView(R.id.item_pic_gv);
        if (item.getShareContent() != null && !ViewSettingUtils.isNullOrEmpty(item.getShareContent().getPhoto())) {
            helper.setGone(R.id.item_pic_gv, true);
            setDataForGv(forwardGridView, item.getShareContent().getPhoto());
        } else {
            helper.setGone(R.id.item_pic_gv, false);
        }

        // Reads visibilities that the setGone calls above have just set, so this check must stay
        // after both blocks; the outer share container hides only when both children are gone.
        if (tvShareContent.getVisibility() == View.GONE && forwardGridView.getVisibility() == View.GONE) {
            helper.setGone(R.id.ll_share, false);
        } else {
            helper.setGone(R.id.ll_share, true);
        }

        // Icon and text colour both follow the collected and liked flags, using the theme colour
        // when set and grey otherwise.
        helper.setImageResource(R.id.item_collect_iv, item.getIsCollect() ? R.mipmap.icon_collect_click : R.mipmap.icon_collect_default);
        helper.setImageResource(R.id.item_support_iv, item.getIsZan() ? R.mipmap.icon_support_click : R.mipmap.icon_support_default);
        int clickColor = ContextCompat.getColor(mContext, R.color.color_main_theme);
        int defaultColor = ContextCompat.getColor(mContext, R.color.color_99);
        helper.setTextColor(R.id.item_collect_tv, item.getIsCollect() ? clickColor : defaultColor);
        helper.setTextColor(R.id.item_support_num, item.getIsZan() ? clickColor : defaultColor);

        helper.addOnClickListener(R.id.item_support_ll)
                .addOnClickListener(R.id.item_collect_ll)
                .addOnClickListener(R.id.item_share_num)
                .addOnClickListener(R.id.item_message_num)
                .addOnClickListener(R.id.item_user_iv)
                .addOnClickListener(R.id.item_content_tv)
                .addOnClickListener(R.id.item_share_content_tv)
                .addOnClickListener(R.id.item_send_time)
                .addOnClickListener(R.id.item_user_nick_name);
    }

    /**
     * Replaces the grid's adapter on every bind, so a recycled grid never keeps photos from
     * another post.
     */
    private void setDataForGv(GridView gridView, ArrayList<CommonModule.PhotoBean> photoBeans) {
        GalleryAdapter adapter = new GalleryAdapter(mContext, photoBeans);
        gridView.setAdapter(adapter);
    }
}
