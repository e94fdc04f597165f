/*
 * Hands out emoji grid fragments through one lazily created, shared factory.
 */
package com.fennoto.applib.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Makes the emoji grid fragment of an emoji type (EmotionUtils.EMOTION_CLASSIC_TYPE).
 */
public class FragmentFactory {

    public static final String EMOTION_MAP_TYPE = "EMOTION_MAP_TYPE";
    private static FragmentFactory factory;

    public static FragmentFactory getSingleFactoryInstance() {
        if (factory == null) {
            factory = new FragmentFactory();
        }
        return factory;
    }

    public Fragment getFragment(int emotionType) {
        Bundle bundle = new Bundle();
        // Stored under EMOTION_MAP_TYPE, the key the grid fragment reads back; each call returns a
        // new fragment.
        bundle.putInt(EMOTION_MAP_TYPE, emotionType);
        return EmotiomComplateFragment.newInstance(EmotiomComplateFragment.class, bundle);
    }
}
