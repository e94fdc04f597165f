package com.fennoto.sealove.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.fennoto.sealove.R;

import java.util.Collection;

public class ViewSettingUtils {

    /**
     * null counts as empty.
     */
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * The "nothing here" line shown by a list without rows.
     */
    public static View getEmptyView(Context context) {
        TextView view = new TextView(context);
        // 40 dp in pixels, truncated: at density 2.75 that gives 110.
        int pad = (int) (40 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(ContextCompat.getColor(context, R.color.color_99));
        view.setText("暂无数据");
        // Full width, so the centred text sits in the middle of the list.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Columns of a picture grid by the number of pictures: 1 picture one column, 2 or 4 two, else three.
     */
    public static void setGridView(Context context, GridView gridView, int count) {
        // Four pictures get two columns, a 2 by 2 square. Zero, 3 or 5 pictures get three columns.
        gridView.setNumColumns(count == 1 ? 1 : (count == 2 || count == 4) ? 2 : 3);
    }
}
