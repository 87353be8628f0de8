/*
 * Shows a header row of hot anchors above a paged list of videos for the game id given in
 * "TAG_ID". A header refresh resets the page to 1 and picks the user id ("0" when logged out). It
 * then fetches the anchor list, rebuilds the header from it, and only after that requests the
 * first video page. Footer loads skip the anchor fetch and reuse the user id from the last
 * refresh, so a header refresh must happen first. All callbacks end in onRefreshDown. An
 * UpdateUIReceiver registered in initView and the adapter's receiver are both released in
 * onDestroy.
 */
package com.brivatia.paomianfan.recommend.fragment;

import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseFragment;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.model.AnchorList;
import com.brivatia.paomianfan.model.HotAnchor;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.recommend.adapter.VideoListAdapter;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.UpdateUIReceiver;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FunTabFragment extends BaseFragment implements AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener,
        View.OnClickListener, ViewPager.OnPageChangeListener, VideoListAdapter.OnLoginListener {

    private String userId;
    /**
     * Current 1-based video page. A header refresh resets it to 1, and each footer load increments
     * it.
     */
    private int pageNum;
    private int pageSize;
    private String gameId;

    /**
     * Cleared and refilled on each successful anchor fetch, and addHeadView rebuilds the header
     * from it.
     */
    private List<HotAnchor> hotAnchorList;
    private View headView;
    private View bannerLayout;

    private ListView anchorVieoListView;
    private List<VideoInfo> anchorVideoList;
    private AbPullToRefreshView refreshView;
    private UpdateUIReceiver updateUIReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_anchor_video_list;
    }

    @Override
    protected void initView(View view) {
        pageNum = 1;
        pageSize = 10;
        gameId = getArguments().getString("TAG_ID");

        anchorVideoList = new ArrayList<>();
        hotAnchorList = new ArrayList<>();

        anchorVieoListView = (ListView) view.findViewById(R.id.anchorVieoListView);
        refreshView = (AbPullToRefreshView) view.findViewById(R.id.anchorVideoListRefreshView);
        refreshView.setOnFooterLoadListener(this);
        refreshView.setOnHeaderRefreshListener(this);

        // Registered on the host activity for "UPDATE_UI" broadcasts. Both listener methods are
        // empty, so a broadcast changes nothing here. onDestroy unregisters it.
        updateUIReceiver = new UpdateUIReceiver();
        IntentFilter mIfilter = new IntentFilter();
        mIfilter.addAction("UPDATE_UI");
        getActivity().registerReceiver(updateUIReceiver, mIfilter);
        updateUIReceiver.SetOnUpdateUIListenner(new UpdateUIReceiver.UpdateUIListenner() {
            @Override
            public void UpdateUI() {

            }

            @Override
            public void UpdateIsFollow(int role) {

            }
        });
        adapter = new VideoListAdapter(getContext(), anchorVideoList, anchorVieoListView);
        adapter.setNeedPlay(true);
        adapter.setOnLoginListener(this);
        anchorVieoListView.setAdapter(adapter);
        refreshView.headerRefreshing();
    }

    /**
     * Rebuilds the header on each refresh. It drops the old header if one is present, inflates a
     * fresh one with the banner hidden, fills the anchor row when there are anchors, and adds it
     * back. As a result the list holds at most one header.
     */
    private void addHeadView() {
        if (anchorVieoListView.getHeaderViewsCount() == 1) {
            anchorVieoListView.removeHeaderView(headView);
        }

        headView = LayoutInflater.from(getContext()).inflate(R.layout.hot_anchor_list, null);
        bannerLayout = headView.findViewById(R.id.bannerLayout);
        bannerLayout.setVisibility(View.GONE);

        // With no anchors, the header is still added, but its anchor row is left as the layout
        // inflates it.
        if (hotAnchorList.size() > 0) {
            final LinearLayout layout = (LinearLayout) headView.findViewById(R.id.hotAnchorList);
            layout.setVisibility(View.VISIBLE);
            layout.removeAllViews();
            // One LayoutParams object is shared by every anchor tile and the "more" tile, so all
            // of them get the same side margins.
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // The trailing "more" tile opens the screen for all recommendations. It is added after
            // the anchor tiles.
            final View moreView = LayoutInflater.from(getContext()).inflate(R.layout.anchor_head_pic, null);

            CircleImageView viewImg = ((CircleImageView) moreView.findViewById(R.id.headImg));
            viewImg.setImageDrawable(getResources().getDrawable(R.mipmap.more_yellow));
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIHelper.showRecommendAllActivity(getActivity());
                }
            });


            int moreWidth = AppUtil.measureViewWidth(moreView);
            int width = AppUtil.measurePhoneWidth(getContext());

            int count1 = 4;
            // Shows at most 4 anchors. With 3 or fewer, all are shown (3 >= ... gives 3), and with
            // 4 or more, count is 4.
            int count = count1 >= (hotAnchorList.size() + 1) ? hotAnchorList.size() : count1;
            int margin = getTotalMargin(width, count, moreWidth);
            // The leftover width is split into 2 * (count + 1) equal parts, one on each side of
            // count anchor tiles plus the "more" tile. Example: width 1080, tile 200, count 4
            // gives margin 1080 - 1000 = 80, divided by 10, so 8 px per side. Integer division
            // drops any remainder, and the "more" tile's measured width stands in for every tile.
            int leftMargin = margin / ((count + 2) * 2 - 2);
            int rightMargin = margin / ((count + 2) * 2 - 2);
            layoutParams.setMargins(leftMargin, 0, rightMargin, 0);

            for (int i = 0; i < count; i++) {
                final int position = i;
                View view = LayoutInflater.from(getContext()).inflate(R.layout.anchor_head_pic, null);

                ImageView vipImg = (ImageView) view.findViewById(R.id.vipIcon);
                // The VIP icon is shown only when band_user_id is positive.
                if (hotAnchorList.get(i).getBand_user_id() > 0)
                    vipImg.setVisibility(View.VISIBLE);
                else
                    vipImg.setVisibility(View.GONE);

                CircleImageView headImg = (CircleImageView) view.findViewById(R.id.headImg);
                ImageUtil.showHeadImg(getActivity(), headImg, hotAnchorList.get(i).getAvatar_url());

                TextView name = (TextView) view.findViewById(R.id.anchorName);
                name.setText(hotAnchorList.get(i).getName());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener reads hotAnchorList at click time through the captured
                        // position. An id of "0" opens the detail screen with an AnchorList built
                        // from the anchor's fields, and any other id passes 1 instead. Both
                        // branches call Integer.valueOf on the id, so it must be numeric.
                        if (hotAnchorList.get(position).getId().equals("0")) {
                            AnchorList anchorList = new AnchorList();
                            anchorList.setEmcee(hotAnchorList.get(position).getName());
                            anchorList.setHead_image(hotAnchorList.get(position).getAvatar_url());
                            anchorList.setHid(hotAnchorList.get(position).getId());
                            anchorList.setBand_user_id(hotAnchorList.get(position).getBand_user_id());
                            UIHelper.showStreamerDetailActivity(getContext(), Integer.valueOf(hotAnchorList.get(position).getId()), anchorList);
                        } else
                            UIHelper.showStreamerDetailActivity(getActivity(), Integer.valueOf(hotAnchorList.get(position).getId()), 1);
                    }
                });
                view.setLayoutParams(layoutParams);
                layout.addView(view);
            }

            moreView.setLayoutParams(layoutParams);
            layout.addView(moreView);

        }
        // The header is added only when none is attached, so the remove-then-add sequence above
        // never leaves two.
        if (anchorVieoListView.getHeaderViewsCount() == 0) {
            anchorVieoListView.addHeaderView(headView);
        }
    }

    /**
     * Horizontal space left after anchorCount anchor tiles plus the "more" tile, each itemWidth
     * wide. It is negative when the tiles are wider than the screen.
     */
    private int getTotalMargin(int width, int anchorCount, int itemWidth) {
        return width - (anchorCount + 1) * itemWidth;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Uses the userId stored by the last header refresh. It stays null until onHeaderRefresh
        // has run.
        pageNum++;
        getVideoList(gameId, userId, pageNum, pageSize);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        pageNum = 1;
        userId = "0";
        if (PaomianfanApp.getInstance().isLogin()) {
            userId = String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id());
        }
        // Videos are not requested here. getIndexHostList asks for them only after the anchor list
        // arrives, so a failed anchor fetch leaves the video list unchanged.
        getIndexHostList();
    }

    private void getVideoList(String gid, String userId, final int pageNum, int pageSize) {
        // Integer.valueOf needs gid and userId to be numeric strings. A non-numeric or null value
        // throws NumberFormatException before any request is sent.
        HubRequestHelper.getVideoListByGameId(getContext(), Integer.valueOf(gid), pageNum, pageSize, Integer.valueOf(userId), new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray data) {
                List<VideoInfo> list = JSON.parseArray(data.toJSONString(), VideoInfo.class);
                // The captured page parameter decides this. Page 1 replaces the list, and later
                // pages append.
                if (pageNum == 1)
                    anchorVideoList.clear();
                anchorVideoList.addAll(list);
                onRefreshDown();
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(getContext(), msg);
                onRefreshDown();
            }
        });
    }

    private void getIndexHostList() {
        HubRequestHelper.getEnterHostList(getContext(), new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray data) {
                List<HotAnchor> list = JSON.parseArray(data.toJSONString(), HotAnchor.class);
                hotAnchorList.clear();
                hotAnchorList.addAll(list);
                addHeadView();
                getVideoList(gameId, userId, pageNum, pageSize);
                // The indicators close as soon as the video request starts, not when it returns.
                // onRefreshDown runs again when that response arrives.
                onRefreshDown();
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(getContext(), msg);
                onRefreshDown();
            }
        });
    }

    /**
     * Besides redrawing and closing both indicators, this resets the adapter's video-player
     * position after every response.
     */
    private void onRefreshDown() {
        adapter.notifyDataSetChanged();
        refreshView.onHeaderRefreshFinish();
        refreshView.onFooterLoadFinish();
        adapter.resetVideoPlayerPosition();
    }

    @Override
    public void onLogin() {

    }


    @Override
    public void onStop() {
        super.onStop();
        deleteVideoPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover onDestroy running when the receiver or adapter was never created.
        if (updateUIReceiver != null)
            getActivity().unregisterReceiver(updateUIReceiver);
        if (adapter != null)
            adapter.unregisterReceiver();
    }

}
