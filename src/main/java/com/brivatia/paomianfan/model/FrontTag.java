/*
 * Holds one tag's fields as Strings in a Serializable bean, counts and flags included, so the
 * caller parses any value it needs as a number. Accessors store and return fields directly.
 * isFollow() is the only derived value; it turns the string flag into a boolean.
 */
package com.brivatia.paomianfan.model;

public class FrontTag extends BaseModel {

	private String tag_name;
	private String id;
	private String game_id;
	private String much_used_flag;
	/**
	 * A String here, while ConcernInfo exposes its uf_count accessors as int.
	 */
	private String uf_count;
	private String head_img;
	private String group_type;
	private String backend_hide;
	private String banner_img;
	private String isFollow;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTag_name() {
		return tag_name;
	}

	public void setTag_name(String tag_name) {
		this.tag_name = tag_name;
	}

	public String getGame_id() {
		return game_id;
	}

	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}

	public String getMuch_used_flag() {
		return this.much_used_flag;
	}

	public void setMuch_used_flag(String much_used_flag) {
		this.much_used_flag = much_used_flag;
	}

	public String getUf_count() {
		return this.uf_count;
	}

	public void setUf_count(String uf_count) {
		this.uf_count = uf_count;
	}

	public String getBanner_img() {
		return banner_img;
	}

	public void setBanner_img(String banner_img) {
		this.banner_img = banner_img;
	}

	public String getHead_img() {
		return this.head_img;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}

	public String getGroup_type() {
		return this.group_type;
	}

	public void setGroup_type(String group_type) {
		this.group_type = group_type;
	}

	public String getBackend_hide() {
		return this.backend_hide;
	}

	public void setBackend_hide(String backend_hide) {
		this.backend_hide = backend_hide;
	}

	public String getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(String isFollow) {
		this.isFollow = isFollow;
	}
	/**
	 * Any value other than "0" counts as followed, so "1", "2" and "" all give true. The field
	 * must be set first, because equals is called on it and a null field throws
	 * NullPointerException.
	 */
	public boolean isFollow() {
		return !isFollow.equals("0");
	}
}
