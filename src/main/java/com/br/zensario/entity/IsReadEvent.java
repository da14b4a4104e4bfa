package com.br.zensario.entity;

/**
 * EventBus event sent when messages are read; msg tells whether the read state changed.
 */
public class IsReadEvent {
	private boolean msg;

	public IsReadEvent(boolean msg) {
		this.msg = msg;
	}

	public boolean getMsg() {
		return msg;
	}
}
