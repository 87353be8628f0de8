/*
 * Collects the server endpoints used for requests as static String constants, one per request
 * type. Most are relative paths under "/api/", with a few under "/activity/" or "/paomian/". These
 * carry no host, so they must be paired with one before a request is sent. A handful, such as the
 * H5_ entries and the legal and agreement pages, are complete http addresses instead. Fields
 * without final can be reassigned at run time, and because they are static, such a change is seen
 * by every later reader in the process.
 */
package com.brivatia.paomianfan.net;

public class Urls {
    /**
     * The fields from here down to USER_AGREEMENT are not final, except USER_INFO and USER_FOLLOW,
     * so only those two behave as compile-time constants that the compiler copies into the classes
     * that read them.
     */
    public static String LOGIN = "/api/user/mobileLogin";   // 手机登录
    public static String REGIST = "/api/user/mobileRegister";   // 手机注册
    public static String FORGET_PWD = "/api/user/resetpw";   // 忘记密码
    public static String REGIST_GET_CODE = "/api/user/verificationCode";   // 获取注册验证码
    public static String FIND_PWD_GET_CODE = "/api/user/searchPws";   // 获取找回密码验证码
    public static String POST_THIRD_USER_LOGIN = "/api/user/userlogin";   // 第三方用户登录
    public static String USER_PEAISE_LIST = "/api/video/getUserFavoriteVideoList";   // 用户视频点赞列表
    public static String REFRESH_TOKEN = "/api/user/refreshToken";   // 刷新token
    public static final String USER_INFO = "/api/user/userInfo";   // 获取用户信息
    public static String LOGOUT = "/api/user/userLogOut";   // 用户登出
    public static String PUSH_ID_RECORD = "/api/user/pushIdRecord";//推送登记
    public static String GEN_SMS_SIGN = "/api/user/genSmsSign";//一键登陆校验用户是否注册
    public static String SEARCH_STREAMER = "/api/host/searchAnchorList";//搜索关键词下主播列表
    public static String SEARCH_HOSTANDTAG = "/api/host/searchHostAndTagList";//搜索关键字下热门主播和最热英雄
    public static String SEARCH_FONT_TAG = "/api/tag/getHeroTagList";//搜索关键字下前置tag
    public static String SEARCH_HERO = "/api/tag/getHeroTagListByTotId";//搜索关键字下热门英雄
    public static String SEARCH_VIDEO = "/api/video/searchVideoByTitle";//搜索关键字下视频
    public static String GET_HOT_STREAMER_TAG = "/api/host/getHostTagList"; //获取搜索页面最热主播列表
    public static String GET_HOT_HERO_TAG = "/api/tag/getHeroTagTotList"; //获取搜索页面最热英雄列表
    public static String GET_HOT_SEARCH_WORD = "/api/video/hotWords"; //获取搜索页面最热搜索词
    /**
     * Holds the same path as HOST_INFO further down, so the two names reach one endpoint.
     */
    public static String GET_HOST_DETAIL = "/api/host/hostInfo"; //获取主播详情
    /**
     * A full web address rather than a path, so it already names its own host, unlike the relative
     * paths around it.
     */
    public static String LAW = "http://www.sample-app.example/legal"; //法律声明网址
    public static final String USER_FOLLOW = "/api/user/userFollow";//用户关注
    public static String USER_AGREEMENT = "http://www.sample-app.example/agreement";//用户服务协议

    /**
     * From here on every field is static final and set from a literal, so its value is copied into
     * reading classes at compile time, and changing it means rebuilding those classes.
     */
    public static final String GET_INDEX_HOST_LIST = "/api/host/getIndexHostList"; // 获取首页多过滤项接口

    /************************* 获取调查权重方式 **************************/
    public static final String GET_RECOMMEND_INDEX = "/api/host/recommendIndex"; // 获取首页推荐主播接口
    /*********************** 主播榜单 ***************************/
    public static final String GET_REALTIMEHOSTRANKLIST = "/api/host/getRealTimeHostRankList"; // 获取实时主播排行榜
    public static final String HOSTTANKLIST = "/api/host/getZhHostRankList"; // 风格榜单列表

