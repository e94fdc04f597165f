package com.fennoto.applib.emotionkeyboardview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Switches the bottom of a screen between the soft keyboard and the emoji panel. While it
 * switches, the content view above keeps its height, so the page does not jump.
 */
public class EmotionKeyboard {

    private final Activity activity;
    private final InputMethodManager imm;
    private View emotionView;
    private View contentView;
    private EditText editText;
    private boolean showSoftDefault;
    /**
     * Values saved by the latest lockContentHeight, put back by the delayed unlock; a second lock
     * within 200 ms would save the locked values instead.
     */
    private int savedHeight;
    private float savedWeight;

    private EmotionKeyboard(Activity activity) {
        this.activity = activity;
        this.imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static EmotionKeyboard with(Activity activity) {
        return new EmotionKeyboard(activity);
    }

    public EmotionKeyboard setEmotionView(View emotionView) {
        this.emotionView = emotionView;
        return this;
    }

    public EmotionKeyboard bindToContent(View contentView) {
        this.contentView = contentView;
        return this;
    }

    /**
     * Touching the edit text while the emoji panel is open brings the keyboard back in its place.
     */
    public EmotionKeyboard bindToEditText(EditText editText) {
        this.editText = editText;
        // Focus gives showSoftInput a target.
        editText.requestFocus();
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only on ACTION_UP, so once per tap; false lets the EditText still take the touch
                // for focus and cursor.
                if (event.getAction() == MotionEvent.ACTION_UP && emotionView.isShown()) {
                    lockContentHeight();
                    hideEmotionLayout(true);
                    unlockContentHeightDelayed();
                }
                return false;
            }
        });
        return this;
    }

    /**
     * The button opens the emoji panel in place of the keyboard, or the keyboard in place of the panel.
     */
    public EmotionKeyboard bindToEmotionButton(View emotionButton) {
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Panel open: keyboard back. Keyboard open: panel in its place. Neither open: the
                // panel alone, with nothing to swap, so no lock.
                if (emotionView.isShown()) {
                    lockContentHeight();
                    hideEmotionLayout(true);
                    unlockContentHeightDelayed();
                } else if (isSoftInputShown()) {
                    lockContentHeight();
                    showEmotionLayout();
                    unlockContentHeightDelayed();
                } else {
                    showEmotionLayout();
                }
            }
        });
        return this;
    }

    /**
     * true: the soft keyboard opens with the screen; false: it stays closed until asked for.
     */
    public EmotionKeyboard defaultShow(boolean showSoftDefault) {
        this.showSoftDefault = showSoftDefault;
        return this;
    }

    public EmotionKeyboard build() {
        // ADJUST_RESIZE shrinks the window for the keyboard, which is why the content height is
        // held while switching.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | (showSoftDefault ? WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN));
        // The panel always starts hidden.
        emotionView.setVisibility(View.GONE);
        if (!showSoftDefault) {
            // Also closes a keyboard that is already open.
            hideSoftInput();
        }
        return this;
    }

    /**
     * Back closes an open emoji panel; returns whether it did.
     */
    public boolean interceptBackPress() {
        if (emotionView.isShown()) {
            // false: back closes only the panel and does not bring up the keyboard.
            hideEmotionLayout(false);
            return true;
        }
        return false;
    }

    /**
     * Closes both the emoji panel and the soft keyboard.
     */
    public void initActivityMode() {
        hideEmotionLayout(false);
        hideSoftInput();
    }

    private void showEmotionLayout() {
        // The keyboard goes first and the panel takes its place.
        hideSoftInput();
        emotionView.setVisibility(View.VISIBLE);
    }

    private void hideEmotionLayout(boolean showSoftInput) {
        emotionView.setVisibility(View.GONE);
        if (showSoftInput) {
            showSoftInput();
        }
    }

    private void lockContentHeight() {
        if (contentView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        savedHeight = lp.height;
        // Holds the current pixel height. Weight is cleared too, since with weight above 0 the
        // LinearLayout would still share out its free space.
        lp.height = contentView.getHeight();
        if (lp instanceof LinearLayout.LayoutParams) {
            savedWeight = ((LinearLayout.LayoutParams) lp).weight;
            ((LinearLayout.LayoutParams) lp).weight = 0f;
        }
        contentView.setLayoutParams(lp);
    }

    /**
     * Gives the content its own height back once the keyboard or panel has settled.
     */
    private void unlockContentHeightDelayed() {
        if (contentView == null) {
            return;
        }
        // 200 ms after the switch began.
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams lp = contentView.getLayoutParams();
                lp.height = savedHeight;
                if (lp instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) lp).weight = savedWeight;
                }
                contentView.setLayoutParams(lp);
            }
        }, 200L);
    }

    private void showSoftInput() {
        editText.requestFocus();
        imm.showSoftInput(editText, 0);
    }

    private void hideSoftInput() {
        // editText is null until bindToEditText, and build() may run before it.
        if (editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * The keyboard is taken to be open when it covers more than a quarter of the window.
     */
    private boolean isSoftInputShown() {
        View decorView = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = decorView.getRootView().getHeight();
        // 1920 px window with visible bottom at 1100: 820 > 480, so open. A bar shorter than a
        // quarter does not count.
        return screenHeight - visible.bottom > screenHeight / 4;
    }
}
