/*
 * Gson-mapped emoji list: each entry pairs the text typed into a message with the name of its
 * picture file.
 */
package com.fennoto.applib.module;

import java.util.List;

/**
 * Contents of assets/emoji.json: {"emoticons": [{"chs": "[name]", "png": "file.png"}, ...]}.
 */
public class EmojiBean {

    private List<EmoticonsBean> emoticons;

    /**
     * Null when the JSON has no emoticons key; no empty list is made here.
     */
    public List<EmoticonsBean> getEmoticons() {
        return emoticons;
    }

    public static class EmoticonsBean {

        private String chs;
        private String png;

        public String getChs() {
            return chs;
        }

        public String getPng() {
            return png;
        }
    }
}
