/*
 * Parses a circle list response: the "circleList" text is bound to a list of CircleNewsInfo and
 * stored under KEY_CIRCLE_INFO, which NetworkService.circleNews pairs with the page info.
 */
package com.dorvarel.ring.business.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvarel.ring.business.bean.CircleNewsInfo;
import com.gallafen.util.StringUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 圈子列表
 * 
 */
public class CircleListHandler extends ResponseHandler
{
    public static final String KEY_CIRCLE_INFO = "key_circle_info";
    public static final String KEY_COMMUNE_NUMBER = "key_commune_number";
    
    /**
     * 全民讨论圈、功能圈
     * */
    private List<CircleNewsInfo> circleList = null;

    /**
     * 结果集
     */
    private HashMap<String, Object> resultMap = new HashMap<>();

    @Override
    protected void parseData(JSONObject jsonObject) throws Exception
    {

        JSONObject data = jsonObject.getJSONObject("data");

        String circleListStr = data.getString("circleList");
        // Empty text means no KEY_CIRCLE_INFO entry, so callers receive an empty map rather than
        // an empty list.
        if (!StringUtils.isEmpty(circleListStr))
        {
            
        	circleList = JSON.parseArray(circleListStr, CircleNewsInfo.class);
            resultMap.put(KEY_CIRCLE_INFO, circleList);
        }
    }

    public HashMap<String, Object> getResult()
    {
        return resultMap;
    }
}
