/*
 * Stores app settings and per-user values as key/value pairs in one SharedPreferences file,
 * reached through a single lazily created ConfigDao. Each setter opens an editor, writes one key
 * and commits it; each getter reads the same key back, falling back to a fixed default when the
 * key was never written. Every method works through the one SharedPreferences handle set up in the
 * constructor, so getInstance must be called first, and only once BaseApplication can supply a
 * Context.
 */
package com.melbelia.lighthouse.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.melbelia.lighthouse.BaseApplication;

public class ConfigDao {

	/**
	 * 以下为应用配置
	 */
	private static String PRE_FILE_NAME = "ibaobei_setting";

	/**
	 * Opened once in the constructor and shared by every getter and setter, so all keys live in
	 * the one file named by PRE_FILE_NAME.
	 */
	private SharedPreferences mSharedPreferences;

	/**
	 * Holds the one instance and stays null until the first getInstance call.
	 */
	private static ConfigDao sInstance;

	/**
	 * Private so instances come only from getInstance; it reads the Context from BaseApplication,
	 * so that must be available before the first call.
	 */
	private ConfigDao() {
		Context context = BaseApplication.getContext();
		// MODE_MULTI_PROCESS is only defined from API 11, the level after GINGERBREAD_MR1, and
		// makes the file reload when another process of the app has changed it; older devices fall
		// back to MODE_PRIVATE.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			mSharedPreferences = context.getSharedPreferences(PRE_FILE_NAME,Context.MODE_MULTI_PROCESS);
		} else {
			mSharedPreferences = context.getSharedPreferences(PRE_FILE_NAME,Context.MODE_PRIVATE);
		}
	}

	/**
	 * The outer null check skips the lock once the instance exists; the inner check, under the
	 * class lock, keeps two threads that both saw null from each building their own instance.
	 */
	public static ConfigDao getInstance() {
		if (sInstance == null) {
			synchronized (ConfigDao.class) {
				if (sInstance == null) {
					sInstance = new ConfigDao();
				}
			}
		}
		return sInstance;
	}

	public void setHeadersName(String value) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString("HeadersName", value);
		// commit writes to disk synchronously and blocks the calling thread, so the value is
		// stored when the setter returns; every setter below follows the same edit, put, commit
		// pattern.
		editor.commit();
	}
	public String getHeadersName() {
		// Returns an empty string, not null, when the key has never been written.
		return mSharedPreferences.getString("HeadersName", "");
	}

	public void setDiseaseName(String value) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString("DiseaseName", value);
		editor.commit();
	}
	public String getDiseaseName() {
		return mSharedPreferences.getString("DiseaseName", "");
	}

	/**
	 * putLong takes a primitive long, so passing null here unboxes and throws
	 * NullPointerException; the same holds for the other Long and Boolean setters.
	 */
	public void setDiseaseId(Long value) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putLong("DiseaseId", value);
		editor.commit();
	}
	public Long gettDiseaseId() {
		// When unset the id reads as 2; stageId shares this default, and DiseaseIdGuidance uses
		// 69.
		return mSharedPreferences.getLong("DiseaseId", 2);
	}

	public void setStageId(Long value) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putLong("stageId", value);
		editor.commit();
	}
	public Long getStageId() {
		return mSharedPreferences.getLong("stageId", 2);
	}

	public void setDiseaseIdGuidance(Long value) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putLong("DiseaseIdGuidance", value);
		editor.commit();
	}
	public Long gettDiseaseIdGuidance() {
		return mSharedPreferences.getLong("DiseaseIdGuidance",69);
	}

	public void setHeadersValue(String value) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString("HeadersValue", value);
		editor.commit();
	}
	public String getHeadersValue() {
		return mSharedPreferences.getString("HeadersValue", "");
	}

	public void setTakePhotoPath(String value) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString("takePhotoPath", value);
		editor.commit();
	}
	public String getTakePhotoPath() {
		return mSharedPreferences.getString("takePhotoPath", "");
	}

	public void setAppUserAccountCode(String value) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString("AppUserAccountCode", value);
		editor.commit();
	}
	public String getAppUserAccountCode() {
		return mSharedPreferences.getString("AppUserAccountCode", "");
	}

	public void setKeyboardHeight(int value) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putInt("keyboard_height", value);
		editor.commit();
	}
	public int getKeyboardHeight() {
		// An unset height reads as 807 rather than 0, so callers get a nonzero value until one is
		// stored.
		return mSharedPreferences.getInt("keyboard_height", 807);
	}

	public void setDoctorId(Long value) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putLong("DoctorId", value);
		editor.commit();
	}

	public Long getDoctorId() {
		// Unset doctor and mall order ids read as 0.
		return mSharedPreferences.getLong("DoctorId", 0);
	}

	public void setMallOrderId(Long value) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putLong("mallOrderId", value);
		editor.commit();
	}

	public Long getMallOrderId() {
		return mSharedPreferences.getLong("mallOrderId", 0);
	}

	public void setOrderId(String value) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString("orderId", value);
		editor.commit();
	}

	public String getOrderId() {
		return mSharedPreferences.getString("orderId", "");
	}

	public void setSubmitPatientInfo(Boolean value) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putBoolean("submitPatientInfo", value);
		editor.commit();
	}
	public Boolean getSubmitPatientInfo() {
		return mSharedPreferences.getBoolean("submitPatientInfo", false);
	}

	public void setIsHealth(Boolean value) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putBoolean("isHealth", value);
		editor.commit();
	}
	public Boolean getIsHealth() {
		return mSharedPreferences.getBoolean("isHealth", false);
	}

	/**
	 * Takes a primitive long, unlike the boxed Long setters, so null cannot reach putLong here.
	 */
	public void setGroupPatientId(long value) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putLong("groupPatientId", value);
		editor.commit();
	}
	public long getGroupPatientId() {
		return mSharedPreferences.getLong("groupPatientId", 0);
	}
	public void setNickName(String value) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString("NickName", value);
		editor.commit();
	}

	public String getNickName() {
		return mSharedPreferences.getString("NickName", "");
	}

	public void setAvatarUrl(String value) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString("AvatarUrl", value);
		editor.commit();
	}

	public String getAvatarUrl() {
		return mSharedPreferences.getString("AvatarUrl", "");
	}

	public void setContent(String value) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString("content", value);
		editor.commit();
	}

	public String getContent() {
		return mSharedPreferences.getString("content", "");
	}

	public void setGroupContent(String value) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		// The key string is "Groupcontent" with a lowercase c; keys match exactly, so renaming one
		// here would leave values stored under the old key unreadable.
		editor.putString("Groupcontent", value);
		editor.commit();
	}

	public String getGroupContent() {
		return mSharedPreferences.getString("Groupcontent", "");
	}
	public void setNum(int value) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putInt("num", value);
		editor.commit();
	}

	public int getNum() {
		return mSharedPreferences.getInt("num", 0);
	}
	public void setIsWachatLogin(Boolean value) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putBoolean("isWachatLogin", value);
		editor.commit();
	}

	public Boolean getIsWachatLogin() {
		// Defaults to true when unset, as do IsTi and IsFirst; the other boolean flags default to
		// false.
		return mSharedPreferences.getBoolean("isWachatLogin", true);
	}

	public void setIsTi(Boolean value) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putBoolean("IsTi", value);
		editor.commit();
	}
	public Boolean getIsTi() {
		return mSharedPreferences.getBoolean("IsTi", true);
	}

	public void setWachatNickName(String value) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString("WachatNickName", value);
		editor.commit();
	}

	public String getWachatNickName() {
		return mSharedPreferences.getString("WachatNickName", "");
	}

	public void setIsFirst(Boolean value) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putBoolean("IsFirst", value);
		editor.commit();
	}

	public Boolean getIsFirst() {
		// Reads true until setIsFirst(false) has been committed.
		return mSharedPreferences.getBoolean("IsFirst", true);
	}

	public void setIsChage(Boolean value) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putBoolean("isChage", value);
		editor.commit();
	}

	public Boolean getIsChage() {
		return mSharedPreferences.getBoolean("isChage", false);
	}


}
