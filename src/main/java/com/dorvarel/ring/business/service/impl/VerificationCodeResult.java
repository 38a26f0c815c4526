/*
 * Binds a response's "data" value to a VerificationCodeInfo bean, read back through
 * getVerificationCode.
 */
package com.dorvarel.ring.business.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvarel.ring.business.bean.VerificationCodeInfo;

public class VerificationCodeResult extends ResponseHandler{

	private VerificationCodeInfo verificationCode=null;
	@Override
	protected void parseData(JSONObject jsonObject) throws Exception {
		
		String data=jsonObject.getString("data");
		// "data" text that is not valid JSON makes fastjson throw, and the exception leaves
		// parseData through its throws clause.
		verificationCode=JSON.parseObject(data,VerificationCodeInfo.class);
	}
	
	public VerificationCodeInfo getVerificationCode(){
		return verificationCode;
	}
	
}