    /******************************* 搜索页面 ********************************/
    public static final String GET_MY_ATTENTION_LIST = "api/user/userFollowList"; //获取我的关注列表

    public static final String GET_UP_VIDEO_LIST = "/api/video/getVideoListByBindHid"; // 按绑定主播获取视频列表
    public static final String GET_UPHOST_VIDEOS = "/api/video/getUpHostVideos"; // 获取营地最新视频列表
    public static final String GET_DANMUKU_JSON = "/api/video/getDanmakuJson"; // 获取弹幕列表
    public static final String GET_VIDEO_BY_START_TIME = "/api/video/getVideoByStartTime"; // 获取直播结束，开始时间内的视频
    public static final String GET_RECOMMEND_VIDEO_LIST = "/api/video/getIndexRecommendVideoList"; // 获取营地推荐视频列表
    public static final String GET_TOTAL_VIDEO = "/api/host/getTotalVideoAndHostCount"; // 获取总视频数，下播数，回放数
    public static final String GET_ENTER_HOST_LIST = "/api/host/getEnterHostList"; // 获取进入营地主播列表
    public static final String GET_FOLLOW_HOST_LIST_RANDOM = "/api/host/getFollowHostListRandom"; // 获取关注的主播列表
    public static final String GET_FOLLOW_RECOMMEND_TAG_LIST = "/api/tag/getFollowRecommendTagList"; // 获取关注的荣耀号角列表
    public static final String ADVCLICKCOUNT = "/api/other/advClickCount"; // 广告点击量
    public static final String GEE_DANMU_LIST = "/api/danmaku/getDanmuList";    // 获取精彩弹幕列表接口   (wonderful danmu list)

    public static final String GEE_SLIDE_SHOW = "/api/other/getSlideShow";    // 营地滚动广告(首页)(video index slide show)
    public static final String GEE_ADVERTISEMENT_LIST = "/api/other/getAdvertisementList";    // 首页广告列表(首页广告)(home advertisement list)
    public static final String GEE_ADVERTISEMENT = "/api/other/getAdvertisement";    // 首页广告(首页广告)(home advertisement)
    public static final String GEE_XHLPLATFORM = "/api/platform/getXhlPlatformList";    // 营地平台列表(营地平台列表)(host platform list)
    public static final String CANCLE_HOT_SHOW = "/api/hot/cancelHotShow";    // 取消首页弹窗遮罩图

    public static final String GET_VIDEO_LIST_BY_TOPICID = "/api/video/getVideoListByTopicid"; //按专题获取视频列表（专题详情列表）


    public static final String GET_USER_ALL_FOLLOW_VIDEO_LIST = "/api/video/getUserAllFollowHostAndTagsVideoList"; //获取用户关注主播与英雄号角的所有视频（用户关注列表）
    public static final String GET_USER_FOLLOW_TIMELINE = "/api/userTimeline/getUserFollowTimeLine"; //获取用户关注主播与板块信息（用户关注列表）
    public static final String USER_FOLLOW_HOST_LIST = "/api/user/userFollowHostList"; //获取用户关注主播列表
    /**
     * Same text as GET_MY_ATTENTION_LIST except for the leading slash, so the two strings are not
     * equal and any comparison treats them as different.
     */
    public static final String USER_FOLLOW_LIST = "/api/user/userFollowList"; //获取用户关注英雄与号角列表

    public static final String GET_GAME_LIST = "/api/other/getGameList";    // 获取游戏列表(game list)

    public static final String GET_ARTICLE_DETAILS = "/api/article/getArticleDetails"; //获取文章详情
    public static final String FAVORITE_ARTICLE = "/api/article/favoriteArticle"; //文章点赞

    public static final String GET_VIDEO_LIST_BY_UPLOADER_USERID = "/api/video/getVideoListByUploaderUserId"; // 上传者对应视频列表接口（按上传用户获取视频列表）

    public static final String GET_VIDEO_LIST_BY_GAME_ID = "/api/video/getVideoListByGameId"; // 游戏对应视频平台
    /**
     * 主播列表 评分接口
     */
    public static final String GET_INDEX_RANK_HOST_LIST = "/api/host/getIndexRankHostList";
    /**
     * 获取热门视频接口
     */
    public static final String GET_HOT_VIDEO_LIST = "/api/video/getHotVideoList";
    /**
     * 获取榜单游戏对应视频平台
     */
    public static final String GET_RANK_GAME_LIST = "/api/other/getRankGameList";

