/*
 * Shows search results for one category picked by type, 0 for streamers, 1 for heroes and 2 for
 * video titles, above a placeholder area of hot-word tags and search history. The parent pager
 * sets type before the view is built; getAdapter and initView then pick the list, adapter, layout
 * and hot-word set by it. A search runs getSearchData and then requestData, which calls the
 * matching API and hands the parsed beans to the base class's getSuccessWithPage. History lives in
 * shared preferences under one key, and each change is pushed into all three sibling pages through
 * SearchActivity, so the three pages show the same entries.
 */
package com.brivatia.paomianfan.search.fragment;

import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseListFragment;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.recommend.bean.HeroItemBean;
import com.brivatia.paomianfan.recommend.bean.StreamerItemBean;
import com.brivatia.paomianfan.search.activity.SearchActivity;
import com.brivatia.paomianfan.search.adapter.SearchHeroAdapter;
import com.brivatia.paomianfan.search.adapter.SearchHistoryAdapter;
import com.brivatia.paomianfan.search.adapter.SearchStreamerAdapter;
import com.brivatia.paomianfan.search.adapter.SearchTitleAdapter;
import com.brivatia.paomianfan.search.bean.SearchHotwordListBean;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.utils.Logs;
import com.brivatia.paomianfan.utils.SharedPrefUtils;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.Utils;
import com.brivatia.paomianfan.utils.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.brivatia.paomianfan.utils.view.recyclerview.RecyclerViewItemClickListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：搜索结果列表
 */
public class SearchListFragment extends BaseListFragment implements TagFlowLayout.OnTagClickListener {

    public boolean isRefresh = false;
    public SwipeRefreshLayout srl_serach_result;

    public NestedScrollView nsv_placeholder_container;
    public TagFlowLayout tag_flowlayout;
    public RecyclerView rv_search_history;
    public ImageView iv_search_clear;
    /**
     * Public so that sibling pages can hand it a new history list through SearchActivity when
     * history is saved or cleared.
     */
    public SearchHistoryAdapter searchHistoryAdapter;
    public TagAdapter tagAdapter;

    /**
     * Holds 0, 1 or 2 as set from the tab index; any other value makes getAdapter return null and
     * requestData send nothing.
     */
    private int type;

    private SearchStreamerAdapter searchStreamerAdapter;
    private SearchHeroAdapter searchHeroAdapter;
    private SearchTitleAdapter searchVideoAdapter;//只搜索视频
    /**
     * One of these three lists is picked by type, given to the adapter in getAdapter and passed to
     * getSuccessWithPage in requestData; the other two stay empty.
     */
    private List<StreamerItemBean> searchStreamerListBean = new ArrayList<>();
    private List<HeroItemBean> searchHeroListBean = new ArrayList<>();
    private List<VideoInfo> searchVideoListBean = new ArrayList<>();
    public String searchStr;//搜索内容
    /**
     * saveHistoryList on any page replaces this field in all three pages with the same list
     * object.
     */
    private List<String> searchHistoryList = new ArrayList<>();
    /**
     * Filled with this type's hot words; onTagClick looks terms up in it by tag position, so it
     * must match the list the tag adapter shows.
     */
    private List<String> searchHotwordList = new ArrayList<>();
    /**
     * The result list of this page's type, as handed over by setBaseList in getAdapter; the base
     * class reads it through getDatas.
     */
    private List list;

    public static SearchListFragment newInstance() {
        SearchListFragment searchListFragment = new SearchListFragment();
        return searchListFragment;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_list;
    }

    /**
     * setBaseList runs before each adapter is built because the adapter is constructed from the
     * list field, which getDatas also returns. Item taps on each adapter come back to onItemClick.
     */
    @Override
    protected RecyclerView.Adapter getAdapter() {
        RecyclerView.Adapter adapter = null;
        if (type == 0) {
            setBaseList(searchStreamerListBean);
            searchStreamerAdapter = new SearchStreamerAdapter(list, context, this);
            searchStreamerAdapter.setOnItemClickListener(this);
            adapter = searchStreamerAdapter;
        } else if (type == 1) {
            setBaseList(searchHeroListBean);
            searchHeroAdapter = new SearchHeroAdapter(list, context, this);
            searchHeroAdapter.setOnItemClickListener(this);
            adapter = searchHeroAdapter;
        } else if (type == 2) {
            setBaseList(searchVideoListBean);
            searchVideoAdapter = new SearchTitleAdapter(list, context, this);
            searchVideoAdapter.setOnItemClickListener(this);
            adapter = searchVideoAdapter;
        }
        return adapter;
    }

