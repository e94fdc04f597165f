package com.fennoto.sealove.network.pinyin;

import android.graphics.Color;
import android.icu.text.Transliterator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.fennoto.sealove.db.GroupMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Latin spelling (pinyin) of Chinese text through the platform's ICU transliterator, and names with
 * the part that matches a search string coloured.
 */
public class CharacterParser {

    private static final int MATCH_COLOR = Color.parseColor("#0099FF");
    /**
     * The instance is created lazily, under the class lock, in getInstance.
     */
    private static CharacterParser instance;

    /**
     * One transliterator is shared by all callers. getSpelling is synchronized so only one
     * transliteration runs at a time.
     */
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /** Lower-case spelling without spaces, e.g. "张三" gives "zhangsan"; "" for null. */
    public synchronized String getSpelling(String chs) {
        if (chs == null) return "";
        // Whitespace the transliterator leaves between syllables is removed. Locale.ROOT keeps
        // lower-casing independent of the device language.
        return transliterator.transliterate(chs).replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
    }

    public SpannableStringBuilder getColoredGroupName(String filterStr, String groupName) {
        return getColoredName(filterStr, groupName);
    }

    /** The members' names (display name, else name) joined by commas, each match coloured. */
    public SpannableStringBuilder getColoredNameList(String filterStr, List<GroupMember> members) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (GroupMember member : members) {
            // A comma goes only between names, never before the first one.
            if (builder.length() > 0) builder.append(",");
            builder.append(getColoredName(filterStr, member.getDisplayName()));
        }
        return builder;
    }

    /**
     * Colours the first match of filterStr in name, ignoring case; without one, the characters whose
     * spellings contain filterStr.
     */
    private SpannableStringBuilder getColoredName(String filterStr, String name) {
        SpannableStringBuilder builder = new SpannableStringBuilder(name == null ? "" : name);
        // A null or empty name gives an empty builder. An empty filter gives the name uncoloured.
        if (TextUtils.isEmpty(filterStr) || TextUtils.isEmpty(name)) return builder;
        String key = filterStr.toLowerCase(Locale.ROOT);
        int start = name.toLowerCase(Locale.ROOT).indexOf(key);
        // end only means something once start >= 0.
        int end = start + key.length();
        if (start < 0) {
            StringBuilder spelling = new StringBuilder();
            // owner maps each spelling letter to the name char it came from. For example, "张三"
            // spells "zhangsan" with owner 0,0,0,0,0,1,1,1, so key "gs", found at 4, colours chars
            // 0 to 2.
            List<Integer> owner = new ArrayList<>();
            for (int i = 0; i < name.length(); i++) {
                // The name is spelled one char at a time so each letter can be traced back. A char
                // whose spelling is empty, such as a space, adds nothing to owner.
                String s = getSpelling(name.substring(i, i + 1));
                for (int j = 0; j < s.length(); j++) owner.add(i);
                spelling.append(s);
            }
            int k = spelling.indexOf(key);
            if (k >= 0) {
                start = owner.get(k);
                end = owner.get(k + key.length() - 1) + 1;
            }
        }
        if (start >= 0) {
            // The span covers [start, end) in the original name, since the spelling path maps
            // indices back to it.
            builder.setSpan(new ForegroundColorSpan(MATCH_COLOR), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
