/*
 * Holds the full profile of one host as a Serializable bean. Besides identity, room, count, URL
 * and status fields, it nests a HostAllData of statistics, a Rank, a list of TagInfo and a list of
 * AnchorValue. Every accessor stores or returns its field directly, so getTagList and getValueInfo
 * hand out the very list the bean holds. Some types differ from sibling models with the same field
 * names: platform_id and alive are int here, while AnchorList keeps alive as a String and HostList
 * keeps platform_id as a String.
 */
package com.brivatia.paomianfan.model;

import com.brivatia.paomianfan.anchor.bean.AnchorValue;

import java.util.List;

public class HostInfo extends BaseModel {

	/**
	 * Nested statistics object, null until setHostAllData is called, so callers check it before
	 * reading any d7_ or d30_ value.
	 */
	private HostAllData hostAllData;
	private String id;
	private String name;
	private String style;
	/**
	 * An int, unlike the String platform_id of ConcernInfo, HostList and AnchorList, so moving a
	 * value between these models needs a conversion.
	 */
	private int platform_id;
	private String room_num;
	private String game_id;
	private String good_at_hero;
	private String url;
	private String update_at;
	private String host_brivatia_level;
	/**
	 * A String like most count and rank fields here, so callers parse it before any arithmetic.
	 */
	private String host_brivatia_pm;
	private String subscribe_count;
	private String uf_count;
	private String avatar_url;
	private String weibo_url;
	/**
	 * One of the few numeric counts here: rf_video_count and uper_video_count are int, while
	 * video_count, subscribe_count and uf_count are Strings that start null.
	 */
	private int rf_video_count;
	private String sex;
	private String room_name;
	private String status;
	private String description;
	/**
	 * Nested Rank object, null until setRank is called.
	 */
	private Rank rank;
	private String type;
	private String band_user_id;
	private String pg_dl_url;
	private String last_play_end_time;
	private String dl_platform_id;
	private String content_flag;
	private String dl_status;
	private String host_video_status;
	private String host_level;
	/**
	 * Held apart from id; the two are set and read independently, and nothing in this class keeps
	 * them equal.
	 */
	private String hostId;
	private String platform_name;
	private String game_name;
	private String video_count;
	/**
	 * A String that starts null, while ConcernInfo keeps extra_host as an int that starts at 1.
	 */
	private String extra_host;
	/**
	 * Both lists start null rather than empty, so callers test for null before iterating. Because
	 * this bean is Serializable, Java serialization of it succeeds only if the list and element
	 * objects are themselves serializable.
	 */
	private List<TagInfo> tagList;
	private List<AnchorValue> valueInfo;
	/**
	 * The explicit 0 matches the int default, so an unset count reads 0 either way.
	 */
	private int uper_video_count = 0;
	/**
	 * An int here, while AnchorList.getAlive returns a String.
	 */
	private int alive;

	public String getExtra_host() {
		return extra_host;
	}

	public void setExtra_host(String extra_host) {
		this.extra_host = extra_host;
	}

	public List<AnchorValue> getValueInfo() {
		// Returns the stored list itself, not a copy, so changes the caller makes to it change
		// this bean's list.
		return valueInfo;
	}

	public void setValueInfo(List<AnchorValue> valueInfo) {
		this.valueInfo = valueInfo;
	}

	public int getUper_video_count() {
		return uper_video_count;
	}

	public void setUper_video_count(int uper_video_count) {
		this.uper_video_count = uper_video_count;
	}

	public int getRf_video_count() {
		return rf_video_count;
	}

	public void setRf_video_count(int rf_video_count) {
		this.rf_video_count = rf_video_count;
	}

	public String getHost_brivatia_pm() {
		return host_brivatia_pm;
	}

	public void setHost_brivatia_pm(String host_brivatia_pm) {
		this.host_brivatia_pm = host_brivatia_pm;
	}

	public String getHost_brivatia_level() {
		return host_brivatia_level;
	}

	public void setHost_brivatia_level(String host_brivatia_level) {
		this.host_brivatia_level = host_brivatia_level;
	}

