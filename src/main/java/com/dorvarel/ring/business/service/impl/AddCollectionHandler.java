/*
 * Turns an add-to-collection response into an AddCollectionInfo by binding the "data" text to that
 * bean in parseData; getCollectionInfo returns null if the server answered with code 200, since
 * parseData is then skipped.
 */
package com.dorvarel.ring.business.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvarel.ring.business.bean.AddCollectionInfo;

public class AddCollectionHandler extends ResponseHandler {

	public static String cachedTag;

	private AddCollectionInfo collectionInfo = null;

	@Override
	protected void parseData(JSONObject jsonObject) throws Exception {

		String responseStr = jsonObject.getString("data");
		collectionInfo = JSON.parseObject(responseStr, AddCollectionInfo.class);
	}

	public AddCollectionInfo getCollectionInfo() {
		return collectionInfo;
	}

}
