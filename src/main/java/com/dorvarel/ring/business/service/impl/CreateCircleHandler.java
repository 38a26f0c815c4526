/*
 * Binds the "data" member of a create-circle response to the CreateCircleInfo that
 * NetworkService.createCircle returns; it stays null when the server answers with code 200, since
 * parseData is then skipped.
 */
package com.dorvarel.ring.business.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvarel.ring.business.bean.CreateCircleInfo;

public class CreateCircleHandler extends ResponseHandler {
	
	public static String cachedTag;

	private CreateCircleInfo  createCircleInfo = null;

	@Override
	protected void parseData(JSONObject jsonObject) throws Exception {
		String CircleStr = jsonObject.getString("data");
		createCircleInfo = JSON.parseObject(CircleStr, CreateCircleInfo.class); 

	}

	public CreateCircleInfo getCreateCircleInfo() {
		return createCircleInfo;
	}


}
