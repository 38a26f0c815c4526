/*
 * Binds the "data" value of a response to a ModifyPhoneInfo bean, held for the getter.
 */
package com.dorvarel.ring.business.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvarel.ring.business.bean.ModifyPhoneInfo;

public class ModifyPhoneResult extends ResponseHandler {
	public static String token=null;
	private ModifyPhoneInfo modifyPhone=null;
	
	@Override
	protected void parseData(JSONObject jsonObject) throws Exception {
		
		String data=jsonObject.getString("data");
		// A missing "data" key leaves modifyPhone null, since fastjson returns null for null text.
		modifyPhone=JSON.parseObject(data,ModifyPhoneInfo.class);	
	}

	public ModifyPhoneInfo getModifyPhone(){
		return modifyPhone;
	}
}
