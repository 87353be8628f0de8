package com.brivatia.paomianfan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brivatia.paomianfan.MainActivity;
import com.brivatia.paomianfan.anchor.activity.AnchorDateVideoListActivity;
import com.brivatia.paomianfan.anchor.activity.FullScreenPlayerActivity;
import com.brivatia.paomianfan.anchor.activity.HeroListActivity;
import com.brivatia.paomianfan.anchor.activity.NewAnchorDetailActivity;
import com.brivatia.paomianfan.anchor.activity.SpecialTopicActivity;
import com.brivatia.paomianfan.anchor.activity.UploaderActivity;
import com.brivatia.paomianfan.anchor.activity.VideoDetail2Activity;
import com.brivatia.paomianfan.anchor.activity.WebViewActivity;
import com.brivatia.paomianfan.attention.activity.VoteActivity;
import com.brivatia.paomianfan.base.BaseListActivity;
import com.brivatia.paomianfan.base.SimpleListPage;
import com.brivatia.paomianfan.concern.activity.NewRecommendConcernActivity;
import com.brivatia.paomianfan.concern.activity.RecommendConcernActivity;
import com.brivatia.paomianfan.login.activity.RegisterActivity;
import com.brivatia.paomianfan.me.activity.AuditVideoListActivity;
import com.brivatia.paomianfan.me.activity.ContactUsActivity;
import com.brivatia.paomianfan.me.activity.LikeSortActivity;
import com.brivatia.paomianfan.me.activity.ModifyInfoActivity;
import com.brivatia.paomianfan.me.activity.MyAttentionActivity;
import com.brivatia.paomianfan.me.activity.PlayTypeSelectActivity;
import com.brivatia.paomianfan.me.activity.ReportActivity;
import com.brivatia.paomianfan.me.activity.SettingActivity;
import com.brivatia.paomianfan.me.activity.UploadManagerActivity;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.recommend.activity.DeserveFollowListActivity;
import com.brivatia.paomianfan.recommend.activity.HistoryTopicActivity;
import com.brivatia.paomianfan.recommend.activity.RecommendAllActivity;
import com.brivatia.paomianfan.recommend.activity.TagVideoListActivity;
import com.brivatia.paomianfan.search.activity.Search2Activity;

import java.io.Serializable;
import java.util.List;

public class UIHelper {

