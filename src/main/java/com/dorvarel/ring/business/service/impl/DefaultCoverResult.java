/*
 * Parses the "defaultcover" array under a response's "data" object into default cover beans, which
 * the getter exposes.
 */
package com.dorvarel.ring.business.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvarel.ring.business.bean.GetDefaultCoverInfo;

import java.util.List;

public class  DefaultCoverResult extends ResponseHandler {
	public static String token=null;
	/**
	 * Stays null until parseData runs, and again if "defaultcover" is missing.
	 */
	private List<GetDefaultCoverInfo> defaultCovers = null;

	@Override
	protected void parseData(JSONObject jsonObject) throws Exception {
		
		JSONObject obj=jsonObject.getJSONObject("data");
	    defaultCovers= JSON.parseArray(obj.getString("defaultcover"),GetDefaultCoverInfo.class);
	}

	public List<GetDefaultCoverInfo> getDefaultCovers(){
		return defaultCovers;
	}
}
