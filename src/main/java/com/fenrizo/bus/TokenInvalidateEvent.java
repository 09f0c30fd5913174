/*
 * Immutable event that carries a MessageType, whose only value is INVALIDATE, and a from string.
 */
package com.fenrizo.bus;

public class TokenInvalidateEvent {

	public enum MessageType {
		INVALIDATE
	}

	private MessageType type;
	private String from;

	public String getFrom() {
		return from;
	}

	public MessageType getType() {
		return type;
	}

	public TokenInvalidateEvent(MessageType type, String from) {
		this.type = type;
		this.from = from;
	}
}
