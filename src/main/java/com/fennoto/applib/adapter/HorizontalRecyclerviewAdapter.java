/*
 * Binds a list of ImageModel entries to icon cells in a horizontal RecyclerView. Each cell is an
 * ImageView sized from the screen width, showing the model's icon on a background chosen by
 * isSelected. Clicks and long clicks are forwarded to one optional OnClickItemListener set by the
 * host, together with the current adapter position and the whole list.
 */
package com.fennoto.applib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennoto.applib.module.ImageModel;
import com.fennoto.applib.utils.ScreenUtils;

import java.util.List;

/**
 * Tab strip under the emoji panel: one icon per emoji page, a sixth of the screen wide, the
 * selected one on a darker background.
 */
public class HorizontalRecyclerviewAdapter extends RecyclerView.Adapter<HorizontalRecyclerviewAdapter.ViewHolder> {

    private final Context context;
    private final List<ImageModel> datas;
    private OnClickItemListener onClickItemListener;

    public HorizontalRecyclerviewAdapter(Context context, List<ImageModel> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.onClickItemListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // Cell size follows the screen width: on a 1080 px screen the padding is 30 px and the
        // width 180 px, so about six cells span the screen.
        int pad = ScreenUtils.getScreenWidth(context) / 36;
        imageView.setPadding(pad, pad, pad, pad);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ScreenUtils.getScreenWidth(context) / 6,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ImageModel model = datas.get(position);
        holder.imageView.setImageDrawable(model.icon);
        // Selection is read from the model at bind time, so after isSelected changes the items
        // must be rebound for the colour to follow.
        holder.imageView.setBackgroundColor(model.isSelected ? 0xFFDDDDDD : 0xFFF6F6F6);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    // The position is read when the click happens rather than captured at bind
                    // time, so it follows the holder if items move.
                    onClickItemListener.onItemClick(v, holder.getAdapterPosition(), datas);
                }
            }
        });
        holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onItemLongClick(v, holder.getAdapterPosition(), datas);
                }
                // Returning true consumes the long press, so no ordinary click fires after it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

    public interface OnClickItemListener {
        void onItemClick(View view, int position, List<ImageModel> datas);

        void onItemLongClick(View view, int position, List<ImageModel> datas);
    }
}
