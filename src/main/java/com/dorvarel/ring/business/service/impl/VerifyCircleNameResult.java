/*
 * Binds a response's "data" value to a VerifyCircleNameInfo bean, exposed by getVerifyCircleName.
 */
package com.dorvarel.ring.business.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvarel.ring.business.bean.VerifyCircleNameInfo;

public class VerifyCircleNameResult extends ResponseHandler {

	public static String token=null;
	private VerifyCircleNameInfo verifyCircleName=null;
	
	@Override
	protected void parseData(JSONObject jsonObject) throws Exception {
		
		String data=jsonObject.getString("data");
		// getString first renders an object value as JSON text, so that value is parsed twice; an
		// absent key gives null.
		verifyCircleName=JSON.parseObject(data,VerifyCircleNameInfo.class);	
		
	}

	public VerifyCircleNameInfo getVerifyCircleName(){
		return verifyCircleName;
	}
}
