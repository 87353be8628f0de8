/*
 * Shows a pull-to-refresh list of videos under a header that holds a topic banner pager and a row
 * of hot anchor avatars. A header refresh resets paging to page 1 and runs three requests in a
 * chain: topics, then hot anchors (which rebuilds the header), then the first video page. A footer
 * load asks for the next page and appends it. Each request failure shows a toast and ends the
 * refresh indicators. Banner page changes update the title text and the dot indicators kept in
 * docList.
 */
package com.brivatia.paomianfan.anchor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseActivity;
import com.brivatia.paomianfan.model.HotAnchor;
import com.brivatia.paomianfan.model.IndexTopic;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.recommend.adapter.VideoListAdapter;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AnchorVideoListActivity extends BaseActivity implements AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener, View.OnClickListener, ViewPager.OnPageChangeListener {

    private View headView;
    private AbPullToRefreshView refreshView;
    private List<VideoInfo> anchorVideoList;
    private List<HotAnchor> hotAnchorList;
    private List<IndexTopic> topicList;
    /**
     * Indicator dots, one per topic, in pager order. The list is cleared whenever topics reload,
     * so addHeadView's index-based lookups line up with the dots it has just appended.
     */
    private List<TextView> docList;
    /**
     * The last video page requested. Page 1 replaces the list; higher pages are appended to it.
     */
    private int pageNum;
    private ListView anchorVieoListView;
    private VideoListAdapter adapter;
    private ImageView iconSearch;
    private View bannerLayout;
    TextView banner_text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_anchor_video_list);
        init();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.deleteVideoPlayer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.unregisterReceiver();
        }
    }

    private void init() {
        pageNum = 1;
        anchorVideoList = new ArrayList<VideoInfo>();
        hotAnchorList = new ArrayList<HotAnchor>();
        topicList = new ArrayList<IndexTopic>();
        docList = new ArrayList<TextView>();
        anchorVieoListView = (ListView) findViewById(R.id.anchorVieoListView);
        iconSearch = (ImageView) findViewById(R.id.icon_search);
        iconSearch.setOnClickListener(this);
        refreshView = (AbPullToRefreshView) findViewById(R.id.anchorVideoListRefreshView);
        refreshView.setOnFooterLoadListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        // The adapter gets the same list instance, so later clear/addAll calls followed by
        // notifyDataSetChanged update the view without creating a new adapter.
        adapter = new VideoListAdapter(this, anchorVideoList, anchorVieoListView);
        anchorVieoListView.setAdapter(adapter);
        refreshView.headerRefreshing();
    }

    /**
     * Rebuilds the whole header from topicList and hotAnchorList on every refresh, replacing any
     * header already attached.
     */
    private void addHeadView() {
        // At most one header is ever added, so a count of 1 means the previous headView is still
        // attached and must be removed first.
        if (anchorVieoListView.getHeaderViewsCount() == 1) {
            anchorVieoListView.removeHeaderView(headView);
        }
        headView = LayoutInflater.from(this).inflate(R.layout.hot_anchor_list, null);
        banner_text = (TextView) headView.findViewById(R.id.banner_text);
        if (!topicList.isEmpty()) {
            banner_text.setText(topicList.get(0).getTitle());
        }
        LinearLayout dotView = (LinearLayout) headView.findViewById(R.id.dotView);
        dotView.removeAllViews();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(30, 30);
        lp.setMargins(10, 0, 10, 0);
        // The first dot is white and the rest are black, matching the pager's initial position 0.
        for (int i = 0; i < topicList.size(); i++) {
            TextView textView = new TextView(this);
            textView.setLayoutParams(lp);
            docList.add(textView);
            if (i == 0) {
                docList.get(i).setBackground(getResources().getDrawable(R.drawable.circle_shape_white));
            } else {
                docList.get(i).setBackground(getResources().getDrawable(R.drawable.circle_shape_black));
            }
            dotView.addView(docList.get(i));
        }
        bannerLayout = headView.findViewById(R.id.bannerLayout);
        // With no topics the banner is hidden and no pager adapter is set.
        if (topicList.size() == 0) {
            bannerLayout.setVisibility(View.GONE);
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            ViewPager viewPager = (ViewPager) headView.findViewById(R.id.viewPager);
            // Pages are inflated on demand and removed in destroyItem. isViewFromObject can use
            // identity because instantiateItem returns the page view itself.
            viewPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return topicList.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull View container, final int position) {
                    View view = LayoutInflater.from(AnchorVideoListActivity.this).inflate(R.layout.pagerview_item, null, false);
                    ImageView img = (ImageView) view.findViewById(R.id.viewPagerImage);
                    ImageLoader.getInstance().displayImage(topicList.get(position).getImage_url(), img, ImageUtil.options);
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(AnchorVideoListActivity.this, WebViewActivity.class);
                            intent.putExtra("WEB_URL", "http://www.video-portal.example/H5_TOPIC/" + topicList.get(position).getId());
                            startActivity(intent);
                        }
                    });
                    ((ViewPager) container).addView(view);
                    return view;
                }

                @Override
                public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
                    ((ViewPager) container).removeView((View) object);
                }
            });
            // The activity itself receives page changes; see onPageSelected.
            viewPager.setOnPageChangeListener(this);
        }
        LinearLayout layout = (LinearLayout) headView.findViewById(R.id.hotAnchorList);
        layout.removeAllViews();
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The "more" tile is always added after the anchors and opens the ranking page.
        View view = LayoutInflater.from(this).inflate(R.layout.anchor_head_pic, null);
        CircleImageView viewImg = (CircleImageView) view.findViewById(R.id.headImg);
        viewImg.setImageDrawable(getResources().getDrawable(R.mipmap.more_yellow));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AnchorVideoListActivity.this, WebViewActivity.class);
                intent.putExtra("WEB_URL", "http://www.video-portal.example/H5_RANKING");
                startActivity(intent);
            }
        });
        int viewWidth = AppUtil.measureViewWidth(view);
        int phoneWidth = AppUtil.measurePhoneWidth(this);
        // showCount starts as the number of tiles that fit across the screen, assuming every tile
        // has the width of the "more" tile.
        int showCount = getAnchorCount(phoneWidth, viewWidth);
        // If there is room for every anchor plus the "more" tile, all anchors are shown. Otherwise
        // one slot is kept for the "more" tile, never going below 0. Example: a width of 1080 and
        // tiles of 200 give 5 slots; with 3 anchors, 5 >= 4 so 3 are shown; with 8 anchors, 4 are
        // shown.
        if (showCount >= hotAnchorList.size() + 1) {
            showCount = hotAnchorList.size();
        } else {
            showCount = Math.max(showCount - 1, 0);
        }
        // This is the width left over after the shown anchors plus the "more" tile. For the
        // example above with 3 anchors: 1080 - 4*200 = 280.
        int totalMargin = getTotalMargin(phoneWidth, showCount, viewWidth);
        // The divisor simplifies to 2*showCount + 2, that is, a left and a right margin for each
        // of the showCount + 1 tiles. It is at least 2. Example: 280 / 8 = 35 per side.
        int marginLeft = totalMargin / ((showCount + 2) * 2 - 2);
        int marginRight = marginLeft;
        lp2.setMargins(marginLeft, 0, marginRight, 0);
        for (int i = 0; i < showCount; i++) {
            // A final copy of the index, so each click listener opens its own anchor's page.
            final int temp = i;
            View view2 = LayoutInflater.from(this).inflate(R.layout.anchor_head_pic, null);
            CircleImageView headImg = (CircleImageView) view2.findViewById(R.id.headImg);
            ImageLoader.getInstance().displayImage(hotAnchorList.get(i).getAvatar_url(), headImg, ImageUtil.headPicOptions);
            TextView name = (TextView) view2.findViewById(R.id.anchorName);
            name.setText(hotAnchorList.get(i).getName());
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AnchorVideoListActivity.this, WebViewActivity.class);
                    intent.putExtra("WEB_URL", "http://www.video-portal.example/H5_ZHUBO/".concat(hotAnchorList.get(temp).getId()));
                    startActivity(intent);
                }
            });
            // All tiles share one LayoutParams instance because they all use the same margins.
            view2.setLayoutParams(lp2);
            layout.addView(view2);
        }
        view.setLayoutParams(lp2);
        layout.addView(view);
        // After the removal above, the count is 0 here, so the new header is attached exactly
        // once.
        if (anchorVieoListView.getHeaderViewsCount() == 0) {
            anchorVieoListView.addHeaderView(headView);
        }
    }

    private int getTotalMargin(int phoneWidth, int count, int viewWidth) {
        return phoneWidth - (count + 1) * viewWidth;
    }

    private int getAnchorCount(int phoneWidth, int viewWidth) {
        return phoneWidth / viewWidth;
    }

    /**
     * Runs at the end of every request outcome, success or failure. It refreshes the list, stops
     * both the header and footer indicators, and resets the adapter's video player position.
     */
    private void onRefreshDown() {
        adapter.notifyDataSetChanged();
        refreshView.onHeaderRefreshFinish();
        refreshView.onFooterLoadFinish();
        adapter.resetVideoPlayerPosition();
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // The page number is raised before the request and is rolled back when it fails.
        pageNum++;
        getVideoList(pageNum);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // A refresh always restarts from the first page. The chain topics → hot anchors → videos
        // then loads that page.
        pageNum = 1;
        getIndexTopicList();
    }

    /**
     * The parameter shadows the field, so the callbacks see the page that was actually requested
     * rather than the field's current value.
     */
    private void getVideoList(final int pageNum) {
        HubRequestHelper.getVideoList(this, pageNum, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
                List<VideoInfo> list = JSON.parseArray(pData.toJSONString(), VideoInfo.class);
                // Page 1 replaces the existing videos; later pages are added after them.
                if (pageNum == 1) {
                    anchorVideoList.clear();
                }
                anchorVideoList.addAll(list);
                onRefreshDown();
            }

            @Override
            public void onFail(String code, String msg) {
                Log.e("debug", "error code:" + code);
                // The page is rolled back only if the field still holds the failed page. This
                // avoids undoing a later refresh that reset the field to 1, or a later footer
                // load. Example: a footer load raises the page to 3, the request fails, and the
                // field returns to 2.
                if (pageNum > 1 && AnchorVideoListActivity.this.pageNum == pageNum) {
                    AnchorVideoListActivity.this.pageNum = pageNum - 1;
                }
                Toast.makeText(AnchorVideoListActivity.this, getResources().getString(R.string.http_connect_fail), Toast.LENGTH_SHORT).show();
                onRefreshDown();
            }
        });
    }

    /**
     * On success this replaces the anchors, rebuilds the header, and only then requests videos for
     * the current pageNum. On failure, no video request is made.
     */
    private void getHotHost() {
        HubRequestHelper.getHotHost(this, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
                List<HotAnchor> list = JSON.parseArray(pData.toJSONString(), HotAnchor.class);
                hotAnchorList.clear();
                hotAnchorList.addAll(list);
                addHeadView();
                getVideoList(pageNum);
            }

            @Override
            public void onFail(String code, String msg) {
                Log.e("debug", "error code:" + code);
                Toast.makeText(AnchorVideoListActivity.this, getResources().getString(R.string.http_connect_fail), Toast.LENGTH_SHORT).show();
                onRefreshDown();
            }
        });
    }

    private void getIndexTopicList() {
        HubRequestHelper.getIndexTopicList(this, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
                List<IndexTopic> list = JSON.parseArray(pData.toJSONString(), IndexTopic.class);
                topicList.clear();
                // Clearing the dots together with the topics keeps docList empty before
                // addHeadView appends one dot per topic.
                docList.clear();
                topicList.addAll(list);
                // The next step in the refresh chain starts only after the topics have been
                // stored, so the header is built with the new topics.
                getHotHost();
            }

            @Override
            public void onFail(String code, String msg) {
                Log.e("debug", "error code:" + code);
                Toast.makeText(AnchorVideoListActivity.this, getResources().getString(R.string.http_connect_fail), Toast.LENGTH_SHORT).show();
                onRefreshDown();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the search icon is registered with this listener. It opens the host search page.
        switch (v.getId()) {
            case R.id.icon_search:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("WEB_URL", "http://www.video-portal.example/H5_SEARCHHOST");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // banner_text stays null until the first header has been built.
        if (banner_text != null) {
            banner_text.setText(topicList.get(position).getTitle());
        }
        // Each dot is first set to white and then switched to black unless it is the selected
        // position. The net result is that only the selected dot stays white.
        for (int i = 0; i < docList.size(); i++) {
            docList.get(i).setBackground(getResources().getDrawable(R.drawable.circle_shape_white));
            if (position != i) {
                docList.get(i).setBackground(getResources().getDrawable(R.drawable.circle_shape_black));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
