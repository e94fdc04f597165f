/*
 * Holds the list given to setList by reference, so a delete here also shrinks the caller's list.
 * getItemCount and getItemViewType both derive a trailing add cell from list.size() compared with
 * selectMax. onCreateViewHolder wires each cell type's clicks once, so onBindViewHolder only loads
 * images into picture cells.
 */
package com.fennoto.sealove.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennoto.applib.utils.GlideUtil;
import com.fennoto.sealove.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture grid of the publish screen: the chosen pictures (local files or, when editing, the
 * post's picture URLs), each with a delete mark, then an "add" cell while fewer than selectMax
 * are chosen. Deleting removes the picture from the list given to setList.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * The add cell is told apart from picture cells only by its position, which is list.size().
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;
    private final Context context;
    private final onAddPicClickListener mOnAddPicClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Once list.size() reaches this bound, no add cell is shown.
     */
    private int selectMax = 9;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        this.context = context;
        this.mOnAddPicClickListener = listener;
    }

    public void setList(List<LocalMedia> list) {
        // Does not refresh the grid, so the caller has to notify after replacing the list.
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    @Override
    public int getItemCount() {
        // With 3 pictures and selectMax 9 there are 4 items and the add cell is at index 3. With 9
        // pictures there are 9 items and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the trailing add cell can sit at list.size(), because it exists only while size <
        // selectMax.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_picked_image, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // Add cells show no data, so they are set up fully here. RecyclerView reuses a holder only
        // for the same view type.
        if (viewType == TYPE_ADD) {
            holder.image.setImageResource(R.mipmap.ic_plus);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.delete.setVisibility(View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
        } else {
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not when the holder is created, because
                    // earlier deletions shift positions. NO_POSITION occurs while a layout change
                    // is pending.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        list.remove(position);
                        // A full refresh is needed because a removal can bring back the add cell.
                        // From 9 of 9, one delete leaves 8 pictures plus the add cell, which is
                        // still 9 items.
                        notifyDataSetChanged();
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_PICTURE) {
            GlideUtil.displayImage(context, list.get(position).getPath(), holder.image);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView delete;

        ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.item_picked_iv);
            delete = (ImageView) view.findViewById(R.id.item_picked_delete);
        }
    }
}
