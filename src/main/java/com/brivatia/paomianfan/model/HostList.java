/*
 * Holds a short host entry (id, name, avatar, platform, room and level) as a plain bean with no
 * Serializable base. toString prints all six fields.
 */
package com.brivatia.paomianfan.model;

public class HostList {

	private int id;
	private String host_name;
	private String avatar_url;
	private String platform_id;
	private String room_num;
	private String host_brivatia_level;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getHost_name() {
		return host_name;
	}

	public void setHost_name(String host_name) {
		this.host_name = host_name;
	}

	public String getAvatar_url() {
		return avatar_url;
	}

	public void setAvatar_url(String avatar_url) {
		this.avatar_url = avatar_url;
	}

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

	@Override
	public String toString() {
		// Builds HostList{...} with id unquoted and each String field in single quotes. For
		// example, id=3 and host_name "A" give HostList{id=3, host_name='A', ...}, and a null
		// String field prints as 'null'.
		return "HostList{" + "id=" + id + ", host_name='" + host_name + '\'' + ", avatar_url='" + avatar_url + '\'' + ", platform_id='" + platform_id + '\'' + ", room_num='" + room_num + '\'' + ", host_brivatia_level='" + host_brivatia_level + '\'' + '}';
	}
}
