/*
 * Anchor entry from AnchorList with one added float message_count, defaulting to 0.
 */
package com.brivatia.paomianfan.model;

public class DanmuList extends AnchorList {
	private float message_count;

	public float getMessage_count() {
		return message_count;
	}

	public void setMessage_count(float message_count) {
		this.message_count = message_count;
	}
}
