/*
 * Binds a response's "data" value to an UpdateNickNameInfo bean for the getter; parsing new data
 * replaces the previous bean.
 */
package com.dorvarel.ring.business.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvarel.ring.business.bean.UpdateNickNameInfo;

public class UpdateNickNameResult extends ResponseHandler {
	public static String token=null;
	private UpdateNickNameInfo updateNickName=null;
	
	@Override
	protected void parseData(JSONObject jsonObject) throws Exception {
		
		String data=jsonObject.getString("data");
		// This is null when "data" is absent, since fastjson returns null for null text.
		updateNickName=JSON.parseObject(data,UpdateNickNameInfo.class);	
	}

	public UpdateNickNameInfo getUpdateNickName(){
		return updateNickName;
	}


}
