/*
 * Builds the picker screen in code from the intent extras set by PictureSelectionModel, whereas
 * the library reads its shared config and inflates its own layouts; this stub has no folder list,
 * preview, camera or crop step, all of which the library has.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for PictureSelector 2.2's picker screen (views built in code): a grid of the image
 * files under the external storage's Pictures folder, newest first. In single mode a tap picks
 * the picture and returns; in multiple mode taps tick up to maxSelectNum pictures and "完成"
 * returns them. The result intent carries the ticked pictures as a Serializable list.
 */
public class PictureSelectorActivity extends Activity {

    private final List<File> images = new ArrayList<>();
    private ArrayList<LocalMedia> selected;
    private int maxSelectNum;
    private int minSelectNum;
    private int selectionMode;
    private TextView doneView;
    private BaseAdapter adapter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        maxSelectNum = intent.getIntExtra(PictureSelectionModel.EXTRA_MAX, 9);
        minSelectNum = intent.getIntExtra(PictureSelectionModel.EXTRA_MIN, 0);
        selectionMode = intent.getIntExtra(PictureSelectionModel.EXTRA_MODE, PictureConfig.MULTIPLE);
        final int span = intent.getIntExtra(PictureSelectionModel.EXTRA_SPAN, 4);
        selected = (ArrayList<LocalMedia>) intent.getSerializableExtra(PictureSelectionModel.EXTRA_SELECTED);
        if (selected == null) {
            selected = new ArrayList<>();
        }
        // Scans only the Pictures folder tree and picks files by name ending, unlike the library,
        // which lists the device's images through MediaStore and groups them by folder.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                intent.getBooleanExtra(PictureSelectionModel.EXTRA_GIF, false));
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });

        int pad = dp(12);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("相册");
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        doneView = new TextView(this);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected.size() < minSelectNum) {
                    Toast.makeText(PictureSelectorActivity.this, "至少选择" + minSelectNum + "张图片",
                            Toast.LENGTH_SHORT).show();
                } else {
                    finishWithResult();
                }
            }
        });
        bar.addView(doneView);
        root.addView(bar);
        if (images.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setGravity(Gravity.CENTER);
            empty.setPadding(pad, pad, pad, pad);
            empty.setText("没有图片");
            root.addView(empty);
        }
        final GridView grid = new GridView(this);
        grid.setNumColumns(span);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell = (FrameLayout) convertView;
                if (cell == null) {
                    cell = new FrameLayout(PictureSelectorActivity.this);
                    ImageView image = new ImageView(PictureSelectorActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    CheckBox check = new CheckBox(PictureSelectorActivity.this);
                    check.setClickable(false);
                    check.setFocusable(false);
                    cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                }
                int side = parent.getWidth() > 0 ? parent.getWidth() / span : dp(80);
                cell.setLayoutParams(new AbsListView.LayoutParams(side, side));
                File file = images.get(position);
                // This stub decodes each thumbnail from its file on the main thread as the cell is
                // bound, whereas the library loads its thumbnails through Glide.
                BitmapFactory.Options size = bounds(file);
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = Math.max(1, Math.max(size.outWidth, size.outHeight) / Math.max(side, 1));
                ((ImageView) cell.getChildAt(0)).setImageBitmap(BitmapFactory.decodeFile(file.getPath(), opts));
                ((CheckBox) cell.getChildAt(1)).setChecked(indexOf(file.getPath()) >= 0);
                return cell;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(images.get(position));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();
    }

    private void toggle(File file) {
        int index = indexOf(file.getPath());
        if (selectionMode == PictureConfig.SINGLE) {
            selected.clear();
            selected.add(media(file));
            finishWithResult();
            return;
        }
        if (index >= 0) {
            selected.remove(index);
        } else if (selected.size() >= maxSelectNum) {
            Toast.makeText(this, "你最多可以选择" + maxSelectNum + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(media(file));
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        doneView.setVisibility(selectionMode == PictureConfig.SINGLE ? View.GONE : View.VISIBLE);
        doneView.setText("完成(" + selected.size() + "/" + maxSelectNum + ")");
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra(PictureConfig.EXTRA_RESULT_SELECTION, selected);
        setResult(RESULT_OK, data);
        finish();
    }

    private int indexOf(String path) {
        for (int i = 0; i < selected.size(); i++) {
            if (path.equals(selected.get(i).getPath())) {
                return i;
            }
        }
        return -1;
    }

    private LocalMedia media(File file) {
        BitmapFactory.Options opts = bounds(file);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setWidth(opts.outWidth);
        media.setHeight(opts.outHeight);
        String ext = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase();
        media.setPictureType(opts.outMimeType != null ? opts.outMimeType : "image/" + (ext.equals("jpg") ? "jpeg" : ext));
        return media;
    }

    private static BitmapFactory.Options bounds(File file) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), opts);
        return opts;
    }

    private void collect(File dir, boolean gif) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                collect(f, gif);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".bmp") || (gif && name.endsWith(".gif"))) {
                images.add(f);
            }
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