    /**
     * 获取主播列表
     */
    public static final String GET_HOST_LIST = "/api/host/getHostList";

    /**
     * 获取游戏对应视频平台
     */
    public static final String GET_XHLGAME_LIST = "/api/other/getXhlGameList";

    /**
     * 获取游戏对应视频平台的排序查询接口
     */

    public static final String GET_VIDEO_LIST_BY_GAMEID_AND_LEVEL_TYPE = "/api/video/getVideoListByGameIdAndLevelType";


    /**
     * 获取主播列表首页推荐
     */
    public static final String GET_INDEX_RECOMMEND_HOST_LIST = "/api/host/getIndexRecommondHostList";

    public static final String GET_WZRYLIST = "/api/video/getWzryList"; //主播名排序
    public static final String GET_VIDEO_LIST_BY_MONTH = "/api/video/getVideoListByMonth"; //按月份与英雄获取视频列表


    // 首页 推荐 和 专题
    public static final String GET_INDEX_TOPIC_LIST_2 = "/api/topic/getIndexTopicList"; // 首页 推荐
    /**
     * Differs from GET_INDEX_TOPIC_LIST_2 only by lacking the "/topic" segment, so the two
     * similarly named constants address different paths.
     */
    public static final String GET_INDEX_TOPIC_LIST = "/api/getIndexTopicList"; // 首页 推荐 和 专题
    /**
     * Ends with a slash, as H5_ZHUBO and H5_SHIPIN do, so text appended to it forms a further path
     * segment; H5_RANKING and H5_SEARCHHOST have no trailing slash.
     */
    public static final String H5_TOPIC = "http://www.sample-app.example/H5_TOPIC/"; // 首页 h5专题
    public static final String TOPIC_INFO = "/api/topic/topicInfo"; // 专题详情实体

    //营地积分排行榜
    public static final String CONTENT_RANK_LIST = "/api/video/getContentRankList";
    /**
     * Sits under "/paomian/" rather than "/api/", unlike CONTENT_RANK_LIST just above it.
     */
    public static final String RANK_LIST = "/paomian/rankList"; // 排行榜

    public static final String H5_RANKING = "http://www.sample-app.example/H5_RANKING"; // 首页 h5排行榜

    public static final String GET_INDEX = "/api/discovery/getIndex"; // 首页广告情景模式
    public static final String GET_HOST_LIST_BY_THEME_ID = "/api/discovery/getHostListByThemeId"; // 情景模式 主播列表
    public static final String H5_ZHUBO = "http://www.sample-app.example/H5_ZHUBO/"; // 情景模式 主播详情
    public static final String GET_ENVIRONMENT_THEME_LIST = "/api/discovery/getEnvironmentThemeList"; // 情景模式模糊查询
    public static final String GET_ENVIRONMENT_INFO_THEME_ID = "/api/discovery/getEnvironmentInfoByThemeId"; // 情景模式具体信息

    public static final String GET_RECOMMEND_VIDEO_BY_HOST_ID = "/api/video/getRecommendVideoByHostId";

    /**
     * Shares the "/api/recommendTopic/" root with COMMENT_STAND, COMMENT_LIST, COMMENT and
     * GET_TOPIC_INFO.
     */
    public static final String TOPIC_STAND = "/api/recommendTopic/topicStand";
    //获取视频详细信息
    public static final String VIDEO_INFO = "/api/video/videoInfo";
    //获取主播详细信息
    public static final String HOST_INFO = "/api/host/hostInfo";
    //雷达接口
    public static final String RAMDON_TAG_LIST = "/api/tag/getRecommendHostTagList";

    public static final String GET_VIDEO_INFO_BY_HID = "/api/video/getVideoInfoByHid";

    public static final String GET_VIDEO_BY_TAG_ID = "/api/video/getVideoByTagId";
    public static final String GET_SUBJECT_TAG_LIST = "/api/tag/getSubjectTagList";    // 获取特定的TAG列表(按TAG获取视频列表排布顺序) (specify tag)

