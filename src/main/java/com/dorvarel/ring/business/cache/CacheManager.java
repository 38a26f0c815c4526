/*
 * Holds what the result handlers hand back for the screens in one object, one made by each
 * BusinessModule. The four cache objects and the disliked-article list are made once and never
 * replaced, so a screen may keep references to them. Every other field is a plain slot its setter
 * overwrites with the latest result, null until the first one arrives. No getter copies anything,
 * so callers share the stored objects.
 */
package com.dorvarel.ring.business.cache;

import com.dorvarel.ring.business.bean.AddCollectionInfo;
import com.dorvarel.ring.business.bean.ArticleAdInfo;
import com.dorvarel.ring.business.bean.ArticleDetailInfo;
import com.dorvarel.ring.business.bean.ArticleGodCommentInfo;
import com.dorvarel.ring.business.bean.CircleCategoryInfo;
import com.dorvarel.ring.business.bean.GetDefaultCoverInfo;
import com.dorvarel.ring.business.bean.PointLikeInfo;
import com.dorvarel.ring.business.bean.PostCommentInfo;
import com.dorvarel.ring.business.bean.RecommendArticleInfo;
import com.dorvarel.ring.business.bean.RegistInfo;
import com.dorvarel.ring.business.bean.VerifyCircleNameInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Where the result handlers leave what the server answered and the screens read it back: the list
 * caches keyed by task mark, and the latest result of each single call.
 */
public class CacheManager {

    /**
     * Final and built with the manager, so these getters never return null.
     */
    private final HomeNewsCache homeNewsCache = new HomeNewsCache();
    private final CommentCache commentCache = new CommentCache();
    private final CircleNewsCache circleNewsCache = new CircleNewsCache();
    private final CircleDetailCache circleDetailCache = new CircleDetailCache();
    /**
     * Handed out as the live list: callers add or remove entries on it directly, and every later
     * reader sees the change.
     */
    private final List<String> dislikedArticles = new ArrayList<>();

    /** The last comment page as parsed: "key_value" the comments, "key_remark" their total. */
    private HashMap<String, Object> commentMap;
    /**
     * Each single-result slot holds only the last answer of its call; a second detail answer
     * replaces the first, so read it before the next call of the same kind returns.
     */
    private ArticleDetailInfo articleDetailInfo;
    /**
     * Null until set; check for null before iterating.
     */
    private List<RecommendArticleInfo> recommendArticles;
    private ArticleAdInfo articleAdInfo;
    private ArticleGodCommentInfo articleGodCommentInfo;
    private AddCollectionInfo addCollectionInfo;
    private PointLikeInfo pointLikeInfo;
    private PostCommentInfo postCommentInfo;
    private RegistInfo registInfo;
    private VerifyCircleNameInfo verifyCircleNameInfo;
    /**
     * Kept as given, not copied, so changing the list changes what later readers see.
     */
    private List<CircleCategoryInfo> circleCategoryList;
    private List<GetDefaultCoverInfo> defaultCovers;

    public HomeNewsCache getHomeNewsCache() {
        return homeNewsCache;
    }

    public CommentCache getCommentCache() {
        return commentCache;
    }

    public CircleNewsCache getCircleNewsCache() {
        return circleNewsCache;
    }

    public CircleDetailCache getCircleDetailCache() {
        return circleDetailCache;
    }

    public List<String> getDislikedArticles() {
        return dislikedArticles;
    }

    /**
     * Null until setCommentMap; the values are plain Objects, so readers cast each by its key.
     */
    public HashMap<String, Object> getCommentMap() {
        return commentMap;
    }

    /**
     * Replaces the whole map; the previous page's entries are not merged in.
     */
    public void setCommentMap(HashMap<String, Object> commentMap) {
        this.commentMap = commentMap;
    }

    public ArticleDetailInfo getArticleDetailInfo() {
        return articleDetailInfo;
    }

    public void setArticleDetailInfo(ArticleDetailInfo articleDetailInfo) {
        this.articleDetailInfo = articleDetailInfo;
    }

    public List<RecommendArticleInfo> getRecommendArticles() {
        return recommendArticles;
    }

    public void setRecommendArticles(List<RecommendArticleInfo> recommendArticles) {
        this.recommendArticles = recommendArticles;
    }

    public ArticleAdInfo getArticleAdInfo() {
        return articleAdInfo;
    }

    public void setArticleAdInfo(ArticleAdInfo articleAdInfo) {
        this.articleAdInfo = articleAdInfo;
    }

    public ArticleGodCommentInfo getArticleGodCommentInfo() {
        return articleGodCommentInfo;
    }

    public void setArticleGodCommentInfo(ArticleGodCommentInfo articleGodCommentInfo) {
        this.articleGodCommentInfo = articleGodCommentInfo;
    }

    public AddCollectionInfo getAddCollectionInfo() {
        return addCollectionInfo;
    }

    public void setAddCollectionInfo(AddCollectionInfo addCollectionInfo) {
        this.addCollectionInfo = addCollectionInfo;
    }

    public void setPointLikeInfo(PointLikeInfo pointLikeInfo) {
        this.pointLikeInfo = pointLikeInfo;
    }

    public PostCommentInfo getPostCommentInfo() {
        return postCommentInfo;
    }

    public void setPostCommentInfo(PostCommentInfo postCommentInfo) {
        this.postCommentInfo = postCommentInfo;
    }

    public void setRegistInfo(RegistInfo registInfo) {
        this.registInfo = registInfo;
    }

    public VerifyCircleNameInfo getVerifyCircleNameInfo() {
        return verifyCircleNameInfo;
    }

    public void setVerifyCircleNameInfo(VerifyCircleNameInfo verifyCircleNameInfo) {
        this.verifyCircleNameInfo = verifyCircleNameInfo;
    }

    public List<CircleCategoryInfo> getCircleCategoryList() {
        return circleCategoryList;
    }

    public void setCircleCategoryList(List<CircleCategoryInfo> circleCategoryList) {
        this.circleCategoryList = circleCategoryList;
    }

    public List<GetDefaultCoverInfo> getDefaultCovers() {
        return defaultCovers;
    }

    public void setDefaultCovers(List<GetDefaultCoverInfo> defaultCovers) {
        this.defaultCovers = defaultCovers;
    }
}
