/*
 * Shows a randomly picked set of recommended hosts, heroes and topics from the server in fixed
 * slots (four, eight and three), lets the user follow or unfollow each one, and lets each section
 * be reshuffled on its own. onCreate binds every slot view, then randomTagList with type 0 loads
 * all three lists into recommendConcernList, and the refresh methods copy each entry into the slot
 * with the same index. setConcernBtn stores that index as the button's tag, and onClick reads it
 * back to find the entry, flips its follow state on screen and in the model, and sends userFollow.
 * concernCount keeps the net number of follows made here, and onDestroy sends broadcasts only when
 * it ended above zero.
 */
package com.brivatia.paomianfan.concern.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseActivity;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.model.RecommendConcernList;
import com.brivatia.paomianfan.model.RecommendHero;
import com.brivatia.paomianfan.model.RecommendHost;
import com.brivatia.paomianfan.model.RecommendTopic;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Every clickable view registers this activity as its listener, so onClick is the single
 * dispatcher and tells views apart by id.
 */
public class RecommendConcernActivity extends BaseActivity implements View.OnClickListener {

    private View closeBtn;

    /**
     * Read from the launching intent; decides whether onDestroy also sends the SHOW_CONCERN_TAB
     * broadcast.
     */
    private boolean showConcernTab;
    /**
     * Fixed once in initView and reused by every shuffle request, so a login or logout while this
     * screen is open does not change it.
     */
    private String userId;

    /**
     * Stays null until the first type 0 response succeeds; after that, shuffles of one section
     * clear and refill its lists in place instead of replacing the object.
     */
    private RecommendConcernList recommendConcernList;
    /**
     * Net follow taps on this screen: +1 for each follow, -1 for each unfollow, starting at 0.
     * Example: follow two entries and unfollow one gives 1, so onDestroy broadcasts; follow one
     * and then unfollow it gives 0, so nothing is sent.
     */
    private int concernCount;

    /* 推荐主播 */
    private View hotAnchorLayout;
    /**
     * Reshuffle control for the host section only; onClick maps it to request type 1.
     */
    private View hostChange;
    /**
     * Slot containers; each is also added to hostViewList at index slot number minus one, which is
     * the index used by refreshHostView and the button tags.
     */
    private View hotAnchor1;
    private View hotAnchor2;
    private View hotAnchor3;
    private View hotAnchor4;
    /**
     * The per-slot child views below are found inside their own slot container, because all four
     * slots reuse the same child ids.
     */
    private CircleImageView hotAnchorHeadImg1, hotAnchorHeadImg2, hotAnchorHeadImg3, hotAnchorHeadImg4;
    private View vipIcon1, vipIcon2, vipIcon3, vipIcon4;
    private TextView anchorName1, anchorName2, anchorName3, anchorName4;
    private TextView concernCount1, concernCount2, concernCount3, concernCount4;
    /**
     * All four follow buttons share the id hostConcernBtn, so onClick relies on their position
     * tag, not their id, to know which host was tapped.
     */
    private TextView concernBtn1, concernBtn2, concernBtn3, concernBtn4;

    /* 推荐英雄 */
    private View hotHeroLayout;
    /**
     * Reshuffle control for the hero section only; onClick maps it to request type 2.
     */
    private View heroChange;
    private View hotHero1;
    private View hotHero2;
    private View hotHero3;
    private View hotHero4;
    private View hotHero5;
    private View hotHero6;
    private View hotHero7;
    private View hotHero8;
    private CircleImageView hotHeroHeadImg1, hotHeroHeadImg2, hotHeroHeadImg3, hotHeroHeadImg4;
    private CircleImageView hotHeroHeadImg5, hotHeroHeadImg6, hotHeroHeadImg7, hotHeroHeadImg8;
    private TextView hotHeroName1, hotHeroName2, hotHeroName3, hotHeroName4;
    private TextView hotHeroName5, hotHeroName6, hotHeroName7, hotHeroName8;
    /**
     * All eight hero buttons share the id heroConcernBtn and are told apart by the position tag
     * that setConcernBtn sets.
     */
    private TextView hotHeroConcernBtn1, hotHeroConcernBtn2, hotHeroConcernBtn3, hotHeroConcernBtn4;
    private TextView hotHeroConcernBtn5, hotHeroConcernBtn6, hotHeroConcernBtn7, hotHeroConcernBtn8;

    /* 推荐话题 */
    private View hotTopicLayout;
    /**
     * Reshuffle control for the topic section only; onClick maps it to request type 3.
     */
    private View topicChange;
    private View hotTop1;
    private View hotTop2;
    private View hotTop3;
    private CircleImageView hotTopicHeadImg1, hotTopicHeadImg2, hotTopicHeadImg3;
    private TextView topicName1, topicName2, topicName3;
    private TextView topicConcernCount1, topicConcernCount2, topicConcernCount3;
    private TextView topicConcernBtn1, topicConcernBtn2, topicConcernBtn3;

