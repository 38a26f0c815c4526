/*
 * Page task mark keyed by one cache key string, set in the constructor and read through
 * getCacheKey.
 */
package com.dorvarel.ring.business.request;

import com.gallafen.task.mark.PageTaskMark;

public class CacheKeyRequest extends PageTaskMark {

    private String cacheKey;

    public CacheKeyRequest(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getCacheKey() {
        return cacheKey;
    }
}
