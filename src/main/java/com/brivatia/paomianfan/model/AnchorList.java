/*
 * Holds one anchor entry (user id, emcee, images, platform, room and link strings) as a
 * Serializable model. Its accessors store and return fields directly. Only getAlive and getHid
 * normalise: each replaces a null or empty field with a fixed default, so neither ever returns
 * null. DanmuList and GiftList extend it with one numeric metric each.
 */
package com.brivatia.paomianfan.model;

import android.text.TextUtils;

public class AnchorList extends BaseModel {
	/**
	 * Kept as int, unlike the String ids in this class, so an unset value reads 0 rather than
	 * null.
	 */
	private int band_user_id;
	private String emcee;
	private String head_image;
	private String platform_name;
	private String platform_id;
	private String room_id;
	private String source_link;
	private String alive;
	private String up_down;
	private String hid;

	public int getBand_user_id() {
		return band_user_id;
	}

	public void setBand_user_id(int band_user_id) {
		this.band_user_id = band_user_id;
	}

	public String getPlatform_name() {
		return platform_name;
	}

	public void setPlatform_name(String platform_name) {
		this.platform_name = platform_name;
	}

	public String getPlatform_id() {
		return platform_id;
	}

	public void setPlatform_id(String platform_id) {
		this.platform_id = platform_id;
	}

	public String getRoom_id() {
		return room_id;
	}

	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}

	public String getAlive() {
		// TextUtils.isEmpty is true for both null and a zero-length string, and both come back as
		// "", so callers can compare the result without a null check.
		return TextUtils.isEmpty(alive) ? "" : alive;
	}

	public void setAlive(String alive) {
		this.alive = alive;
	}

	public String getSource_link() {
		return source_link;
	}

	public void setSource_link(String source_link) {
		this.source_link = source_link;
	}

	public String getHead_image() {
		return head_image;
	}

	public void setHead_image(String head_image) {
		this.head_image = head_image;
	}

	public String getUp_down() {
		return up_down;
	}

	public void setUp_down(String up_down) {
		this.up_down = up_down;
	}

	public String getEmcee() {
		return emcee;
	}

	public void setEmcee(String emcee) {
		this.emcee = emcee;
	}

	public String getHid() {
		// Same null-or-empty test as getAlive, but the default is "0": an unset hid reads "0",
		// while a stored "12" reads "12".
		return TextUtils.isEmpty(hid) ? "0" : hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}
}
