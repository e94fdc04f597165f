/*
 * Backs an AdapterView with the caller's photo list and keeps that same list object, so later
 * changes to it appear after notifyDataSetChanged. Each cell inflates item_gallery_image, and
 * GlideUtil loads the photo's URL into its image view.
 */
package com.fennoto.sealove.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fennoto.applib.utils.GlideUtil;
import com.fennoto.sealove.R;
import com.fennoto.sealove.module.CommonModule;

import java.util.ArrayList;

/**
 * Picture grid of a post: one picture per photo; the caller handles taps.
 */
public class GalleryAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<CommonModule.PhotoBean> list;

    public GalleryAdapter(Context context, ArrayList<CommonModule.PhotoBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CommonModule.PhotoBean getItem(int position) {
        // Returns the PhotoBean itself, so a click handler can read the photo by position.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the list order and are not stable when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the parent has no view to recycle; a recycled cell is reused and only
        // its picture is reloaded.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gallery_image, parent, false);
        }
        // Looks up the image view on every bind, since there is no view holder.
        GlideUtil.displayImage(context, list.get(position).getUrl(), (ImageView) convertView.findViewById(R.id.item_gallery_iv));
        return convertView;
    }
}
