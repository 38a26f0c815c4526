/*
 * Keeps a process-wide day or night mode in static state and notifies registered listeners when it
 * changes. It also maps a resource id to the same-type resource whose entry name adds "_night",
 * caching those lookups per resource type. The static list keeps every listener reachable until
 * removeListener is called.
 */
package com.dorvarel.ring.ui.fragment.my;

import android.content.Context;
import android.content.res.Resources;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * desc   : 模式管理类
 */
public class ThemeManager {
    public enum ThemeMode {
        DAY, NIGHT
    }

    private static final String NIGHT_SUFFIX = "_night";
    private static ThemeMode currentMode = ThemeMode.DAY;

    private static List<ThemeListener> listeners = new LinkedList<>();

    // 资源缓存
    private static HashMap<String, HashMap<String, Integer>> resourceCache = new HashMap<>();

    /**
     * Listeners fire only on an actual change, on the calling thread, in registration order;
     * setting the current mode again does nothing.
     */
    public static void setThemeMode(final ThemeMode mode) {
        if (currentMode != mode) {
            currentMode = mode;
            if(listeners.size()>0){
                for(ThemeListener listener:listeners){
                    listener.onThemeChanged();
                }
            }
        }
    }

    /**
     * In DAY mode the id is returned unchanged. Otherwise a drawable named bg is looked up as
     * drawable bg_night. getIdentifier returns 0 when that name is absent, and that 0 is both
     * returned and cached. A cached 0 counts as a miss, so an absent night resource is looked up
     * again on every call.
     */
    public static int getNightResId(Context context, int resId) {
        int nightResId = resId;
        if (getThemeMode() != ThemeMode.DAY) {
            String resourceEntryName = context.getResources().getResourceEntryName(resId);
            String resourceTypeName = context.getResources().getResourceTypeName(resId);
            HashMap<String, Integer> cacheMap = resourceCache.get(resourceTypeName);
            if (cacheMap == null) {
                cacheMap = new HashMap<>();
            }
            Integer cacheId = cacheMap.get(resourceEntryName + NIGHT_SUFFIX);
            if(cacheId==null || cacheId ==0){
                try{
                    nightResId = context.getResources().getIdentifier((resourceEntryName + NIGHT_SUFFIX),
                            resourceTypeName, context.getPackageName());
                    cacheMap.put(resourceEntryName + NIGHT_SUFFIX, nightResId);
                    resourceCache.put(resourceTypeName, cacheMap);
                }catch (Resources.NotFoundException e){
                    e.printStackTrace();
                    nightResId = 0;
                }

            }else{
                nightResId = cacheId;
            }


        }

        return nightResId;
    }


    /**
     * Duplicates are ignored, so a listener is notified once per change however often it was
     * added.
     */
    public static void addListener(final ThemeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(final ThemeListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    // 检查当前的模式参数值
    public static ThemeMode getThemeMode() {
        return currentMode;
    }



    public static interface ThemeListener {
        /**
         * 切换主题.
         */
        void onThemeChanged();
    }
}
