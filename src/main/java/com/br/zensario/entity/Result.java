package com.br.zensario.entity;

/**
 * Result part of every answer: code 10000 means success, msg is the server message.
 */
public class Result {
	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
