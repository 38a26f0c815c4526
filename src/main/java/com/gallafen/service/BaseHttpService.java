/*
 * Sends one HTTP request described by a ProtocolWrap and returns the whole response body as bytes.
 * fetch fills in the wrap's host once, then calls execute. execute builds a fresh OkHttp client
 * for every call, with its own cookie jar, SSL setup and timeouts. It sends a GET request, or a
 * POST request when a body is present, and it rejects any status other than 200. fetch then turns
 * every failure into an ActionException, so callers handle only that exception type.
 */
package com.gallafen.service;

import android.util.Log;

import com.gallafen.AMApplication;
import com.gallafen.service.protocol.ProtocolWrap;
import com.gallafen.util.SslHelper;
import com.gallafen.util.http.HttpClientProvider;

import java.net.SocketException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseHttpService {
    protected AMApplication application;
    protected final String url;
    private static final int BUFFER_SIZE = 2048;

    public BaseHttpService(AMApplication application, String url) {
        this.application = application;
        this.url = url;

    }

    // Marker contained in hosts that use the session's key store for https
    protected abstract String getPath();

    public static Map<String, String> buildHeaders(AMApplication application, ProtocolWrap proWrap) {
        Map<String, String> headers = new HashMap<>();
        // Caller headers are added after these defaults. Because putAll overwrites existing keys,
        // a wrap that supplies "Connection" or "apikey" replaces these values.
        headers.put("Connection", "close");

        application.getDeviceConfig();

        headers.put("apikey", application.getSession().getApiKey());

        if (proWrap != null && proWrap.getHeaders() != null && proWrap.getHeaders().size() > 0) {
            headers.putAll(proWrap.getHeaders());
        }
        return headers;
    }

    /**
     * The host is built only when the wrap has none. fetch stores it back into the wrap, so
     * reusing the same wrap keeps the first host even if a different one is passed later.
     */
    protected final byte[] fetch(ProtocolWrap proWrap, String host) throws ActionException {
        try {
            if (proWrap.getHost() == null) {
                String hostUrl = buildUrl(proWrap,host);
                proWrap.setHost(hostUrl);
            }

            return execute(proWrap);

        } catch (Exception e) {
            e.printStackTrace();
            // An ActionException passes through unchanged. One wrapped as the cause is unwrapped.
            // A SocketException becomes NETWORK_ERROR, and anything else becomes OPERATE_ERROR
            // with the original exception kept as the cause.
            if (e instanceof ActionException) {
                throw (ActionException) e;
            } else {
                if (e.getCause() instanceof ActionException) {
                    throw (ActionException) e.getCause();
                } else {
                    if (e instanceof SocketException) {
                        throw new ActionException(ActionException.NETWORK_ERROR,
                                "network error, please check network:" + e.toString(), e);
                    } else {
                        throw new ActionException(ActionException.OPERATE_ERROR, "operate error:" + e.toString(), e);
                    }

                }
            }
        }
    }

    private String buildUrl(ProtocolWrap proWrap, String host) {
        String protocol = proWrap.isHttps()  ? "https" : "http";
        return protocol+"://" + host;
    }

    final byte[] execute(ProtocolWrap proWrap) throws Exception {
        Response res = null;
        try {
            OkHttpClient.Builder clientBuilder = HttpClientProvider.get(application).newBuilder();
            // The cookie map lives only for this one call and is keyed by the exact URL. Cookies
            // set by a response are offered only to a later request for that same URL within this
            // client, for example a redirect.
            Map<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();
            clientBuilder.cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    cookieStore.put(url, cookies);
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    List<Cookie> cookies = cookieStore.get(url);
                    return cookies != null ? cookies : new ArrayList<Cookie>();
                }
            });
            if (proWrap.isHttps()) {
                KeyStore keyStore = null;
                // Hosts containing getPath's string use the session's key store. All other hosts
                // use whatever key store the wrap carries.
                if (proWrap.getHost().indexOf(getPath()) >= 0){
                    keyStore = application.getSession().getKeyStore();
                }
                else{
                    keyStore = proWrap.getKeyStore();
                }

                clientBuilder.sslSocketFactory(SslHelper.createSocketFactory(keyStore), SslHelper.createTrustManager(keyStore));
                clientBuilder.hostnameVerifier(SslHelper.createHostnameVerifier());
            }
            // 连接超时时间
            int connectTime = proWrap.getConnectTimeout();
            // Both timeouts default to -1 in ProtocolWrap, so any value of zero or less becomes
            // 20000 ms.
            connectTime = connectTime > 0 ? connectTime : 20000;
            clientBuilder.connectTimeout(connectTime, TimeUnit.MILLISECONDS);
            // 读取数据超时时间
            int readWriteTime = proWrap.getSoTimeout();
            readWriteTime = readWriteTime > 0 ? readWriteTime : 20000;
            clientBuilder.readTimeout(readWriteTime, TimeUnit.MILLISECONDS);


            OkHttpClient okHttpClient = clientBuilder.build();
            String url = proWrap.getHost();
            if (proWrap.getData() != null) {
                // The data is appended to the host unchanged, so it must supply the path and
                // query. "&tt=" expects the query to be open already. The millisecond timestamp
                // makes each call's URL differ.
                url += proWrap.getData() + "&tt=" + System.currentTimeMillis();
            }
            Request.Builder requestBuilder = new Request.Builder().url(url);
            if (proWrap.getPostBody() != null) {
                // Without a post body, OkHttp's builder defaults to GET.
                requestBuilder = requestBuilder.post(proWrap.getPostBody());
            }
            addHeaders(requestBuilder, proWrap);
            Request req = requestBuilder.build();
            Log.i("=====http: ","responsing");
            res = okHttpClient.newCall(req).execute();
            int statCode = res.code();
            // Only exactly 200 is accepted, so 204 or 201 also throws. This ActionException is
            // rethrown unchanged by fetch.
            if (statCode != 200) {
                throw new ActionException(ActionException.OPERATE_ERROR, statCode, "operate httpcode error:" + statCode);
            }
            return res.body().bytes();
        } finally {
            // The body is closed even after a non-200 status or a read failure. Errors while
            // closing are ignored so they can't hide the original result.
            if (res != null) {
                try {
                    res.body().close();
                } catch (Exception e) {

                }
            }
        }
    }

    protected void addHeaders(Request.Builder requestBuilder, ProtocolWrap proWrap) {
        Map<String, String> headers = buildHeaders(application, proWrap);
        for (String key : headers.keySet()) {
            // A header with a null value is sent as an empty string rather than skipped.
            requestBuilder.addHeader(key, headers.get(key)==null?"":headers.get(key));
        }
    }


}
