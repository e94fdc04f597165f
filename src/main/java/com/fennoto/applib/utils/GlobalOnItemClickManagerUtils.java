package com.fennoto.applib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

/**
 * Carries taps on the emoji grid into the edit text attached last: an emoji's text (e.g. its
 * "[name]") is inserted at the cursor and shown as its picture; the delete key removes one
 * emoji or one character before the cursor.
 */
public class GlobalOnItemClickManagerUtils {

    private static GlobalOnItemClickManagerUtils instance;
    private final Context context;
    private EditText editText;

    private GlobalOnItemClickManagerUtils(Context context) {
        this.context = context;
    }

    public static GlobalOnItemClickManagerUtils getInstance(Context context) {
        if (instance == null) {
            // Application context, because the singleton outlives every screen.
            instance = new GlobalOnItemClickManagerUtils(context.getApplicationContext());
        }
        return instance;
    }

    public void attachToEditText(EditText editText) {
        // One edit text at a time; attaching another redirects every emoji grid to it.
        this.editText = editText;
    }

    /**
     * For grids whose adapter items are the emoji texts and whose last cell is the delete key.
     */
    public AdapterView.OnItemClickListener getOnItemClickListener(final int emotionType) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (editText == null) {
                    return;
                }
                // The delete key is the last cell, so the adapter count includes it.
                if (position == parent.getAdapter().getCount() - 1) {
                    delete();
                } else {
                    insert(emotionType, (String) parent.getAdapter().getItem(position));
                }
            }
        };
    }

    private void insert(int emotionType, String name) {
        Editable text = editText.getText();
        // getSelectionStart is -1 without a cursor; the emoji then goes to the front.
        int start = Math.max(editText.getSelectionStart(), 0);
        text.insert(start, name);
        int resId = EmotionUtils.getImgByName(emotionType, name);
        // -1 means no picture for the name; the text stays as plain characters.
        if (resId != -1) {
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            // E.g. 40px text gives a 52px square picture.
            int size = (int) (editText.getTextSize() * 1.3f);
            drawable.setBounds(0, 0, size, size);
            text.setSpan(new ImageSpan(drawable), start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void delete() {
        Editable text = editText.getText();
        int end = editText.getSelectionStart();
        for (ImageSpan span : text.getSpans(end, end, ImageSpan.class)) {
            // Only a span ending right at the cursor is removed whole, e.g. a "[name]" just before
            // it.
            if (text.getSpanEnd(span) == end) {
                text.delete(text.getSpanStart(span), end);
                return;
            }
        }
        // Otherwise a normal delete key press removes one character or the selection.
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }
}
