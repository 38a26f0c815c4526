/*
 * Turns name-value parameters into ProtocolWrap objects for NetworkService to post: a JSON-RPC
 * body with system and param sections, a URL-encoded form, or an encrypted body whose other
 * encrypted entries become headers. init must run first, because buildRequest and
 * buildSignedRequest read the application, and buildRequest also the stored user token, that it
 * sets.
 */
package com.dorvarel.ring.business.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.dorvarel.ring.business.ApiUtils;
import com.dorvarel.ring.business.bean.NameValuePair;
import com.dorvarel.ring.business.crypto.ApiRequestUtils;
import com.gallafen.AMApplication;
import com.gallafen.bean.DeviceConfig;
import com.gallafen.prefs.UserPreferences;
import com.gallafen.service.protocol.ProtocolWrap;
import com.gallafen.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 每个Request需要进行自定义定制
 * 
 */
public class RequestFactory {

	public static final MediaType JSON_MEDIA_TYPE = MediaType
			.parse("application/json; charset=utf-8");
	public static final MediaType JPEG_MEDIA_TYPE = MediaType
			.parse("image/jpeg");
	public static final MediaType FORM_MEDIA_TYPE = MediaType
			.parse("application/x-www-form-urlencoded; charset=utf-8");

	private AMApplication app;

	private DeviceConfig deviceConfig;

	private UserPreferences paramsProvider;

	public void init(AMApplication amApplication) {
		this.app = amApplication;

		this.deviceConfig = app.getDeviceConfig();
		this.paramsProvider = app.getUserPreferences();
	}

	public ProtocolWrap buildRequest(List<NameValuePair> params, String method) {
		// 构造参数
		JSONObject body = ApiUtils.buildJsonRpcRequest(app, method);
		// The token is read on every call, so a login that changes it affects the next request
		// without rebuilding the factory.
		String token = paramsProvider.getToken();
		// 构造system公共参数
		body.put("system", ApiUtils.buildSystemParams(app, params, token));

		// 添加服务端需要的参数，json的形式
		body.put("param", ApiUtils.toJsonObject(params));

		String payload = body.toString();
		RequestBody postBody = RequestBody.create(NetworkService.JSON_MEDIA_TYPE, payload);

		ProtocolWrap protocolWrap = new ProtocolWrap();
		protocolWrap.setPostBody(postBody);
		// https to the app's host; the local server replacement named by ring.server speaks plain http
		protocolWrap.setHttps(System.getProperty("ring.server") == null);
		return protocolWrap;
	}

	/**
	 * form表单形式请求
	 * 
	 * @param params
	 * @return
	 */
	public ProtocolWrap buildFormRequest(List<NameValuePair> params) {
		ProtocolWrap protocolWrap = new ProtocolWrap();

		HashMap<String, String> paramsMap = new HashMap<>();
		// A repeated name keeps only its last value, since the pairs go into a HashMap; the map's
		// iteration order, not the list's, decides the order in the form text.
		for (NameValuePair param : params) {
			paramsMap.put(param.getName(), param.getValue());
		}
		String payload = StringUtils.toParamString(paramsMap);

		RequestBody postBody = RequestBody.create(FORM_MEDIA_TYPE, payload);
		protocolWrap.setPostBody(postBody);
		// Form and signed requests always use https, whatever ring.server holds.
		protocolWrap.setHttps(true);

		return protocolWrap;
	}

	public ProtocolWrap buildSignedRequest(List<NameValuePair> params) {
		ProtocolWrap protocolWrap = new ProtocolWrap();
		JSONObject requestObj = ApiRequestUtils.buildCommonParams(app);

		JSONObject bizObj = new JSONObject();
		for (NameValuePair pair : params) {
			bizObj.put(pair.getName(), pair.getValue());
		}
		requestObj.put("content", bizObj);
		// The returned map holds the encrypted payload under "body" next to other entries; body is
		// taken out for the request body and removed before the rest is set as headers, so the
		// payload is not also sent as a header.
		Map<String, String> encryptedParams = ApiRequestUtils
				.buildEncryptedParams(requestObj.toString());
		RequestBody postBody = RequestBody.create(NetworkService.JSON_MEDIA_TYPE, encryptedParams.get("body"));
		protocolWrap.setPostBody(postBody);

		encryptedParams.remove("body");

		protocolWrap.setHeaders(encryptedParams);
		protocolWrap.setHttps(true);

		return protocolWrap;
	}

}
