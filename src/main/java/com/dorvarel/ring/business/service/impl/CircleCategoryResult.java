/*
 * Parses the "category" array under a response's "data" object into circle category beans for the
 * getter.
 */
package com.dorvarel.ring.business.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvarel.ring.business.bean.CircleCategoryInfo;

import java.util.ArrayList;
import java.util.List;

public class CircleCategoryResult extends ResponseHandler {
	public static String token = null;
	
	private List<CircleCategoryInfo> categories = new ArrayList<CircleCategoryInfo>();

	@Override
	protected void parseData(JSONObject jsonObject) throws Exception {
		
		JSONObject obj=jsonObject.getJSONObject("data");	
		// Replaces the empty starting list; if "category" is absent, fastjson returns null, so the
		// getter can then yield null.
		categories = JSON.parseArray(obj.getString("category"),CircleCategoryInfo.class);
	}

	public List<CircleCategoryInfo> getCircleCategories(){
		return categories;
	}
}
