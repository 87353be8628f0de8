/*
 * Runs the search screen: typing into the box runs a fuzzy anchor search. The keyboard search key,
 * a history entry or a hot word instead runs a precise search that saves the query and requests
 * anchors, tags and videos together. Results appear either in the combined TagAnchorAdapter list
 * or in ry_video2, which shows all anchors or the paged video list once the user asks for more.
 * Each search bumps searchFlag, and each search reply's onData compares its captured value with
 * it, so replies from an older query are dropped. UpdateVideoListView then picks which of the
 * history, empty, combined or full panel is visible.
 */
package com.brivatia.paomianfan.search.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalveto.xiaoquan.utils.view.AbPullListView.XQLoadFooter;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseActivity;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.model.HostDetail;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.search.adapter.AnchorViewHolder;
import com.brivatia.paomianfan.search.adapter.TagAnchorAdapter;
import com.brivatia.paomianfan.search.bean.HostAndTagBean;
import com.brivatia.paomianfan.search.bean.HostUitlBean;
import com.brivatia.paomianfan.search.bean.SearchHotwordListBean;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.utils.CommonUtil;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.Logs;
import com.brivatia.paomianfan.utils.SearchUitl;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.view.FlowLayout;
import com.brivatia.paomianfan.utils.view.recyclerview.CommonAdapter;
import com.brivatia.paomianfan.utils.view.recyclerview.LoadmoreWrapper;
import com.brivatia.paomianfan.utils.view.recyclerview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class Search2Activity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = Search2Activity.class.getSimpleName();
    public EditText et_search;
    /**
     * Query of the latest search; disposeText highlights it in results and load-more requests
     * reuse it for later video pages.
     */
    public String mSearchText = "";
    /**
     * Video results gathered across pages, backing videoAdapter; a page-1 reply clears it before
     * adding.
     */
    List<VideoInfo> videoInfoList = new ArrayList<>();
    private RecyclerView ryTagAnchAor;
    private TagAnchorAdapter searchAdapter;
    private LoadmoreWrapper mLoadMoreWrapper;
    /**
     * True while ry_video2 shows the expanded list (all anchors or all videos) instead of the
     * combined results; attention and UpdateVideoListView branch on it.
     */
    private boolean IsStretchVideoList = false;
    private CommonAdapter anthorAdapter;
    private RecyclerView ry_history, ry_video2;
    /**
     * Set by a history or hot-word click just before setText, so the afterTextChanged that follows
     * runs a precise, saved search instead of a fuzzy one; cleared right after that search.
     */
    private boolean isItemSearch;
    private View lay_history, lay_empty;
    private LinearLayoutManager linearLayoutManager;
    private CommonAdapter historyAdapter, videoAdapter;
    private List<String> mHistoryList;
    private View hotSearchView, imgb_clean;
    private FlowLayout flowSearch;
    /**
     * 1-based page of the video search; raised by load-more and lowered again when a page comes
     * back empty or fails.
     */
    private int mVideoPage = 1;
    private List<String> hotStrs = new ArrayList<>();
    private HostUitlBean hostUitlBean = new HostUitlBean();
    /**
     * Backs anthorAdapter; filled by the fuzzy anchor reply or by the tag reply of a precise
     * search, and emptied at the start of every search.
     */
    private List<HostDetail> hostDetails = new ArrayList<>();
    /**
     * Generation counter incremented by every search; a reply whose captured value differs is
     * ignored.
     */
    private int searchFlag = 0;
    /**
     * Generation whose anchor list counts as settled; UpdateVideoListView shows the empty panel
     * for an empty anchor list only when this equals searchFlag.
     */
    private int searchpPreciseFlag = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search2);
        // initData must run first because initView hands mHistoryList to the history adapter, and
        // showHistory later refills that same list in place.
        initData();
        initView();
    }

    private void initView() {
        et_search = (EditText) findViewById(R.id.et_search);
        ry_history = (RecyclerView) findViewById(R.id.ry_history);
        ryTagAnchAor = (RecyclerView) findViewById(R.id.ty_tag_anchor);
        ry_video2 = (RecyclerView) findViewById(R.id.ry_video2);
        lay_history = findViewById(R.id.lay_history);
        lay_empty = findViewById(R.id.lay_empty);
        hotSearchView = findViewById(R.id.hot_search_view);
        imgb_clean = findViewById(R.id.imgb_clean);
        flowSearch = (FlowLayout) findViewById(R.id.flow_search);
        imgb_clean.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        //软键盘搜索监听
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other editor actions return false and keep
                // their default handling. An empty query still consumes the key and closes the
                // keyboard but starts no search.
                boolean isSend = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String send = et_search.getText().toString().trim();
                    if (!TextUtils.isEmpty(send)) {
                        IsStretchVideoList = false;
                        search(true);
                    }
                    isSend = true;
                    AppUtil.closeKeyBox(Search2Activity.this);
                }
                return isSend;
            }
        });
        //输入框监听
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // A change starting at offset 0 covers typing into an empty box and setText
                // replacing the whole text, so history is shown first; if the box ends up empty,
                // no search follows and history stays visible.
                if (start == 0) {
                    showHistory();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text starts a search: precise and saved when a click set isItemSearch,
                // fuzzy otherwise, so each keystroke re-runs the anchor search.
                if (!TextUtils.isEmpty(s)) {
                    search(isItemSearch);
                    IsStretchVideoList = false;
                    isItemSearch = false;
                }
            }
        });

        // This manager belongs to ry_history; the look-more callbacks below scroll it to the top.
        ry_history.setLayoutManager(linearLayoutManager = new LinearLayoutManager(this));
        ry_history.setAdapter(historyAdapter = new CommonAdapter<String>(this, R.layout.item_search_history, mHistoryList) {
            @Override
            public void convert(ViewHolder holder, String s) {
                holder.setText(R.id.tv_search_history, s);
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, String bean) {
                IsStretchVideoList = false;
                isItemSearch = true;
                et_search.setText(bean);
            }
        });

        //TagAnchor搜索
        ryTagAnchAor.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new TagAnchorAdapter(this);

        //关注
        searchAdapter.setAttentionLister(new TagAnchorAdapter.AttentionLister() {
            @Override
            public void attention(int position, HostDetail hostDetail) {
                Search2Activity.this.attention(position, hostDetail);
            }
        });
        //点击查看更多
        searchAdapter.setLookMoreLister(new TagAnchorAdapter.lookMoreLister() {
            @Override
            public void anthor_lookmore() {
                IsStretchVideoList = true;
                ry_video2.setAdapter(anthorAdapter);
                UpdateVideoListView();
                linearLayoutManager.scrollToPosition(0);
            }

            @Override
            public void video_lookmore() {
                IsStretchVideoList = true;
                ry_video2.setAdapter(mLoadMoreWrapper);
                UpdateVideoListView();
                linearLayoutManager.scrollToPosition(0);
            }
        });
        // initFullView builds videoAdapter before initMoreView wraps it in mLoadMoreWrapper, so
        // these two calls must keep this order.
        initFullView();
        ryTagAnchAor.setAdapter(searchAdapter);
        initMoreView();

        getHotSearch();
    }


    private void getHotSearch() {
        // Cached hot words are used when present; otherwise they are fetched from the server.
        List<String> hotWordList = SearchUitl.getHotWordList();
        if (hotWordList != null && hotWordList.size() != 0) {
            hotStrs.addAll(hotWordList);
            initHotWord();
        } else {
            getHotSearchData();
        }
    }

    private void initFullView() {
        videoAdapter = new CommonAdapter<VideoInfo>(this, R.layout.video_txt_item, videoInfoList) {

            @Override
            public void convert(ViewHolder holder, VideoInfo s) {
                // Only the first row shows the section header (lay_type).
                if (holder.getAdapterPosition() == 0) {
                    holder.setVisible(R.id.lay_type, true);
                } else {
                    holder.setVisible(R.id.lay_type, false);
                }
                holder.setText(R.id.tv_srouce, s.getPlatform_name());
                if (s.IsRecommend()) {
                    holder.setVisible(R.id.tv_recommend, true);
                } else {
                    holder.setVisible(R.id.tv_recommend, false);
                }


                // Title with the first match of the query colored by disposeText.
                holder.setText(R.id.tv_title, disposeText(s.getTitle()));
                holder.setText(R.id.anchorName, s.getName());
                holder.setText(R.id.tv_zan, s.getFavorite_count() + "");
                holder.setText(R.id.anchorName, s.getName());
                SimpleDraweeView img_video = holder.getView(R.id.img_video);
                SimpleDraweeView img_anthor = holder.getView(R.id.img_anthor);
                img_video.setImageURI(s.getVideo_url_jpg());
                img_anthor.setImageURI(s.getAvatar_url());
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, VideoInfo bean) {
                UIHelper.showVideoDetailActivity(Search2Activity.this, bean.getId());
            }
        };
        //Anthor
        anthorAdapter = new CommonAdapter<HostDetail>(this, R.layout.anchor_item, hostDetails) {


            @Override
            public void convert(final ViewHolder holder, final HostDetail s) {
                // A fresh AnchorViewHolder is built on each bind just to reach the row's child
                // views.
                AnchorViewHolder viewHolder = new AnchorViewHolder(holder.itemView);
                viewHolder.tv_anchor_name.setText(disposeText(s.getName())); //主播名字
                viewHolder.img.setImageURI(s.getAvatar_url());
                if (holder.getAdapterPosition() > 0) {                        //标题组
                    viewHolder.type.setVisibility(View.GONE);
                } else {
                    viewHolder.type.setVisibility(View.VISIBLE);
                }
                if (!s.isFollow()) {                             //关注
                    viewHolder.tvAttention.setSelected(false);
                } else {
                    viewHolder.tvAttention.setSelected(true);
                }
                CommonUtil.setBadgesView(mContext, viewHolder.ivLevelIcon, s.getHost_brivatia_level(), true);

                // Position and bean are stored as tags on the follow view so the tv_attention case
                // in onClick can read them back.
                viewHolder.tvAttention.setTag(R.id.tv_attention, holder.getAdapterPosition());//关注
                viewHolder.tvAttention.setTag(s);
                // The position is read at click time, not bind time, so it matches the row's
                // current place in the list.
                holder.getView(R.id.lay_attention).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        attention(holder.getAdapterPosition(), s);
                    }
                });
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, HostDetail s) {
                // An empty anchor id is passed as -1; otherwise the id string is parsed to an int.
                UIHelper.showStreamerDetailActivity(mContext, TextUtils.isEmpty(s.getId()) ? -1 : Integer.valueOf(s.getId()), 1,
                        s.getExtra_host(), 1, s.getPlatform_id(), s.getRoom_num());
            }
        };
        ry_video2.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        mHistoryList = SearchUitl.getHistoryList();
    }

    /**
     * Colors the first occurrence of mSearchText in text. Example: text "hello world" with query
     * "wor" gives start 6 and a span over 6..9; text without a match stays plain.
     */
    private SpannableStringBuilder disposeText(String text) {
        String str2 = mSearchText;
        int start = text.indexOf(str2);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (start >= 0) {
            ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_f73e66));
            builder.setSpan(redSpan, start, start + str2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public void search(boolean isSave) {
        // Paging is reset and the generation bumped before any request, so replies to the previous
        // query fail their flag check; hostDetails is emptied at once so the expanded anchor list
        // shows no stale rows.
        mVideoPage = 1;
        searchFlag++;
        hostDetails.clear();
        anthorAdapter.notifyDataSetChanged();
        // isSave selects the precise path, which also records the query in history.
        if (isSave) {
            SearchUitl.saveHistoryList(et_search.getText().toString().trim());
            preciseSearch(et_search.getText().toString().trim(), searchFlag);
        } else {
            dimSearch(et_search.getText().toString().trim(), searchFlag);
        }
    }

    /**
     * 模糊搜索
     *
     * @param search_text
     * @param searchFlag
     */
    private void dimSearch(String search_text, int searchFlag) {
        mSearchText = search_text;
        searchAdapter.clearAllData(); //清除初始数据

        // The fuzzy path issues a single anchor request, so this generation is marked settled at
        // once; an empty anchor list then shows the empty panel rather than a progress dialog.
        searchpPreciseFlag = searchFlag;

        searchHostList(search_text, 1, searchFlag);


    }

    /**
     * 精确
     *
     * @param search_text
     * @param searchFlag
     */
    private void preciseSearch(String search_text, int searchFlag) {
        mSearchText = search_text;
        // Three requests go out in parallel and update the combined list as each arrives: anchors
        // (type 1), tags (type 0) and the first video page, since search reset mVideoPage to 1.
        IsStretchVideoList = false;
        searchAdapter.clearAllData(); //清除初始数据

        searchHostAndTagList(search_text, 1, searchFlag);    //精确搜索主播

        searchHostAndTagList(search_text, 0, searchFlag);    //精确搜索标签

        searchVideoByTitle(search_text, searchFlag);              //搜索相关视频
    }

    private void initHotWord() {
        //热词
        flowSearch.removeAllViews();
        // At most six hot words become chips; ten cached words give six chips, four give four.
        for (int i = 0; i < (hotStrs.size() >= 6 ? 6 : hotStrs.size()); i++) {
            final String s = hotStrs.get(i);
            TextView textView = new TextView(getApplicationContext());
            textView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, AppUtil.dip2px(getApplication(), 40)));
            textView.setTextSize(15f);
            textView.setTextColor(getResources().getColor(R.color.color_333));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(AppUtil.dip2px(getApplication(), 10), 0, AppUtil.dip2px(getApplication(), 10), 0);
            textView.setText(String.format(getResources().getString(R.string.tag), s));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flags as a history click, so setText leads to a precise, saved search.
                    isItemSearch = true;
                    IsStretchVideoList = false;
                    et_search.setText(s);
                }
            });
            flowSearch.addView(textView);
        }
    }

    private void getHotSearchData() {
        //获取热词
        HubRequestHelper.getHotSearchWord(this, new HubRequestHelper.OnDataBack<SearchHotwordListBean>() {
            @Override
            public void onData(@NonNull SearchHotwordListBean pData) {
                hotStrs.clear();
                // An empty hot-word reply hides the whole hot-search section.
                if (pData.getHost().size() == 0) {
                    hotSearchView.setVisibility(View.GONE);
                } else {
                    hotSearchView.setVisibility(View.VISIBLE);
                    hotStrs.addAll(pData.getHost());
                    initHotWord();
                }
            }

            @Override
            public void onFail(String code, String msg) {

            }
        });
    }

    /**
     * @param type 0:标签，1:主播
     */
    private void searchHostAndTagList(String search_text, final int type, final int searchFlag) {
        // Only the anchor request (type 1) opens the progress dialog; each current reply and each
        // failure dismisses it.
        if (type == 1) {
            DialogUtils.showProgressDialog(this);
        }
        // Tells the adapter the query so it can use it for its own display.
        searchAdapter.setSearch(search_text);
        HubRequestHelper.searchHostAndTagList(this, search_text, PaomianfanApp.getCurrentUserId() + "", type, 1, new HubRequestHelper.OnDataBack<HostAndTagBean>() {
            @Override
            public void onData(@NonNull HostAndTagBean bean) {
                Log.e(TAG, "onData: type" + type);
                // Replies from an earlier search generation are discarded before touching any
                // list.
                if (searchFlag != Search2Activity.this.searchFlag) {
                    return;
                }
                if (type == 1) {
                    if (bean.getHostInfo() != null && bean.getHostInfo().size() > 0) {
                        searchAdapter.setAnchorDatas(bean.getHostInfo());
                        // The anchor reply is also stored in hostUitlBean under this generation;
                        // an empty reply stores an empty list.
                        hostUitlBean.setDimHosts(bean.getHostInfo(), searchFlag);
                    } else {
                        hostUitlBean.setDimHosts(new ArrayList<HostDetail>(), searchFlag);
                        searchAdapter.setAnchorDatas(new ArrayList<HostDetail>());
                    }
                } else if (type == 0) {
                    if (bean.getFrontTagInfo() != null && bean.getFrontTagInfo().size() > 0) {
                        searchAdapter.setFrontDatas(bean.getFrontTagInfo());
                    } else {
                        searchAdapter.setFrontDatas(new ArrayList<>());
                    }
                    if (bean.getHeroTagInfo() != null && bean.getHeroTagInfo().size() >= 0) {
                        searchAdapter.setHeroDatas(bean.getHeroTagInfo());
                    } else {
                        searchAdapter.setHeroDatas(new ArrayList<>());
                    }
                    // The tag reply also carries anchors; they replace hostDetails, which feeds
                    // the expanded anchor list, and mark this generation as settled.
                    hostDetails.clear();
                    if (bean.getHostInfo() != null && bean.getHostInfo().size() > 0) {
                        hostDetails.addAll(bean.getHostInfo());
                    } else {
                        hostDetails.addAll(new ArrayList<HostDetail>());
                    }

                    searchpPreciseFlag = searchFlag;
                }
                UpdateVideoListView();
                DialogUtils.dismissProgressDialog(Search2Activity.this);
            }

            @Override
            public void onFail(String code, String msg) {
                Log.e(TAG, "onFail: type" + type);
                DialogUtils.dismissProgressDialog(Search2Activity.this);
            }
        });
    }


    private void searchHostList(String search_text, int type, final int searchFlag) {
        // Fuzzy anchor search; its reply goes straight to the expanded anchor list in ry_video2
        // instead of the combined list.
        HubRequestHelper.searchHostAndTagList(this, search_text, PaomianfanApp.getCurrentUserId() + "", type, 1, new HubRequestHelper.OnDataBack<HostAndTagBean>() {
            @Override
            public void onData(@NonNull HostAndTagBean bean) {
                if (searchFlag != Search2Activity.this.searchFlag) {
                    return;
                }
                hostDetails.clear();
                if (bean.getHostInfo() != null && bean.getHostInfo().size() > 0) {
                    hostDetails.addAll(bean.getHostInfo());
                } else {
                    hostDetails.addAll(new ArrayList<HostDetail>());
                }

                IsStretchVideoList = true;
                ry_video2.setAdapter(anthorAdapter);
                UpdateVideoListView();
                linearLayoutManager.scrollToPosition(0);
            }

            @Override
            public void onFail(String code, String msg) {
            }
        });
    }

    private void searchVideoByTitle(final String search_text, final int searchFlag) {
        // The page is captured so onFail can tell whether mVideoPage has changed since this
        // request was sent.
        final int requestedPage = mVideoPage;
        HubRequestHelper.searchVideoByTitle(this, search_text, PaomianfanApp.getCurrentUserId() + "", mVideoPage, 10, new HubRequestHelper.OnDataBack<List<VideoInfo>>() {
            @Override
            public void onData(@NonNull List<VideoInfo> list) {
                if (searchFlag != Search2Activity.this.searchFlag) {
                    return;
                }
                // A page-1 reply replaces earlier results; later pages append.
                if (mVideoPage == 1) {
                    videoInfoList.clear();
                }
                // An empty page steps the counter back so the next load-more asks for the same
                // page again. Example: page 3 empty gives mVideoPage 2, and the next load-more
                // requests page 3.
                if (list.size() == 0) {
                    mVideoPage--;
                }
                // The combined list receives only this page's videos, while videoInfoList keeps
                // the whole set.
                searchAdapter.setVideoInfoList(list);
                videoInfoList.addAll(list);
                UpdateVideoListView();
                // Ends the footer's loading state whether or not videos arrived.
                mLoadMoreWrapper.loadMorefinish();

            }

            @Override
            public void onFail(String code, String msg) {
                // A failed later page is rolled back only if mVideoPage still equals the requested
                // page. Example: page 3 fails while mVideoPage is 3, so it drops to 2. A failed
                // page 1 is never decremented.
                if (requestedPage > 1 && mVideoPage == requestedPage) {
                    mVideoPage--;
                }
                UpdateVideoListView();
                mLoadMoreWrapper.loadMorefinish();
            }
        });
    }


    private void initMoreView() {
        mLoadMoreWrapper = new LoadmoreWrapper(videoAdapter);
        XQLoadFooter xqLoadFooter = new XQLoadFooter(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        xqLoadFooter.setLayoutParams(layoutParams);
        xqLoadFooter.setState(2);
        mLoadMoreWrapper.setLoadMoreView(xqLoadFooter);
        mLoadMoreWrapper.setmDecorationHeight(2);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadmoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Each load-more asks for the next page of the current query under the current
                // generation, so a reply that lands after a new search is dropped.
                mLoadMoreWrapper.setMore(true);
                mVideoPage++;
                searchVideoByTitle(mSearchText, searchFlag);
            }
        });
    }

    private void UpdateVideoListView() {
        // Expanded mode shows ry_video2 or the empty panel; otherwise the combined list or the
        // empty panel is shown.
        if (IsStretchVideoList) {
            if (ry_video2.getAdapter() == anthorAdapter && hostDetails.size() == 0) {
                // In the stretched anchor list an empty hostDetails is ambiguous. It counts as a final empty
                // result only once a reply for the current generation has set searchpPreciseFlag.
                // Until then the progress dialog stays up.
                if (searchpPreciseFlag == searchFlag) {
                    DialogUtils.dismissProgressDialog(this);
                    showEmpty();
                    return;
                } else {
                    // The result is not settled yet, so the dialog stays up and control falls
                    // through to refresh the combined list.
                    DialogUtils.showProgressDialog(this);
                }
            } else {
                DialogUtils.dismissProgressDialog(this);
                showFullView();
            }

        } else {
            // The combined list counts as empty only when the adapter reports no anchors, tags or
            // videos at all.
            if (searchAdapter.isEmpty()) {
                showEmpty();
                return;
            } else {
                showSearch();
            }
        }
        // Reached in every case except the two empty returns; refreshes the combined list and
        // scrolls it to the top.
        searchAdapter.notifyDataSetChanged();
        ryTagAnchAor.scrollToPosition(0);
    }


    /**
     * Each show* method makes exactly one of the history, empty, combined and full panels visible.
     * This one also reloads history from SearchUitl into the shared list, so queries saved by
     * recent searches appear.
     */
    private void showHistory() {
        lay_history.setVisibility(View.VISIBLE);
        ryTagAnchAor.setVisibility(View.GONE);
        mHistoryList.clear();
        mHistoryList.addAll(SearchUitl.getHistoryList());
        historyAdapter.notifyDataSetChanged();
        lay_empty.setVisibility(View.GONE);
        ry_video2.setVisibility(View.GONE);
    }

    private void showSearch() {
        lay_history.setVisibility(View.GONE);
        lay_empty.setVisibility(View.GONE);
        ry_video2.setVisibility(View.GONE);
        ryTagAnchAor.setVisibility(View.VISIBLE);
    }

    private void showEmpty() {
        lay_history.setVisibility(View.GONE);
        lay_empty.setVisibility(View.VISIBLE);
        ryTagAnchAor.setVisibility(View.GONE);
        ry_video2.setVisibility(View.GONE);
    }

    private void showFullView() {
        lay_empty.setVisibility(View.GONE);
        lay_history.setVisibility(View.GONE);
        ryTagAnchAor.setVisibility(View.GONE);
        ry_video2.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.imgb_clean:
                // Clears both the list on screen and the stored history.
                mHistoryList.clear();
                historyAdapter.notifyDataSetChanged();
                SearchUitl.clearHistoryList();
                break;
            case R.id.tv_attention:
                // Reads the position and bean that anthorAdapter stored as tags on the follow
                // view.
                int index = (int) v.getTag(R.id.tv_attention);
                HostDetail bean = (HostDetail) v.getTag();
                attention(index, bean);
                break;
        }

    }

    /**
     * Toggles follow state. The local isFollow flag is flipped and the row redrawn before the
     * request, then userFollow is sent with 2 to unfollow or 1 to follow. A failed request only
     * shows the server message.
     */
    private void attention(final int index, final HostDetail bean) {
        if (PaomianfanApp.getInstance().isLogin()) {
            if (bean.isFollow()) {
                // In normal mode index points into the combined list's anchors; in expanded mode
                // it points into hostDetails.
                if (!IsStretchVideoList) {
                    ((HostDetail) searchAdapter.getAnchorInfoList().get(index)).setIsFollow("0");
                    searchAdapter.notifyDataSetChanged();
                } else {
                    hostDetails.get(index).setIsFollow("0");
                    anthorAdapter.notifyItemChanged(index);
                }
                HubRequestHelper.userFollow(this, String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()),
                        bean.getId(), 1, 2, PaomianfanApp.getInstance().getCurrentUser().getAccess_token(), bean.getExtra_host(),
                        bean.getPlatform_id(), bean.getRoom_num(), new HubRequestHelper.OnDataBack<JSON>() {
                            @Override
                            public void onData(@NonNull JSON pData) {
                                Logs.loge("RecommendAllHeroAdapter", "取关");
                            }

                            @Override
                            public void onFail(String code, String msg) {
                                ToastHelper.showToast(Search2Activity.this, msg);
                            }
                        });
            } else {
                if (!IsStretchVideoList) {
                    ((HostDetail) searchAdapter.getAnchorInfoList().get(index)).setIsFollow("1");
                    searchAdapter.notifyDataSetChanged();
                } else {
                    hostDetails.get(index).setIsFollow("1");
                    anthorAdapter.notifyItemChanged(index);
                }
                HubRequestHelper.userFollow(this, String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()),
                        bean.getId(), 1, 1, PaomianfanApp.getInstance().getCurrentUser().getAccess_token(), bean.getExtra_host(),
                        bean.getPlatform_id(), bean.getRoom_num(), new HubRequestHelper.OnDataBack<JSON>() {
                            @Override
                            public void onData(@NonNull JSON pData) {
                                Logs.loge("RecommendAllHeroAdapter", "关注");
                            }

                            @Override
                            public void onFail(String code, String msg) {
                                ToastHelper.showToast(Search2Activity.this, msg);
                            }
                        });
            }
        } else {
            // Without a login, a login dialog opens instead and the tapped follow is not sent.
            DialogUtils.showLoginFullScreenDialog(this, new HubRequestHelper.OnDataBack<JSON>() {
                @Override
                public void onData(@NonNull JSON pData) {
                    DialogUtils.dismissProgressDialog(Search2Activity.this);
                    UserBean user = JSON.parseObject(pData.toString(), UserBean.class);
                    PaomianfanApp.getInstance().setUser(user);
                    ToastHelper.showToast(Search2Activity.this, getResources().getString(R.string.login_success));
                    DialogUtils.dismissLoginDialogDialog();
                    if (user.getIs_new_user() == 1) {
                        UIHelper.showNewUserDoActivity(Search2Activity.this);
                    }
                    // The search is repeated after login because each request carries the current
                    // user id, so follow states are reloaded for that user.
                    search(true);
                }

                @Override
                public void onFail(String code, String msg) {
                    DialogUtils.dismissProgressDialog(Search2Activity.this);
                    ToastHelper.showToast(Search2Activity.this, msg);
                }
            }, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: ");
    }
}
