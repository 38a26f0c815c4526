/*
 * Binds a response's "data" value to a PostCommentInfo bean for the getter.
 */
package com.dorvarel.ring.business.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvarel.ring.business.bean.PostCommentInfo;

public class PostCommentResult extends ResponseHandler {

	private PostCommentInfo postComment = null;

	@Override
	protected void parseData(JSONObject jsonObject) throws Exception {
		String string = jsonObject.getString("data");
		// A missing "data" key skips parsing, leaving postComment at its prior value, which is
		// null on a fresh instance.
		if (string != null) {
			postComment = JSON.parseObject(string, PostCommentInfo.class);
		}
		
	}
	
	public PostCommentInfo getPostComment()
	{
		return postComment;
	}

}
