package com.br.zensario.entity;

import android.content.Context;

/**
 * Connect 的一次请求: 地址, 提交的对象, 上下文, 返回数据的类型代码, 平台id
 */
public class RequestParam {
	private String url;
	private Object params;
	private Context context;
	private int type;
	private String pfid;

	public RequestParam(String url, Object params, Context context, int type,
			String pfid) {
		this.url = url;
		this.params = params;
		this.context = context;
		this.type = type;
		this.pfid = pfid;
	}

	public String getUrl() {
		return url;
	}

	public Object getParams() {
		return params;
	}

	public Context getContext() {
		return context;
	}

	public int getType() {
		return type;
	}

	public String getPfid() {
		return pfid;
	}
}
