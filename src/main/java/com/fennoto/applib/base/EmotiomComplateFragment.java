/*
 * Builds, in code, a paged emoji grid for one emoji type read from the fragment arguments.
 * onCreateView collects the names of that type's emoji from EmotionUtils and slices them into
 * pages. Each page becomes a GridView through createGrid and gets a matching dot view. A
 * PagerAdapter serves the prepared grids, and a page listener recolours the dots through
 * selectDot. Each grid draws its cells from EmotionUtils images and hands taps to the shared
 * listener for the type.
 */
package com.fennoto.applib.base;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennoto.applib.module.EmojiBean;
import com.fennoto.applib.utils.EmotionUtils;
import com.fennoto.applib.utils.GlobalOnItemClickManagerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji grid of one emoji type: pages of 7 x 3 cells, 20 emoji and a delete key on each,
 * with a dot per page below. Taps go to GlobalOnItemClickManagerUtils.
 */
public class EmotiomComplateFragment extends BaseEmojiFragment {

    private static final int COLUMNS = 7;
    /**
     * 20 emoji per page; the 21st cell of the 7 x 3 grid is kept for the delete key.
     */
    private static final int EMOJI_PER_PAGE = COLUMNS * 3 - 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        // args is set in BaseEmojiFragment.onCreate, which runs before onCreateView, and holds the
        // type that FragmentFactory put there.
        int type = args.getInt(FragmentFactory.EMOTION_MAP_TYPE);
        // Rounded pixels per dp, e.g. density 2.75 gives 3 and 1.5 gives 2; every size below is a
        // multiple of it.
        int dp = (int) (context.getResources().getDisplayMetrics().density + 0.5f);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ViewPager pager = new ViewPager(context);
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        final LinearLayout dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        dots.setPadding(0, 6 * dp, 0, 6 * dp);
        root.addView(dots);

        List<String> names = new ArrayList<>();
        for (EmojiBean.EmoticonsBean bean : EmotionUtils.getEmojiMap(type)) {
            names.add(bean.getChs());
        }
        final List<GridView> grids = new ArrayList<>();
        for (int start = 0; start < names.size(); start += EMOJI_PER_PAGE) {
            // Copied from subList so the delete entry can be appended without touching names; e.g.
            // 45 names give pages of 20, 20 and 5 entries, each then getting one more.
            List<String> page = new ArrayList<>(names.subList(start, Math.min(start + EMOJI_PER_PAGE, names.size())));
            // The empty name marks the delete key cell, which is always last on the page.
            page.add("");
            grids.add(createGrid(context, type, page, dp));
            View dot = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(6 * dp, 6 * dp);
            lp.setMargins(3 * dp, 0, 3 * dp, 0);
            dots.addView(dot, lp);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return grids.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(grids.get(position));
                // The grids are all built up front, so pages are only attached and detached, never
                // rebuilt.
                return grids.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(dots, position);
            }
        });
        // Page 0 is shown first and no selection is reported for it, so its dot is coloured here.
        selectDot(dots, 0);
        return root;
    }

    /**
     * The last cell of every page is the delete key.
     */
    private GridView createGrid(final Context context, final int type, final List<String> page, final int dp) {
        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setPadding(6 * dp, 6 * dp, 6 * dp, 0);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return page.size();
            }

            @Override
            public Object getItem(int position) {
                return page.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells come back as convertView and keep the padding and 40 dp height
                // set when they were first made.
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(context);
                    imageView.setPadding(6 * dp, 6 * dp, 6 * dp, 6 * dp);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40 * dp));
                }
                // The last position is the delete key whatever its name; other names are looked up
                // for the type, and -1 means no image, which leaves the cell blank.
                int resId = position == page.size() - 1 ? android.R.drawable.ic_input_delete
                        : EmotionUtils.getImgByName(type, page.get(position));
                if (resId == -1) {
                    imageView.setImageDrawable(null);
                } else {
                    imageView.setImageResource(resId);
                }
                return imageView;
            }
        });
        grid.setOnItemClickListener(GlobalOnItemClickManagerUtils.getInstance(context).getOnItemClickListener(type));
        return grid;
    }

    private void selectDot(LinearLayout dots, int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            // A new oval is made for each dot on every call: grey for the current page and light
            // grey for the rest.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? 0xFF888888 : 0xFFD8D8D8);
            dots.getChildAt(i).setBackground(shape);
        }
    }
}
