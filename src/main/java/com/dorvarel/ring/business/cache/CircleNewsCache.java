package com.dorvarel.ring.business.cache;

import com.dorvarel.ring.business.bean.CircleNewsInfo;
import com.gallafen.cache.InfoCache;

/**
 * The circles of each circle list (CirclePageRequest), as CircleInfoHandler stores them.
 */
public class CircleNewsCache extends InfoCache<CircleNewsInfo> {

    public CircleNewsCache() {
        super(null);
    }

    @Override
    protected String getName() {
        return CircleNewsCache.class.getSimpleName();
    }
}
