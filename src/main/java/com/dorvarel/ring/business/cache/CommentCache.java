package com.dorvarel.ring.business.cache;

import com.dorvarel.ring.business.bean.ArticleCommentInfo;
import com.gallafen.cache.InfoCache;

/**
 * The comments of each article (CacheKeyRequest), as CommentCountHandler stores the pages.
 */
public class CommentCache extends InfoCache<ArticleCommentInfo> {

    public CommentCache() {
        super(null);
    }

    @Override
    protected String getName() {
        return CommentCache.class.getSimpleName();
    }
}