    /**
     * A null title is left out, so the receiver can tell it was not supplied.
     */
    public static void showWebViewActivity(Context context, String url, String titleName) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("WEB_URL", url);
        if (titleName != null) {
            intent.putExtra("SHOW_TITLE", titleName);
        }
        context.startActivity(intent);
    }
    /**
     * All extras are always set, even when null, unlike the other overloads.
     */
    public static void showWebViewActivity(Context context, String url, String titleName, String advertisementId, boolean isAdvertisement, int advertisementType) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("WEB_URL", url);
        intent.putExtra("ADVERTISEMENT_ID", advertisementId);
        intent.putExtra("SHOW_TITLE", titleName);
        intent.putExtra("IS_ADVERTISEMENT", isAdvertisement);
        intent.putExtra("ADVERTISEMENT_TYPE", advertisementType);
        context.startActivity(intent);
    }
    public static void showWebViewActivity(Context context, String url, String titleName, String activityId) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("WEB_URL", url);
        if (titleName != null) {
            intent.putExtra("SHOW_TITLE", titleName);
        }
        if (activityId != null){
            intent.putExtra("ACTIVITY_ID", activityId);
        }
        context.startActivity(intent);
    }

    public static void showSettingActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    public static void showUserInfoActivity(Context context) {
        Intent intent = new Intent(context, ModifyInfoActivity.class);
        context.startActivity(intent);
    }

    public static void showPlayTypeSelectActivity(Context context) {
        Intent intent = new Intent(context, PlayTypeSelectActivity.class);
        context.startActivity(intent);
    }

    public static void showContactUsActivity(Context context) {
        Intent intent = new Intent(context, ContactUsActivity.class);
        context.startActivity(intent);
    }

    /**
     * With a null tag, the string "NULL" is sent in place of the tag and the custom id, URL and
     * tag name extras are left out. The receiver has to check for that literal.
     */
    public static void showMainActivity(Context context, String tag, String customId, String webUrl, String tagName, String webJumpUri) {
        Intent intent = new Intent(context, MainActivity.class);
        if (tag != null) {
            intent.putExtra("KEY_STRING_DATA", tag);
            intent.putExtra("CUSTOM_ID", customId);
            intent.putExtra("WEB_URL", webUrl);
            intent.putExtra("TAG_INOF", tagName);
        } else {
            intent.putExtra("KEY_STRING_DATA", "NULL");
        }
        intent.putExtra("WEB_JUMP_URI", webJumpUri);
        context.startActivity(intent);
    }
    public static void showMainActivity(Context context, String tag, String customId, String webUrl, String tagName, String webJumpUri,boolean advertisement) {
        Intent intent = new Intent(context, MainActivity.class);
        if (tag != null) {
            intent.putExtra("KEY_STRING_DATA", tag);
            intent.putExtra("CUSTOM_ID", customId);
            intent.putExtra("WEB_URL", webUrl);
            intent.putExtra("TAG_INOF", tagName);
        } else {
            intent.putExtra("KEY_STRING_DATA", "NULL");
        }
        intent.putExtra("WEB_JUMP_URI", webJumpUri);
        intent.putExtra("WEB_JUMP_ADVERTISEMENT", advertisement);
        context.startActivity(intent);
    }
    public static void showVideoDetailActivity(Context context, String id) {
        Intent intent = new Intent(context, VideoDetail2Activity.class);
        intent.putExtra("VIDEO_ID", id);
        context.startActivity(intent);
    }

    public static void showVideoDetailActivity(Context context, String id,boolean isShowDanmu) {
        Intent intent = new Intent(context, VideoDetail2Activity.class);
        intent.putExtra("VIDEO_ID", id);
        intent.putExtra("SHOW_DANMU", isShowDanmu);
        context.startActivity(intent);
    }

    public static void showSpecialTopicActivity(Context context, String id) {
        Intent intent = new Intent(context, SpecialTopicActivity.class);
        intent.putExtra("TAG_ID", id);
        context.startActivity(intent);
    }

    public static void showHeroListActivity(Context context, String tagId) {
        Intent intent = new Intent(context, HeroListActivity.class);
        intent.putExtra("TAG_ID", tagId);
        context.startActivity(intent);
    }

    public static void showSearchActivity(Context context) {
        Intent intent = new Intent(context, Search2Activity.class);
        context.startActivity(intent);
    }
    public static void showRecommendAllActivity(Context context) {
        Intent intent = new Intent(context, RecommendAllActivity.class);
        context.startActivity(intent);
    }

    public static void showNewUserDoActivity(Context context) {
        Intent intent = new Intent(context, LikeSortActivity.class);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity, such as the
     * application context.
     */
    public static void showRecommendConcernActivity(Context context, String string) {
        Intent intent = new Intent(context, NewRecommendConcernActivity.class);
        intent.putExtra("SHOW_CONCERN_TAB", string);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The older recommend-follow screen; it reads SHOW_CONCERN_TAB as a boolean.
     */
    public static void showRecommendConcernActivity(Context context, boolean showConcernTab) {
        Intent intent = new Intent(context, RecommendConcernActivity.class);
        intent.putExtra("SHOW_CONCERN_TAB", showConcernTab);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Plays the list in FullScreenPlayerActivity from the given index (extras VIDEO_LIST, INDEX_TOPIC).
     */
    public static void showFullScreenPlayerActivity(Context context, List<VideoInfo> videoList, int index) {
        Intent intent = new Intent(context, FullScreenPlayerActivity.class);
        intent.putExtra("VIDEO_LIST", (Serializable) videoList);
        intent.putExtra("INDEX_TOPIC", index);
        context.startActivity(intent);
    }

    /**
     * page must not be null. Its value chooses which list page BaseListActivity shows.
     */
    public static void showSimpleBack(Context context, SimpleListPage page, Bundle args) {
        Intent intent = new Intent(context, BaseListActivity.class);
        intent.putExtra("BUNDLE_KEY_ARGS", args);
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        context.startActivity(intent);
    }

    public static void showSimpleBackForResult(Activity context, int requestCode, SimpleListPage page, Bundle args) {
        Intent intent = new Intent(context, BaseListActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        intent.putExtra("BUNDLE_KEY_ARGS", args);
        context.startActivityForResult(intent, requestCode);
    }

    public static void showMyAttentionActivity(Context context) {
        Intent intent = new Intent(context, MyAttentionActivity.class);
        context.startActivity(intent);
    }
    /**
     * showType is sent under the "SHOW_TITLE" key.
     */
    public static void showStreamerDetailActivity(Context context, int hostId, int showType) {
        Intent intent = new Intent(context, NewAnchorDetailActivity.class);
        intent.putExtra("EXTRA_HOST_ID", hostId);
        intent.putExtra("SHOW_TITLE", showType);
        context.startActivity(intent);
    }
    /**
     * extra_host chooses the lookup: 1 sends the host id, 2 sends platform id and room number. Any
     * other value sends neither, only the flags.
     */
    public static void showStreamerDetailActivity(Context context, int hostId, int showType ,int extra_host ,int search_flag, String platform_id , String room_num) {
        Intent intent = new Intent(context, NewAnchorDetailActivity.class);
        if (extra_host == 1){
            intent.putExtra("EXTRA_HOST_ID", hostId);
        }else if (extra_host == 2){
            intent.putExtra("PLATFORM_ID", platform_id);
            intent.putExtra("ROOM_NUM", room_num);
        }
        intent.putExtra("SEARCH_FLAG", search_flag);
        intent.putExtra("SHOW_TITLE", showType);

        intent.putExtra("EXTRA_HOST", extra_host);
        context.startActivity(intent);
    }


    public static void showHistoryTopicActivity(Context context) {
        Intent intent = new Intent(context, HistoryTopicActivity.class);
        context.startActivity(intent);
    }

    public static void showAuditVideoListActivity(Context context, String title) {
        Intent intent = new Intent(context, AuditVideoListActivity.class);
        intent.putExtra("type", title);
        context.startActivity(intent);
    }

    public static void showUploadManagerActivity(Context context) {
        Intent intent = new Intent(context, UploadManagerActivity.class);
        context.startActivity(intent);
    }

    /**
     * tag_id is sent as an int here, while showSpecialTopicActivity and showHeroListActivity send
     * "TAG_ID" as a String.
     */
    public static void showTagVideoListActivity(Context context, String taginfo, int tag_id) {
        Intent intent = new Intent(context, TagVideoListActivity.class);
        intent.putExtra("TAG_ID", tag_id);
        intent.putExtra("TAG_INOF", taginfo);
        context.startActivity(intent);
    }

    /**
     * vid must be a numeric string. Integer.valueOf throws on null or non-numeric input before
     * anything starts.
     */
    public static void showAnchorDateVideoListActivity(Context context, String time, String hostId, String vid) {
        Intent intent = new Intent(context, AnchorDateVideoListActivity.class);
        intent.putExtra("EXTRA_HOST_ID", hostId);
        intent.putExtra("START_TIME", time);
        intent.putExtra("FIRST_VISIBLE_VIDEO_ID", Integer.valueOf(vid));
        context.startActivity(intent);
    }

    public static void showDeserveFollowListActivity(Context context, String id) {
        Intent intent = new Intent(context, DeserveFollowListActivity.class);
        intent.putExtra("ID", id);
        context.startActivity(intent);
    }

    public static void showUploaderActivity(Context context, String userId) {
        Intent intent = new Intent(context, UploaderActivity.class);
        intent.putExtra("EXTRA_USER_ID", userId);
        context.startActivity(intent);
    }


    /**
     * Keys here are lower-case "targetId"/"type" and must match what ReportActivity reads.
     */
    public static void showReportActivity(Context context, String targetId, String type) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void showRegisterActivity(Context context, int activityType, boolean showConcernTab) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("KEY_ACTIVITY_TYPE", activityType);
        intent.putExtra("KEY_SHOW_CONCERN_TAB", showConcernTab);
        context.startActivity(intent);
    }

    public static void showVoteActivity(Context context, int activityType, String topicId) {
        Intent intent = new Intent(context, VoteActivity.class);
        intent.putExtra("ACTIVITY_TYPE", activityType);
        intent.putExtra("ID", topicId);
        context.startActivity(intent);
    }
}