	public HostAllData getHostAllData() {
		return this.hostAllData;
	}

	public void setHostAllData(HostAllData hostAllData) {
		this.hostAllData = hostAllData;
	}

	public Rank getRank() {
		return this.rank;
	}

	public void setRank(Rank rank) {
		this.rank = rank;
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

	public String getStyle() {
		return this.style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public int getPlatform_id() {
		return platform_id;
	}

	public void setPlatform_id(int platform_id) {
		this.platform_id = platform_id;
	}

	public String getRoom_num() {
		return this.room_num;
	}

	public void setRoom_num(String room_num) {
		this.room_num = room_num;
	}

	public String getGame_id() {
		return this.game_id;
	}

	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}

	public String getGood_at_hero() {
		return this.good_at_hero;
	}

	public void setGood_at_hero(String good_at_hero) {
		this.good_at_hero = good_at_hero;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUpdate_at() {
		return this.update_at;
	}

	public void setUpdate_at(String update_at) {
		this.update_at = update_at;
	}

	public String getSubscribe_count() {
		return this.subscribe_count;
	}

	public void setSubscribe_count(String subscribe_count) {
		this.subscribe_count = subscribe_count;
	}

	public String getAvatar_url() {
		return this.avatar_url;
	}

	public void setAvatar_url(String avatar_url) {
		this.avatar_url = avatar_url;
	}

	public String getWeibo_url() {
		return this.weibo_url;
	}

	public void setWeibo_url(String weibo_url) {
		this.weibo_url = weibo_url;
	}

	public String getSex() {
		return this.sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getRoom_name() {
		return this.room_name;
	}

	public void setRoom_name(String room_name) {
		this.room_name = room_name;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUf_count() {
		return this.uf_count;
	}

	public void setUf_count(String uf_count) {
		this.uf_count = uf_count;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBand_user_id() {
		return this.band_user_id;
	}

	public void setBand_user_id(String band_user_id) {
		this.band_user_id = band_user_id;
	}

	public String getPg_dl_url() {
		return this.pg_dl_url;
	}

	public void setPg_dl_url(String pg_dl_url) {
		this.pg_dl_url = pg_dl_url;
	}

	public String getLast_play_end_time() {
		return this.last_play_end_time;
	}

	public void setLast_play_end_time(String last_play_end_time) {
		this.last_play_end_time = last_play_end_time;
	}

	public String getDl_platform_id() {
		return this.dl_platform_id;
	}

	public void setDl_platform_id(String dl_platform_id) {
		this.dl_platform_id = dl_platform_id;
	}

	public String getContent_flag() {
		return this.content_flag;
	}

	public void setContent_flag(String content_flag) {
		this.content_flag = content_flag;
	}

	public String getDl_status() {
		return this.dl_status;
	}

	public void setDl_status(String dl_status) {
		this.dl_status = dl_status;
	}

	public String getHost_video_status() {
		return this.host_video_status;
	}

	public void setHost_video_status(String host_video_status) {
		this.host_video_status = host_video_status;
	}

	public String getHost_level() {
		return this.host_level;
	}

	public void setHost_level(String host_level) {
		this.host_level = host_level;
	}

	public String getHostId() {
		return this.hostId;
	}

	public void setHostId(String hostId) {
		this.hostId = hostId;
	}

	public String getPlatform_name() {
		return this.platform_name;
	}

	public void setPlatform_name(String platform_name) {
		this.platform_name = platform_name;
	}

	public String getGame_name() {
		return this.game_name;
	}

	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}

	public String getVideo_count() {
		return this.video_count;
	}

	public void setVideo_count(String video_count) {
		this.video_count = video_count;
	}

	public List<TagInfo> getTagList() {
		return tagList;
	}

	public void setTagList(List<TagInfo> tagList) {
		this.tagList = tagList;
	}

	public int getAlive() {
		return alive;
	}

	public void setAlive(int alive) {
		this.alive = alive;
	}

	/**
	 * An ordinary instance field despite being declared after the accessors. It is an int like
	 * ConcernInfo's isFollow and unlike FrontTag's String flag.
	 */
	private int isFollow;

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}
}
