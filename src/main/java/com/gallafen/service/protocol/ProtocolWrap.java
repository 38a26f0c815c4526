/*
 * Mutable description of one HTTP request that BaseHttpService reads. It holds a query or path
 * string appended to the host, optional headers, an optional POST body, timeouts and an optional
 * key store. host starts null, and fetch fills it with a scheme plus host. Timeouts of -1 mean
 * execute applies its 20000 ms default. Whether the request uses https depends on the host's
 * scheme when there is one, and on the flag otherwise.
 */
package com.gallafen.service.protocol;

import java.security.KeyStore;
import java.util.Map;

import okhttp3.RequestBody;

public class ProtocolWrap {
    /**
     * Appended directly to host by execute, followed by "&tt=" and a timestamp.
     */
    private String data;
    private Map<String, String> headers;
    /**
     * When non-null, execute issues a POST request; otherwise it issues a GET.
     */
    private RequestBody postBody;
    private String host;
    private int connectTimeout=-1;
    private int soTimeout=-1;
    private boolean retry=true;
    /**
     * Only consulted when host is null or doesn't start with "http".
     */
    private boolean https=false;
    /**
     * Used for https hosts that don't contain the service's getPath string; matching hosts use the
     * session's key store instead.
     */
    private KeyStore keyStore;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setPostBody(RequestBody postBody) {
        this.postBody = postBody;
    }

    public RequestBody getPostBody() {
        return postBody;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getSoTimeout() {
        return soTimeout;
    }

    public void setSoTimeout(int soTimeout) {
        this.soTimeout = soTimeout;
    }

    public boolean isRetry() {
        return retry;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public boolean isHttps() {
        return host != null && host.indexOf("http") == 0 ? host.indexOf("https") == 0 : https;
    }

    public void setHttps(boolean https) {
        this.https = https;
    }

    public KeyStore getKeyStore() {
        return keyStore;
    }

    public void setKeyStore(KeyStore keyStore) {
        this.keyStore = keyStore;
    }

    @Override
    public String toString() {
        // Prints the raw https field, not the result of isHttps, so the two can differ when host
        // has a scheme.
        return "ProtocolWrap{" +
                "getData='" + data + '\'' +
                ", postBody=" + postBody +
                ", headerValues=" + headers +
                ", host='" + host + '\'' +
                ", connectTimeout=" + connectTimeout +
                ", soTimeout=" + soTimeout +
                ", reTry=" + retry +
                ", isHttps=" + https +
                ", httpsKeyStore=" + keyStore +
                '}';
    }
}