    /**
     * History is built first, then the results adapter is made once and handed to super.initView,
     * and only afterwards is the layout manager set on recyclerView; the hot-word request is sent
     * on every call.
     */
    @Override
    public void initView(View view) {
        final LayoutInflater mInflater = LayoutInflater.from(getActivity());
        srl_serach_result = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        nsv_placeholder_container = (NestedScrollView) view.findViewById(R.id.nsv_placeholder_container);
        tag_flowlayout = (TagFlowLayout) view.findViewById(R.id.tag_search_hottag);
        rv_search_history = (RecyclerView) view.findViewById(R.id.rv_search_history);
        rv_search_history.setLayoutManager(new LinearLayoutManager(context));
        rv_search_history.setHasFixedSize(true);
        rv_search_history.setNestedScrollingEnabled(false);

        iv_search_clear = (ImageView) view.findViewById(R.id.iv_search_clear);
        iv_search_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // An empty stored string counts as no history when it is read back, and the same
            // emptied list object goes to all three pages' history adapters.
            SharedPrefUtils.set(context, "KEY_SEARCH_HISTORY", "");
            searchHistoryList.clear();
                ((SearchActivity)getActivity()).searchStreamerFragment.searchHistoryAdapter.setHistoryList(searchHistoryList);
                ((SearchActivity)getActivity()).searchHeroFragment.searchHistoryAdapter.setHistoryList(searchHistoryList);
                ((SearchActivity)getActivity()).searchTitleFragment.searchHistoryAdapter.setHistoryList(searchHistoryList);
            }
        });

        String searchHistoryStr = SharedPrefUtils.get(context, "KEY_SEARCH_HISTORY", "");
        // With nothing stored, the empty list from the field initializer is kept.
        if (!TextUtils.isEmpty(searchHistoryStr)) {
            searchHistoryList = Utils.String2List(searchHistoryStr);
        }
        searchHistoryAdapter = new SearchHistoryAdapter(getActivity());
        searchHistoryAdapter.setHistoryList(searchHistoryList);
        searchHistoryAdapter.setOnItemClickListener(new RecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Resets all three pages so paging starts at page 1 again, puts the term in the
                // search box with the cursor at its end, searches it in this page only and then
                // moves it to the front of history.
                AppUtil.closeKeyBox(getActivity());
                ((SearchActivity) getActivity()).searchStreamerFragment.resetStatus();
                ((SearchActivity) getActivity()).searchHeroFragment.resetStatus();
                ((SearchActivity) getActivity()).searchTitleFragment.resetStatus();
                ((SearchActivity) getActivity()).et_search.setText(searchHistoryList.get(position));
                Editable ea = ((SearchActivity) getActivity()).et_search.getText();
                ((SearchActivity) getActivity()).et_search.setSelection(ea.length());
                ((SearchActivity) getActivity()).searchText = searchHistoryList.get(position);
                getSearchData(searchHistoryList.get(position));
                saveHistoryList(searchHistoryList.get(position));
            }
        });
        rv_search_history.setAdapter(searchHistoryAdapter);
        searchHistoryAdapter.notifyDataSetChanged();

        // Built only once; if the view is created again, the existing adapter is reused together
        // with its list.
        if (commonAdapter == null) {
            commonAdapter = getAdapter();
        }

        // The base wraps commonAdapter in its load-more wrapper and sets it on the list; as
        // commonAdapter already exists it sends no request of its own.
        super.initView(view);

        setswipeRefreshLayoutStyle(swipeRefreshLayout);

        if (type == 0 || type == 1) {
            // Streamers and heroes lay out five per row; titles use one per row.
            GridLayoutManager mgr = new GridLayoutManager(getActivity(), 5);
            mgr.setSmoothScrollbarEnabled(true);
            mgr.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(mgr);
        } else {
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            llm.setSmoothScrollbarEnabled(true);
            llm.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(llm);
        }


        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);


        // The response carries one hot-word list per category, and each page takes its own:
        // getHost for type 0, getHero for 1 and getVideo_title for 2.
        HubRequestHelper.getHotSearchWord(getActivity(), new HubRequestHelper.OnDataBack<JSON>() {
            @Override
            public void onData(@NonNull JSON pData) {
                SearchHotwordListBean searchHotwordListBean = JSON.parseObject(pData.toString(), SearchHotwordListBean.class);
                if (type == 0) {
                    // For streamers the tag adapter wraps the very list stored in
                    // searchHotwordList, so tag positions and list indexes match.
                    searchHotwordList = searchHotwordListBean.getHost();
                    tagAdapter = new TagAdapter<String>(searchHotwordList) {

                        @Override
                        public View getView(FlowLayout parent, int position, String str) {
                            // Inflated with the flow layout as parent for its layout parameters
                            // but with attachToRoot false, so the tag view itself is returned
                            // rather than the parent.
                            TextView tv_tag = (TextView) mInflater.inflate(R.layout.item_tag, tag_flowlayout, false);
                            tv_tag.setText(str);
                            return tv_tag;
                        }
                    };
                    tag_flowlayout.setAdapter(tagAdapter);
                    tagAdapter.notifyDataChanged();
                } else if (type == 1) {
                    searchHotwordList = searchHotwordListBean.getHero();
                    tagAdapter = new TagAdapter<String>(searchHotwordListBean.getHero()) {

                        @Override
                        public View getView(FlowLayout parent, int position, String str) {
                            TextView tv_tag = (TextView) mInflater.inflate(R.layout.item_tag, tag_flowlayout, false);
                            tv_tag.setText(str);
                            return tv_tag;
                        }
                    };
                    tag_flowlayout.setAdapter(tagAdapter);
                    tagAdapter.notifyDataChanged();
                } else if (type == 2) {
                    searchHotwordList = searchHotwordListBean.getVideo_title();
                    tagAdapter = new TagAdapter<String>(searchHotwordListBean.getVideo_title()) {

                        @Override
                        public View getView(FlowLayout parent, int position, String str) {
                            TextView tv_tag = (TextView) mInflater.inflate(R.layout.item_tag, tag_flowlayout, false);
                            tv_tag.setText(str);
                            return tv_tag;
                        }
                    };
                    tag_flowlayout.setAdapter(tagAdapter);
                    tagAdapter.notifyDataChanged();
                }
            }

            @Override
            public void onFail(String code, String msg) {
                // A failed hot-word request only shows the message and builds no tag adapter.
                ToastHelper.showToast(getActivity(), msg);
            }
        });
        // The listener is set independently of the hot-word response; onTagClick reads
        // searchHotwordList, which that response fills.
        tag_flowlayout.setOnTagClickListener(this);
    }


    @Override
    public void onItemClick(View view, int position) {
        // Positions index the same list given to the adapter in getAdapter. Streamer ids come as
        // strings and are parsed with Integer.valueOf, which throws NumberFormatException on a
        // non-numeric id.
        if (type == 0) {
            UIHelper.showStreamerDetailActivity(getActivity(), Integer.valueOf(searchStreamerAdapter.getList().get(position).getId()), 1);
        } else if (type == 1) {
            HeroItemBean bean = searchHeroAdapter.getList().get(position);
            UIHelper.showHeroListActivity(getActivity(), bean.getId());
        } else if (type == 2) {
            UIHelper.showVideoDetailActivity(getActivity(),searchVideoListBean.get(position).getId());
        }
    }

    /**
     * Puts paging back to page 1 with load-more turned off and forgets the search text; the
     * results already in the list are not removed here.
     */
    public void resetStatus() {
        this.isRefresh = false;
        this.mCurrentPage = 1;
        mLoadMoreWrapper.setMore(false);
        this.searchStr = "";
    }

    /**
     * Further pages load through the base class's load-more wrapper. Without a network it reports
     * error type 1 and sends no request.
     */
    public void getSearchData(String searchText) {
        // searchStr is only updated when online, so an offline attempt leaves the previous term in
        // place.
        if (AppUtil.isNetConnected(context)) {
            searchStr = searchText;
            requestData();
        } else { // 无网络
            ToastHelper.showToast(context, context.getResources().getString(R.string.no_network));
            requestDataError(1);
        }

    }

    @Override
    protected void requestData() {
        // Streamer and title searches send mCurrentPage with 20 per page, while the hero search
        // sends no page arguments. The user id goes as an empty string when nobody is logged in.
        if (type == 0) {
            HubRequestHelper.searchStreamer(getActivity(), "", searchStr, PaomianfanApp.getInstance().getCurrentUser() == null ? "" : String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()), mCurrentPage, 20, new HubRequestHelper.OnDataBack<JSON>() {
                @Override
                public void onData(@NonNull JSON pData) {
                    Logs.loge("onData", "search streamer-" + pData.toJSONString());
                    // The response is a JSON array parsed into beans of the page's type and passed
                    // to getSuccessWithPage with the matching backing list.
                    List<StreamerItemBean> beanList = JSON.parseArray(pData.toJSONString(), StreamerItemBean.class);
                    getSuccessWithPage(beanList, searchStreamerListBean);
                }

                @Override
                public void onFail(String code, String msg) {
                    // Failures only show a toast; requestDataError is not called on this path.
                    ToastHelper.showErrorToast(getActivity(), msg);
                }
            });
        } else if (type == 1) {
            HubRequestHelper.searchHero(getActivity(), "", searchStr, PaomianfanApp.getInstance().getCurrentUser() == null ? "" : String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()), new HubRequestHelper.OnDataBack<JSON>() {
                @Override
                public void onData(@NonNull JSON pData) {
                    Logs.loge("onData", "search hero-" + pData.toJSONString());
                    List<HeroItemBean> beanList = JSON.parseArray(pData.toJSONString(), HeroItemBean.class);
                    getSuccessWithPage(beanList, searchHeroListBean);
                }

                @Override
                public void onFail(String code, String msg) {
                    ToastHelper.showErrorToast(getActivity(), msg);
                }
            });
        } else if (type == 2) {
            HubRequestHelper.searchVideoByTitle(getActivity(),  searchStr, PaomianfanApp.getInstance().getCurrentUser() == null ? "" : String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()), mCurrentPage, 20, new HubRequestHelper.OnDataBack<JSON>() {
                @Override
                public void onData(@NonNull JSON pData) {
                    List<VideoInfo> beanList = JSON.parseArray(pData.toJSONString(), VideoInfo.class);
                    getSuccessWithPage(beanList, searchVideoListBean);
                }

                @Override
                public void onFail(String code, String msg) {
                    ToastHelper.showErrorToast(getActivity(), msg);
                }
            });
        }
    }

    /**
     * Reads history fresh from preferences rather than from the field, moves the term to the front
     * and keeps at most ten entries. Example: with ten entries a to j, saving k removes j at index
     * 9 and gives k, a to i; saving c again removes it and reinserts it at index 0, size
     * unchanged. The result is stored, and the same list object is set on all three pages'
     * adapters and fields.
     */
    public void saveHistoryList(String searchContent) {
        List<String> searchHistoryList;
        String searchHistoryStr = SharedPrefUtils.get(context, "KEY_SEARCH_HISTORY", "");
        if (!TextUtils.isEmpty(searchHistoryStr)) {
            searchHistoryList = Utils.String2List(searchHistoryStr);
        } else {
            searchHistoryList = new ArrayList<>();
        }
        // List.remove with a String argument removes by value, the first equal entry, not by
        // index.
        if (searchHistoryList.contains(searchContent)) {
            searchHistoryList.remove(searchContent);
            searchHistoryList.add(0, searchContent);
        } else {
            if (searchHistoryList.size() < 10) {
                searchHistoryList.add(0, searchContent);
            } else if (searchHistoryList.size() == 10) {
                searchHistoryList.remove(9);
                searchHistoryList.add(0, searchContent);
            } else {
                for (int i = 9; i < searchHistoryList.size(); i++) {
                    searchHistoryList.remove(i);
                }
                searchHistoryList.add(0, searchContent);
            }
        }
        SharedPrefUtils.set(context, "KEY_SEARCH_HISTORY", Utils.List2String(searchHistoryList));
        ((SearchActivity) getActivity()).searchStreamerFragment.searchHistoryAdapter.setHistoryList(searchHistoryList);
        ((SearchActivity) getActivity()).searchHeroFragment.searchHistoryAdapter.setHistoryList(searchHistoryList);
        ((SearchActivity) getActivity()).searchTitleFragment.searchHistoryAdapter.setHistoryList(searchHistoryList);
        ((SearchActivity) getActivity()).searchStreamerFragment.searchHistoryList = searchHistoryList;
        ((SearchActivity) getActivity()).searchHeroFragment.searchHistoryList = searchHistoryList;
        ((SearchActivity) getActivity()).searchTitleFragment.searchHistoryList = searchHistoryList;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // Same steps as a history tap: all three pages reset, the term fills the search box with
        // the cursor at its end and is saved to history; unlike the history tap, no search is
        // started from here.
        AppUtil.closeKeyBox(getActivity());
        ((SearchActivity) getActivity()).searchStreamerFragment.resetStatus();
        ((SearchActivity) getActivity()).searchHeroFragment.resetStatus();
        ((SearchActivity) getActivity()).searchTitleFragment.resetStatus();
        ((SearchActivity) getActivity()).et_search.setText(searchHotwordList.get(position));
        Editable ea = ((SearchActivity) getActivity()).et_search.getText();
        ((SearchActivity) getActivity()).et_search.setSelection(ea.length());
        ((SearchActivity) getActivity()).searchText = searchHotwordList.get(position);
        saveHistoryList(searchHotwordList.get(position));
        return false;
    }

    public String getSearchStr() {
        return searchStr;
    }

    public void setBaseList(List list) {
        this.list = list;
    }

    /**
     * Null until getAdapter has run setBaseList.
     */
    @Override
    public List getDatas() {
        return list;
    }
}
