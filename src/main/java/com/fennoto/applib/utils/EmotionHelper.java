/*
 * Loads the emoji table from the emoji.json asset once and maps each entry's chs text to a mipmap
 * resource name. getImageByName then resolves that name to a resource id by reflection on
 * R.mipmap. init must run before getInstance, which otherwise returns null. EmotionUtils reads
 * getInstance() in its static initializer, so init must also come before that class is first used.
 */
package com.fennoto.applib.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.fennoto.applib.R;
import com.fennoto.applib.module.EmojiBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

public class EmotionHelper {

    private static EmotionHelper emotionHelper;
    private final List<EmojiBean.EmoticonsBean> emoticons;
    private final HashMap<String, String> iconMap;
    private final Context context;

    public static EmotionHelper getInstance() {
        return emotionHelper;
    }

    public List<EmojiBean.EmoticonsBean> getEmoticons() {
        return emoticons;
    }

    private EmotionHelper(Context context) {

        this.context = context;
        String json = getJson("emoji.json", context);
        EmojiBean emojiBean = Factory.getGson().fromJson(json, EmojiBean.class);
        iconMap = new HashMap<>();
        emoticons = emojiBean.getEmoticons();
        for (int i = 0; i < emoticons.size(); i++) {
            EmojiBean.EmoticonsBean emoticonsBean = emoticons.get(i);
            String key = emoticonsBean.getChs();
            // Drops the last four characters of png and adds the prefix, so "abc.png" gives
            // "face_base_abc". If two entries share a chs value, the later one wins.
            String val ="face_base_" + emoticonsBean.getPng().substring(0, emoticonsBean.getPng().length() - 4);
            iconMap.put(key, val);
        }


    }

    /**
     * Returns -1 when the text has no entry, and also when the mapped name has no matching
     * R.mipmap field.
     */
    public int getImageByName( String facename) {
        if (!iconMap.containsKey(facename)) {
            return -1;
        } else {
            String iconName = iconMap.get(facename);
            return getResId(iconName);
        }
    }

    public static int getResId(String variableName) {
        try {
            Field field = R.mipmap.class.getDeclaredField(variableName);
            field.setAccessible(true);
            // The field is static, so the object argument to getInt is ignored and the field's
            // value is returned.
            return field.getInt(field.getName());
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return -1;
    }
    /**
     * Lines are joined without separators. If reading fails, whatever was read before the failure
     * is returned.
     */
    public static  String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        //一次读取一行
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public static EmotionHelper init(Context context) {
        // Double-checked creation. Later calls ignore their context and return the first instance.
        if (emotionHelper == null) {
            synchronized (EmotionHelper.class) {
                if (emotionHelper == null) {
                    emotionHelper = new EmotionHelper(context);
                }
            }
        }
        return emotionHelper;
    }
}
