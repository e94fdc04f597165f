package com.fennoto.sealove.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.fennoto.applib.utils.EmotionUtils;
import com.fennoto.sealove.R;
import com.fennoto.sealove.ui.home.ExpertDetailActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text of posts and comments: emoji codes such as "[微笑]" become their pictures, and a forwarded
 * or quoted author is put in front as "@nickName:" in the theme colour, opening that user's page
 * when tapped (when userId is given).
 */
public class WeiBoUtils {
    /**
     * Matches a bracketed run with no brackets inside, such as "[微笑]". In "[[a]" it matches only
     * "[a]".
     */
    private static final Pattern EMOJI = Pattern.compile("\\[[^\\[\\]]+\\]");

    /**
     * Returns null for empty content. inList and isParent tell where the text is shown (a feed row,
     * a quoted parent comment); both places show it alike.
     */
    public static SpannableStringBuilder formatWeiboText(final Context context, String content, boolean inList,
                                                         String nickName, final String userId, boolean isParent) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        final int color = ContextCompat.getColor(context, R.color.color_main_theme);
        if (!TextUtils.isEmpty(nickName)) {
            builder.append("@").append(nickName).append(":");
            // Without a user id, the name is coloured but not tappable.
            if (TextUtils.isEmpty(userId)) {
                builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Taps reach this span only if the TextView uses a movement method such as
                // LinkMovementMethod.
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ExpertDetailActivity.show(context, userId);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(color);
                        // Removes the underline a ClickableSpan draws by default.
                        ds.setUnderlineText(false);
                    }
                }, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The matcher runs on content alone, so its offsets are shifted by the prefix length. With
        // "@Ann:" (5 characters), an emoji at 0–6 gets span 5–11.
        int start = builder.length();
        builder.append(content);
        // Emoji are drawn 20 dp square.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        Matcher matcher = EMOJI.matcher(content);
        while (matcher.find()) {
            int resId = EmotionUtils.getImgByName(EmotionUtils.EMOTION_CLASSIC_TYPE, matcher.group());
            // Codes that have no picture stay as plain text.
            if (resId != -1) {
                Drawable drawable = ContextCompat.getDrawable(context, resId);
                // ImageSpan sizes itself from the drawable's bounds, so they must be set before it
                // is used.
                drawable.setBounds(0, 0, size, size);
                builder.setSpan(new ImageSpan(drawable), start + matcher.start(), start + matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}
