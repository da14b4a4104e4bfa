package com.br.zensario.entity;

/**
 * Login, level and upgrade request fields.
 */
public class RegisterInfo {
	private String mobile;
	private String password;
	private String os;
	private String machine_code;
	private String pfid;
	private String lfid;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setMachine_code(String machine_code) {
		this.machine_code = machine_code;
	}

	public void setPfid(String pfid) {
		this.pfid = pfid;
	}

	public void setLfid(String lfid) {
		this.lfid = lfid;
	}
}