    public static final String GET_VIDEO_LIST_BY_FRONT_TAG_ID = "/api/video/getVideoByFrontTagId"; // 获取原版前置TAG内容列表


    public static final String GET_VIDEO_TAG_DETAIL = "/api/tag/getVideoTagDetail"; // 获取TAG详情实体信息


    public static final String GET_ACTIVITY = "/api/host/getActivity"; // 获取活动信息


    public static final String COMMENT_STAND = "/api/recommendTopic/commentStand";


    /**
     * Has no segment between "/api/" and the action name, as GET_HOT_HOST and GET_INDEX_TOPIC_LIST
     * also do.
     */
    public static final String GET_VIDEO_LIST = "/api/getIndexVideoList"; // 首页 发面
    public static final String GET_HOT_LIST = "/api/hot/getHotList"; // 营地 热榜


    /**************************** 主播个人工作台模块  ******************************/
    public static final String USER_REPORT = "/api/user/userReport";//举报用户
    public static final String SHARE_CONTENT = "/api/user/shareContent";//用户分享行为
    /**
     * Uses the "/activity/" prefix instead of "/api/", as GET_USER_ACTIVITY and GET_ACTIVITY_ID
     * also do.
     */
    public static final String MEMORY_USER_SHARE = "/activity/user/memoryUserShare";//用户分享领红包
    public static final String COMMENT_LIST = "/api/recommendTopic/commentList";//专题页评论列表
    public static final String GET_SIMPLE_VIDEO_LIST_BY_USERID = "/api/video/getSimpleVideoListByUserId";//获取用户发布与点赞列表
    public static final String COMMENT = "/api/recommendTopic/comment";//评论专题


    /**************************** 荣耀号角板块  ******************************/
    public static final String GET_VIDEO_CORRELATION_BY_VIDEO_ID = "/api/video/getVideoListByVideoId";//根据视频id ，获取其所属hid下的视频列表(上六，下六)
    public static final String VIDEO_MONTH_LIST = "/api/video/videoMonthList";//根据标签id，获取其下有效的月份信息
    public static final String FAVORITE_DANMUKU = "/api/danmaku/favoriteDanmaku";//弹幕点赞


    public static final String GET_USER_ACTIVITY = "/activity/event/getUserActivity";
    public static final String GET_ACTIVITY_ID = "/activity/event/getOnGoingActivtyId";

    public static final String GET_TOPIC_INFO = "/api/recommendTopic/getTopicInfo";//荣耀号角


    public static final String FAVORITE_HOST_ACHIEVEMENT = "/api/host/favoriteHostAchievement";//荣耀号角成就点赞

    public static final String GET_USER_UPLOADVIDEOMAANGER = "/api/user/uploadVideoManager";//上传用户管理层视频列表

    public static final String IGNOREVIDEO = "/api/video/ignoreVideo";//营地忽略视频

    public static final String RECORD_VIDEO_PLAY_RATE = "/api/video/recordVideoPlayRate";//专用观看记录上传

    public static final String FAVOURITE_VIDEO = "/api/user/favoriteVideo";//视频点赞接口

    public static final String GET_HOT_HOST = "/api/getHotHost";    // 首页轮播接口(首页轮播)  (hot host)

    public static final String EDIT_USER_INFO = "/api/user/editUserInfo";

    /**
     * The "ApiVideo" segment must be kept exactly as written; it is the one video path here that
     * does not use the lowercase "/api/video/" form.
     */
    public static final String UPDATE_VIDEO_COUNT = "/api/ApiVideo/updateVideoPlayCountById";
    public static final String H5_SEARCHHOST = "http://www.sample-app.example/H5_SEARCHHOST"; // 营地h5排行榜
    public static final String H5_SHIPIN = "http://www.sample-app.example/video/";
    /**
     * Sending danmaku goes to a "/api/user/" path, while wonderful danmaku are read through
     * GEE_DANMU_LIST and liked through FAVORITE_DANMUKU under "/api/danmaku/".
     */
    public static final String SEND_DANMAKU = "/api/user/sendDanmaku";
    public static final String CANCEL_ATTENTION_SHOW = "/api/userTimeline/cancelAttentionShow";

}
