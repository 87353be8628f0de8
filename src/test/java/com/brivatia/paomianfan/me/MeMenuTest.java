/*
 * Walks through the logged-in Me tab's menu entries and checks each screen they open against
 * test-server data. The entries are the user's own anchor page, follows, likes, the ongoing
 * activity web page, the upload lists by audit state, the contact page and nickname editing. Most
 * tests first set state through direct API calls, then start MainActivity on the Me tab, tap a
 * row, take the next activity started and wait for its content. title() reads the tv_title header
 * that these screens share.
 */
package com.brivatia.paomianfan.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.brivatia.paomianfan.MainActivity;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.anchor.activity.NewAnchorDetailActivity;
import com.brivatia.paomianfan.anchor.activity.VideoDetail2Activity;
import com.brivatia.paomianfan.base.BaseListActivity;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.activity.AuditVideoListActivity;
import com.brivatia.paomianfan.me.activity.ContactUsActivity;
import com.brivatia.paomianfan.me.activity.ModifyInfoActivity;
import com.brivatia.paomianfan.me.activity.MyAttentionActivity;
import com.brivatia.paomianfan.me.activity.UploadManagerActivity;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.anchor.activity.WebViewActivity;
import com.brivatia.paomianfan.utils.NoDoubleClickListener;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;

/** The logged-in Me tab's menu and the screens it opens */
public class MeMenuTest extends MeFlow {

    private static TextView title(android.app.Activity a) {
        return a.findViewById(R.id.tv_title);
    }

    @Test
    public void myHomepageOpensTheAnchorPageTheUserIsBoundTo() throws Exception {
        login("13800000002", "123456");
        MainActivity main = startOnMeTab();
        tap(main.findViewById(R.id.rl_my_homepage));
        NewAnchorDetailActivity page = next(NewAnchorDetailActivity.class);
        // This account is expected to be bound to host 112, so the page gets that id and then
        // loads that anchor's name.
        assertEquals(112, page.getIntent().getIntExtra("EXTRA_HOST_ID", 0));
        View root = page.getWindow().getDecorView();
        waitUntil("the anchor", () -> shows(root, "芒果布丁"));
    }

    @Test
    public void myHomepageOfAUserBoundToNoAnchorAsksForTheUserView() throws Exception {
        login("13800000001", "123456");
        MainActivity main = startOnMeTab();
        tap(main.findViewById(R.id.rl_my_homepage));
        // For an account with no bound anchor only the started intent is checked, and it carries
        // SHOW_TITLE 6 instead of a host id.
        assertEquals(6, started(NewAnchorDetailActivity.class).getIntExtra("SHOW_TITLE", 0));
    }

    @Test
    public void myFollowsListsAnchorsAndTagsAndUnfollowsFromTheList() throws Exception {
        UserBean user = login("13800000001", "123456");
        // Parameters shared by both follow calls. type=1 follows anchor 108 and type=2 follows tag
        // 201, so the list must show one anchor row and one tag row.
        String me = "&userId=1&accessToken=" + user.getAccess_token();
        call("/api/user/userFollow?type=1&is_follow=1&follow_id=108" + me);
        call("/api/user/userFollow?type=2&is_follow=1&follow_id=201" + me);
        MainActivity main = startOnMeTab();
        tap(main.findViewById(R.id.rl_my_attention));
        MyAttentionActivity follows = next(MyAttentionActivity.class);
        assertEquals("我的关注", title(follows).getText().toString());
        View root = follows.getWindow().getDecorView();
        waitUntil("the follows", () -> shows(root, "冷面狙神") && shows(root, "#疾风剑客"));
        View anchorRow = item(root, "冷面狙神");
        View button = anchorRow.findViewById(R.id.topicConcernBtn);
        // A followed anchor's button starts selected. Tapping lay_attention unfollows, after which
        // user 1 has no followed hosts on the server.
        assertTrue(button.isSelected());
        tap(anchorRow.findViewById(R.id.lay_attention));
        waitUntil("unfollowed", () -> server.followedHosts(1).isEmpty());
        // Gives the list time to redraw before the row is looked up again, because the earlier row
        // view may have been rebound.
        settle(300);
        assertFalse(item(root, "冷面狙神").findViewById(R.id.topicConcernBtn).isSelected());
    }

