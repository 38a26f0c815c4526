package com.dorvarel.ring.business.cache;

import com.dorvarel.ring.business.bean.HomeNewsInfo;
import com.gallafen.cache.InfoCache;

/**
 * The home news of each list (ArticlePageRequest), as HomeNewsListHandler stores the pages.
 */
public class HomeNewsCache extends InfoCache<HomeNewsInfo> {

    public HomeNewsCache() {
        super(null);
    }

    @Override
    protected String getName() {
        return HomeNewsCache.class.getSimpleName();
    }
}
