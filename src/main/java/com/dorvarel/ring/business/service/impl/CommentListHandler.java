/*
 * Parses a comment list response into a map: the "comment_result" array becomes a list of
 * ArticleCommentInfo under VALUE_KEY, and the raw "totalcomment" text goes under REMARK_KEY.
 * ResponseHandler.parsePaging reads the same totalcomment as the page total.
 */
package com.dorvarel.ring.business.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvarel.ring.business.bean.ArticleCommentInfo;
import com.gallafen.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 评论列表
 * 
 *
 */
public class CommentListHandler extends ResponseHandler
{
    public static final String VALUE_KEY = "key_value";
    public static final String REMARK_KEY = "key_remark";

    private HashMap<String, Object> resultMap = new HashMap<>();

    @Override
    protected void parseData(JSONObject jsonObject) throws Exception
    {
        JSONObject data = jsonObject.getJSONObject("data");
        String comment_result = data.getString("comment_result");
        List<ArticleCommentInfo> commentList = new ArrayList<>();
        if (!StringUtils.isEmpty(comment_result))
        {
            commentList = JSON.parseArray(comment_result, ArticleCommentInfo.class);
            resultMap.put(VALUE_KEY, commentList);
        }

        String totalcomment = data.getString("totalcomment");
        // Stored even when the field is absent, so REMARK_KEY may map to null; the count is kept
        // as text, not parsed.
        resultMap.put(REMARK_KEY, totalcomment);
    }

    public HashMap<String, Object> getResult()
    {
        return resultMap;
    }
}
