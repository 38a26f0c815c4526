/*
 * Binds the "data" value of a response to a TouristsInfo bean, exposed through getTourists.
 */
package com.dorvarel.ring.business.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvarel.ring.business.bean.TouristsInfo;

public class TouristsResult extends ResponseHandler{

	private TouristsInfo tourists=null;
	@Override
	protected void parseData(JSONObject jsonObject) throws Exception {
		
		String data=jsonObject.getString("data");
		// A missing or null "data" value leaves tourists null.
		tourists=JSON.parseObject(data,TouristsInfo.class);
	}
	
	public TouristsInfo getTourists(){
		return tourists;
	}
}
