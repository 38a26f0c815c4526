package com.gallafen.bean;

import com.gallafen.prefs.UserPreferences;

import java.security.KeyStore;

/**
 * The session of the running app: its root path name, the api key sent with every request, the key
 * store for https hosts (null: the system's), and the article the user has open.
 */
public class ContextConfig {
    private final UserPreferences preferences;
    private final String rootPathName;
    private final String apiKey;
    private final KeyStore keyStore;

    public ContextConfig(UserPreferences preferences, String rootPathName, String apiKey, KeyStore keyStore) {
        this.preferences = preferences;
        this.rootPathName = rootPathName;
        this.apiKey = apiKey;
        this.keyStore = keyStore;
    }

    public String getRootPathName() {
        return rootPathName;
    }

    public String getApiKey() {
        return apiKey;
    }

    public KeyStore getKeyStore() {
        return keyStore;
    }

    public String getArticleId() {
        return preferences.getArticleId();
    }
}
