/*
 * Holds one pushed message; SPConfig saves the list of them as Gson JSON. The read flag is what
 * marks a message as seen. Every field has a getter and a setter, so a message can be built in
 * code before it is stored.
 */
package com.br.zensario.entity;

import java.io.Serializable;

/**
 * A pushed message kept by SPConfig; read marks it as seen.
 */
public class PushMessage implements Serializable {
	/**
	 * Fixed version number for Java serialization.
	 */
	private static final long serialVersionUID = 1L;
	private String title;
	private String content;
	private String type;
	private String time;
	/**
	 * False for a new message until setRead(true) is called.
	 */
	private boolean read;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}
}
