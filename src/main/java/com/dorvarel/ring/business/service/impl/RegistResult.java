/*
 * Binds the "data" value of a response to a RegistInfo bean returned by getRegist.
 */
package com.dorvarel.ring.business.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvarel.ring.business.bean.RegistInfo;

public class RegistResult extends ResponseHandler {
	private RegistInfo regist=null;
	
	@Override
	protected void parseData(JSONObject jsonObject) throws Exception {
		
		String data=jsonObject.getString("data");
		// An absent "data" key yields a null bean, not an exception.
		regist=JSON.parseObject(data,RegistInfo.class);	
	}

	public RegistInfo getRegist(){
		return regist;
	}
}
