/*
 * Holds a host's aggregated statistics in three groups of fields, marked by the prefixes ystd_,
 * d7_ and d30_. Each group covers message count, message senders, gift price, gift count, gift
 * senders, xhl_index and airTime. Every value is a String, so callers parse before doing
 * arithmetic and handle null for any field the source left out. The groups differ only in their
 * last field: ystd_ has All_rankNo, d7_ has attendance_rate and d30_ has rankNo. HostInfo holds
 * one instance through getHostAllData.
 */
package com.brivatia.paomianfan.model;

public class HostAllData extends BaseModel {

	/**
	 * Fields of the ystd_ group. Names repeat across groups with only the prefix changed, so a new
	 * metric needs its own field and accessor pair in each group that should carry it.
	 */
	private String ystd_msg_count;
	private String ystd_msg_sender_count;
	private String ystd_gift_price;
	private String ystd_gift_count;
	private String ystd_gift_sender_count;
	private String ystd_xhl_index;
	private String ystd_airTime;
	/**
	 * Only the ystd_ group spells its rank field with All_, and its accessors carry that as
	 * getYstd_All_rankNo and setYstd_All_rankNo.
	 */
	private String ystd_All_rankNo;
	/**
	 * Fields of the d7_ group, in the same order as the ystd_ group.
	 */
	private String d7_msg_count;
	private String d7_msg_sender_count;
	private String d7_gift_price;
	private String d7_gift_count;
	private String d7_gift_sender_count;
	private String d7_xhl_index;
	private String d7_airTime;
	/**
	 * Takes the slot the other two groups use for a rank; the d7_ group has no rank field at all.
	 */
	private String d7_attendance_rate;
	/**
	 * Fields of the d30_ group, again in the same order.
	 */
	private String d30_msg_count;
	private String d30_msg_sender_count;
	private String d30_gift_price;
	private String d30_gift_count;
	private String d30_gift_sender_count;
	private String d30_xhl_index;
	private String d30_airTime;
	/**
	 * Named without All_, so its accessors are getD30_rankNo and setD30_rankNo rather than a d30_
	 * twin of getYstd_All_rankNo.
	 */
	private String d30_rankNo;

	/**
	 * Each accessor below stores or returns its field unchanged, with no parsing, trimming or
	 * default for null.
	 */
	public String getYstd_msg_count() {
		return ystd_msg_count;
	}

	public void setYstd_msg_count(String ystd_msg_count) {
		this.ystd_msg_count = ystd_msg_count;
	}

	public String getYstd_msg_sender_count() {
		return ystd_msg_sender_count;
	}

	public void setYstd_msg_sender_count(String ystd_msg_sender_count) {
		this.ystd_msg_sender_count = ystd_msg_sender_count;
	}

	public String getYstd_gift_price() {
		return ystd_gift_price;
	}

	public void setYstd_gift_price(String ystd_gift_price) {
		this.ystd_gift_price = ystd_gift_price;
	}

	public String getYstd_gift_count() {
		return ystd_gift_count;
	}

	public void setYstd_gift_count(String ystd_gift_count) {
		this.ystd_gift_count = ystd_gift_count;
	}

	public String getYstd_gift_sender_count() {
		return ystd_gift_sender_count;
	}

	public void setYstd_gift_sender_count(String ystd_gift_sender_count) {
		this.ystd_gift_sender_count = ystd_gift_sender_count;
	}

	public String getYstd_xhl_index() {
		return ystd_xhl_index;
	}

	public void setYstd_xhl_index(String ystd_xhl_index) {
		this.ystd_xhl_index = ystd_xhl_index;
	}

	public String getYstd_airTime() {
		return ystd_airTime;
	}

	public void setYstd_airTime(String ystd_airTime) {
		this.ystd_airTime = ystd_airTime;
	}

	public String getYstd_All_rankNo() {
		return ystd_All_rankNo;
	}

	public void setYstd_All_rankNo(String ystd_All_rankNo) {
		this.ystd_All_rankNo = ystd_All_rankNo;
	}

	public String getD7_msg_count() {
		return d7_msg_count;
	}

	public void setD7_msg_count(String d7_msg_count) {
		this.d7_msg_count = d7_msg_count;
	}

	public String getD7_msg_sender_count() {
		return d7_msg_sender_count;
	}

	public void setD7_msg_sender_count(String d7_msg_sender_count) {
		this.d7_msg_sender_count = d7_msg_sender_count;
	}

	public String getD7_gift_price() {
		return d7_gift_price;
	}

	public void setD7_gift_price(String d7_gift_price) {
		this.d7_gift_price = d7_gift_price;
	}

	public String getD7_gift_count() {
		return d7_gift_count;
	}

	public void setD7_gift_count(String d7_gift_count) {
		this.d7_gift_count = d7_gift_count;
	}

	public String getD7_gift_sender_count() {
		return d7_gift_sender_count;
	}

	public void setD7_gift_sender_count(String d7_gift_sender_count) {
		this.d7_gift_sender_count = d7_gift_sender_count;
	}

	public String getD7_xhl_index() {
		return d7_xhl_index;
	}

	public void setD7_xhl_index(String d7_xhl_index) {
		this.d7_xhl_index = d7_xhl_index;
	}

	public String getD7_airTime() {
		return d7_airTime;
	}

	public void setD7_airTime(String d7_airTime) {
		this.d7_airTime = d7_airTime;
	}

	public String getD7_attendance_rate() {
		return d7_attendance_rate;
	}

	public void setD7_attendance_rate(String d7_attendance_rate) {
		this.d7_attendance_rate = d7_attendance_rate;
	}

	public String getD30_msg_count() {
		return d30_msg_count;
	}

	public void setD30_msg_count(String d30_msg_count) {
		this.d30_msg_count = d30_msg_count;
	}

	public String getD30_msg_sender_count() {
		return d30_msg_sender_count;
	}

	public void setD30_msg_sender_count(String d30_msg_sender_count) {
		this.d30_msg_sender_count = d30_msg_sender_count;
	}

	public String getD30_gift_price() {
		return d30_gift_price;
	}

	public void setD30_gift_price(String d30_gift_price) {
		this.d30_gift_price = d30_gift_price;
	}

	public String getD30_gift_count() {
		return d30_gift_count;
	}

	public void setD30_gift_count(String d30_gift_count) {
		this.d30_gift_count = d30_gift_count;
	}

	public String getD30_gift_sender_count() {
		return d30_gift_sender_count;
	}

	public void setD30_gift_sender_count(String d30_gift_sender_count) {
		this.d30_gift_sender_count = d30_gift_sender_count;
	}

	public String getD30_xhl_index() {
		return d30_xhl_index;
	}

	public void setD30_xhl_index(String d30_xhl_index) {
		this.d30_xhl_index = d30_xhl_index;
	}

	public String getD30_airTime() {
		return d30_airTime;
	}

	public void setD30_airTime(String d30_airTime) {
		this.d30_airTime = d30_airTime;
	}

	public String getD30_rankNo() {
		return d30_rankNo;
	}

	public void setD30_rankNo(String d30_rankNo) {
		this.d30_rankNo = d30_rankNo;
	}
}
