package com.dorvarel.ring.business.cache;

import com.dorvarel.ring.business.bean.CircleDetailListInfo;
import com.gallafen.cache.InfoCache;

/**
 * The posts of each circle (CircleRequest), as CircleHandler and SendCircleHandler store them.
 */
public class CircleDetailCache extends InfoCache<CircleDetailListInfo> {

    public CircleDetailCache() {
        super(null);
    }

    @Override
    protected String getName() {
        return CircleDetailCache.class.getSimpleName();
    }
}
