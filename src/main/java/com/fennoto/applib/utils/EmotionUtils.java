/*
 * Static front over EmotionHelper that caches the shared emoticon list when the class loads. It
 * looks up emoji resource ids by type, and only the classic type is handled.
 */
package com.fennoto.applib.utils;

import com.fennoto.applib.module.EmojiBean;

import java.util.HashMap;
import java.util.List;

public class EmotionUtils {

    //emoji的类型
    public static final int EMOTION_CLASSIC_TYPE = 0x0001;       //经典的emoji表情

    public static HashMap<String, Integer> EMPTY_MAP;

    public static List<EmojiBean.EmoticonsBean> EMOTION_CLASSIC_MAP;

    static {
        EMPTY_MAP = new HashMap<>();
        EMOTION_CLASSIC_MAP = EmotionHelper.getInstance().getEmoticons();
    }

    /**
     * 根据名称获取当前表情图标R值
     *
     * @param EmotionType 表情类型标志
     * @param imgName     名称
     * @return 图标R值，找不到时为 -1
     */
    public static int getImgByName(int EmotionType, String imgName) {
        Integer integer = null;
        switch (EmotionType) {
            case EMOTION_CLASSIC_TYPE:
                integer = EmotionHelper.getInstance().getImageByName(imgName);
                break;
            // Any other type is logged and yields -1, because integer stays null.
            default:
                LogUtils.e("the emojiMap is null!! Handle Yourself ");
                break;
        }
        return integer == null ? -1 : integer;
    }

    /**
     * 获取表情Map
     *
     * @param EmotionType 表情类型标志
     * @return emojiMap 集合
     */
    public static List<EmojiBean.EmoticonsBean> getEmojiMap(int EmotionType) {
        // The type argument is not consulted, so the classic list is returned for every type.
        return EMOTION_CLASSIC_MAP;
    }
}
