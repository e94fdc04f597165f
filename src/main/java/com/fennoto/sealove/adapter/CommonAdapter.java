/*
 * Renders feed posts: author, time, counters, formatted text, a photo grid, an optional
 * shared-post block with its own grid, and collect and like states. Visibility of the content
 * text, both grids and the share block is set in both branches on every bind. This matters because
 * rows are recycled and a later check reads two of those visibilities back. Two adapter-wide flags
 * hide the action bar and gate the arrow on identified posts. Photo grids get a fresh
 * GalleryAdapter and a tap listener that opens GalleryActivity at the tapped index.
 */
package com.fennoto.sealove.adapter;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennoto.applib.GalleryActivity;
import com.fennoto.applib.utils.GlideUtil;
import com.fennoto.sealove.R;
import com.fennoto.sealove.module.CommonModule;
import com.fennoto.sealove.util.DateUtils;
import com.fennoto.sealove.util.ViewSettingUtils;
import com.fennoto.sealove.util.WeiBoUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class CommonAdapter extends BaseQuickAdapter<CommonModule,BaseViewHolder> {
    private boolean hideBottom;
    private boolean isCollect;

    public CommonAdapter(){
        super(R.layout.item_common_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonModule item) {
        ImageView itemUserIv = (ImageView) helper.getView(R.id.item_user_iv);
        GlideUtil.displayImageRoundCorner(mContext,item.getAccountPhoto(),itemUserIv);

        // A zero like count shows a fixed text label in place of the number; any other count shows
        // as digits, e.g. 12 gives "12".
        helper.setText(R.id.item_user_nick_name,item.getNickName())
                .setText(R.id.item_send_time, DateUtils.getDate(item.getTimeline()))

                .setText(R.id.item_share_num,item.getShare())
                .setText(R.id.item_message_num,item.getReplyStr())
                .setText(R.id.item_support_num,item.getZan() == 0? "赞" : String.valueOf(item.getZan()));

        // In collect mode the arrow shows only for identified posts. Outside that mode, the
        // layout's default visibility stays.
        if(isCollect){
            helper.setGone(R.id.item_iv_arrow,item.getIsIdentified());
        }
        // Any flag above zero shows the item_top marker; zero or a negative value hides it.
        helper.setGone(R.id.item_top,item.getFlag() > 0);
        helper.setGone(R.id.item_iv_expert,item.getIsIdentified());

        TextView contentTv = (TextView) helper.getView(R.id.item_content_tv);
        SpannableStringBuilder stringBuilder = WeiBoUtils.formatWeiboText(mContext, item.getContent(), true, "", "",false);
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        // A null result from formatWeiboText hides the text view rather than leaving a recycled
        // row's old text visible.
        if(stringBuilder != null){
            contentTv.setText(stringBuilder);
            contentTv.setVisibility(View.VISIBLE);
        }else{
            contentTv.setVisibility(View.GONE);
        }

        // The grid is filled only when isNullOrEmpty does not report the photo list, since
        // setDataForGv reads its size and items directly.
        if(!ViewSettingUtils.isNullOrEmpty(item.getPhoto())){
            GridView gridView = (GridView) helper.getView(R.id.item_content_gv);
            setDataForGv(gridView,item.getPhoto());
            helper.setGone(R.id.item_content_gv,true);
        }else{
            helper.setGone(R.id.item_content_gv,false);
        }

        helper.addOnClickListener(R.id.item_iv_arrow);
        TextView tvShareContent = (TextView) helper.getView(R.id.item_share_content_tv);
        CommonModule.ShareContentBean shareContent = item.getShareContent();
        // Shared text shows only when shareContent exists and its content is non-empty. The shared
        // author's nickname and uid go to formatWeiboText along with it.
        if(shareContent == null || TextUtils.isEmpty(shareContent.getContent())){
            helper.setGone(R.id.item_share_content_tv,false);
        } else {
            SpannableStringBuilder spannableStringBuilder = WeiBoUtils.formatWeiboText(mContext, shareContent.getContent(), true, shareContent.getNickName(), shareContent.getUid(),false);
            tvShareContent.setMovementMethod(LinkMovementMethod.getInstance());
            helper.setGone(R.id.item_share_content_tv,true);
            helper.setText(R.id.item_share_content_tv,spannableStringBuilder);
        }

        GridView forwardGridView = (GridView) helper.getView(R.id.item_pic_gv);
        // shareContent is checked for null first, so getPhoto() is never called on null.
        if(item.getShareContent() == null  || ViewSettingUtils.isNullOrEmpty(item.getShareContent().getPhoto())){
            helper.setGone(R.id.item_pic_gv,false);
        }else{
            helper.setGone(R.id.item_pic_gv,true);
            setDataForGv(forwardGridView,item.getShareContent().getPhoto());
        }

        // This must run after both branches above. It reads back the visibility they just set and
        // hides the whole share container only when neither the shared text nor its grid is shown.
        if(tvShareContent.getVisibility() ==  View.GONE&&  forwardGridView.getVisibility() == View.GONE){
            helper.setGone(R.id.ll_share,false);
        }else{
            helper.setGone(R.id.ll_share,true);
        }

        // Active states use the theme color and inactive ones color_99. For example, a liked post
        // gets the clicked icon and a theme-colored count.
        helper.setImageResource(R.id.item_collect_iv,item.getIsCollect() ? R.mipmap.icon_collect_click : R.mipmap.icon_collect_default)
                .setImageResource(R.id.item_support_iv,item.getIsZan()? R.mipmap.icon_support_click : R.mipmap.icon_support_default);

        int colorOne = ContextCompat.getColor(mContext, R.color.color_main_theme);
        int colorTwo = ContextCompat.getColor(mContext, R.color.color_99);

        helper.setTextColor(R.id.item_collect_tv,item.getIsCollect() ? colorOne : colorTwo);
        helper.setTextColor(R.id.item_support_num,item.getIsZan() ? colorOne : colorTwo);

        helper .addOnClickListener(R.id.item_support_ll)
                .addOnClickListener(R.id.item_collect_ll)
                .addOnClickListener(R.id.item_share_num)
                .addOnClickListener(R.id.item_message_num)
                .addOnClickListener(R.id.item_user_iv)
                .addOnClickListener(R.id.item_content_tv)
                .addOnClickListener(R.id.ll_share)
                .addOnClickListener(R.id.item_send_time)
                .addOnClickListener(R.id.item_user_nick_name);
        // This only hides views. When the flag is false, these views keep the layout's default
        // visibility.
        if(hideBottom){
            helper.setGone(R.id.item_behavior_ll,false);
            helper.setGone(R.id.bottom_line,false);
        }
    }

    /**
     * Sizes the grid for the photo count, binds a new GalleryAdapter, and builds the URL list in
     * the same order, so a grid position maps to the same index. For example, tapping the second
     * of three photos passes position 1 and opens that URL.
     */
    private void setDataForGv(GridView gridView,ArrayList<CommonModule.PhotoBean> bean){
        int size = bean.size();
        ViewSettingUtils.setGridView(mContext,gridView,size);
        GalleryAdapter galleryAdapter = new GalleryAdapter(mContext,bean);
        gridView.setAdapter(galleryAdapter);
        final ArrayList<String> pics = new ArrayList<>();
        for(int i = 0; i < bean.size();i++){
            pics.add(bean.get(i).getUrl());
        }
        // The listener is replaced on every bind, so a recycled grid opens the current row's
        // photos, not an earlier row's.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                GalleryActivity.show(mContext,pics,position);
            }
        });
    }

    /**
     * Applies to all rows. Set it before binding, since rows already shown are not rebound here.
     */
    public void setNotShowBehavior(boolean hideBottom) {
        this.hideBottom = hideBottom;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }
}
