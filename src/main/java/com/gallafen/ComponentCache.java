/*
 * Caches lazily created components, keyed by class name plus an optional key, while subclasses
 * supply create. The map is static, so all subclass instances share one cache, and the first
 * instance to create a given key fixes the object everyone gets.
 */
package com.gallafen;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ComponentCache {
    protected static final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap(200, 0.75F, 1);

    public ComponentCache() {
    }

    protected <T> T get(Class<T> clazz) {
        return this.getOrCreate(clazz, "");
    }

    /**
     * A miss locks on the Class and checks again before creating, so concurrent callers get one
     * instance per key. create must not return null, because ConcurrentHashMap rejects null
     * values.
     */
    protected <T> T getOrCreate(Class<T> clazz, String key) {
        String keyStr = clazz.getName() + key;
        Object component = cache.get(keyStr);

        if (component == null) {
            synchronized (clazz) {
                component = cache.get(keyStr);
                if (component == null) {
                    component = this.create(clazz, key);
                    cache.putIfAbsent(keyStr, component);
                }
            }
        }

        return (T) component;
    }

    protected abstract <T> T create(Class<T> cls, String key);
}
