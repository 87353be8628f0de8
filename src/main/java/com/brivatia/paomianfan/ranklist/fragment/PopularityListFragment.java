/*
 * Shows a ranked list of streamers in a pull-to-refresh ListView and lifts the top three entries
 * of a first result into a three-slot podium header. The mode in the fragment arguments picks the
 * request: mode 1 asks for a host ranking filtered by platform, type, time type and date, and mode
 * 2 asks for a list by a recreation id. Both filters are read from the first RecommendFragment2
 * found in the activity. Each callback rewrites popularityList, which the adapter reads directly,
 * and popularityHeadList, which the podium click handlers read, then calls onRefreshDown to redraw
 * and stop the refresh animations. Row taps and podium taps both open a streamer detail screen;
 * the room value comes from getRoom_num in mode 2 and from getRoom_id in mode 1.
 */
package com.brivatia.paomianfan.ranklist.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseFragment2;
import com.brivatia.paomianfan.model.PopularityList;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.ranklist.adapter.AnchorListAdapter;
import com.brivatia.paomianfan.recommend.bean.ScreenBeanOnceTime;
import com.brivatia.paomianfan.recommend.fragment.RecommendFragment2;
import com.brivatia.paomianfan.utils.CommonUtil;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 人气排行
 */
public class PopularityListFragment extends BaseFragment2 implements AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Argument key under which getInstance stores the mode and initView reads it back.
     */
    private static final String TYPE = "TYPE";

    private ListView listView;
    private TextView tvNull;
    private AbPullToRefreshView refreshView;
    private View headView;
    private AnchorListAdapter adapter;
    /**
     * Rows shown below the podium; the same instance is handed to the adapter, so it is only ever
     * changed in place and never reassigned.
     */
    private List<PopularityList> popularityList;
    /**
     * The podium entries: index 0 fills the center slot, 1 the left and 2 the right; click
     * listeners read it at tap time, not at build time.
     */
    private List<PopularityList> popularityHeadList;
    private Drawable up, down, same;
    /**
     * 1 routes getData to ranklist and 2 to recreationList; any other value makes getData send no
     * request.
     */
    private int mType;
    /**
     * Set to 1 by a header refresh, raised by a footer load, and lowered again when a requested
     * page comes back empty.
     */
    private int pageNum = 1;
    /**
     * Pixel widths available to the room-number text in the side slots and the center slot,
     * computed once in initView.
     */
    private int both_with, center_with;
    /**
     * Pixels taken off each slot width before it is used for text fitting.
     */
    private int side = 30;

    public PopularityListFragment() {
    }


    /**
     * Storing the mode in the arguments Bundle rather than a field lets the framework restore it
     * when the fragment is recreated.
     */
    public static PopularityListFragment getInstance(int type) {
        PopularityListFragment rankingListFragment = new PopularityListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        rankingListFragment.setArguments(bundle);
        return rankingListFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_popularity_list;
    }

    @Override
    protected void initView(View view) {
        // Requires creation through getInstance; the no-argument constructor sets no arguments, so
        // getArguments would return null here.
        mType = getArguments().getInt(TYPE);
        up = getResources().getDrawable(R.mipmap.arrow_up);
        up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
        down = getResources().getDrawable(R.mipmap.arrow_down);
        down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
        same = getResources().getDrawable(R.mipmap.icon_green);
        same.setBounds(0, 0, same.getMinimumWidth(), same.getMinimumHeight());


        popularityList = new ArrayList<>();
        popularityHeadList = new ArrayList<>();

        listView = (ListView) view.findViewById(R.id.popularityListView);
        tvNull = (TextView) view.findViewById(R.id.tv_null);
        refreshView = (AbPullToRefreshView) view.findViewById(R.id.popularityListRefreshView);
        refreshView.setOnFooterLoadListener(this);
        refreshView.setOnHeaderRefreshListener(this);

        // The adapter shares popularityList, so later clear, addAll and remove calls become
        // visible after notifyDataSetChanged.
        adapter = new AnchorListAdapter(getContext(), popularityList, mType);
        listView.setAdapter(adapter);
        // Side slots get 7/28 of the screen width and the center 8/28, each minus side; on a 1080
        // px screen that is 1080*7/28 - 30 = 240 and 1080*8/28 - 30 = 308 - 30 = 278 with integer
        // division.
        both_with = (CommonUtil.getScreenWidth(getActivity()) * 7 / 28) - side;
        center_with = (CommonUtil.getScreenWidth(getActivity()) * 8 / 28) - side;

        listView.setOnItemClickListener(this);
        // Puts the pull view into its header-refresh state when the fragment is first shown.
        refreshView.headerRefreshing();
        refreshView.setLoadMoreEnable(false);

    }

    /**
     * 添加头部view 人气排行
     */
    private void addHeadView() {
        // Drops any previous header before inflating a new one so repeated refreshes never stack
        // podiums; callers must already have put three entries into popularityHeadList, since
        // every slot indexes it directly.
        if (headView != null) {
            listView.removeHeaderView(headView);
            headView = null;
        }
        // Inflated without a parent; the ListView supplies its own layout params when the view is
        // added as a header.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.anchor_list_head_view, null);

        View center = (View) headView.findViewById(R.id.center_layout);
        center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hid is parsed with Integer.valueOf, so a non-numeric hid throws here; the flag
                // argument is 2 when hid is "0" and 1 otherwise, and the room value is getRoom_id
                // in this mode-1 header.
                UIHelper.showStreamerDetailActivity(getContext(), Integer.valueOf(popularityHeadList.get(0).getHid()), 1, popularityHeadList.get(0).getHid().equals("0") ? 2 : 1, 0, popularityHeadList.get(0).getPlatform_id(), popularityHeadList.get(0).getRoom_id());

            }
        });
        View left = (View) headView.findViewById(R.id.left_layout);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showStreamerDetailActivity(getContext(), Integer.valueOf(popularityHeadList.get(1).getHid()), 1, popularityHeadList.get(1).getHid().equals("0") ? 2 : 1, 0, popularityHeadList.get(1).getPlatform_id(), popularityHeadList.get(1).getRoom_id());
            }
        });
        View right = (View) headView.findViewById(R.id.right_layout);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showStreamerDetailActivity(getContext(), Integer.valueOf(popularityHeadList.get(2).getHid()), 1, popularityHeadList.get(2).getHid().equals("0") ? 2 : 1, 0, popularityHeadList.get(2).getPlatform_id(), popularityHeadList.get(2).getRoom_id());
            }
        });
        SimpleDraweeView center_civ_headimg = (SimpleDraweeView) center.findViewById(R.id.civ_headimg);
        center_civ_headimg.setImageURI(popularityHeadList.get(0).getAvatar_url());
        TextView center_tv_name = (TextView) center.findViewById(R.id.tv_name);
        center_tv_name.setText(popularityHeadList.get(0).getEmcee());
        TextView center_tv_total_count = (TextView) center.findViewById(R.id.tv_total_count);
        // The online value is cast to int, which drops any fraction, so 1234.9 shows as 1234.
        center_tv_total_count.setText(String.valueOf((int) popularityHeadList.get(0).getOnline()));
        TextView center_tv_platform = (TextView) center.findViewById(R.id.tv_platform);
        center_tv_platform.setText(popularityHeadList.get(0).getPlatform_name());
        TextView center_tv_room_num = (TextView) center.findViewById(R.id.tv_room_num);
        // The center slot is wider, so its room text is fitted to center_with while the side slots
        // use both_with.
        adjustTvTextSize(center_tv_room_num, center_with, getResources().getString(R.string.room_id) + popularityHeadList.get(0).getRoom_id());

        SimpleDraweeView left_civ_headimg = (SimpleDraweeView) left.findViewById(R.id.civ_headimg);
        left_civ_headimg.setImageURI(popularityHeadList.get(1).getAvatar_url());
        TextView left_tv_name = (TextView) left.findViewById(R.id.tv_name);
        left_tv_name.setText(popularityHeadList.get(1).getEmcee());
        TextView left_tv_total_count = (TextView) left.findViewById(R.id.tv_total_count);
        left_tv_total_count.setText(String.valueOf((int) popularityHeadList.get(1).getOnline()));
        TextView left_tv_platform = (TextView) left.findViewById(R.id.tv_platform);
        left_tv_platform.setText(popularityHeadList.get(1).getPlatform_name());
        TextView left_tv_room_num = (TextView) left.findViewById(R.id.tv_room_num);
        adjustTvTextSize(left_tv_room_num, both_with, getResources().getString(R.string.room_id) + popularityHeadList.get(1).getRoom_id());


        SimpleDraweeView right_civ_headimg = (SimpleDraweeView) right.findViewById(R.id.civ_headimg);
        right_civ_headimg.setImageURI(popularityHeadList.get(2).getAvatar_url());
        TextView right_tv_name = (TextView) right.findViewById(R.id.tv_name);
        right_tv_name.setText(popularityHeadList.get(2).getEmcee());
        TextView right_tv_total_count = (TextView) right.findViewById(R.id.tv_total_count);
        right_tv_total_count.setText(String.valueOf((int) popularityHeadList.get(2).getOnline()));
        TextView right_tv_platform = (TextView) right.findViewById(R.id.tv_platform);
        right_tv_platform.setText(popularityHeadList.get(2).getPlatform_name());
        TextView right_tv_room_num = (TextView) right.findViewById(R.id.tv_room_num);
        adjustTvTextSize(right_tv_room_num, both_with, getResources().getString(R.string.room_id) + popularityHeadList.get(2).getRoom_id());
        // Added only after every slot is filled, so the list first shows the complete header.
        listView.addHeaderView(headView);
    }

    /**
     * 添加头部view  实时排行
     */
    private void addHeadView2() {
        // Same rebuild as addHeadView, but for mode 2: names come from getHost_name, clicks and
        // room text use getRoom_num, and each slot hides its online count and shows a level badge
        // instead.
        if (headView != null) {
            listView.removeHeaderView(headView);
            headView = null;
        }
        headView = LayoutInflater.from(getContext()).inflate(R.layout.anchor_list_head_view, null);

        View center = (View) headView.findViewById(R.id.center_layout);
        center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses getRoom_num, matching what onItemClick passes for rows in mode 2.
                UIHelper.showStreamerDetailActivity(getContext(), Integer.valueOf(popularityHeadList.get(0).getHid()), 1, popularityHeadList.get(0).getHid().equals("0") ? 2 : 1, 0, popularityHeadList.get(0).getPlatform_id(), popularityHeadList.get(0).getRoom_num());
            }
        });
        View left = (View) headView.findViewById(R.id.left_layout);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showStreamerDetailActivity(getContext(), Integer.valueOf(popularityHeadList.get(1).getHid()), 1, popularityHeadList.get(1).getHid().equals("0") ? 2 : 1, 0, popularityHeadList.get(1).getPlatform_id(), popularityHeadList.get(1).getRoom_num());

            }
        });
        View right = (View) headView.findViewById(R.id.right_layout);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showStreamerDetailActivity(getContext(), Integer.valueOf(popularityHeadList.get(2).getHid()), 1, popularityHeadList.get(2).getHid().equals("0") ? 2 : 1, 0, popularityHeadList.get(2).getPlatform_id(), popularityHeadList.get(2).getRoom_num());
            }
        });
        SimpleDraweeView center_civ_headimg = (SimpleDraweeView) center.findViewById(R.id.civ_headimg);
        center_civ_headimg.setImageURI(popularityHeadList.get(0).getAvatar_url());
        TextView center_tv_name = (TextView) center.findViewById(R.id.tv_name);
        center_tv_name.setText(popularityHeadList.get(0).getHost_name());
        TextView center_tv_total_count = (TextView) center.findViewById(R.id.tv_total_count);
        center_tv_total_count.setVisibility(View.GONE);
        ImageView imgHz = (ImageView) center.findViewById(R.id.hz);
        imgHz.setVisibility(View.VISIBLE);

        // An empty level falls back to the "qt3" badge key so the badge view always gets a value.
        CommonUtil.setBadgesView(getContext(), imgHz, TextUtils.isEmpty(popularityHeadList.get(0).getHost_brivatia_level()) ? "qt3" : popularityHeadList.get(0).getHost_brivatia_level(), true);
        TextView center_tv_platform = (TextView) center.findViewById(R.id.tv_platform);
        center_tv_platform.setText(popularityHeadList.get(0).getPlatform_name());
        TextView center_tv_room_num = (TextView) center.findViewById(R.id.tv_room_num);
        adjustTvTextSize(center_tv_room_num, center_with, getResources().getString(R.string.room_id) + popularityHeadList.get(0).getRoom_num());

        SimpleDraweeView left_civ_headimg = (SimpleDraweeView) left.findViewById(R.id.civ_headimg);
        left_civ_headimg.setImageURI(popularityHeadList.get(1).getAvatar_url());
        TextView left_tv_name = (TextView) left.findViewById(R.id.tv_name);
        left_tv_name.setText(popularityHeadList.get(1).getHost_name());
        TextView left_tv_total_count = (TextView) left.findViewById(R.id.tv_total_count);
        left_tv_total_count.setVisibility(View.GONE);
        TextView left_tv_platform = (TextView) left.findViewById(R.id.tv_platform);
        left_tv_platform.setText(popularityHeadList.get(1).getPlatform_name());
        TextView left_tv_room_num = (TextView) left.findViewById(R.id.tv_room_num);
        adjustTvTextSize(left_tv_room_num, both_with, getResources().getString(R.string.room_id) + popularityHeadList.get(1).getRoom_num());
        ImageView imgleftHz = (ImageView) left.findViewById(R.id.hz);

        imgleftHz.setVisibility(View.VISIBLE);

        CommonUtil.setBadgesView(getContext(), imgleftHz, TextUtils.isEmpty(popularityHeadList.get(1).getHost_brivatia_level()) ? "qt3" : popularityHeadList.get(1).getHost_brivatia_level(), true);

        SimpleDraweeView right_civ_headimg = (SimpleDraweeView) right.findViewById(R.id.civ_headimg);
        right_civ_headimg.setImageURI(popularityHeadList.get(2).getAvatar_url());
        TextView right_tv_name = (TextView) right.findViewById(R.id.tv_name);
        right_tv_name.setText(popularityHeadList.get(2).getHost_name());
        TextView right_tv_total_count = (TextView) right.findViewById(R.id.tv_total_count);
        right_tv_total_count.setVisibility(View.GONE);
        TextView right_tv_platform = (TextView) right.findViewById(R.id.tv_platform);
        right_tv_platform.setText(popularityHeadList.get(2).getPlatform_name());
        TextView right_tv_room_num = (TextView) right.findViewById(R.id.tv_room_num);
        adjustTvTextSize(right_tv_room_num, both_with, getResources().getString(R.string.room_id) + popularityHeadList.get(2).getRoom_num());
        ImageView imgrightHz = (ImageView) right.findViewById(R.id.hz);

        imgrightHz.setVisibility(View.VISIBLE);
        CommonUtil.setBadgesView(getContext(), imgrightHz, TextUtils.isEmpty(popularityHeadList.get(2).getHost_brivatia_level()) ? "qt3" : popularityHeadList.get(2).getHost_brivatia_level(), true);
        listView.addHeaderView(headView);
    }


    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Moves the counter forward before requesting; ranklist undoes the step if the page comes
        // back empty.
        pageNum++;
        getData();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // A header pull always restarts from the first page, which makes the callbacks clear and
        // rebuild both lists.
        pageNum = 1;
        getData();
    }


    //-------------------------------- UI BIND DATA ------------------------------------
    private void onRefreshDown() {
        // Runs after both success and failure so the adapter redraws and both the header and
        // footer spinners stop in every outcome.
        adapter.notifyDataSetChanged();
        refreshView.onHeaderRefreshFinish();
        refreshView.onFooterLoadFinish();
    }
    //-------------------------------- DATA ------------------------------------

    private void getData() {
        // Picks the request by mode; the two callbacks differ in paging and in which podium
        // builder they call.
        if (mType == 1) {
            ranklist();
        } else if (mType == 2) {
            recreationList();
        }
    }

    /**
     * 实时排行榜
     */
    private void recreationList() {
        // Skips the request when the fragment is not attached, so getContext and the filter
        // lookups have an activity to work with.
        if (isAdded()) {
            HubRequestHelper.getEnvironmentInfoByThemeId(getContext(), getRecreationId(), new HubRequestHelper.OnDataBack<List<PopularityList>>() {
                @Override
                public void onData(@NonNull List<PopularityList> datas) {
                    // An empty result clears both lists, shows the empty-state text and detaches
                    // the header, so no stale podium remains.
                    if (datas.size() == 0) {
                        tvNull.setVisibility(View.VISIBLE);
                        popularityList.clear();
                        popularityHeadList.clear();
                        listView.removeHeaderView(headView);
                    } else {
                        tvNull.setVisibility(View.GONE);
                        popularityList.clear();
                        popularityHeadList.clear();
                        // This mode has no paging: every response fully replaces the previous
                        // contents.
                        popularityList.addAll(datas);
                        // Only a first page with more than three entries gets the podium header;
                        // with three or fewer, every entry stays in the list and the old header is
                        // removed.
                        if (popularityList.size() > 3) {
                            // The first three entries are copied into the header; the three
                            // remove(0) calls each shift the list, so a 10-entry result leaves 7
                            // rows that start at the former index 3.
                            popularityHeadList.add(popularityList.get(0));
                            popularityHeadList.add(popularityList.get(1));
                            popularityHeadList.add(popularityList.get(2));
                            addHeadView2();
                            popularityList.remove(0);
                            popularityList.remove(0);
                            popularityList.remove(0);
                        } else {
                            listView.removeHeaderView(headView);
                        }
                    }
                    // Each response returns the list to the top, since the contents were fully
                    // replaced.
                    listView.smoothScrollToPosition(0);
                    onRefreshDown();
                }

                @Override
                public void onFail(String errCode, String errDesc) {
                    // On failure the old rows stay in place; only a toast with the server's
                    // description is shown.
                    ToastHelper.showToast(getContext(), errDesc);
                    onRefreshDown();
                }
            });
        }
    }

    /**
     * 获取排行榜
     */
    private void ranklist() {

        if (isAdded()) {
            HubRequestHelper.hostRanklist(getContext(), getPlatformId(), getTypeId(), getTimeType(), getDateId(), new HubRequestHelper.OnDataBack<List<PopularityList>>() {
                @Override
                public void onData(@NonNull List<PopularityList> dataList) {
                    // Only a first-page load scrolls back to the top; appended pages keep the
                    // current scroll position.
                    if (pageNum == 1) {
                        listView.smoothScrollToPosition(0);
                    }
                    if (dataList.size() == 0) {
                        // An empty page undoes the increment; reaching 0 means even the first page
                        // was empty, so the empty state is shown, while for example an empty page
                        // 3 drops the counter back to 2 and keeps the loaded rows.
                        pageNum--;
                        if (pageNum == 0) {
                            tvNull.setVisibility(View.VISIBLE);
                            popularityList.clear();
                            popularityHeadList.clear();
                            listView.removeHeaderView(headView);
                        } else {
                            tvNull.setVisibility(View.GONE);
                        }
                    } else {
                        tvNull.setVisibility(View.GONE);
                        // The first page replaces the contents and later pages append to them.
                        if (pageNum == 1) {
                            popularityList.clear();
                            popularityHeadList.clear();
                        }
                        popularityList.addAll(dataList);
                        // The podium is rebuilt only from the first page, so appended pages never
                        // move entries into the header; a first page of three or fewer has none.
                        if (pageNum == 1) {
                            if (popularityList.size() > 3) {
                                popularityHeadList.add(popularityList.get(0));
                                popularityHeadList.add(popularityList.get(1));
                                popularityHeadList.add(popularityList.get(2));
                                addHeadView();
                                popularityList.remove(0);
                                popularityList.remove(0);
                                popularityList.remove(0);
                            } else {
                                listView.removeHeaderView(headView);
                            }
                        }
                    }
                    onRefreshDown();
                }

                @Override
                public void onFail(String errCode, String errDesc) {
                    ToastHelper.showToast(getContext(), errDesc);
                    onRefreshDown();
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List rows come after the podium header when one is attached, so a row maps to
        // popularityList index position minus the header count.
        int index = position - listView.getHeaderViewsCount();
        // A tap on the podium header gives a negative index and is ignored here, because the slots
        // have their own listeners.
        if (index >= 0) {
            // Uses the same hid parsing and flag rule as the podium, with getRoom_num in mode 2
            // and getRoom_id otherwise.
            UIHelper.showStreamerDetailActivity(getContext(), Integer.valueOf(popularityList.get(index).getHid()), 1, popularityList.get(index).getHid().equals("0") ? 2 : 1, 0, popularityList.get(index).getPlatform_id(), mType == 2 ? popularityList.get(index).getRoom_num() : popularityList.get(index).getRoom_id());
        }
    }

    /**
     * 展示下拉动画
     */
    public void headerRefreshing() {
        // Callable from outside before initView has run, when refreshView is still null.
        if (refreshView != null) {
            refreshView.headerRefreshing();
        }
    }

    @SuppressLint("RestrictedApi")
    private String getPlatformId() {
        // Returns "0" when no RecommendFragment2 is attached; otherwise returns the ID of the
        // platform selection held by that fragment's getList2Fragment.
        return (getPFragment() == null) ? "0" : getPFragment().getList2Fragment().getListPlatForm().getID();
    }

    @SuppressLint("RestrictedApi")
    private String getTypeId() {
        return (getPFragment() == null) ? "0" : getPFragment().getList2Fragment().synthesizeType.getID();
    }

    @SuppressLint("RestrictedApi")
    private String getDateId() {
        return (getPFragment() == null) ? "0" : getPFragment().getList2Fragment().synthesizeTime.getID();
    }

    private String getTimeType() {
        // The time selection is cast to ScreenBeanOnceTime, so any other type stored in
        // synthesizeTime makes this throw ClassCastException.
        return (getPFragment() == null) ? "0" : ((ScreenBeanOnceTime) getPFragment().getList2Fragment().synthesizeTime).getTimeType();
    }

    @SuppressLint("RestrictedApi")
    private String getRecreationId() {
        // The id sent by recreationList, with the same "0" fallback as the other filter getters.
        return (getPFragment() == null) ? "0" : getPFragment().getList2Fragment().screenRecreationBean.getID();
    }


    /**
     * Empty; the podium slots and rows use their own listeners.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 按照指定宽度，修改文字的大小
     */
    private void adjustTvTextSize(TextView textView, int width, String text) {
        // Usable width is the slot width minus the view's horizontal padding and a further 10 px
        // margin.
        int avaiWidth = width - textView.getPaddingLeft() - textView.getPaddingRight() - 10;
        // When no positive width is left, the view's text and size are left unchanged.
        if (avaiWidth > 0) {
            // Works on a copy of the paint so that trial sizes never change the view until the
            // final size is known.
            TextPaint textPaintClone = new TextPaint(textView.getPaint());
            float trySize = textPaintClone.getTextSize();
            // Shrinks one pixel at a time until the text fits; if the width scales linearly, text
            // measuring 300 px at size 40 with 240 px available stops at size 32.
            while (textPaintClone.measureText(text) > avaiWidth) {
                trySize -= 1;
                textPaintClone.setTextSize(trySize);
            }
            textView.setText(text);
            // Applied in pixels because trySize comes from the paint, which stores its text size
            // in pixels.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
        }
    }

    @SuppressLint("RestrictedApi")
    private RecommendFragment2 getPFragment() {

        // Returns the first RecommendFragment2 in the activity's fragment manager, or null when
        // none is present, which makes every filter getter fall back to "0".
        for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RecommendFragment2) {
                return (RecommendFragment2) fragment;
            }
        }

        return null;
    }
}
