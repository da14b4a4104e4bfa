package com.br.zensario.entity;

import java.util.ArrayList;

/**
 * Platform settings sent with the login.
 */
public class User_global {
	private int hint;
	private String hint_title;
	private String hint_msg;
	private String hint_btn;
	private String share_title;
	private String content_us;
	private String content_use;
	private String change_bankcard_url;
	private String desc_t0;
	private String desc_t1;
	private ArrayList<String> back_level;
	private Change_user_type change_user_type;

	public int getHint() {
		return hint;
	}

	public String getHint_title() {
		return hint_title;
	}

	public String getHint_msg() {
		return hint_msg;
	}

	public String getHint_btn() {
		return hint_btn;
	}

	public String getShare_title() {
		return share_title;
	}

	public String getContent_us() {
		return content_us;
	}

	public String getContent_use() {
		return content_use;
	}

	public String getChange_bankcard_url() {
		return change_bankcard_url;
	}

	public String getDesc_t0() {
		return desc_t0;
	}

	public String getDesc_t1() {
		return desc_t1;
	}

	public ArrayList<String> getBack_level() {
		return back_level;
	}

	public Change_user_type getChange_user_type() {
		return change_user_type;
	}

	public static class Change_user_type {
		private String check;

		public String getCheck() {
			return check;
		}
	}
}
