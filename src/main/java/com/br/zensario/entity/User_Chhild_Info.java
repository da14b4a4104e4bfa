package com.br.zensario.entity;

/**
 * One merchant under the user.
 */
public class User_Chhild_Info {
	private String name;
	private String mobile;

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}
}
