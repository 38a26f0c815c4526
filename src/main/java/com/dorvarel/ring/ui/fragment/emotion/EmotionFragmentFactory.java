/*
 * A lazily created singleton puts an emoji set type into a Bundle under EMOTION_MAP_TYPE and
 * builds an EmotiomComplateFragment through BaseFragment.createFragment, and the fragment reads
 * that key back in initViews.
 */
package com.dorvarel.ring.ui.fragment.emotion;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 表情切换fragment的工厂
 * */

public class EmotionFragmentFactory {
    /**
     * The writer here and the reader in EmotiomComplateFragment share this key, so both must use
     * the constant.
     */
    public static final String EMOTION_MAP_TYPE = "EMOTION_MAP_TYPE"; // 表情集合传入fragment的键

    private static EmotionFragmentFactory instance;
    private EmotionFragmentFactory() {

    }
    public static EmotionFragmentFactory getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (EmotionFragmentFactory.class) {
                if (instance == null) {
                    instance = new EmotionFragmentFactory();
                }
            }
        }

        return instance;
    }

    public Fragment createEmotionFragment(int emotionType) {
        Bundle arguments = new Bundle();
        arguments.putInt(EMOTION_MAP_TYPE, emotionType);
        return EmotiomComplateFragment.createFragment(EmotiomComplateFragment.class, arguments);
    }
}
