package com.br.zensario.entity;

/**
 * The logged-in user (Connect type 2), saved by SPConfig; token goes with every request.
 */
public class LoginData {
	private String token;
	private User_profile profile;
	private User_global global;

	public String getToken() {
		return token;
	}

	public User_profile getProfile() {
		return profile;
	}

	public User_global getGlobal() {
		return global;
	}
}
