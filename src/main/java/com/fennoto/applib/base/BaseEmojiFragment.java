package com.fennoto.applib.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Base of the emoji keyboard's fragments: created through newInstance, which hands them their
 * arguments; onCreate keeps those in args.
 */
public class BaseEmojiFragment extends Fragment {

    protected Bundle args;

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T newInstance(Class clazz, Bundle args) {
        try {
            T fragment = (T) clazz.newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (java.lang.InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(clazz + " cannot be created", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // null when the fragment was created without arguments.
        args = getArguments();
    }
}
