/*
 * Drives a vertical RecyclerView that shows a list of sections, each a FindItemBean holding a type
 * and a data object. The sections live in findItemBeans. indexList maps each adapter position to
 * the index of a section whose data is a non-empty list, so empty sections take no row. Each add,
 * replace or clear recomputes indexList, but the adapter is not notified here, so callers must
 * notify it. Binding picks a branch by holder class: a banner, a paged rank pager, recommended
 * anchors shown five at a time, topics, and a host list with three filter tabs. The tabs share one
 * popup, and picking an item in it calls updateScreenHostLister. The platform filter list is read
 * from the activity's concernFragment, cast to RecommendFragment2.
 */
package com.brivatia.paomianfan.recommend.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.IntDef;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalveto.xiaoquan.utils.EventBusNotice;
import com.brivatia.paomianfan.MainActivity;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.recommend.bean.FindItemBean;
import com.brivatia.paomianfan.recommend.bean.HostListBean;
import com.brivatia.paomianfan.recommend.bean.RecommendIndexBean;
import com.brivatia.paomianfan.recommend.bean.ScreenBean;
import com.brivatia.paomianfan.recommend.bean.ScreenBeanBase;
import com.brivatia.paomianfan.recommend.bean.ScreenBeanOnce;
import com.brivatia.paomianfan.recommend.bean.ScreenItemBean;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.utils.CommonUtil;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.view.MPopupWindow;
import com.brivatia.paomianfan.utils.view.recyclerview.CommonAdapter;
import com.brivatia.paomianfan.utils.view.recyclerview.RecycleViewDivider;
import com.brivatia.paomianfan.utils.view.recyclerview.ViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FindCommonAdapter2 extends RecyclerView.Adapter {
    /**
     * These are the view types, and also the type values a FindItemBean carries. NULL sections are
     * always appended as they come. NULL rows are inflated but never bound.
     */
    public static final int NULL = 10000;
    public static final int BANNER = 10001;
    public static final int RECOMMEND_ANCHOR = 10002;
    public static final int RANK_LISL = 10003;
    public static final int RECOMMEND_TOPIC = 10004;
    public static final int ANCHOR_SCREEND = 10005;
    public static final int PLATFORM_SCREEND = 10006;
    public static final int TIME_SCREEND = 10007;
    public static final int TYPE_SCREEND = 10008;
    /**
     * Built lazily by getListPlatForm once the platform list has loaded, then reused, so the
     * chosen platform stays selected across rebinds.
     */
    ScreenBeanBase listPlatform;

    /**
     * Marks ints meant to be the data section types.
     */
    @IntDef({RANK_LISL, RECOMMEND_ANCHOR, RECOMMEND_ANCHOR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DataMode {

    }

    /**
     * Marks which of the three filter lists the popup shows.
     */
    @IntDef({PLATFORM_SCREEND, TIME_SCREEND, TYPE_SCREEND})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreebMode {

    }

    /**
     * Entry k is the findItemBeans index shown at adapter position k. For example, sections
     * [banner with 3 slides, topics with 0, rank with 2] give [0, 2] and an item count of 2.
     */
    private List<Integer> indexList = new ArrayList<>();
    private Fragment mFragment;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private Drawable bg_arrow;
    /**
     * Current page of recommended anchors. The refresh click advances it, the bind wraps it back
     * to 0, and removeAllDatas resets it. It is shared by every anchor row.
     */
    private int page_index = 0;
    /**
     * Anchors shown per page in the recommended-anchor strip.
     */
    private int page_num = 5;
    private View view;
    /**
     * Created on the first showScreenPop and reused for all three filters afterwards. The scroll
     * listener dismisses it.
     */
    public PopupWindow screenPop;
    private RecyclerView recyclerview;
    /**
     * The one list object that a section built by setHostList wraps. It is refilled in place, so
     * that section always sees the current hosts.
     */
    private List<HostListBean> listBeans = new ArrayList<>();
    private View content_lay;
    private AttentionLister attentionLister;
    private TextView tv_title;
    /**
     * Both filters are built when the adapter is created, with item 0 selected. Unlike the
     * platform list, they need no data from the activity.
     */
    ScreenBeanBase list_time = makeDataTimeTem();
    ScreenBeanBase list_type = makeDataTypeTem();
    /**
     * One adapter for the popup list. setData switches it between the platform, time and type
     * filters.
     */
    private ScreenPlatformAdapter popAdapter;
    /**
     * Gives a 10dp white gap between items of the horizontal inner lists. One instance is shared
     * by every row that uses it.
     */
    private RecycleViewDivider recommend_divider;
    private UpdateScreenHostLister updateScreenHostLister;

    /**
     * Called from a recommended anchor's follow button. It gets the item's position in the inner
     * horizontal list, the host bean, and that inner adapter so the listener can refresh the item.
     */
    interface AttentionLister {
        void attention(int index, RecommendIndexBean.RecHostListBean hostListBean, RecyclerView.Adapter adapter);
    }

    /**
     * The fragment must already be attached, because its context is used at once to load
     * resources.
     */
    public FindCommonAdapter2(Fragment fragment, RecyclerView recyclerView) {
        this.mContext = fragment.getContext();
        this.mRecyclerView = recyclerView;

        bg_arrow = mContext.getResources().getDrawable(R.mipmap.bg_arrow);
        // Drawables used through setCompoundDrawables need explicit bounds, so the intrinsic
        // minimum size is set here.
        bg_arrow.setBounds(0, 0, bg_arrow.getMinimumWidth(), bg_arrow.getMinimumHeight());
        mFragment = fragment;
        recommend_divider = new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, CommonUtil.dip2px(mContext, 10), R.color.white);

    }

    public void setAttentionLister(AttentionLister attentionLister) {
        this.attentionLister = attentionLister;
    }


    private List<FindItemBean> findItemBeans = new ArrayList<>();

    /**
     * Clears every section and the anchor page. RecyclerView is not notified; the caller must do
     * it.
     */
    public void removeAllDatas() {
        findItemBeans.clear();
        page_index = 0;
        updateIndexList();
    }

    /**
     * NULL-typed items are always appended. Any other type goes through update, which reuses an
     * existing section of that type when there is one.
     */
    public void addData(FindItemBean findItemBean) {
        @DataMode int type = findItemBean.getType();

        if (type == NULL) {
            findItemBeans.add(findItemBean);
        } else {
            update(type, findItemBean);
        }

        updateIndexList();
    }

    /**
     * Same rules as addData for each element, with indexList rebuilt once at the end rather than
     * per item.
     */
    public void addAllData(List<FindItemBean> findItemBean) {
        for (FindItemBean findItemBean1 : findItemBean) {
            @DataMode int type = findItemBean1.getType();

            if (type == NULL) {
                findItemBeans.add(findItemBean1);
            } else {
                update(type, findItemBean1);
            }

        }
        updateIndexList();
    }

    /**
     * Looks for the first section with the same type. If the new data is a List, the old list
     * object is cleared and refilled in place, so anything holding that list sees the new
     * contents. Otherwise the old section is removed and the new one is not added. If no section
     * matches, the new item is appended. The return right after the remove ends the for-each loop
     * before the list is iterated again.
     */
    private void update(@DataMode int type, FindItemBean findItemBean1) {
        for (FindItemBean findItemBean : findItemBeans) {
            if (findItemBean.getType() == type) {
                if (findItemBean1.getDatas() instanceof List) {
                    // The existing section's data is cast to List as well, so both the old and new
                    // data of a type must be lists for this branch.
                    List list = (List) findItemBean.getDatas();
                    list.clear();
                    list.addAll((List) findItemBean1.getDatas());
                } else {
                    findItemBeans.remove(findItemBean);
                }
                return;
            }
        }

        findItemBeans.add(findItemBean1);

    }

    /**
     * When a host-filter section already exists, only listBeans is refilled. Otherwise a section
     * wrapping listBeans is created, and then the list is filled. If hostList is empty, the
     * section stays out of indexList and shows no row.
     */
    public void setHostList(List<HostListBean> hostList) {
        for (FindItemBean findItemBean : findItemBeans) {
            if (findItemBean.getType() == ANCHOR_SCREEND) {
                listBeans.clear();
                listBeans.addAll(hostList);
                updateIndexList();
                return;
            }
        }
        // The section is added before the fill. It holds the list by reference, so the clear and
        // addAll below still reach it.
        findItemBeans.add(new FindItemBean(ANCHOR_SCREEND, listBeans));
        listBeans.clear();
        listBeans.addAll(hostList);
        updateIndexList();
    }

    /**
     * This must run after every change to findItemBeans or to a section list's size, because
     * getItemCount and getItemViewType read only indexList.
     */
    private void updateIndexList() {
        indexList.clear();
        indexList.addAll(getDateListIndex());
    }

    /**
     * Appends to the host list of each visible host-filter row and refreshes just that row. It
     * walks adapter positions, so only sections already in indexList are reached, and the index
     * list is not rebuilt.
     */
    public void addHostList(List<HostListBean> hostList) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemViewType(i) == ANCHOR_SCREEND) {
                List<HostListBean> screenBean = (List<HostListBean>) findItemBeans.get(indexList.get(i)).getDatas();
                screenBean.addAll(hostList);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Dismisses the filter popup as soon as the user starts dragging the given list, since the
     * popup hangs below a row that would otherwise move away from it.
     */
    public void addRecyclerViewScrollLister(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState && screenPop != null && screenPop.isShowing()) {
                    screenPop.dismiss();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null for a view type not listed below.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case RECOMMEND_TOPIC:
                viewHolder = new RecommendTopicViewHolder(LayoutInflater.from(mContext).inflate(R.layout.find_list_info, parent, false));
                break;
            case BANNER:
                viewHolder = new BannerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.find_banner, parent, false));
                break;
            case RECOMMEND_ANCHOR:
                viewHolder = new RecommendAnchorViewHolder(LayoutInflater.from(mContext).inflate(R.layout.find_list_info, parent, false));
                break;
            case RANK_LISL:
                viewHolder = new RankListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.find_rank_list, parent, false));
                break;
            case NULL:
                viewHolder = new NullViewHolder(LayoutInflater.from(mContext).inflate(R.layout.find_null, parent, false));
                break;
            case ANCHOR_SCREEND:
                viewHolder = new AnchorScreenViewHolder(LayoutInflater.from(mContext).inflate(R.layout.anchor_screen_info, parent, false));
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int index) {
        // Maps the adapter position to its section index. This rebuilds the same list as
        // indexList, so it agrees with indexList as long as indexList is current.
        Integer position = getDateListIndex().get(index);
        if (holder instanceof BannerViewHolder) {
            onBindBannerViewHolderData((BannerViewHolder) holder, position);
        } else if (holder instanceof RankListViewHolder) {
            onBindRankListViewHolderData((RankListViewHolder) holder, position);
        } else if (holder instanceof RecommendAnchorViewHolder) {
            onBindRecommendAnchorHolderData((RecommendAnchorViewHolder) holder, position);
        } else if (holder instanceof RecommendTopicViewHolder) {
            onBindRecommendTopicHolderData((RecommendTopicViewHolder) holder, position);
        } else if (holder instanceof AnchorScreenViewHolder) {
            onBindAnchorScreenHolderData((AnchorScreenViewHolder) holder, position);
        }
    }


    /**
     * Row with three filter tabs above a vertical host list. Each tab has an arrow image that is
     * shown while its popup is open. lay is the popup's anchor and changes background while the
     * popup is open.
     */
    private class AnchorScreenViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAnthorType;
        private TextView tvTimeType;
        private TextView tvAnthorPlatform;
        private RecyclerView ryRank;
        private ImageView imgPlatform;
        private ImageView imgAnthor;
        private ImageView img_time;
        private View lay;
        private View vLine;

        public AnchorScreenViewHolder(View inflate) {
            super(inflate);
            tvAnthorType = inflate.findViewById(R.id.tv_anthor_type);
            tvTimeType = inflate.findViewById(R.id.tv_time_type);
            tvAnthorPlatform = inflate.findViewById(R.id.tv_anthor_platform);
            ryRank = inflate.findViewById(R.id.recyclerView2);
            imgPlatform = inflate.findViewById(R.id.img_platform);
            imgAnthor = inflate.findViewById(R.id.img_anthor);
            img_time = inflate.findViewById(R.id.img_time);
            lay = inflate.findViewById(R.id.linearLayout2);
            vLine = inflate.findViewById(R.id.v_line);
        }
    }

    /**
     * Every bind sets the tab texts from the current filter selections and installs a new inner
     * adapter over the section's own host list.
     */
    private void onBindAnchorScreenHolderData(final AnchorScreenViewHolder holder, int position) {
        List<HostListBean> screenBean = (List<HostListBean>) findItemBeans.get(position).getDatas();
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

        //顶部筛选栏  主播类型
        holder.tvAnthorType.setTag(list_type.getID() + "");
        holder.tvAnthorType.setText(list_type.getName());
        holder.tvAnthorType.setOnClickListener(v -> {
            // Jumps the outer list to its last position before opening the popup.
            layoutManager.scrollToPosition(getItemCount() - 1);
            showScreenPopDelay(null, holder, TYPE_SCREEND, holder.lay);
        });

        // The first call builds and caches the platform list once platform data exists. Before
        // that, a one-item placeholder is returned.
        holder.tvAnthorPlatform.setTag(getListPlatForm().getID() + "");
        holder.tvAnthorPlatform.setText(getListPlatForm().getName());
        holder.tvAnthorPlatform.setOnClickListener(v -> {
            layoutManager.scrollToPosition(getItemCount() - 1);
            showScreenPopDelay(null, holder, PLATFORM_SCREEND, holder.lay);
        });


        holder.tvTimeType.setText(list_time.getName());
        holder.tvTimeType.setOnClickListener(v -> {
            layoutManager.scrollToPosition(getItemCount() - 1);
            showScreenPopDelay(null, holder, TIME_SCREEND, holder.lay);
        });


//底部主播列表
        if (holder.ryRank.getLayoutManager() == null) {
            holder.ryRank.setLayoutManager(new LinearLayoutManager(mContext));
        }

        // The list passed in is the section's own list, so hosts appended by addHostList show on
        // the next bind of this row.
        holder.ryRank.setAdapter(new CommonAdapter<HostListBean>(mContext, R.layout.anchor_list_item2, screenBean) {
            @Override
            public void convert(ViewHolder vh, HostListBean item) {
                // INVISIBLE rather than GONE keeps the rank column's space, so rows stay aligned.
                vh.getView(R.id.rank).setVisibility(View.INVISIBLE);
                // VHolder is built fresh on every convert and is only a local grouping of this
                // row's views.
                VHolder holder = new VHolder();
                holder.rank = vh.getView(R.id.rank);
                holder.img = vh.getView(R.id.headImg);
                holder.platform = vh.getView(R.id.platform);
                holder.anchorName = vh.getView(R.id.anchorName);
                holder.roomid = vh.getView(R.id.roomid);
                holder.amount = vh.getView(R.id.amount);
                holder.upDown = vh.getView(R.id.upDown);
                holder.tv_alive = vh.getView(R.id.tv_alive);
                holder.hz = vh.getView(R.id.hz);
                holder.roomid.setText(getmContext().getResources().getString(R.string.room_id) + item.getRoom_num());
                holder.anchorName.setText(item.getName());
                holder.platform.setText(item.getPlatform_name());
                holder.img.setImageURI(item.getAvatar_url());
                holder.tv_alive.setVisibility(View.GONE);
                holder.amount.setText(item.getUf_count());
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, HostListBean hostListBean) {
                super.onItemClick(view, holder, hostListBean);
                //主播详情页面
                UIHelper.showStreamerDetailActivity(mContext, 0, 1, 2, 0, hostListBean.getPlatform_id(), hostListBean.getRoom_num());
            }
        });
    }

    /**
     * Builds the platform filter: an "all platforms" entry with empty id and category "0", then
     * game platforms, then other platforms, with entry 0 selected. It dereferences platformList,
     * so it is only called from getListPlatForm after that list's null check.
     */
    private ScreenBeanBase makeDataPlatformTem() {
        ScreenBeanBase datas = new ScreenBeanOnce();
        List<ScreenItemBean> env_list = ((RecommendFragment2) (((MainActivity) mFragment.getActivity()).concernFragment)).platformList.getEnv_list();
        List<ScreenItemBean> game_list = ((RecommendFragment2) (((MainActivity) mFragment.getActivity()).concernFragment)).platformList.getGame_list();
        ScreenItemBean beanAll = new ScreenItemBean("全部平台", "", "0");
        List<ScreenItemBean> itemBeans = new ArrayList<>();
        itemBeans.add(beanAll);
        itemBeans.addAll(game_list);
        itemBeans.addAll(env_list);
        // The rank's platform filter holds the same platform objects and datas stamps its own
        // index on each item, so this filter takes copies.
        for (int i = 1; i < itemBeans.size(); i++) {
            ScreenItemBean item = itemBeans.get(i);
            itemBeans.set(i, new ScreenItemBean(item.getName(), item.getId(), item.getCategory_id()));
        }
        datas.addAll(itemBeans);
        datas.setSelect(0);
        return datas;
    }

    /**
     * The time filter ids follow the labels in minutes: 1, 5, 60 for one hour, and 1440 (24 × 60)
     * for today. The first entry is selected.
     */
    private ScreenBeanBase makeDataTimeTem() {
        ScreenBeanBase datas = new ScreenBeanOnce();
        List<ScreenItemBean> screenItemBeans = new ArrayList<>();
        screenItemBeans.add(new ScreenItemBean("1分钟", "1"));
        screenItemBeans.add(new ScreenItemBean("5分钟", "5"));
        screenItemBeans.add(new ScreenItemBean("1小时", "60"));
        screenItemBeans.add(new ScreenItemBean("今天", "1440"));
        datas.addAll(screenItemBeans);
        datas.setSelect(0);
        return datas;
    }

    /**
     * Danmaku rank has id "2" and gift rank has id "1". The danmaku rank is selected first.
     */
    private ScreenBeanBase makeDataTypeTem() {
        ScreenBeanBase datas = new ScreenBeanOnce();
        List<ScreenItemBean> screenItemBeans = new ArrayList<>();
        screenItemBeans.add(new ScreenItemBean("弹幕榜", "2"));
        screenItemBeans.add(new ScreenItemBean("礼物榜", "1"));
        datas.addAll(screenItemBeans);
        datas.setSelect(0);
        return datas;
    }

    /**
     * Gives the anchor row a rounded-top frame, rebinds the whole list, then opens the popup after
     * 200 ms for the platform filter and 0 ms for the others. Even with 0 ms, the post makes
     * showScreenPop run in a later message-loop pass, after this click handler has returned.
     */
    private void showScreenPopDelay(final ScreenBean screenBean, final AnchorScreenViewHolder holder, @ScreebMode int screenMode, View view) {
        holder.lay.setBackground(mContext.getResources().getDrawable(R.drawable.dialog_frame_top_20dp));
        notifyDataSetChanged();
        holder.itemView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showScreenPop(screenBean, holder, screenMode);
            }
        }, screenMode == PLATFORM_SCREEND ? 200 : 0);

    }

    /**
     * Before the platform data has loaded, each call returns a new one-item "all platforms" list
     * that is never cached, so no selection made then is kept. After loading, the built list is
     * cached in listPlatform and returned every time.
     */
    public ScreenBeanBase getListPlatForm() {
        ScreenBeanBase list;
        if (((RecommendFragment2) (((MainActivity) mFragment.getActivity()).concernFragment)).platformList == null) {
            ScreenBeanBase datas = new ScreenBeanOnce();
            datas.setSelect(0);
            datas.add(new ScreenItemBean("全部平台", "", "0"));
            list = datas;
        } else {
            if (listPlatform == null) {
                listPlatform = makeDataPlatformTem();
            }
            list = listPlatform;
        }
        return list;
    }

    /**
     * The first call inflates the popup, 320.5dp wide with wrap-content height, and wires one
     * click handler to the shared popAdapter. Each call then points popAdapter at the requested
     * filter, shows only that tab's arrow plus the divider line, and drops the popup below the
     * row.
     */
    private void showScreenPop(final ScreenBean data, final AnchorScreenViewHolder holder, @ScreebMode int screeType) {
        if (screenPop == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.screen_anchor_pop, null, false);
            screenPop = new MPopupWindow(view, CommonUtil.dip2px(mContext, 320.5f), ViewGroup.LayoutParams.WRAP_CONTENT, false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtil.dip2px(mContext, 320.5f), ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
            content_lay = view.findViewById(R.id.content_lay);
            tv_title = view.findViewById(R.id.tv_title);
            tv_title.setFocusableInTouchMode(true);
            tv_title.requestFocus();
            recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
            popAdapter = new ScreenPlatformAdapter(mContext);
            // After a click the list is redrawn to show the new selection. For single-select data,
            // the listener is told the filters changed and the popup closes.
            popAdapter.setOnItemClickLister(new ScreenPlatformAdapter.OnItemClickLister() {
                @Override
                public void onItemClick(View view, ScreenItemBean screenItemBean) {
                    popAdapter.notifyDataSetChanged();
                    if (popAdapter.getDataM() instanceof ScreenBeanOnce) {
                        updateScreen();
                        screenPop.dismiss();
                    }
                }
            });
            recyclerview.setAdapter(popAdapter);
        }
        // Set again on each open, so the dismiss resets the holder passed last. It restores the
        // row background and hides the divider and all three arrows.
        screenPop.setOnDismissListener(() -> {
            holder.lay.setBackground(mContext.getResources().getDrawable(R.drawable.round_rect_black));
            holder.vLine.setVisibility(View.GONE);
            holder.imgPlatform.setVisibility(View.GONE);
            holder.imgAnthor.setVisibility(View.GONE);
            holder.img_time.setVisibility(View.GONE);
        });
        switch (screeType) {
            case PLATFORM_SCREEND:
                ScreenBeanBase list = getListPlatForm();
                popAdapter.setData(list);
                int i = CommonUtil.getScreenHeight(mContext) / 2;
                tv_title.setVisibility(View.VISIBLE);
                holder.imgPlatform.setVisibility(View.VISIBLE);
                holder.imgAnthor.setVisibility(View.GONE);
                holder.img_time.setVisibility(View.GONE);
                break;
            case TIME_SCREEND:
                popAdapter.setData(list_time);
                tv_title.setVisibility(View.GONE);
                holder.imgPlatform.setVisibility(View.GONE);
                holder.imgAnthor.setVisibility(View.GONE);
                holder.img_time.setVisibility(View.VISIBLE);
                break;
            case TYPE_SCREEND:
                popAdapter.setData(list_type);
                tv_title.setVisibility(View.GONE);
                holder.imgPlatform.setVisibility(View.GONE);
                holder.imgAnthor.setVisibility(View.VISIBLE);
                holder.img_time.setVisibility(View.GONE);
                break;
        }
        popAdapter.notifyDataSetChanged();
        holder.vLine.setVisibility(View.VISIBLE);
        screenPop.showAsDropDown(holder.lay);
    }

    /**
     * A plain grouping of one host row's views, filled inside convert. It is not a RecyclerView
     * holder.
     */
    class VHolder {
        public TextView rank;
        public SimpleDraweeView img;
        public TextView platform;
        public TextView anchorName;
        public TextView roomid;
        public ImageView hz;
        public TextView amount;
        public ImageView upDown;
        public TextView tv_alive;
    }

    /**
     * Topic row: a fixed icon and title over a horizontal list of topics. The refresh button is
     * hidden here, though it still gets the grey arrow drawable.
     */
    private void onBindRecommendTopicHolderData(RecommendTopicViewHolder holder, int position) {

        //推荐话题
        List<RecommendIndexBean.TopicListBean> topicListBeans = (List<RecommendIndexBean.TopicListBean>) findItemBeans.get(position).getDatas();
        holder.imgIcon.setImageResource(R.mipmap.find_icon_talk);
        holder.tvType.setText("推荐话题");
        holder.tvReflash.setVisibility(View.GONE);
        Drawable gogrey = mContext.getResources().getDrawable(R.mipmap.btn_gogrey);
        gogrey.setBounds(0, 0, gogrey.getMinimumWidth(), gogrey.getMinimumHeight());
        holder.tvReflash.setCompoundDrawables(null, null, gogrey, null);


        if (holder.ry.getLayoutManager() == null) {
            holder.ry.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }
        // Removing before adding keeps a recycled holder from stacking the same divider twice.
        holder.ry.removeItemDecoration(recommend_divider);
        holder.ry.addItemDecoration(recommend_divider);
        //话题列表
        holder.ry.setAdapter(new CommonAdapter<RecommendIndexBean.TopicListBean>(mContext, R.layout.recommend_topic_item, topicListBeans) {
            @Override
            public void convert(ViewHolder holder, RecommendIndexBean.TopicListBean topicListBean) {
                // Only the first topic gets a 15dp left inset. The else branch resets padding that
                // a recycled view may still carry.
                if (holder.getAdapterPosition() == 0) {
                    holder.itemView.setPadding(CommonUtil.dip2px(mContext, 15), 0, 0, 0);
                } else {
                    holder.itemView.setPadding(CommonUtil.dip2px(mContext, 0), 0, 0, 0);
                }
                holder.setText(R.id.tv_title, topicListBean.getTitle());
                // The participant count is oppose plus support, both parsed from strings. For
                // example, "12" and "30" show "42 参与话题". A non-numeric value throws
                // NumberFormatException.
                holder.setText(R.id.tv_num_input, (Integer.valueOf(topicListBean.getOppose()) + Integer.valueOf(topicListBean.getSupport())) + " 参与话题");
                holder.setText(R.id.tv_content, topicListBean.getIntro_content());
                SimpleDraweeView draweeView = (SimpleDraweeView) holder.getView(R.id.img);

                draweeView.setImageURI(topicListBean.getIntro_img());

            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, RecommendIndexBean.TopicListBean topicListBean) {
                super.onItemClick(view, holder, topicListBean);

                //话题详情页面
                UIHelper.showVoteActivity(mContext, 2, topicListBean.getId());
            }
        });
    }

    /**
     * Recommended-anchor row. Each holder keeps one inner adapter whose own list is refilled on
     * every bind with the current page of page_num hosts from the section's list.
     */
    private void onBindRecommendAnchorHolderData(RecommendAnchorViewHolder holder, int position) {
        //主播推荐

        List<RecommendIndexBean.RecHostListBean> recHostListBeans = (List<RecommendIndexBean.RecHostListBean>) findItemBeans.get(position).getDatas();

        if (holder.ry.getLayoutManager() == null) {
            holder.ry.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        } else {
            ((LinearLayoutManager) holder.ry.getLayoutManager()).scrollToPosition(0);
        }
        RecyclerView.Adapter adapter = holder.ry.getAdapter();
        holder.ry.removeItemDecoration(recommend_divider);
        holder.ry.addItemDecoration(recommend_divider);

        if (adapter == null) {
            // Created once with its own empty list. The page's hosts are copied into that list
            // below, so the section's list itself is never handed over.
            holder.ry.setAdapter(new CommonAdapter<RecommendIndexBean.RecHostListBean>(mContext, R.layout.recommend_anchor_item, new ArrayList<>()) {
                @Override
                public void convert(ViewHolder holder2, RecommendIndexBean.RecHostListBean recHostListBean) {
                    SimpleDraweeView draweeView = (SimpleDraweeView) holder2.getView(R.id.simpleDraweeView);
                    draweeView.setImageURI(recHostListBean.getAvatar_url());
                    holder2.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            //主播详情页面
                            UIHelper.showStreamerDetailActivity(mContext, Integer.valueOf(recHostListBean.getHost_id()), 1);
                        }
                    });

                    holder2.setText(R.id.tv_name, recHostListBean.getHost_name());
                    holder2.setText(R.id.tv_info, recHostListBean.getType());

                    holder2.setSelected(R.id.tv_attention, recHostListBean.isFollow());
                    holder2.getView(R.id.tv_attention).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (attentionLister != null) {
                                // The position is read when the click happens, so it reflects the
                                // item's current place in the inner list.
                                attentionLister.attention(holder2.getAdapterPosition(), recHostListBean, holder.ry.getAdapter());
                            }
                        }
                    });

                    if (holder2.getAdapterPosition() == 0) {
                        holder2.itemView.setPadding(CommonUtil.dip2px(mContext, 15), 0, 0, 0);
                    } else {
                        holder2.itemView.setPadding(CommonUtil.dip2px(mContext, 0), 0, 0, 0);
                    }
                }
            });
        }

        // Refresh advances the shared page index and rebinds only this row. The wrap back to page
        // 0 happens in the bind.
        holder.tvReflash.setOnClickListener(v -> {

            //刷新
            page_index++;
            notifyItemChanged(holder.getAdapterPosition());


        });

        List datas = ((CommonAdapter) holder.ry.getAdapter()).getDatas();
        datas.clear();

        // Page count rounds up. For example, 12 hosts with page_num 5 give residue 2, so max_sum
        // is 3. Page index 2 then shows hosts 10 and 11, and the next refresh moves the index to
        // 3, which is reset to 0. An empty list gives max_sum 0 and resets the page to 0.
        int residue = recHostListBeans.size() % page_num;
        int sum = residue > 0 ? 1 : 0;
        int max_sum = (recHostListBeans.size() / page_num) + sum;
        if (page_index + 1 > max_sum) {
            page_index = 0;
        }
        // The start index is page_num × page_index, 0 on page 0. For example, page 1 starts at index 5 and
        // page 2 at index 10. The loop below stops at the list end, so the last page can be short.
        int first_index = (page_num * page_index == 0) ? 0 : page_num * page_index;

        for (int i = 0; i < page_num; i++) {
            if (first_index + i < recHostListBeans.size()) {
                datas.add(recHostListBeans.get(first_index + i));
            }
        }

        // The inner list was changed directly, so the inner adapter is notified in full.
        holder.ry.getAdapter().notifyDataSetChanged();
    }

    /**
     * Rank row: a horizontal pager with one RankItemFragment per rank. The pager's padding lets
     * the next page peek in from the right.
     */
    private void onBindRankListViewHolderData(RankListViewHolder holder, int position) {
        List<RecommendIndexBean.RankListBean> rankListBean = (List<RecommendIndexBean.RankListBean>) findItemBeans.get(position).getDatas();

        holder.viewPager.setClipToPadding(false);
        holder.viewPager.setPadding(CommonUtil.dip2px(mContext, 15), 0, CommonUtil.dip2px(mContext, 50), 0);
        holder.viewPager.setPageMargin(CommonUtil.dip2px(mContext, 15));
        // Up to two pages each side stay alive, so nearby rank fragments are not rebuilt while
        // swiping.
        holder.viewPager.setOffscreenPageLimit(2);
        // A new FragmentStatePagerAdapter is set on each bind, using the host fragment's fragment
        // manager.
        holder.viewPager.setAdapter(new FragmentStatePagerAdapter(mFragment.getFragmentManager()) {
            @Override
            public int getCount() {
                return rankListBean.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Each page gets its own copy of that rank's entries.
                return RankItemFragment.InitFragment(new ArrayList<>(rankListBean.get(position).getRank_list()));
            }
        });
        holder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // On the last page the padding is swapped, 50dp left and 15dp right, so the
                // previous page peeks from the left instead of empty space showing on the right.
                if (position == rankListBean.size() - 1) {
                    holder.viewPager.setPadding(CommonUtil.dip2px(mContext, 50), 0, CommonUtil.dip2px(mContext, 15), 0);
                } else {
                    holder.viewPager.setPadding(CommonUtil.dip2px(mContext, 15), 0, CommonUtil.dip2px(mContext, 50), 0);
                }
                holder.tvType.setText(rankListBean.get(position).getName());
                holder.tvMore.setText("查看全部" + rankListBean.get(position).getName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // ViewPager does not call onPageSelected for the first page when its adapter is set, so
        // the first rank's labels are set here. The size check skips this for an empty list.
        if (rankListBean.size() > 0) {
            holder.tvType.setText(rankListBean.get(0).getName());
            holder.tvMore.setText("查看全部" + rankListBean.get(0).getName());
        }


        holder.tvMore.setOnClickListener(v -> {
            RecommendIndexBean.RankListBean rankListBean11 = rankListBean.get(holder.viewPager.getCurrentItem());
            // A negative rank id is sent as 0, so for example -1 becomes 0.
            int id = rankListBean11.getId() < 0 ? 0 : rankListBean11.getId();
            // Switching to the rank screen goes through the default EventBus, and its subscriber
            // handles the change.
            EventBus.getDefault().post(new EventBusNotice.MainFragmentChangedToRank("", id));
        });
    }

    /**
     * Banner row. The width is screen width minus 20dp and the height is 35% of it. For example, a
     * 1080px screen at 3x density gives 1080 − 60 = 1020px wide and 357px tall.
     */
    private void onBindBannerViewHolderData(BannerViewHolder viewHolder, int position) {
        List<RecommendIndexBean.SlideShowBean> slideShowBeans = (List<RecommendIndexBean.SlideShowBean>) findItemBeans.get(position).getDatas();

        //banner
        final int width = AppUtil.measurePhoneWidth(mContext) - AppUtil.dip2px(mContext, 20);
        LinearLayout.LayoutParams bannerParams = (LinearLayout.LayoutParams) viewHolder.banner.getLayoutParams();
        bannerParams.width = width;
        bannerParams.height = (int) ((float) width * 0.35);
        viewHolder.banner.setLayoutParams(bannerParams);

        viewHolder.banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                if (imageView instanceof SimpleDraweeView) {
                    SimpleDraweeView draweeView = (SimpleDraweeView) imageView;
                    // A null or empty image source is parsed as an empty Uri. Images are resized
                    // to screen width by 150dp.
                    ImageUtil.showResizeImg(Uri.parse(TextUtils.isEmpty(((RecommendIndexBean.SlideShowBean) path).getImg_src()) ? "" : ((RecommendIndexBean.SlideShowBean) path).getImg_src()), draweeView, AppUtil.measurePhoneWidth(context), AppUtil.dip2px(context, 150));
                }
            }

            @Override
            public ImageView createImageView(Context context) {
                // Banner slides are Fresco views with a default placeholder, and both placeholder
                // and image are center-cropped.
                SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
                GenericDraweeHierarchy build = new GenericDraweeHierarchyBuilder(context.getResources())
                        .setPlaceholderImage(R.mipmap.pic_default)
                        .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .build();
                simpleDraweeView.setHierarchy(build);
                return simpleDraweeView;
            }
        });
        viewHolder.banner.setImages(slideShowBeans);
        viewHolder.banner.isAutoPlay(true);
        // Auto-play moves to the next slide every 1.5 seconds.
        viewHolder.banner.setDelayTime(1500);
        viewHolder.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Slide type "1" opens a short video, "2" opens a special topic, and "3" opens a
                // web page with the content as its address. Any other type does nothing. A null
                // type throws NullPointerException here.
                RecommendIndexBean.SlideShowBean slideShowBean = (RecommendIndexBean.SlideShowBean) slideShowBeans.get(position);
                if (slideShowBean.getType().equals("1")) {
                    //短视频详情页面
                    UIHelper.showVideoDetailActivity(mContext, slideShowBean.getContent());
                } else if (slideShowBean.getType().equals("2")) {

                    //专题详情页面
                    UIHelper.showSpecialTopicActivity(mContext, slideShowBean.getContent());
                } else if (slideShowBean.getType().equals("3")) {
                    //webview
                    UIHelper.showWebViewActivity(mContext, slideShowBean.getContent(), "");
                }
            }
        });


        viewHolder.banner.start();
    }


    @Override
    public int getItemViewType(int position) {
        // The view type is the type of the section that this position maps to through indexList.
        return findItemBeans.get(indexList.get(position)).getType();
    }

    @Override
    public int getItemCount() {
        // Only sections whose data is a non-empty list count as rows.
        return indexList.size();
    }

    // indexes of the items whose data is a non-empty list
    private List<Integer> getDateListIndex() {
        List<Integer> integers = new ArrayList<>();

        for (int j = 0; j < findItemBeans.size(); j++) {
            FindItemBean findItemBean = findItemBeans.get(j);
            if ((findItemBean.getDatas() instanceof List) && ((List) findItemBean.getDatas()).size() > 0) {
                integers.add(j);
            }
        }

        return integers;
    }

    /**
     * Holder for NULL rows. It shows the find_null layout as is and is never bound.
     */
    class NullViewHolder extends RecyclerView.ViewHolder {

        public NullViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * The vp pager holds the rank pages. tvType shows the current rank's name, and tvMore opens
     * the full rank.
     */
    private class RankListViewHolder extends RecyclerView.ViewHolder {

        private TextView tvMore;
        private TextView tvType;
        private ViewPager viewPager;

        public RankListViewHolder(View view) {
            super(view);
            viewPager = (ViewPager) view.findViewById(R.id.vp);
            tvMore = (TextView) view.findViewById(R.id.tv_more);
            tvType = (TextView) view.findViewById(R.id.tv_type);
        }
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        private Banner banner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            banner = (Banner) itemView.findViewById(R.id.banner);
        }
    }

    /**
     * Uses the same find_list_info layout as the topic holder. Here the refresh view is a plain
     * View carrying the click handler.
     */
    class RecommendAnchorViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgIcon;
        private View adLay;
        private TextView tvType;
        private View tvReflash;
        private RecyclerView ry;

        public RecommendAnchorViewHolder(View itemView) {
            super(itemView);
            imgIcon = (ImageView) itemView.findViewById(R.id.img_icon);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvReflash = itemView.findViewById(R.id.tv_reflash);
            ry = (RecyclerView) itemView.findViewById(R.id.ry);
        }
    }

    class RecommendTopicViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgIcon;
        private View adLay;
        private TextView tvType;
        private TextView tvReflash;
        private RecyclerView ry;

        public RecommendTopicViewHolder(View itemView) {
            super(itemView);
            imgIcon = (ImageView) itemView.findViewById(R.id.img_icon);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvReflash = (TextView) itemView.findViewById(R.id.tv_reflash);
            ry = (RecyclerView) itemView.findViewById(R.id.ry);
        }
    }

    /**
     * Registers the single receiver told when a popup filter selection changes. Setting it again
     * replaces the previous one.
     */
    public void setUpdateScreenHostLister(UpdateScreenHostLister updateScreenHostLister) {
        this.updateScreenHostLister = updateScreenHostLister;
    }

    /**
     * Called after a pick in a single-select popup list. It does nothing when no listener is set.
     */
    public void updateScreen() {
        if (updateScreenHostLister != null) {
            updateScreenHostLister.update();
        }
    }

    /**
     * Notified when a filter selection changes, so the receiver can reload hosts using the
     * selected ids.
     */
    interface UpdateScreenHostLister {
        void update();
    }

}
