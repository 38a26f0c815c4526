/*
 * Parses an article detail response into a map keyed by the KEY_ constants: the article,
 * recommended articles, an ad and a featured comment. All four sections are read only when
 * "articleData" is non-empty, and each optional section is stored only when its text is present,
 * so callers must check for absent keys rather than null values.
 */
package com.dorvarel.ring.business.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvarel.ring.business.bean.ArticleAdInfo;
import com.dorvarel.ring.business.bean.ArticleDetailInfo;
import com.dorvarel.ring.business.bean.ArticleGodCommentInfo;
import com.dorvarel.ring.business.bean.RecommendArticleInfo;
import com.gallafen.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 资讯详情详情
 * 
 *
 */
public class ArticleDetailHandler extends ResponseHandler
{
    /**
     * Values stored under these keys are, in order, an ArticleDetailInfo, a List of
     * RecommendArticleInfo, an ArticleAdInfo and an ArticleGodCommentInfo.
     */
    public static final String KEY_DETAIL = "key_detail";
    public static final String KEY_RECOMMEND_ARTICLE = "key_recommend_article";
    public static final String KEY_ARTICLE_AD = "key_article_ad";
    public static final String KEY_GOD = "key_god";

    private HashMap<String, Object> resultMap = new HashMap<>();

    @Override
    protected void parseData(JSONObject jsonObject) throws Exception
    {
        JSONObject data = jsonObject.getJSONObject("data");
        String articleData = data.getString("articleData");
        if (!StringUtils.isEmpty(articleData))
        {
            ArticleDetailInfo detailInfo = JSON.parseObject(articleData, ArticleDetailInfo.class);
            resultMap.put(KEY_DETAIL, detailInfo);

            String recommend_article = data.getString("recommend_article");
            List<RecommendArticleInfo> recommendList = new ArrayList<>();
            if (!StringUtils.isEmpty(recommend_article))
            {
                recommendList = JSON.parseArray(recommend_article, RecommendArticleInfo.class);
                resultMap.put(KEY_RECOMMEND_ARTICLE, recommendList);
            }

            String ad_data = data.getString("ad_data");
            if (!StringUtils.isEmpty(ad_data))
            {
                ArticleAdInfo articleAdInfo = JSON.parseObject(ad_data, ArticleAdInfo.class);
                resultMap.put(KEY_ARTICLE_AD, articleAdInfo);
            }

            String god_comment = data.getString("god_comment");
            // Besides empty text, the literal "[]" also counts as no featured comment, so KEY_GOD
            // is left out instead of binding an empty array to the single-object
            // ArticleGodCommentInfo.
            if (!StringUtils.isEmpty(god_comment) && !"[]".equals(god_comment))
            {
                ArticleGodCommentInfo articleGodCommentInfo =
                    JSON.parseObject(god_comment, ArticleGodCommentInfo.class);
                resultMap.put(KEY_GOD, articleGodCommentInfo);
            }
        }

    }

    public HashMap<String, Object> getResult()
    {
        return resultMap;
    }
}
