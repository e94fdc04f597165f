/*
 * Shows a list of image URLs as swipeable full-screen pages. show() puts the list and the starting
 * index into the Intent, and onCreate reads them back. onCreate then builds, all in code, a black
 * FrameLayout holding a ViewPager, with a page counter TextView at its bottom centre. The pager
 * adapter makes one ImageView per page on demand and loads its picture through GlideUtil. A
 * page-change listener rewrites the counter, which is also set once after jumping to the start
 * page.
 */
package com.fennoto.applib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennoto.applib.utils.GlideUtil;

import java.util.ArrayList;

/**
 * Full-screen pictures, one page each, opening at the tapped one; "n/total" at the bottom.
 * Tapping a picture closes the screen.
 */
public class GalleryActivity extends Activity {

    /**
     * Extra keys shared by show() and onCreate; the two must match for the list and the index to
     * arrive.
     */
    private static final String KEY_URLS = "key_urls";
    private static final String KEY_POSITION = "key_position";

    public static void show(Context context, ArrayList<String> urls, int position) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putStringArrayListExtra(KEY_URLS, urls);
        intent.putExtra(KEY_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> urls = getIntent().getStringArrayListExtra(KEY_URLS);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager);
        final TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        // 24 dp of bottom padding in pixels, e.g. 72 px at density 3, which lifts the counter off
        // the screen edge.
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        indicator.setPadding(0, 0, 0, pad);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so comparing
                // identity is enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(GalleryActivity.this);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Pages are built lazily by ViewPager, so only the current page and its neighbours
                // hold images at a time.
                GlideUtil.displayImageSquareFitCenter(GalleryActivity.this, urls.get(position), imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + urls.size());
            }
        });
        int position = getIntent().getIntExtra(KEY_POSITION, 0);
        pager.setCurrentItem(position, false);
        // ViewPager reports no page selection when the index stays at 0, so the counter is set
        // directly here; e.g. position 2 with 5 urls shows 3/5.
        indicator.setText((position + 1) + "/" + urls.size());
    }
}
