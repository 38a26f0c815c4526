/*
 * Wraps the framework's preference store, its inherited prefs field, with typed getters and
 * setters for the app's own keys. Every setter commits at once, and the stored-value getters give
 * a default when a key is absent. Login state is not stored here: it is derived from the token and
 * user id the framework class keeps.
 */
package com.dorvarel.ring.business;

import android.content.Context;
import android.content.SharedPreferences.Editor;

import com.dorvarel.ring.share.SharePopup;

/**
 * The app's own settings, in the same file as the framework's: the device id, the home channels,
 * the circle being created or shown, the article text size.
 */
public class UserPreferences extends com.gallafen.prefs.UserPreferences {

    /**
     * Key names in the shared file; renaming one loses whatever is stored under the old name.
     */
    private static final String PHONE = "phone";
    private static final String DEVICE_ID = "device_id";
    private static final String EXPLORE_TITLE_SELECTED = "explore_title_selected";
    private static final String EXPLORE_TITLE_UNSELECTED = "explore_title_unselected";
    private static final String CLICKED_CATEGORY = "clicked_category";
    private static final String COUNT_VIEW_PAGE = "count_view_page";
    private static final String TEXT_SIZE = "text_size";
    private static final String CIRCLE_ID = "circle_id";
    private static final String CHOOSE_LABEL = "choose_label";
    private static final String CHOOSE_LABEL_ID = "choose_label_id";
    private static final String CREATE_CIRCLE_NAME = "create_circle_name";

    /**
     * Returned while no size has been saved.
     */
    private static final int DEFAULT_TEXT_SIZE = SharePopup.TEXT_SIZE_MEDIUM;

    public UserPreferences(Context context) {
        super(context);
    }

    /**
     * The logged-in user: the id a login stored with its token, null while no one is logged in.
     */
    public String getLoggedInUserId() {
        // The token is checked first, so a user id left behind without a token still counts as no
        // one logged in.
        return getToken() == null ? null : getUserId();
    }

    public boolean isLoggedIn() {
        return getLoggedInUserId() != null;
    }

    public void setPhone(String phone) {
        putString(PHONE, phone);
    }

    public String getDeviceId() {
        // Null until setDeviceId has been called.
        return prefs.getString(DEVICE_ID, null);
    }

    public void setDeviceId(String deviceId) {
        putString(DEVICE_ID, deviceId);
    }

    /** The home channels shown, as Gson JSON of a List of Channel. */
    public String getExploreTitleSelected() {
        // Stored exactly as given; the caller serializes and parses the JSON.
        return prefs.getString(EXPLORE_TITLE_SELECTED, null);
    }

    public void setExploreTitleSelected(String channels) {
        putString(EXPLORE_TITLE_SELECTED, channels);
    }

    /** The home channels not shown, as Gson JSON of a List of Channel. */
    public String getExploreTitleUnselected() {
        return prefs.getString(EXPLORE_TITLE_UNSELECTED, null);
    }

    public void setExploreTitleUnselected(String channels) {
        putString(EXPLORE_TITLE_UNSELECTED, channels);
    }

    public void setClickedCategory(String channelCode) {
        putString(CLICKED_CATEGORY, channelCode);
    }

    public int getCountViewPage() {
        // 0 until a page has been saved.
        return prefs.getInt(COUNT_VIEW_PAGE, 0);
    }

    public void setCountViewPage(int page) {
        // commit writes synchronously on the calling thread before returning.
        prefs.edit().putInt(COUNT_VIEW_PAGE, page).commit();
    }

    public int getTextSize() {
        return prefs.getInt(TEXT_SIZE, DEFAULT_TEXT_SIZE);
    }

    public void setTextSize(int textSize) {
        prefs.edit().putInt(TEXT_SIZE, textSize).commit();
    }

    public String getCircleId() {
        return prefs.getString(CIRCLE_ID, null);
    }

    public void setCircleId(String circleId) {
        putString(CIRCLE_ID, circleId);
    }

    public String getChooseLabel() {
        return prefs.getString(CHOOSE_LABEL, null);
    }

    public void setChooseLabel(String categoryName) {
        putString(CHOOSE_LABEL, categoryName);
    }

    public String getChooseLabelId() {
        return prefs.getString(CHOOSE_LABEL_ID, null);
    }

    public void setChooseLabelId(String categoryId) {
        putString(CHOOSE_LABEL_ID, categoryId);
    }

    public String getCreateCircleName() {
        return prefs.getString(CREATE_CIRCLE_NAME, null);
    }

    public void setCreateCircleName(String name) {
        putString(CREATE_CIRCLE_NAME, name);
    }

    /**
     * Shared by the string setters. Android treats a null value as removing the key, so the
     * matching getter falls back to its default of null.
     */
    private void putString(String key, String value) {
        Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
