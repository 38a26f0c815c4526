/*
 * Stores the signed-in user's token, ids, name, head image, type and an article id as strings in
 * one private SharedPreferences file. Each setter opens an editor, writes one key and commits it
 * at once, so the value is persisted before the setter returns; the getters read the same keys
 * back.
 */
package com.gallafen.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class UserPreferences {

	private static final String PREFS_NAME = "mob_config_pref";
	protected SharedPreferences prefs;
	
	/** 用户ID */
	public static final String USER_UUID = "user_uuid";
	/** 用户Token */
	public static final String TOKEN = "token";
	/** 用户id **/
	public static final String USER_ID = "user_id";
	/** 用户昵称 */
	public static final String USER_NAME = "user_name";
	public static final String USER_HEAD_IMG = "user_head_img";
    public static final String USER_TYPE = "userType";
    public static final String ARTICLE_ID = "article_id";



	public UserPreferences(Context context) {
		// MODE_PRIVATE keeps the file readable only by this app; every instance opens the same
		// named file.
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		
	}
	

	public void setToken(String token) {
		Editor editor = prefs.edit();
		editor.putString(TOKEN, token);
		// commit() writes synchronously and its success flag is ignored; passing null as the value
		// removes the key.
		editor.commit();
	}
	
	public String getToken() {
		return prefs.getString(TOKEN, null);
	}
	
	public void setUserUuid(String uuid) {
		Editor editor = prefs.edit();
		editor.putString(USER_UUID, uuid);
		editor.commit();
	}
	
	public void setUserId(String id) {
		Editor editor = prefs.edit();
		editor.putString(USER_ID, id);
		editor.commit();
	}
	
	public String getUserId() {
		return prefs.getString(USER_ID, null);
	}

	public void setUserName(String username) {
		Editor editor = prefs.edit();
		editor.putString(USER_NAME, username);
		editor.commit();
	}
	
	public String getUserName() {
		return prefs.getString(USER_NAME, null);
	}

	public void setUserHeadImg(String headImg) {
		Editor editor = prefs.edit();
		editor.putString(USER_HEAD_IMG, headImg);
		editor.commit();
	}

	public String getUserHeadImg() {
		return prefs.getString(USER_HEAD_IMG, null);
	}
	
	public String getUserUuid(){
		return prefs.getString(USER_UUID, null);
	}

	public void setUserType(String type){
		Editor editor = prefs.edit();
		editor.putString(USER_TYPE, type);
		editor.commit();
	}

	public String getUserType(){
		// Unlike the other getters, which return null when unset, user type falls back to "0".
		return prefs.getString(USER_TYPE, "0");
	}

	public void setArticleId(String artID){
		Editor editor = prefs.edit();
		editor.putString(ARTICLE_ID, artID);
		editor.commit();
	}
	public String getArticleId(){
		return prefs.getString(ARTICLE_ID, null);
	}
}
