/*
 * Binds a response's "data" value to a PointLikeInfo bean; the class also carries a static pageTag
 * string with an instance setter.
 */
package com.dorvarel.ring.business.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvarel.ring.business.bean.PointLikeInfo;

public class PointLikeResult extends ResponseHandler{
	public static String pageTag=null;
	
	private PointLikeInfo pointLike= null;

	@Override
	protected void parseData(JSONObject jsonObject) throws Exception {
		
		// The "data" value is taken as JSON text and reparsed into the bean.
		pointLike=JSON.parseObject(jsonObject.getString("data"),PointLikeInfo.class);
	}

	public PointLikeInfo getPointLike(){
		return pointLike;
	}
	
	/**
	 * Writes the static pageTag, so every instance shares the last value set.
	 */
	public void setPageTag(String string) {
		pageTag=string;
		
	}
}
