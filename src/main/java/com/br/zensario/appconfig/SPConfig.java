/*
 * Keeps the logged-in user, saved account, bank card, ads, push messages, read flag and platform
 * settings in one private SharedPreferences file, one key each. Objects go through put and get,
 * which turn them into Gson JSON and back. Callers reach everything through the single instance
 * from getInstance, which binds to the application context. Each write uses commit, so the value
 * is on disk before the method returns.
 */
package com.br.zensario.appconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.br.zensario.entity.AD_Data;
import com.br.zensario.entity.LoginData;
import com.br.zensario.entity.PlatformData;
import com.br.zensario.entity.PushMessage;
import com.br.zensario.entity.RateData;
import com.br.zensario.entity.UserBankData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 本地缓存: 对象以 Gson 的 JSON 存在 SharedPreferences 中
 */
public class SPConfig {
	/**
	 * Public key names for the Sina login values; no method shown here reads or writes them.
	 */
	public static final String SP_SINA = "sp_sina";
	public static final String SP_SINA_TOKEN = "sina_token";
	public static final String SP_SINA_EXPIRES = "sina_expires";
	public static final String SP_SINA_UID = "sina_uid";
	public static final String SP_SINA_NAME = "sina_name";
	public static final String SP_LOADTIME = "sina_loadtime";

	private static final String SP_NAME = "zensario_config";
	private static final String KEY_USER = "user_info";
	private static final String KEY_USERNAME = "username";
	private static final String KEY_PASSWORD = "password";
	private static final String KEY_LEVEL_FREE = "level_free";
	private static final String KEY_USER_BANK = "user_bank";
	private static final String KEY_AD = "ad_data";
	private static final String KEY_MESSAGE = "push_message";
	private static final String KEY_IS_READ = "is_read";
	private static final String KEY_PLATFORM = "platform_data";

	/**
	 * Shared instance, rebuilt by getInstance when a different application context is passed.
	 */
	private static SPConfig instance;
	private final Context context;
	private final SharedPreferences sp;
	private final Gson gson = new Gson();

	/**
	 * Stores the application context, so the singleton never holds on to an activity.
	 */
	private SPConfig(Context context) {
		this.context = context.getApplicationContext();
		sp = this.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * The first call must pass a non-null context, because the constructor calls
	 * getApplicationContext on it; later calls may pass null and get the existing instance.
	 */
	public static synchronized SPConfig getInstance(Context context) {
		if (instance == null || (context != null
				&& instance.context != context.getApplicationContext())) {
			instance = new SPConfig(context);
		}
		return instance;
	}

	private void put(String key, Object value) {
		// Putting null for a key removes that key in SharedPreferences, so a later get of it
		// returns null.
		sp.edit().putString(key, value == null ? null : gson.toJson(value)).commit();
	}

	private <T> T get(String key, Type type) {
		String json = sp.getString(key, null);
		// A missing key gives null, and stored text that is not valid JSON for the type makes Gson
		// throw.
		return json == null ? null : gson.<T> fromJson(json, type);
	}

	public LoginData getUserInfo() {
		return get(KEY_USER, LoginData.class);
	}

	public void saveUserInfo(LoginData loginData) {
		put(KEY_USER, loginData);
	}

	/** 退出登录: 清除用户信息, 账号和银行卡 */
	public void clearUserInfo() {
		// Ads, push messages, the read flag and platform settings stay in place after logout.
		sp.edit().remove(KEY_USER).remove(KEY_USERNAME).remove(KEY_PASSWORD)
				.remove(KEY_USER_BANK).remove(KEY_LEVEL_FREE).commit();
	}

	public HashMap<String, String> getAccountInfo() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Missing entries come back as empty strings, never null.
		map.put("username", sp.getString(KEY_USERNAME, ""));
		map.put("password", sp.getString(KEY_PASSWORD, ""));
		return map;
	}

	public void setAccountInfo(String username, String password) {
		sp.edit().putString(KEY_USERNAME, username)
				.putString(KEY_PASSWORD, password).commit();
	}

	public RateData getLevelFree() {
		return get(KEY_LEVEL_FREE, RateData.class);
	}

	public void setLevelFree(RateData rateData) {
		put(KEY_LEVEL_FREE, rateData);
	}

	public UserBankData getUserBank() {
		return get(KEY_USER_BANK, UserBankData.class);
	}

	public void saveUserBank(UserBankData data) {
		put(KEY_USER_BANK, data);
	}

	public AD_Data getAD_Data() {
		return get(KEY_AD, AD_Data.class);
	}

	public void saveAD_Data2(AD_Data ad_Data) {
		put(KEY_AD, ad_Data);
	}

	/** 推送消息, 没有时为空列表 */
	public ArrayList<PushMessage> getMessage() {
		// The TypeToken keeps the element type, so Gson builds PushMessage objects rather than
		// plain maps.
		ArrayList<PushMessage> list = get(KEY_MESSAGE,
				new TypeToken<ArrayList<PushMessage>>() {}.getType());
		return list == null ? new ArrayList<PushMessage>() : list;
	}

	public void saveMessage(ArrayList<PushMessage> list) {
		put(KEY_MESSAGE, list);
	}

	/** 没有未读消息时为 true */
	public boolean isRead() {
		// Defaults to true when the flag was never written.
		return sp.getBoolean(KEY_IS_READ, true);
	}

	public void setRead(boolean read) {
		sp.edit().putBoolean(KEY_IS_READ, read).commit();
	}

	/** 平台设置, 取到之前为空对象 */
	public PlatformData getPlatformData() {
		PlatformData data = get(KEY_PLATFORM, PlatformData.class);
		// Returns an empty object rather than null, so callers get null fields before the settings
		// are first saved.
		return data == null ? new PlatformData() : data;
	}

	public void savePlatformData(PlatformData data) {
		put(KEY_PLATFORM, data);
	}

	/** 商务合作链接在平台设置中 */
	public PlatformData getBNS_url() {
		return getPlatformData();
	}

	/** 版本名 "versionname" 和设备号 "imei" */
	public HashMap<String, String> getVersionNameInfo() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Stays "" if the package lookup fails.
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		map.put("versionname", versionName);
		// The "imei" entry holds the ANDROID_ID secure setting.
		map.put("imei", Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID));
		return map;
	}
}