    /**
     * Slot containers in index order; the refresh methods show or hide slots by index, so list
     * order must match the case numbers in their switch statements.
     */
    private List<View> hostViewList;
    private List<View> heroViewList;
    private List<View> topicViewList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, because every findViewById there searches this
        // content view.
        setContentView(R.layout.activity_recommend_concern);

        initView();
    }

    /**
     * Reads the launch option, binds all slot views and listeners, works out the user id, then
     * starts the first full load; the section roots must be found before the init methods, which
     * search inside them.
     */
    private void initView() {
        // Defaults to true when the launching intent carries no such extra.
        showConcernTab = getIntent().getBooleanExtra("SHOW_CONCERN_TAB", true);

        closeBtn = findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(this);

        // The three section roots; initHostView, initHeroView and initTopicView search inside
        // these, so they must be assigned first.
        hotAnchorLayout = findViewById(R.id.hotAnchorLayout);
        hotHeroLayout = findViewById(R.id.hotHeroLayout);
        hotTopicLayout = findViewById(R.id.hotTopicLayout);

        // 推荐主播
        initHostView();
        // 推荐英雄
        initHeroView();
        // 推荐话题
        initTopicView();

        // A logged-in user's numeric id as a string, or "0" when nobody is logged in.
        userId = PaomianfanApp.getInstance().isLogin() ?String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()) : "0";

        /**
         * 0 全部 1 主播 2 英雄 3 话题
         */
        randomTagList(userId, 0, 4, 8, 3);
    }

    /**
     * Finds the host section's reshuffle button and its four slots, fills hostViewList in slot
     * order, and wires each slot's follow button to onClick.
     */
    private void initHostView() {
        hostViewList = new ArrayList<>();

        hostChange = hotAnchorLayout.findViewById(R.id.hostChange);
        hostChange.setOnClickListener(this);

        hotAnchor1 = hotAnchorLayout.findViewById(R.id.hotAnchor1);
        hostViewList.add(hotAnchor1);
        hotAnchor2 = hotAnchorLayout.findViewById(R.id.hotAnchor2);
        hostViewList.add(hotAnchor2);
        hotAnchor3 = hotAnchorLayout.findViewById(R.id.hotAnchor3);
        hostViewList.add(hotAnchor3);
        hotAnchor4 = hotAnchorLayout.findViewById(R.id.hotAnchor4);
        hostViewList.add(hotAnchor4);

        // Lookups are scoped to each slot, because an activity-wide findViewById on a shared id
        // would return only the first match.
        hotAnchorHeadImg1 = (CircleImageView) hotAnchor1.findViewById(R.id.hotAnchorHeadImg);
        hotAnchorHeadImg2 = (CircleImageView) hotAnchor2.findViewById(R.id.hotAnchorHeadImg);
        hotAnchorHeadImg3 = (CircleImageView) hotAnchor3.findViewById(R.id.hotAnchorHeadImg);
        hotAnchorHeadImg4 = (CircleImageView) hotAnchor4.findViewById(R.id.hotAnchorHeadImg);

        vipIcon1 = hotAnchor1.findViewById(R.id.vipIcon);
        vipIcon2 = hotAnchor2.findViewById(R.id.vipIcon);
        vipIcon3 = hotAnchor3.findViewById(R.id.vipIcon);
        vipIcon4 = hotAnchor4.findViewById(R.id.vipIcon);

        anchorName1 = (TextView) hotAnchor1.findViewById(R.id.anchorName);
        anchorName2 = (TextView) hotAnchor2.findViewById(R.id.anchorName);
        anchorName3 = (TextView) hotAnchor3.findViewById(R.id.anchorName);
        anchorName4 = (TextView) hotAnchor4.findViewById(R.id.anchorName);

        concernCount1 = (TextView) hotAnchor1.findViewById(R.id.concernCount);
        concernCount2 = (TextView) hotAnchor2.findViewById(R.id.concernCount);
        concernCount3 = (TextView) hotAnchor3.findViewById(R.id.concernCount);
        concernCount4 = (TextView) hotAnchor4.findViewById(R.id.concernCount);

        concernBtn1 = (TextView) hotAnchor1.findViewById(R.id.hostConcernBtn);
        concernBtn1.setOnClickListener(this);
        concernBtn2 = (TextView) hotAnchor2.findViewById(R.id.hostConcernBtn);
        concernBtn2.setOnClickListener(this);
        concernBtn3 = (TextView) hotAnchor3.findViewById(R.id.hostConcernBtn);
        concernBtn3.setOnClickListener(this);
        concernBtn4 = (TextView) hotAnchor4.findViewById(R.id.hostConcernBtn);
        concernBtn4.setOnClickListener(this);
    }

    /**
     * Same as initHostView for the eight hero slots: fills heroViewList in order and wires each
     * hero follow button.
     */
    private void initHeroView() {
        heroViewList = new ArrayList<>();

        heroChange = hotHeroLayout.findViewById(R.id.heroChange);
        heroChange.setOnClickListener(this);

        hotHero1 = hotHeroLayout.findViewById(R.id.hotHero1);
        heroViewList.add(hotHero1);
        hotHero2 = hotHeroLayout.findViewById(R.id.hotHero2);
        heroViewList.add(hotHero2);
        hotHero3 = hotHeroLayout.findViewById(R.id.hotHero3);
        heroViewList.add(hotHero3);
        hotHero4 = hotHeroLayout.findViewById(R.id.hotHero4);
        heroViewList.add(hotHero4);
        hotHero5 = hotHeroLayout.findViewById(R.id.hotHero5);
        heroViewList.add(hotHero5);
        hotHero6 = hotHeroLayout.findViewById(R.id.hotHero6);
        heroViewList.add(hotHero6);
        hotHero7 = hotHeroLayout.findViewById(R.id.hotHero7);
        heroViewList.add(hotHero7);
        hotHero8 = hotHeroLayout.findViewById(R.id.hotHero8);
        heroViewList.add(hotHero8);

        hotHeroHeadImg1 = (CircleImageView) hotHero1.findViewById(R.id.hotHeroHeadImg);
        hotHeroHeadImg2 = (CircleImageView) hotHero2.findViewById(R.id.hotHeroHeadImg);
        hotHeroHeadImg3 = (CircleImageView) hotHero3.findViewById(R.id.hotHeroHeadImg);
        hotHeroHeadImg4 = (CircleImageView) hotHero4.findViewById(R.id.hotHeroHeadImg);
        hotHeroHeadImg5 = (CircleImageView) hotHero5.findViewById(R.id.hotHeroHeadImg);
        hotHeroHeadImg6 = (CircleImageView) hotHero6.findViewById(R.id.hotHeroHeadImg);
        hotHeroHeadImg7 = (CircleImageView) hotHero7.findViewById(R.id.hotHeroHeadImg);
        hotHeroHeadImg8 = (CircleImageView) hotHero8.findViewById(R.id.hotHeroHeadImg);

        hotHeroName1 = (TextView) hotHero1.findViewById(R.id.hotHeroName);
        hotHeroName2 = (TextView) hotHero2.findViewById(R.id.hotHeroName);
        hotHeroName3 = (TextView) hotHero3.findViewById(R.id.hotHeroName);
        hotHeroName4 = (TextView) hotHero4.findViewById(R.id.hotHeroName);
        hotHeroName5 = (TextView) hotHero5.findViewById(R.id.hotHeroName);
        hotHeroName6 = (TextView) hotHero6.findViewById(R.id.hotHeroName);
        hotHeroName7 = (TextView) hotHero7.findViewById(R.id.hotHeroName);
        hotHeroName8 = (TextView) hotHero8.findViewById(R.id.hotHeroName);

        hotHeroConcernBtn1 = (TextView) hotHero1.findViewById(R.id.heroConcernBtn);
        hotHeroConcernBtn1.setOnClickListener(this);
        hotHeroConcernBtn2 = (TextView) hotHero2.findViewById(R.id.heroConcernBtn);
        hotHeroConcernBtn2.setOnClickListener(this);
        hotHeroConcernBtn3 = (TextView) hotHero3.findViewById(R.id.heroConcernBtn);
        hotHeroConcernBtn3.setOnClickListener(this);
        hotHeroConcernBtn4 = (TextView) hotHero4.findViewById(R.id.heroConcernBtn);
        hotHeroConcernBtn4.setOnClickListener(this);
        hotHeroConcernBtn5 = (TextView) hotHero5.findViewById(R.id.heroConcernBtn);
        hotHeroConcernBtn5.setOnClickListener(this);
        hotHeroConcernBtn6 = (TextView) hotHero6.findViewById(R.id.heroConcernBtn);
        hotHeroConcernBtn6.setOnClickListener(this);
        hotHeroConcernBtn7 = (TextView) hotHero7.findViewById(R.id.heroConcernBtn);
        hotHeroConcernBtn7.setOnClickListener(this);
        hotHeroConcernBtn8 = (TextView) hotHero8.findViewById(R.id.heroConcernBtn);
        hotHeroConcernBtn8.setOnClickListener(this);
    }

    /**
     * Same pattern for the three topic slots; they reuse the ids headImg, anchorName and
     * subscribeCount for picture, name and subscriber count.
     */
    private void initTopicView() {
        topicViewList = new ArrayList<>();

        topicChange = hotTopicLayout.findViewById(R.id.topicChange);
        topicChange.setOnClickListener(this);

        hotTop1 = hotTopicLayout.findViewById(R.id.hotTop1);
        topicViewList.add(hotTop1);
        hotTop2 = hotTopicLayout.findViewById(R.id.hotTop2);
        topicViewList.add(hotTop2);
        hotTop3 = hotTopicLayout.findViewById(R.id.hotTop3);
        topicViewList.add(hotTop3);

        hotTopicHeadImg1 = (CircleImageView) hotTop1.findViewById(R.id.headImg);
        hotTopicHeadImg2 = (CircleImageView) hotTop2.findViewById(R.id.headImg);
        hotTopicHeadImg3 = (CircleImageView) hotTop3.findViewById(R.id.headImg);

        topicName1 = (TextView) hotTop1.findViewById(R.id.anchorName);
        topicName2 = (TextView) hotTop2.findViewById(R.id.anchorName);
        topicName3 = (TextView) hotTop3.findViewById(R.id.anchorName);

        topicConcernCount1 = (TextView) hotTop1.findViewById(R.id.subscribeCount);
        topicConcernCount2 = (TextView) hotTop2.findViewById(R.id.subscribeCount);
        topicConcernCount3 = (TextView) hotTop3.findViewById(R.id.subscribeCount);

        // Shared id topicConcernBtn; the position tag identifies the slot.
        topicConcernBtn1 = (TextView) hotTop1.findViewById(R.id.topicConcernBtn);
        topicConcernBtn1.setOnClickListener(this);
        topicConcernBtn2 = (TextView) hotTop2.findViewById(R.id.topicConcernBtn);
        topicConcernBtn2.setOnClickListener(this);
        topicConcernBtn3 = (TextView) hotTop3.findViewById(R.id.topicConcernBtn);
        topicConcernBtn3.setOnClickListener(this);
    }

    /**
     * Binds the current host list to the four host slots; it is called after each type 0 or type 1
     * response.
     */
    private void refreshHostView() {
        // Each pass binds one host entry to the fixed slot with the same index. There are only
        // four slots, so more than four hosts would overflow hostViewList. Slots beyond the list
        // size are hidden.
        for (int i = recommendConcernList.getHost().size(); i < hostViewList.size(); i++) {
            // INVISIBLE keeps the slot's space, so the layout keeps its shape; with two hosts,
            // slots 2 and 3 are hidden and slots 0 and 1 are bound, and an empty list hides all
            // four.
            hostViewList.get(i).setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < recommendConcernList.getHost().size(); i++) {
            // Re-shown each time because an earlier refresh with a shorter list may have hidden
            // this slot.
            hostViewList.get(i).setVisibility(View.VISIBLE);
            switch (i) {
                case 0:
                    ImageUtil.showHeadImg(this, hotAnchorHeadImg1, recommendConcernList.getHost().get(0).getHead_img());
                    anchorName1.setText(recommendConcernList.getHost().get(0).getName());
                    // Follower count followed by the unit "人" (people).
                    concernCount1.setText(String.valueOf(recommendConcernList.getHost().get(0).getUf_count()) + "人");
                    // When Utils.isSelf returns true for this host's id, the button is set to GONE
                    // and is not bound, so it gets no new position tag.
                    if (!Utils.isSelf(recommendConcernList.getHost().get(0).getId())) {
                        concernBtn1.setVisibility(View.VISIBLE);
                        // The loop index is passed as the position, so the tag equals the entry's
                        // index in the host list.
                        setConcernBtn(recommendConcernList.getHost().get(0).getIsFollow(), concernBtn1, i);
                    } else {
                        concernBtn1.setVisibility(View.GONE);
                    }
                    // The VIP icon shows only for a band_user_id above zero and is reset both
                    // ways, because slots are reused across shuffles.
                    if (recommendConcernList.getHost().get(0).getBand_user_id() > 0) {
                        vipIcon1.setVisibility(View.VISIBLE);
                    } else {
                        vipIcon1.setVisibility(View.GONE);
                    }
                    break;

                case 1:
                    ImageUtil.showHeadImg(this, hotAnchorHeadImg2, recommendConcernList.getHost().get(1).getHead_img());
                    anchorName2.setText(recommendConcernList.getHost().get(1).getName());
                    concernCount2.setText(String.valueOf(recommendConcernList.getHost().get(1).getUf_count()) + "人");
                    if (!Utils.isSelf(recommendConcernList.getHost().get(1).getId())) {
                        concernBtn2.setVisibility(View.VISIBLE);
                        setConcernBtn(recommendConcernList.getHost().get(1).getIsFollow(), concernBtn2, i);
                    } else {
                        concernBtn2.setVisibility(View.GONE);
                    }
                    if (recommendConcernList.getHost().get(1).getBand_user_id() > 0) {
                        vipIcon2.setVisibility(View.VISIBLE);
                    } else {
                        vipIcon2.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    ImageUtil.showHeadImg(this, hotAnchorHeadImg3, recommendConcernList.getHost().get(2).getHead_img());
                    anchorName3.setText(recommendConcernList.getHost().get(2).getName());
                    concernCount3.setText(String.valueOf(recommendConcernList.getHost().get(2).getUf_count()) + "人");
                    if (!Utils.isSelf(recommendConcernList.getHost().get(2).getId())) {
                        concernBtn3.setVisibility(View.VISIBLE);
                        setConcernBtn(recommendConcernList.getHost().get(2).getIsFollow(), concernBtn3, i);
                    } else {
                        concernBtn3.setVisibility(View.GONE);
                    }
                    if (recommendConcernList.getHost().get(2).getBand_user_id() > 0) {
                        vipIcon3.setVisibility(View.VISIBLE);
                    } else {
                        vipIcon3.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    ImageUtil.showHeadImg(this, hotAnchorHeadImg4, recommendConcernList.getHost().get(3).getHead_img());
                    anchorName4.setText(recommendConcernList.getHost().get(3).getName());
                    concernCount4.setText(String.valueOf(recommendConcernList.getHost().get(3).getUf_count()) + "人");
                    if (!Utils.isSelf(recommendConcernList.getHost().get(3).getId())) {
                        concernBtn4.setVisibility(View.VISIBLE);
                        setConcernBtn(recommendConcernList.getHost().get(3).getIsFollow(), concernBtn4, i);
                    } else {
                        concernBtn4.setVisibility(View.GONE);
                    }
                    if (recommendConcernList.getHost().get(3).getBand_user_id() > 0) {
                        vipIcon4.setVisibility(View.VISIBLE);
                    } else {
                        vipIcon4.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Binds the hero list to the eight hero slots after a type 0 or type 2 response; heroes have
     * no follower count and no self check, so every bound hero gets a follow button.
     */
    private void refreshHeroView() {
        // There are eight hero slots, matching the hero_count of 8 sent in every request. A longer
        // list would overflow heroViewList. Slots beyond the list size are hidden.
        for (int i = recommendConcernList.getHero().size(); i < heroViewList.size(); i++) {
            // INVISIBLE, as for hosts, keeps the grid spacing when fewer than eight heroes arrive.
            heroViewList.get(i).setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < recommendConcernList.getHero().size(); i++) {
            heroViewList.get(i).setVisibility(View.VISIBLE);
            switch (i) {
                case 0:
                    // The image is loaded straight through ImageLoader with the shared
                    // headPicOptions, not through ImageUtil.showHeadImg as for hosts.
                    ImageLoader.getInstance().displayImage(recommendConcernList.getHero().get(0).getHead_img(), hotHeroHeadImg1, ImageUtil.headPicOptions);
                    hotHeroName1.setText(recommendConcernList.getHero().get(0).getTag_name());
                    setConcernBtn(recommendConcernList.getHero().get(0).getIsFollow(), hotHeroConcernBtn1, i);
                    break;
                case 1:
                    ImageLoader.getInstance().displayImage(recommendConcernList.getHero().get(1).getHead_img(), hotHeroHeadImg2, ImageUtil.headPicOptions);
                    hotHeroName2.setText(recommendConcernList.getHero().get(1).getTag_name());
                    setConcernBtn(recommendConcernList.getHero().get(1).getIsFollow(), hotHeroConcernBtn2, i);
                    break;
                case 2:
                    ImageLoader.getInstance().displayImage(recommendConcernList.getHero().get(2).getHead_img(), hotHeroHeadImg3, ImageUtil.headPicOptions);
                    hotHeroName3.setText(recommendConcernList.getHero().get(2).getTag_name());
                    setConcernBtn(recommendConcernList.getHero().get(2).getIsFollow(), hotHeroConcernBtn3, i);
                    break;
                case 3:
                    ImageLoader.getInstance().displayImage(recommendConcernList.getHero().get(3).getHead_img(), hotHeroHeadImg4, ImageUtil.headPicOptions);
                    hotHeroName4.setText(recommendConcernList.getHero().get(3).getTag_name());
                    setConcernBtn(recommendConcernList.getHero().get(3).getIsFollow(), hotHeroConcernBtn4, i);
                    break;
                case 4:
                    ImageLoader.getInstance().displayImage(recommendConcernList.getHero().get(4).getHead_img(), hotHeroHeadImg5, ImageUtil.headPicOptions);
                    hotHeroName5.setText(recommendConcernList.getHero().get(4).getTag_name());
                    setConcernBtn(recommendConcernList.getHero().get(4).getIsFollow(), hotHeroConcernBtn5, i);
                    break;
                case 5:
                    ImageLoader.getInstance().displayImage(recommendConcernList.getHero().get(5).getHead_img(), hotHeroHeadImg6, ImageUtil.headPicOptions);
                    hotHeroName6.setText(recommendConcernList.getHero().get(5).getTag_name());
                    setConcernBtn(recommendConcernList.getHero().get(5).getIsFollow(), hotHeroConcernBtn6, i);
                    break;
                case 6:
                    ImageLoader.getInstance().displayImage(recommendConcernList.getHero().get(6).getHead_img(), hotHeroHeadImg7, ImageUtil.headPicOptions);
                    hotHeroName7.setText(recommendConcernList.getHero().get(6).getTag_name());
                    setConcernBtn(recommendConcernList.getHero().get(6).getIsFollow(), hotHeroConcernBtn7, i);
                    break;
                case 7:
                    ImageLoader.getInstance().displayImage(recommendConcernList.getHero().get(7).getHead_img(), hotHeroHeadImg8, ImageUtil.headPicOptions);
                    hotHeroName8.setText(recommendConcernList.getHero().get(7).getTag_name());
                    setConcernBtn(recommendConcernList.getHero().get(7).getIsFollow(), hotHeroConcernBtn8, i);
                    break;
            }
        }
    }

    /**
     * Binds the topic list to the three topic slots after a type 0 or type 3 response.
     */
    private void refreshTopicView() {
        // There are three topic slots, matching the tag_count of 3 sent in every request. Slots
        // beyond the list size are hidden.
        for (int i = recommendConcernList.getTag().size(); i < topicViewList.size(); i++) {
            // GONE rather than INVISIBLE, so unused topic slots collapse instead of leaving gaps.
            topicViewList.get(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < recommendConcernList.getTag().size(); i++) {
            topicViewList.get(i).setVisibility(View.VISIBLE);
            switch (i) {
                case 0:
                    ImageLoader.getInstance().displayImage(recommendConcernList.getTag().get(0).getHead_img(), hotTopicHeadImg1, ImageUtil.headPicOptions);
                    topicName1.setText(recommendConcernList.getTag().get(0).getTag_name());
                    // Topic follower count with the same "人" suffix as hosts.
                    topicConcernCount1.setText(String.valueOf(recommendConcernList.getTag().get(0).getUf_count()) + "人");
                    setConcernBtn(recommendConcernList.getTag().get(0).getIsFollow(), topicConcernBtn1, i);
                    break;
                case 1:
                    ImageLoader.getInstance().displayImage(recommendConcernList.getTag().get(1).getHead_img(), hotTopicHeadImg2, ImageUtil.headPicOptions);
                    topicName2.setText(recommendConcernList.getTag().get(1).getTag_name());
                    topicConcernCount2.setText(String.valueOf(recommendConcernList.getTag().get(1).getUf_count()) + "人");
                    setConcernBtn(recommendConcernList.getTag().get(1).getIsFollow(), topicConcernBtn2, i);
                    break;
                case 2:
                    ImageLoader.getInstance().displayImage(recommendConcernList.getTag().get(2).getHead_img(), hotTopicHeadImg3, ImageUtil.headPicOptions);
                    topicName3.setText(recommendConcernList.getTag().get(2).getTag_name());
                    topicConcernCount3.setText(String.valueOf(recommendConcernList.getTag().get(2).getUf_count()) + "人");
                    setConcernBtn(recommendConcernList.getTag().get(2).getIsFollow(), topicConcernBtn3, i);
                    break;
            }
        }
    }

    /**
     * Sets a follow button's label and style from the follow flag and records its slot index; "1"
     * means followed, and any other value, such as "0", gets the follow style. isFollow must not
     * be null, because equals is called on it.
     */
    private void setConcernBtn(String isFollow, TextView concernBtn, int position) {
        // Autoboxed to Integer; onClick turns it back into the index with toString and
        // Integer.valueOf.
        concernBtn.setTag(position);

        if (isFollow.equals("1")) {
            concernBtn.setText("已关注");
            concernBtn.setTextColor(getResources().getColor(R.color.color_C3C3C3));
            concernBtn.setBackground(getResources().getDrawable(R.drawable.round_rect_c3c3c3));
        } else {
            concernBtn.setText("+关注");
            concernBtn.setTextColor(getResources().getColor(R.color.color_E95800));
            concernBtn.setBackground(getResources().getDrawable(R.drawable.rect_orange));
        }
    }

    /**
     * @param type 全部:0;偶像: 1;英雄: 2;话题: 3
     */
    private void randomTagList(String userId, final int type, final int host_count, final int hero_count, final int tag_count) {
        // The progress dialog opened here is closed in both onData and onFail.
        DialogUtils.showProgressDialog(this);

        // The counts are sent with every type; the server reply is read by the callback according
        // to type, captured here as final.
        HubRequestHelper.randomTagList(this, userId, type, host_count, hero_count, tag_count, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject pData) {
                if (type == 0) {
                    // Type 0 replaces the whole model by turning the reply back into a JSON string
                    // and parsing it as RecommendConcernList, then refreshes all three sections.
                    recommendConcernList = JSON.parseObject(pData.toJSONString(), RecommendConcernList.class);
                    refreshHostView();
                    refreshHeroView();
                    refreshTopicView();
                } else if (type == 1) {
                    // Types 1 to 3 clear and refill the existing list in place, which needs a
                    // model from an earlier type 0 load; onClick's reshuffle cases fall back to
                    // type 0 while the model is null.
                    recommendConcernList.getHost().clear();
                    recommendConcernList.getHost().addAll(JSON.parseArray(pData.getString("host"), RecommendHost.class));
                    refreshHostView();
                } else if (type == 2) {
                    recommendConcernList.getHero().clear();
                    recommendConcernList.getHero().addAll(JSON.parseArray(pData.getString("hero"), RecommendHero.class));
                    refreshHeroView();
                } else if (type == 3) {
                    recommendConcernList.getTag().clear();
                    recommendConcernList.getTag().addAll(JSON.parseArray(pData.getString("tag"), RecommendTopic.class));
                    refreshTopicView();
                }

                // Dismissed only after the views are refreshed, so the dialog covers the whole
                // update.
                DialogUtils.dismissProgressDialog(RecommendConcernActivity.this);
            }

            @Override
            public void onFail(String code, String msg) {
                // On failure the model is left as it was; if the first load fails it stays null,
                // and the next reshuffle tap sends type 0 again.
                DialogUtils.dismissProgressDialog(RecommendConcernActivity.this);
                ToastHelper.showToast(RecommendConcernActivity.this, msg);
            }
        });
    }

    /**
     * Handles close, the three kinds of follow button and the three reshuffle controls, telling
     * them apart by view id.
     */
    @Override
    public void onClick(View v) {
        // Locals shared by the three follow cases; each case assigns them before use.
        String accessToken;
        int uid;
        String isFollow;
        int followTpye;

        switch (v.getId()) {
            case R.id.closeBtn:
                onBackPressed();
                break;

            case R.id.hostConcernBtn:
                TextView tv = (TextView) v;
                // The slot index that setConcernBtn stored, which is also the index of the entry
                // in the host list.
                int position = Integer.valueOf(tv.getTag().toString());

                // When nobody is logged in, the token is "0" and the uid is 0.
                accessToken = PaomianfanApp.getInstance().isLogin() ? PaomianfanApp.getInstance().getCurrentUser().getAccess_token() : "0";
                uid = PaomianfanApp.getInstance().isLogin() ? PaomianfanApp.getInstance().getCurrentUser().getUser_id() : 0;

                // The current state is read from the model, not from the button text. Example:
                // with isFollow "1", the new flag becomes "0", followTpye 2 (unfollow) and
                // concernCount drops by one; otherwise it becomes "1", followTpye 1 (follow) and
                // concernCount rises by one.
                if (recommendConcernList.getHost().get(position).getIsFollow().equals("1")) {
                    concernCount -= 1;

                    isFollow = "0";
                    followTpye = 2;

                    tv.setText("+关注");
                    tv.setTextColor(getResources().getColor(R.color.color_E95800));
                    tv.setBackground(getResources().getDrawable(R.drawable.rect_orange));
                } else {
                    concernCount += 1;

                    isFollow = "1";
                    followTpye = 1;

                    tv.setText("已关注");
                    tv.setTextColor(getResources().getColor(R.color.color_C3C3C3));
                    tv.setBackground(getResources().getDrawable(R.drawable.round_rect_c3c3c3));
                }

                // The model and button change before the server answers, and userFollow's failure
                // path only shows a toast, so they keep the new state even if the request fails.
                recommendConcernList.getHost().get(position).setIsFollow(isFollow);
                // The third argument 1 marks a host follow; followTpye says follow (1) or unfollow
                // (2).
                userFollow(String.valueOf(uid), recommendConcernList.getHost().get(position).getId(), 1, followTpye, accessToken);
                break;

            case R.id.heroConcernBtn:
                TextView tv1 = (TextView) v;
                // Index into the hero list, from the tag set in refreshHeroView.
                int position1 = Integer.valueOf(tv1.getTag().toString());

                accessToken = PaomianfanApp.getInstance().isLogin() ? PaomianfanApp.getInstance().getCurrentUser().getAccess_token() : "0";
                uid = PaomianfanApp.getInstance().isLogin() ? PaomianfanApp.getInstance().getCurrentUser().getUser_id() : 0;

                if (recommendConcernList.getHero().get(position1).getIsFollow().equals("1")) {
                    concernCount -= 1;

                    isFollow = "0";
                    followTpye = 2;

                    tv1.setText("+关注");
                    tv1.setTextColor(getResources().getColor(R.color.color_E95800));
                    tv1.setBackground(getResources().getDrawable(R.drawable.rect_orange));
                } else {
                    concernCount += 1;

                    isFollow = "1";
                    followTpye = 1;

                    tv1.setText("已关注");
                    tv1.setTextColor(getResources().getColor(R.color.color_C3C3C3));
                    tv1.setBackground(getResources().getDrawable(R.drawable.round_rect_c3c3c3));
                }

                recommendConcernList.getHero().get(position1).setIsFollow(isFollow);
                // Heroes are sent with type 2.
                userFollow(String.valueOf(uid), recommendConcernList.getHero().get(position1).getId(), 2, followTpye, accessToken);
                break;

            case R.id.topicConcernBtn:
                TextView tv2 = (TextView) v;
                // Index into the topic list, from the tag set in refreshTopicView.
                int position2 = Integer.valueOf(tv2.getTag().toString());

                accessToken = PaomianfanApp.getInstance().isLogin() ? PaomianfanApp.getInstance().getCurrentUser().getAccess_token() : "0";
                uid = PaomianfanApp.getInstance().isLogin() ? PaomianfanApp.getInstance().getCurrentUser().getUser_id() : 0;

                if (recommendConcernList.getTag().get(position2).getIsFollow().equals("1")) {
                    concernCount -= 1;

                    isFollow = "0";
                    followTpye = 2;

                    tv2.setText("+关注");
                    tv2.setTextColor(getResources().getColor(R.color.color_E95800));
                    tv2.setBackground(getResources().getDrawable(R.drawable.rect_orange));
                } else {
                    concernCount += 1;

                    isFollow = "1";
                    followTpye = 1;

                    tv2.setText("已关注");
                    tv2.setTextColor(getResources().getColor(R.color.color_C3C3C3));
                    tv2.setBackground(getResources().getDrawable(R.drawable.round_rect_c3c3c3));
                }

                recommendConcernList.getTag().get(position2).setIsFollow(isFollow);
                // Topics are sent with type 2, the same type as heroes.
                userFollow(String.valueOf(uid), recommendConcernList.getTag().get(position2).getId(), 2, followTpye, accessToken);
                break;

            case R.id.hostChange:
                // Only the host list is reloaded, unless no load has succeeded yet, in which case
                // everything is loaded. The hero and topic counts are still passed, but the
                // response handler reads only "host" for type 1.
                randomTagList(userId, recommendConcernList == null ? 0 : 1, 4, 8, 3);
                break;

            case R.id.heroChange:
                // Only the hero list is reloaded, unless no load has succeeded yet. The handler
                // reads only "hero" for type 2.
                randomTagList(userId, recommendConcernList == null ? 0 : 2, 4, 8, 3);
                break;

            case R.id.topicChange:
                // Only the topic list is reloaded, unless no load has succeeded yet. The handler
                // reads only "tag" for type 3.
                randomTagList(userId, recommendConcernList == null ? 0 : 3, 4, 8, 3);
                break;
        }
    }

    /**
     * Sends one follow or unfollow request. A successful reply is ignored, because the caller has
     * already updated the screen, and a failure shows the server's message as a toast.
     */
    public void userFollow(String userId, String follow_id, int type, int is_follow, String accessToken) {
        HubRequestHelper.userFollow(this, userId, follow_id, type, is_follow, accessToken, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(RecommendConcernActivity.this, msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Broadcasts only when the net follow count ended above zero; equal follows and unfollows
        // send nothing.
        if (concernCount > 0) {
            // 更新关注列表
            Intent intent1 = new Intent();
            // Broadcast with the UPDATE_UI action and no extras, so any registered receiver can
            // reload.
            intent1.setAction("UPDATE_UI");
            sendBroadcast(intent1);

            // The tab broadcast also needs the launch option, which defaults to true.
            if (showConcernTab) {
                Intent intent = new Intent();
                intent.setAction("SHOW_CONCERN_TAB");
                sendBroadcast(intent);
            }
        }
    }
}
