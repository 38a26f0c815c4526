package com.dorvarel.ring.business.crypto;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.gallafen.AMApplication;
import com.gallafen.util.KeyHolder;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encrypted request of RequestFactory.buildSignedRequest: the app's common fields, and the
 * body DES-encrypted with the key of KeyHolder (whose material is not in these sources).
 */
public class ApiRequestUtils {

    public static JSONObject buildCommonParams(AMApplication app) {
        JSONObject common = new JSONObject();
        common.put("appkey", app.getAppKey());
        common.put("channel", app.getChannelCode());
        common.put("buildtype", app.getBuildType());
        common.put("token", app.getUserPreferences().getToken());
        return common;
    }

    /**
     * "body" holds the encrypted content, Base64; the other entries go out as headers.
     */
    public static Map<String, String> buildEncryptedParams(String content) {
        StringBuilder key = new StringBuilder();
        for (int code : KeyHolder.DES_KEY_CHARS) {
            key.append((char) code);
        }
        Map<String, String> params = new HashMap<>();
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.toString().getBytes(StandardCharsets.UTF_8), "DES"));
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            params.put("body", Base64.encodeToString(encrypted, Base64.NO_WRAP));
        } catch (Exception e) {
            throw new IllegalStateException("request not encrypted", e);
        }
        return params;
    }
}
