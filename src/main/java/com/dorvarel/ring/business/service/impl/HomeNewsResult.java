/*
 * Parses the "list" array inside a response's "data" object into home news beans, skipping the
 * parse when that string is empty.
 */
package com.dorvarel.ring.business.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvarel.ring.business.bean.HomeNewsInfo;
import com.gallafen.util.StringUtils;

import java.util.List;

public class HomeNewsResult extends ResponseHandler{

	private List<HomeNewsInfo> homeNews = null;
	@Override
	protected void parseData(JSONObject jsonObject) throws Exception {
		
		JSONObject listOBJ=jsonObject.getJSONObject("data");
		String jsonArray=listOBJ.getString("list");
		// When skipped, homeNews keeps its earlier value, which is null on a fresh instance.
		if(!StringUtils.isEmpty(jsonArray))
		{
			homeNews = JSON.parseArray(jsonArray,HomeNewsInfo.class);
		}
	}
	
	public List<HomeNewsInfo> getHomeNews(){
		return homeNews;
	}
}
