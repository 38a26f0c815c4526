/*
 * Binds a response's "data" value to an UpGradeInfo bean, held for getUpGrade.
 */
package com.dorvarel.ring.business.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvarel.ring.business.bean.UpGradeInfo;

public class UpGradeResult extends ResponseHandler {

	private UpGradeInfo upGrade=null;
	
	
	
	@Override
	protected void parseData(JSONObject jsonObject) throws Exception {
		String data=jsonObject.getString("data");
		// Each call overwrites upGrade, including with null when "data" is absent.
		upGrade=JSON.parseObject(data,UpGradeInfo.class);
	}

	public UpGradeInfo getUpGrade(){
		return upGrade;
	}

}
