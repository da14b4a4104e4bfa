/*
 * Builds a new parameter map that holds the platform id, plus the uid and token from the saved
 * login when SPConfig has one.
 */
package com.br.zensario.util;

import android.content.Context;

import com.br.zensario.appconfig.AppConfig;
import com.br.zensario.appconfig.SPConfig;
import com.br.zensario.entity.LoginData;

import java.util.HashMap;

/**
 * 每个请求都带的参数: 平台id, 登录后还有用户id和token
 */
public class GetMap {

	public static HashMap<String, String> getMap(Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("pfid", AppConfig.PFID);
		LoginData loginData = SPConfig.getInstance(context).getUserInfo();
		// Without a saved login, only pfid is sent.
		if (loginData != null) {
			map.put("uid", loginData.getProfile().getUid());
			map.put("token", loginData.getToken());
		}
		return map;
	}
}
