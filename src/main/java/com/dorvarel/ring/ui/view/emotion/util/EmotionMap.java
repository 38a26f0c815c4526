package com.dorvarel.ring.ui.view.emotion.util;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Emoji sets by type. Each maps the code that goes into the text, e.g. "[微笑]", to the emoji drawn
 * in its place; the panel shows them in the map's order. Type 1 is the classic set, the only one
 * the panel creates (EmotionFragmentFactory.createEmotionFragment(1)).
 */
public class EmotionMap {
    public static final int EMOTION_CLASSIC_TYPE = 1;
    private static final Map<String, String> CLASSIC_MAP = new LinkedHashMap<>();

    static {
        put("[微笑]", 0x1F642);
        put("[大笑]", 0x1F606);
        put("[哈哈]", 0x1F602);
        put("[可爱]", 0x1F60A);
        put("[眨眼]", 0x1F609);
        put("[色]", 0x1F60D);
        put("[亲亲]", 0x1F618);
        put("[得意]", 0x1F60E);
        put("[调皮]", 0x1F61C);
        put("[害羞]", 0x1F633);
        put("[惊讶]", 0x1F62E);
        put("[疑问]", 0x1F914);
        put("[无语]", 0x1F611);
        put("[难过]", 0x1F61E);
        put("[流泪]", 0x1F622);
        put("[大哭]", 0x1F62D);
        put("[生气]", 0x1F620);
        put("[发怒]", 0x1F621);
        put("[恐惧]", 0x1F631);
        put("[晕]", 0x1F635);
        put("[睡觉]", 0x1F634);
        put("[生病]", 0x1F637);
        put("[汗]", 0x1F613);
        put("[强]", 0x1F44D);
        put("[弱]", 0x1F44E);
        put("[握手]", 0x1F91D);
        put("[胜利]", 0x270C);
        put("[OK]", 0x1F44C);
        put("[鼓掌]", 0x1F44F);
        put("[拳头]", 0x1F44A);
        put("[抱拳]", 0x1F64F);
        put("[爱心]", 0x2764);
        put("[心碎]", 0x1F494);
        put("[玫瑰]", 0x1F339);
        put("[太阳]", 0x2600);
        put("[礼物]", 0x1F381);
        put("[蛋糕]", 0x1F382);
        put("[咖啡]", 0x2615);
        put("[啤酒]", 0x1F37A);
        put("[便便]", 0x1F4A9);
    }

    private static void put(String code, int codePoint) {
        CLASSIC_MAP.put(code, new String(Character.toChars(codePoint)));
    }

    /**
     * An unknown type gives an empty set.
     */
    public static Map<String, String> getEmojiMap(int type) {
        if (type == EMOTION_CLASSIC_TYPE) {
            return CLASSIC_MAP;
        }
        return Collections.emptyMap();
    }
}
