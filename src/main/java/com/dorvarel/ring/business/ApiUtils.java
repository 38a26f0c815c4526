package com.dorvarel.ring.business;

import com.alibaba.fastjson.JSONObject;
import com.dorvarel.ring.business.bean.NameValuePair;
import com.gallafen.AMApplication;

import java.util.List;

/**
 * The three parts of an API call's body that RequestFactory puts together:
 * {"method": ..., "system": {"token": ...}, "param": {name: value, ...}}.
 */
public class ApiUtils {

    public static JSONObject buildJsonRpcRequest(AMApplication app, String method) {
        JSONObject request = new JSONObject();
        request.put("method", method);
        return request;
    }

    /**
     * The system block. The user's token is all the server reads from it; a guest sends none.
     */
    public static JSONObject buildSystemParams(AMApplication app, List<NameValuePair> params, String token) {
        JSONObject system = new JSONObject();
        system.put("token", token);
        return system;
    }

    /**
     * The call's own parameters as one object; a call without parameters sends an empty one.
     */
    public static JSONObject toJsonObject(List<NameValuePair> params) {
        JSONObject param = new JSONObject();
        if (params != null) {
            for (NameValuePair pair : params) {
                param.put(pair.getName(), pair.getValue());
            }
        }
        return param;
    }
}
