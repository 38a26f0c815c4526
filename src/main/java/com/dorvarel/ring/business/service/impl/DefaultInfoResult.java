/*
 * Reads the top-level "reObj" string of a response, not "data" as the sibling handlers do, and
 * binds it to a DefaultInfo bean.
 */
package com.dorvarel.ring.business.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvarel.ring.business.bean.DefaultInfo;

public class DefaultInfoResult extends ResponseHandler {

	private DefaultInfo defaultInfo= null;

	@Override
	protected void parseData(JSONObject jsonObject) throws Exception {
		
		String reObj=jsonObject.getString("reObj");
		defaultInfo =JSON.parseObject(reObj,DefaultInfo.class);	
	}

	public DefaultInfo getDefaultInfo(){
		return defaultInfo;
	}
}