    @Test
    public void theFollowListRequestAnswersTheFollowedAnchors() throws Exception {
        UserBean user = login("13800000001", "123456");
        call("/api/user/userFollow?type=1&is_follow=1&follow_id=108&userId=1&accessToken=" + user.getAccess_token());
        // The callback fills this array. onFail is left empty, so a failed request shows only as
        // the wait below never being met.
        JSONArray follows = new JSONArray();
        HubRequestHelper.getMyAttentionList(Robolectric.buildActivity(Activity.class).setup().get(), 1, user.getAccess_token(), 1, 1, 20, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(JSONArray value) {
                follows.addAll(value);
            }

            @Override
            public void onFail(String code, String msg) {
            }
        });
        waitUntil("the follow list", () -> follows.toString().contains("冷面狙神"));
    }

    @Test
    public void myLikesListsTheLikedVideosAndOpensOne() throws Exception {
        UserBean user = login("13800000001", "123456");
        // type=1 likes video 1001 for user 1, which gives the likes list its one expected entry.
        call("/api/user/favoriteVideo?type=1&videoId=1001&userId=1&accessToken=" + user.getAccess_token());
        MainActivity main = startOnMeTab();
        tap(main.findViewById(R.id.rl_my_praise));
        BaseListActivity likes = next(BaseListActivity.class);
        assertEquals("我的点赞", title(likes).getText().toString());
        View root = likes.getWindow().getDecorView();
        waitUntil("the liked video", () -> shows(root, "疾风阿凯：疾风剑客五杀精彩集锦"));
        tap(item(root, "疾风阿凯：疾风剑客五杀精彩集锦"));
        // Tapping the row starts the detail page with the video id passed as the string extra
        // "1001".
        assertEquals("1001", started(VideoDetail2Activity.class).getStringExtra("VIDEO_ID"));
    }

    @Test
    public void myActivityOpensTheOngoingActivityPageForTheUser() throws Exception {
        login("13800000001", "123456");
        MainActivity main = startOnMeTab();
        tap(main.findViewById(R.id.rl_my_activity));
        WebViewActivity web = next(WebViewActivity.class);
        assertEquals("1", web.getIntent().getStringExtra("ACTIVITY_ID"));
        String url = web.getIntent().getStringExtra("WEB_URL");
        // The URL must point at the test server's activity endpoint and carry user 1's id and
        // current token. The WebView must have loaded exactly that URL.
        assertTrue(url, url.startsWith(server.baseUrl() + "/activity/event/getUserActivity"));
        assertTrue(url, url.contains("userId=1") && url.contains("accessToken=" + PaomianfanApp.getAccess_token()));
        // the page the WebView loads is the user's own
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // Fetching the same URL directly checks that the server answers with this user's page,
        // showing their nickname and a share count of 0.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(read(page).contains("阿杰剪辑，你已分享 0 次"));
        }
    }

    @Test
    public void uploadManagerListsThePendingAndTheRejectedUploads() throws Exception {
        login("13800000001", "123456");
        MainActivity main = startOnMeTab();
        tap(main.findViewById(R.id.rl_upload_manager));
        UploadManagerActivity manager = next(UploadManagerActivity.class);
        assertEquals("上传管理", title(manager).getText().toString());
        tap(manager.findViewById(R.id.fl_audit));
        AuditVideoListActivity pending = next(AuditVideoListActivity.class);
        assertEquals("待审核", title(pending).getText().toString());
        View root = pending.getWindow().getDecorView();
        waitUntil("the pending upload", () -> shows(root, "阿杰剪辑：疾风阿凯名场面合集5"));
        // Each list holds only its own audit state: the pending upload must not appear among the
        // rejected ones, and the rejected upload must not appear among the pending ones.
        assertFalse(shows(root, "阿杰剪辑：大锤哥名场面合集6"));
        tap(manager.findViewById(R.id.fl_audit_not_pass));
        AuditVideoListActivity rejected = next(AuditVideoListActivity.class);
        assertEquals("未通过", title(rejected).getText().toString());
        View root2 = rejected.getWindow().getDecorView();
        waitUntil("the rejected upload", () -> shows(root2, "阿杰剪辑：大锤哥名场面合集6"));
        assertFalse(shows(root2, "阿杰剪辑：疾风阿凯名场面合集5"));
        TextView info = item(root2, "阿杰剪辑：大锤哥名场面合集6").findViewById(R.id.tv_video_info);
        // A rejected row's info text must include the rejection reason the server stores for it.
        assertTrue(info.getText().toString(), info.getText().toString().contains("画面模糊，请重新上传"));
    }

    @Test
    public void approvedUploadsShowTheirOwnAuditTimes() throws Exception {
        UserBean user = login("13800000001", "123456");
        // type=5 asks the server for approved uploads, and two are expected. Each row's info must
        // end with that entry's own start_time, so two rows showing one shared time would fail.
        JSONArray approved = call("/api/user/uploadVideoManager?id=1&type=5&p=1&s=10&accessToken=" + user.getAccess_token()).getJSONArray("data");
        assertEquals(2, approved.size());
        MainActivity main = startOnMeTab();
        tap(main.findViewById(R.id.rl_upload_manager));
        UploadManagerActivity manager = next(UploadManagerActivity.class);
        tap(manager.findViewById(R.id.fl_audit_pass));
        View root = next(AuditVideoListActivity.class).getWindow().getDecorView();
        for (int i = 0; i < approved.size(); i++) {
            String title = approved.getJSONObject(i).getString("title");
            // A new title is declared on each pass, so the lambda captures that row's title.
            waitUntil(title, () -> shows(root, title));
            String info = ((TextView) item(root, title).findViewById(R.id.tv_video_info)).getText().toString();
            assertTrue(info, info.endsWith("审核时间：" + approved.getJSONObject(i).getString("start_time")));
        }
    }

    @Test
    public void contactUsShowsHowToReachUs() {
        MainActivity main = startOnMeTab();
        tap(main.findViewById(R.id.rl_contact_us));
        ContactUsActivity contact = next(ContactUsActivity.class);
        assertEquals("联系我们", title(contact).getText().toString());
        assertTrue(shows(contact.getWindow().getDecorView(), "官网：www.sample-app.example"));
    }

    @Test
    public void modifyInfoChangesTheNicknameOnTheServerAndTheMeTab() throws Exception {
        login("13800000001", "123456");
        MainActivity main = startOnMeTab();
        tap(main.findViewById(R.id.rl_logined));
        ModifyInfoActivity info = next(ModifyInfoActivity.class);
        assertEquals("阿杰剪辑", ((TextView) info.findViewById(R.id.tv_user_name)).getText().toString());
        tap(info.findViewById(R.id.rl_nickname));
        Dialog edit = dialog();
        View ok = edit.findViewById(R.id.btn_ok);
        // Input made only of spaces keeps the OK button disabled.
        type(edit.findViewById(R.id.et_nickname), "   ");
        assertFalse(ok.isEnabled());
        // This nickname is 17 characters, over the limit of 16, so tapping OK shows the length
        // toast and the dialog stays open.
        type(edit.findViewById(R.id.et_nickname), "一个很长很长很长很长很长很长的昵称");
        assertEquals("昵称应为1~16个字", tapForToast(ok));
        assertTrue(edit.isShowing());
        // Waits MIN_CLICK_DELAY_TIME after the last tap on ok, so the next tap falls outside that
        // listener's delay window.
        settle(NoDoubleClickListener.MIN_CLICK_DELAY_TIME);
        type(edit.findViewById(R.id.et_nickname), "剪辑阿杰");
        tap(ok);
        waitUntil("saved", () -> !edit.isShowing());
        assertEquals("剪辑阿杰", ((TextView) info.findViewById(R.id.tv_user_name)).getText().toString());
        // Logging in again returns the user as the server stores it, which proves the nickname was
        // saved there and not only on screen.
        assertEquals("剪辑阿杰", login("13800000001", "123456").getUser_name());
        // back on the Me tab
        tap(info.findViewById(R.id.tv_title_left));
        assertTrue(info.isFinishing());
        // After going back, the Me tab must show the new nickname.
        backTo(main);
        assertEquals("剪辑阿杰", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
    }
}
