/*
 * Holds one followed entry's display data (type, id, name, image, follower count, platform and
 * room) as a plain bean with no Serializable base. Two accessor pairs are aliases: the tag_name
 * accessors read and write name, and the uf_count accessors read and write follow_num. The two
 * names for each value therefore always agree, and whichever setter is called last wins.
 */
package com.brivatia.paomianfan.model;

public class ConcernInfo {

	private int type;
	private String id;
	private String name;
	private String head_img;
	private int follow_num;
	private String platform_id;
	private String room_num;
	private String host_brivatia_level;
	private String tag_name;
	private String band_user_id;
	/**
	 * Starts at 1 rather than the int default 0, so an object that never receives extra_host
	 * reports 1.
	 */
	private int extra_host=1;
	private int uf_count;

	public String getPlatform_id() {
		return platform_id;
	}

	public void setPlatform_id(String platform_id) {
		this.platform_id = platform_id;
	}

	public String getRoom_num() {
		return room_num;
	}

	public void setRoom_num(String room_num) {
		this.room_num = room_num;
	}

	public String getHost_brivatia_level() {
		return host_brivatia_level;
	}

	public void setHost_brivatia_level(String host_brivatia_level) {
		this.host_brivatia_level = host_brivatia_level;
	}

	public String getTag_name() {
		// Returns name, not tag_name, so setName("A") followed by getTag_name() gives "A".
		return this.name;
	}

	public void setTag_name(String tag_name) {
		this.name = tag_name;
	}

	public int getUf_count() {
		// Returns follow_num: setFollow_num(5) then getUf_count() gives 5, and setUf_count(7)
		// changes getFollow_num() to 7.
		return this.follow_num;
	}

	public void setUf_count(int uf_count) {
		this.follow_num = uf_count;
	}


	/**
	 * An int flag, while FrontTag keeps its follow flag as a String.
	 */
	private int isFollow;

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public String getBand_user_id() {
		return band_user_id;
	}

	public void setBand_user_id(String band_user_id) {
		this.band_user_id = band_user_id;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHead_img() {
		return this.head_img;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}

	public int getFollow_num() {
		return this.follow_num;
	}

	public void setFollow_num(int follow_num) {
		this.follow_num = follow_num;
	}

	public int getType() {
		return this.type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getExtra_host() {
		return extra_host;
	}

	public void setExtra_host(int extra_host) {
		this.extra_host = extra_host;
	}
}
