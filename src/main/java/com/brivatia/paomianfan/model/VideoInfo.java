/*
 * Holds one video record, with the host, platform, tag, counter and danmaku data that come with
 * it, as mostly string fields that are set one by one and read back through getters. Several
 * getters return a default in place of null: a zero count, a "0" follow state, an empty uploader
 * name. Derived views are worked out from stored fields on each call: getDanmuList parses the raw
 * danmaku string, getTotalPlayCount adds two numeric strings, getDate formats start_time and
 * IsRecommend tests recommend_flag. Nothing is cached, so a setter change shows up in the next
 * derived call.
 */
package com.brivatia.paomianfan.model;

import android.text.TextUtils;

import com.brivatia.paomianfan.attention.bean.WonderfulBarrage;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbDateUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoInfo extends BaseModel {
    /**
     * 视频id
     */
    private String id;
    /**
     * 视频名字
     */
    private String name;


    /**
     * 视频标题
     */
    private String title;

    /**
     * 视频时长
     */
    private String duration;
    /**
     * 视频封面
     */
    private String video_url_jpg;
    /**
     * 视频url
     */
    private String video_url;
    /**
     * 播放量
     */
    private String play_count;
    /**
     * 发布时间
     */
    private String record_time;
    /**
     * 主播id
     */
    private String hostId;
    /**
     * 主播头像
     */
    private String avatar_url;
    /**
     * 平台id
     */
    private String platform_id;

    /**
     * A primitive int, so it reads 0 until set, and an unset value cannot be told apart from a
     * real 0.
     */
    private int band_user_id;

    private String room_num;

    private String show_play_count;

    private String subscribe_count;
    /**
     * 平台名
     */
    private String platform_name;
    /**
     * 视频主播名字
     */
    private String host_name;
    /**
     * 正面tag
     */
    private List<FrontTag> frontTag;

    private String isFollow;

    /**
     * 背面主要的tag
     */
    private String heroTag;

    private String heroHeadImg;

    private String followFlag;
    private String heroTagId;


    /**
     * 是否是推荐视频
     */
    private String recommend_flag;

    private String status;

    /**
     * Unlike dscount, this Integer is returned by its getter as it is, so callers must handle a
     * null count.
     */
    private Integer favorite_count;

    private String isFavorite;

    /**
     * The getter hands back the same Rank reference that was set, so changes made through it show
     * up in this record.
     */
    private Rank rank;

    /**
     * 视频上传者Id
     */
    private String uploader_id;


    private String room_name;


    /**
     * 发布时间
     */
    private String release_time;

    /**
     * 视频上传者名
     */
    private String uploader_name;

    private String game_name;

    private String danmaku_count;

    /**
     * Raw danmaku text that getDanmuList parses on every call; danmmaku_arr is a separate, already
     * built list, and this class does not keep the two in step.
     */
    private String danmaku;//弹幕列表

    private List<Danmaku> danmmaku_arr;

    private String video_count;

    /**
     * 平台等级
     */
    private String host_brivatia_level;

    /**
     * 是否隐藏弹幕
     */
    private boolean danmuNotVisible = false;

    /**
     * Lists are stored and returned as given, so a caller that changes a returned list changes
     * this record's list too.
     */
    private List<String> muchTag;

    private List<HostList> host_list;

    /**
     * Both setDscount and setDanmaku_sign_count write this field, so either name fills the same
     * counter.
     */
    private Integer dscount;
    private String start_time;

    /**
     * isEnd and isDateTop are plain flags with no link to other fields; each keeps whatever a
     * caller last set, false by default.
     */
    private boolean isEnd;

    private boolean isDateTop;


    /**
     * Kept apart from danmaku and danmmaku_arr; nothing in this class reads it or derives anything
     * from it.
     */
    private List<WonderfulBarrage> danmakuSianList;//精彩弹幕列表

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    /**
     * A null count reads as 0, so this getter never returns null and unboxing its result at a
     * caller cannot fail.
     */
    public Integer getDscount() {
        return dscount == null ? 0 : dscount;
    }

    public void setDscount(Integer dscount) {
        this.dscount = dscount;
    }

    public void setDanmaku_sign_count(Integer dscount) {
        this.dscount = dscount;
    }

    public List<WonderfulBarrage> getDanmakuSianList() {
        return danmakuSianList;
    }

    public void setDanmakuSianList(List<WonderfulBarrage> danmakuSianList) {
        this.danmakuSianList = danmakuSianList;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getRelease_time() {
        return release_time;
    }

    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }

    public String getUploader_id() {
        return uploader_id;
    }

    public void setUploader_id(String uploader_id) {
        this.uploader_id = uploader_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDanmaku_count() {
        return danmaku_count;
    }

    public void setDanmaku_count(String danmaku_count) {
        this.danmaku_count = danmaku_count;
    }

    public String getHost_name() {
        return host_name;
    }

    public void setHost_name(String host_name) {
        this.host_name = host_name;
    }


    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }


    public String getVideo_count() {
        return video_count;
    }

    public void setVideo_count(String video_count) {
        this.video_count = video_count;
    }

    public String getHost_brivatia_level() {
        return host_brivatia_level;
    }

    public void setHost_brivatia_level(String host_brivatia_level) {
        this.host_brivatia_level = host_brivatia_level;
    }

    public boolean isDanmuNotVisible() {
        return danmuNotVisible;
    }

    public void setDanmuNotVisible(boolean danmuNotVisible) {
        this.danmuNotVisible = danmuNotVisible;
    }

    public void setRecommend_flag(String recommend_flag) {
        this.recommend_flag = recommend_flag;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public List<FrontTag> getFrontTag() {
        return frontTag;
    }

    public void setFrontTag(List<FrontTag> frontTag) {
        this.frontTag = frontTag;
    }

    public String getHeroHeadImg() {
        return heroHeadImg;
    }

    public void setHeroHeadImg(String heroHeadImg) {
        this.heroHeadImg = heroHeadImg;
    }

    public String getFollowFlag() {
        return followFlag;
    }

    public void setFollowFlag(String followFlag) {
        this.followFlag = followFlag;
    }

    public String getRecord_time() {
        return record_time;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }

    public String getRecommend_flag() {
        return recommend_flag;
    }

    public int getBand_user_id() {
        return band_user_id;
    }

    public void setBand_user_id(int band_user_id) {
        this.band_user_id = band_user_id;
    }

    public List<Danmaku> getDanmmaku_arr() {
        return danmmaku_arr;
    }

    public void setDanmmaku_arr(List<Danmaku> danmmaku_arr) {
        this.danmmaku_arr = danmmaku_arr;
    }

    /**
     * Null and empty both come back as an empty string, so the result can go straight into display
     * text without a null check.
     */
    public String getUploader_name() {
        return TextUtils.isEmpty(uploader_name) ? "" : uploader_name;
    }

    public void setUploader_name(String uploader_name) {
        this.uploader_name = uploader_name;
    }

    public String getHeroTagId() {
        return heroTagId;
    }

    public void setHeroTagId(String heroTagId) {
        this.heroTagId = heroTagId;
    }

    /**
     * Null or empty reads as "0"; any other stored text is returned unchanged, with no check that
     * it is "0" or "1".
     */
    public String getIsFollow() {
        return TextUtils.isEmpty(isFollow) ? "0" : isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public Integer getFavorite_count() {
        return favorite_count;
    }

    public void setFavorite_count(Integer favorite_count) {
        this.favorite_count = favorite_count;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getHeroTag() {
        return heroTag;
    }

    public void setHeroTag(String heroTag) {
        this.heroTag = heroTag;
    }


    public List<String> getMuchTag() {
        return muchTag;
    }

    public void setMuchTag(List<String> muchTag) {
        this.muchTag = muchTag;
    }

    public Rank getRank() {
        return rank;
    }

    public void setRank(Rank rank) {
        this.rank = rank;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public String getPlatform_name() {
        return platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    public String getPlay_count() {
        return play_count;
    }

    public void setPlay_count(String play_count) {
        this.play_count = play_count;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_url_jpg() {
        return video_url_jpg;
    }

    public void setVideo_url_jpg(String video_url_jpg) {
        this.video_url_jpg = video_url_jpg;
    }


    public String getRoom_num() {
        return room_num;
    }

    public void setRoom_num(String room_num) {
        this.room_num = room_num;
    }

    public String getShow_play_count() {
        return show_play_count;
    }

    public void setShow_play_count(String show_play_count) {
        this.show_play_count = show_play_count;
    }

    public String getSubscribe_count() {
        return subscribe_count;
    }

    public void setSubscribe_count(String subscribe_count) {
        this.subscribe_count = subscribe_count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDanmaku() {
        return danmaku;
    }

    public void setDanmaku(String danmaku) {
        this.danmaku = danmaku;
    }

    /**
     * Writes the same hostId field as setHostId, so whichever of the two is called last wins.
     */
    public void setHost_id(String host_id) {
        this.hostId = host_id;
    }


    /**
     * 解析形如 "(时间,内容)(时间,内容)" 的弹幕串，最多取5条
     */
    public List<Danmu> getDanmuList() {
        // Example: "(12,hi)(30,ok)" split on ")" gives "(12,hi" and "(30,ok"; each is split on ","
        // and loses its first character, giving Danmu("12","hi") and Danmu("30","ok").
        // String.split drops trailing empty pieces, so the closing ")" adds no entry.
        List<Danmu> list = new ArrayList<Danmu>();
        if (danmaku != null) {
            String[] temp = danmaku.split("\\)");
            // An empty danmaku string splits into a single empty piece, and this returns the empty
            // list before any entry is parsed.
            if (temp[0].equals("")) {
                return list;
            }
            for (String s : temp) {
                // Each piece must hold at least one comma and have one leading character before
                // the time; text after a second comma is lost, since only the first two parts are
                // used.
                String[] temp2 = s.split(",");
                list.add(new Danmu(temp2[0].substring(1), temp2[1]));
                // The check comes after the add, so at most five entries are returned and later
                // pieces are never parsed.
                if (list.size() >= 5) {
                    return list;
                }
            }
        }
        return list;
    }

    /**
     * Adds play_count and show_play_count and returns the sum as text, e.g. "120" and "30" give
     * "150". A null or empty count counts as 0; any other value must parse as an int, because
     * Integer.valueOf throws NumberFormatException otherwise.
     */
    public String getTotalPlayCount() {
        int playCount = 0;
        int showPlayCount = 0;
        if (play_count != null && !play_count.equals("")) {
            playCount = Integer.valueOf(play_count);
        }
        if (show_play_count != null && !show_play_count.equals("")) {
            showPlayCount = Integer.valueOf(show_play_count);
        }

        return String.valueOf(playCount + showPlayCount);
    }

    /**
     * Only the exact string "1" counts as recommended; null and every other value give false.
     */
    public boolean IsRecommend() {
        return recommend_flag != null && recommend_flag.equals("1");
    }

    public List<HostList> getHost_list() {
        return host_list;
    }

    public void setHost_list(List<HostList> host_list) {
        this.host_list = host_list;
    }

    /**
     * Formats start_time through AbDateUtil with a month and day pattern; what comes back for a
     * null or unparsable start_time depends on that helper.
     */
    public String getDate() {
        return AbDateUtil.getStringByFormat(start_time, "MM 月 dd 日");
    }

    /**
     * Tests only whether there is a playable address: true when video_url is null or empty,
     * whatever the other fields hold.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(video_url);
    }

    public boolean isDateTop() {
        return isDateTop;
    }

    public void setDateTop(boolean dateTop) {
        isDateTop = dateTop;
    }
}
