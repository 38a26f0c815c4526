/*
 * Its parseData hook reads nothing, so a response body is accepted without binding any fields.
 */
package com.dorvarel.ring.business.service.impl;

import com.alibaba.fastjson.JSONObject;

/**无返回的处理handler*/
public class EmptyResult extends ResponseHandler{

	@Override
	protected void parseData(JSONObject jsonObject) throws Exception {
		
	}

}
