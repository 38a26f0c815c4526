/*
 * Reads the "result" string inside a response's "data" object and binds it to a
 * SendCircleCircleInfo bean when it is non-empty.
 */
package com.dorvarel.ring.business.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvarel.ring.business.bean.SendCircleCircleInfo;
import com.gallafen.util.StringUtils;

public class SendCircleResult extends ResponseHandler{

	private SendCircleCircleInfo sendCircle = null;
	@Override
	protected void parseData(JSONObject jsonObject) throws Exception {
		
		// If "data" is missing, this is null, and the next line throws out of parseData.
		JSONObject resultOBJ=jsonObject.getJSONObject("data");
		String circleJson=resultOBJ.getString("result");
		if(!StringUtils.isEmpty(circleJson))
		{
			sendCircle = JSON.parseObject(circleJson,SendCircleCircleInfo.class);
		}
	}
	
	public SendCircleCircleInfo getSendCircle(){
		return sendCircle;
	}
	
}
