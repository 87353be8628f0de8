/*
 * Holds one ranking entry's fields and implements Android Parcelable, so it can travel between
 * components inside a Parcel. writeToParcel and the Parcel constructor work as a pair. Parcel
 * values are read back by position, so the constructor must read the same sixteen fields, with the
 * same types, in the same order they are written. CREATOR is the factory Android uses to rebuild
 * single instances and arrays from a parcel.
 */
package com.brivatia.paomianfan.recommend.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RankItemBean implements Parcelable {

    private String id;
    /**
     * online is a float and band_user_id an int, so they use writeFloat/readFloat and
     * writeInt/readInt; every other field goes through writeString/readString.
     */
    private float online;
    private String room_num;
    private String host_brivatia_level;
    private String avatar_url;
    private String level;
    private String platform_id;
    private String room_id;
    private String alive;
    private String source_link;
    private String head_image;
    private String up_down;
    private String emcee;
    private String hid;
    private String platform_name;
    private int band_user_id;

    public void setId(String id) {
        this.id = id;
    }

    public void setOnline(float online) {
        this.online = online;
    }

    public void setRoom_num(String room_num) {
        this.room_num = room_num;
    }

    public void setHost_brivatia_level(String host_brivatia_level) {
        this.host_brivatia_level = host_brivatia_level;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setAlive(String alive) {
        this.alive = alive;
    }

    public void setSource_link(String source_link) {
        this.source_link = source_link;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public void setUp_down(String up_down) {
        this.up_down = up_down;
    }

    public void setEmcee(String emcee) {
        this.emcee = emcee;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    public void setBand_user_id(int band_user_id) {
        this.band_user_id = band_user_id;
    }

    public String getId() {
        return id;
    }

    public float getOnline() {
        return online;
    }

    public String getRoom_num() {
        return room_num;
    }

    public String getHost_brivatia_level() {
        return host_brivatia_level;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getLevel() {
        return level;
    }

    public String getPlatform_id() {
        return platform_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getAlive() {
        return alive;
    }

    public String getSource_link() {
        return source_link;
    }

    public String getHead_image() {
        return head_image;
    }

    public String getUp_down() {
        return up_down;
    }

    public String getEmcee() {
        return emcee;
    }

    public String getHid() {
        return hid;
    }

    public String getPlatform_name() {
        return platform_name;
    }

    public int getBand_user_id() {
        return band_user_id;
    }


    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeFloat(this.online);
        dest.writeString(this.room_num);
        dest.writeString(this.host_brivatia_level);
        dest.writeString(this.avatar_url);
        dest.writeString(this.level);
        dest.writeString(this.platform_id);
        dest.writeString(this.room_id);
        dest.writeString(this.alive);
        dest.writeString(this.source_link);
        dest.writeString(this.head_image);
        dest.writeString(this.up_down);
        dest.writeString(this.emcee);
        dest.writeString(this.hid);
        dest.writeString(this.platform_name);
        dest.writeInt(this.band_user_id);
    }

    /**
     * No-argument constructor for building an entry through the setters, separate from the parcel
     * path.
     */
    public RankItemBean() {
    }

    /**
     * Mirrors writeToParcel step for step. It is protected and reached through
     * CREATOR.createFromParcel.
     */
    protected RankItemBean(Parcel in) {
        this.id = in.readString();
        this.online = in.readFloat();
        this.room_num = in.readString();
        this.host_brivatia_level = in.readString();
        this.avatar_url = in.readString();
        this.level = in.readString();
        this.platform_id = in.readString();
        this.room_id = in.readString();
        this.alive = in.readString();
        this.source_link = in.readString();
        this.head_image = in.readString();
        this.up_down = in.readString();
        this.emcee = in.readString();
        this.hid = in.readString();
        this.platform_name = in.readString();
        this.band_user_id = in.readInt();
    }

    /**
     * Android looks up a public static field named CREATOR to unparcel this type, so this field's
     * name must stay as it is.
     */
    public static final Creator<RankItemBean> CREATOR = new Creator<RankItemBean>() {
        @Override
        public RankItemBean createFromParcel(Parcel source) {
            return new RankItemBean(source);
        }

        @Override
        public RankItemBean[] newArray(int size) {
            return new RankItemBean[size];
        }
    };
}
