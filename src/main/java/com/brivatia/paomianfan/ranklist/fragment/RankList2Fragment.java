/*
 * Renders a ranking screen. Three pages, one VideoListFragment and two PopularityListFragment
 * instances at indices 0–2, sit in a ViewPager bound to a TabLayout, and above them a bar of three
 * checkboxes opens a popup list of filter options. Each page reads its choices from its own
 * ScreenBeanBase fields: page 0 uses contentType and contentTime, page 1 uses synthesizeType,
 * synthesizeTime and the bean from getListPlatForm, and page 2 uses screenRecreationBean. initView
 * wires the listeners, builds the pages and starts the network requests, and the pager gets its
 * adapter only when the theme request answers, on success or failure. Checking a box builds a
 * fresh popup around the bean that getScreen picks, and picking an option relabels the bar and
 * asks the current page to refresh.
 */
package com.brivatia.paomianfan.ranklist.fragment;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivatia.paomianfan.MainActivity;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseFragment2;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.recommend.bean.ScreenBeanBase;
import com.brivatia.paomianfan.recommend.bean.ScreenBeanMore;
import com.brivatia.paomianfan.recommend.bean.ScreenBeanOnce;
import com.brivatia.paomianfan.recommend.bean.ScreenBeanOnceTime;
import com.brivatia.paomianfan.recommend.bean.ScreenItemBean;
import com.brivatia.paomianfan.recommend.fragment.RecommendFragment2;
import com.brivatia.paomianfan.recommend.fragment.ScreenPlatformAdapter;
import com.brivatia.paomianfan.utils.CommonUtil;
import com.brivatia.paomianfan.utils.DateUtils;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.view.MPopupWindow;
import com.brivatia.paomianfan.utils.view.recyclerview.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment listens for check changes on all three filter boxes, and onCheckedChanged keeps
 * them exclusive so that at most one stays checked after it runs.
 */
public class RankList2Fragment extends BaseFragment2 implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private ViewPager viewPager;
    /**
     * Tab labels by page index; setIndicator reads title[i] for each tab, so this array needs an
     * entry for every page.
     */
    private String[] title = new String[]{"内容榜", "综合榜", "趣味榜"};
    /**
     * Pages in tab order, filled by initFragment and read by the pager adapter and
     * updateCurrentFragment.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TabLayout tabLayout;
    private FragmentPagerAdapter fragmentPagerAdapter;
    private CheckBox cbType, cbTime, cbPlatform;
    private View cbTypeLay, cbTimeLay, cbPlatformLay;
    /**
     * The most recent filter popup, or null before the first one; showPop replaces it each time,
     * so only the newest is tracked.
     */
    PopupWindow pop;
    private View layScreen;
    private ImageView imgPlatform, imgTime, imgType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank2_list;
    }

    @Override
    protected void initView(View view) {
        viewPager = findViewById(R.id.fragment_viewpager);
        tabLayout = findViewById(R.id.rl_tabLayout);
        cbType = findViewById(R.id.cb_type);
        cbTime = findViewById(R.id.cb_time);
        cbPlatform = findViewById(R.id.cb_platform);
        cbTypeLay = findViewById(R.id.cb_type_lay);
        cbTimeLay = findViewById(R.id.cb_time_lay);
        cbPlatformLay = findViewById(R.id.cb_platform_lay);
        layScreen = findViewById(R.id.lay_screen);
        imgPlatform = findViewById(R.id.img_platform);
        imgTime = findViewById(R.id.img_time);
        imgType = findViewById(R.id.img_type);

        // Tapping the whole row flips its checkbox, which fires onCheckedChanged just as a direct
        // tap would.
        cbTypeLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbType.setChecked(!cbType.isChecked());
            }
        });

        cbTimeLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbTime.setChecked(!cbTime.isChecked());
            }
        });

        cbPlatformLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbPlatform.setChecked(!cbPlatform.isChecked());
            }
        });

        cbTime.setOnCheckedChangeListener(this);
        cbType.setOnCheckedChangeListener(this);
        cbPlatform.setOnCheckedChangeListener(this);

        // Returns elements of the shared list rather than new instances; it is attached to the
        // pager only inside getEnvironmentThemeList's callbacks.
        fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };

        // With autoRefresh true, the tabs are rebuilt when the adapter is set later; the adapter
        // supplies no page titles, so setIndicator labels the tabs afterwards.
        tabLayout.setupWithViewPager(viewPager, true);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // A height of 0 hides the selected-tab underline.
        tabLayout.setSelectedTabIndicatorHeight(0);

        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Unchecking all boxes closes the open popup, and the bar is then relabelled for the
            // new page's filters.
            @Override
            public void onPageSelected(int position) {

                if (pop != null && pop.isShowing()) {
                    hideScreenView();
                }

                showScreenView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The pages must exist before any initData callback attaches the adapter, because the
        // adapter reads the fragments list.
        initFragment();
        initData();
    }

    /**
     * 初始化 数据
     */
    private void initData() {
        //直播类别
        synthesizeType = new ScreenBeanMore();
        // Both time beans are built locally with the first entry selected; the type and content
        // beans start empty and are filled by getSubjectTagList's callbacks.
        synthesizeTime = makeDataTime2();
        //内容类别
        contentType = new ScreenBeanOnce();
        //时间筛选
        contentTime = makeDataTime();
        //网络请求
        DialogUtils.showProgressDialog(getActivity());
        //获取分区直播
        getSubjectTagList();
        //获取娱乐主题列表
        screenRecreationBean = new ScreenBeanOnce();
        // screenRecreationBean has to exist before this request because its callbacks fill it, and
        // the progress dialog is dismissed only by this request's callbacks.
        getEnvironmentThemeList();
    }

    /**
     * 初始化 fragment
     */
    private void initFragment() {
        // The argument is the page index, matching each page's position in the tabs.
        fragments.add(VideoListFragment.getInstance(0));
        fragments.add(PopularityListFragment.getInstance(1));
        fragments.add(PopularityListFragment.getInstance(2));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 内容 平台 时间筛选 切换
     */
    private void showScreenView(int position) {
        // Page 2 shows only the platform row, labelled with the theme choice; the padding change
        // needs ryContent from an earlier popup, so it is skipped until one exists.
        if (position == 2) {
            if (ryContent != null) {
                ryContent.setPadding(ryContent.getLeft(), CommonUtil.dip2px(getActivity(), 12.5f), ryContent.getRight(), ryContent.getBottom());
            }
            cbPlatform.setText(screenRecreationBean.getName());
            cbTimeLay.setVisibility(View.GONE);
            cbTypeLay.setVisibility(View.GONE);
            imgPlatform.setImageResource(R.mipmap.rank_icon_tag_normal);
            return;
        } else if (position == 1) {
            // Without the type bean, the method returns early and the bar keeps its previous
            // labels.
            if (synthesizeType == null) {
                return;
            }
            if (ryContent != null) {
                ryContent.setPadding(ryContent.getLeft(), CommonUtil.dip2px(getActivity(), 0), ryContent.getRight(), ryContent.getBottom());
            }
            cbType.setText(synthesizeType.getName());
            cbTime.setText(synthesizeTime.getName());
            // The first call may build and cache the platform bean from the host activity's lists.
            cbPlatform.setText(getListPlatForm().getName());

            cbTypeLay.setVisibility(View.VISIBLE);
            imgPlatform.setImageResource(R.mipmap.rank_icon_genre);
            imgTime.setImageResource(R.mipmap.rank_icon_duration);
            imgType.setImageResource(R.mipmap.rank_icon_category);
        } else {
            if (contentType == null) {
                return;
            }
            cbPlatform.setText(contentType.getName());
            cbTime.setText(contentTime.getName());
            cbTypeLay.setVisibility(View.GONE);
            imgPlatform.setImageResource(R.mipmap.rank_icon_tag_normal);
            imgTime.setImageResource(R.mipmap.rank_icon_rank_normal);
        }
        // The time row is shown for pages 0 and 1; page 2 returned above with it hidden.
        cbTimeLay.setVisibility(View.VISIBLE);
    }

    /**
     * Gives every tab a custom view holding title[i]; it iterates the field tabLayout, so the tabs
     * created by setAdapter must already exist.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View view1 = LayoutInflater.from(getContext()).inflate(R.layout.custom_view_tab_item, null);
                TextView tv = view1.findViewById(R.id.tv);
                tv.setText(title[i]);
                tab.setCustomView(view1);
            }
        }
    }

    private void getEnvironmentThemeList() {
        HubRequestHelper.getEnvironmentThemeList(getContext(), new HubRequestHelper.OnDataBack<List<ScreenItemBean>>() {
            @Override
            public void onData(@NonNull List<ScreenItemBean> pData) {
                // Selecting the first theme gives page 2's platform label a value.
                screenRecreationBean.addAll(pData);
                screenRecreationBean.setSelect(0);
                //绑定指示器
                viewPager.setAdapter(fragmentPagerAdapter);
                // Posting defers the custom tab views until after the tab rebuild that setAdapter
                // just triggered.
                tabLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        setIndicator(tabLayout, 20, 20);
                    }
                });
                DialogUtils.dismissProgressDialog(getActivity());
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(getContext(), msg);
                // On failure the pages still appear, but screenRecreationBean stays empty.
                viewPager.setAdapter(fragmentPagerAdapter);
                DialogUtils.dismissProgressDialog(getActivity());
            }
        });
    }

    /**
     * 获取网络数据，直播类别和平台
     */
    private void getSubjectTagList() {
        //直播类别
        HubRequestHelper.getXHLGameList(getContext(), new HubRequestHelper.OnDataBack<List<ScreenItemBean>>() {
            @Override
            public void onData(@NonNull List<ScreenItemBean> pData) {
                // An empty reply leaves the bean empty and the labels unchanged.
                if (pData.size() > 0) {
                                // Prepends an "all" entry with id "0"; its third argument is read
                                // from the first real item before the insert, since arguments are
                                // evaluated before add runs.
                                pData.add(0, new ScreenItemBean("所有", "0", pData.get(0).getId()));
                                synthesizeType.addAll(pData, "直播类别");
                                // Besides the plain selection, the multi-choice bean keeps an
                                // advanced selection, seeded here with the prepended entry.
                                synthesizeType.getAdvancedSelect().add(0);
                                synthesizeType.setSelect(0);
                                // Relabels whichever page is current, because the reply can arrive
                                // after the user has switched pages.
                                showScreenView(viewPager.getCurrentItem());
                }
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(getContext(), msg);
            }
        });
        //平台
        HubRequestHelper.getGameList(getContext(), new HubRequestHelper.OnDataBack<List<ScreenItemBean>>() {
            @Override
            public void onData(@NonNull List<ScreenItemBean> pData) {
                if (pData.size() > 0) {
                    // Uses the same pattern for the single-choice content bean, prepending a "全部"
                    // entry.
                    pData.add(0, new ScreenItemBean("全部", "0", pData.get(0).getId()));
                    contentType.addAll(pData);
                    contentType.setSelect(0);
                    showScreenView(viewPager.getCurrentItem());
                }
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(getContext(), msg);
            }
        });

    }

    /**
     * The list inside the most recent popup; it stays null until the first popup is created.
     */
    private RecyclerView ryContent;
    /**
     * Filter beans, grouped per page as the overview describes; synthesizePlaform is built lazily
     * by getListPlatForm.
     */
    protected ScreenBeanBase contentType, screenRecreationBean, contentTime, synthesizePlaform, synthesizeType,synthesizeTime;
    /**
     * Recreated by each createPopupWindow, so it always belongs to the newest popup.
     */
    public ScreenPlatformAdapter screenPlatformAdapter;
    /**
     * Built once and reused, so every new popup's list gets the same divider instance.
     */
    private RecycleViewDivider recycleViewDivider;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking one box unchecks the other two; each of those calls re-enters here with
        // isChecked false, and because the new box is still checked, the popup is not dismissed.
        if (isChecked) {
            if (buttonView.getId() == R.id.cb_platform) {
                cbType.setChecked(false);
                cbTime.setChecked(false);
            } else if (buttonView.getId() == R.id.cb_time) {
                cbPlatform.setChecked(false);
                cbType.setChecked(false);
            } else if (buttonView.getId() == R.id.cb_type) {
                cbTime.setChecked(false);
                cbPlatform.setChecked(false);
            }
            //evaluate which selectbean model
            ScreenBeanBase sBean = getScreen();
            showPop(sBean);
        } else {
            // The popup is dismissed only when the last checked box is cleared.
            if (!cbType.isChecked() && !cbTime.isChecked() && !cbPlatform.isChecked()) {
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                }
            }
        }
    }


    /**
     * 隐藏pop
     */
    private void hideScreenView() {
        // Clearing all boxes dismisses the popup through onCheckedChanged, not by a direct call.
        cbType.setChecked(false);
        cbTime.setChecked(false);
        cbPlatform.setChecked(false);
    }

    /**
     * create popupwindow.
     *
     * @param context the context
     * @return popupwindow
     */
    private PopupWindow createPopupWindow(Context context) {
        // Each call inflates a new view, and ryContent and screenPlatformAdapter are repointed to
        // it.
        View view = LayoutInflater.from(context).inflate(R.layout.rank_pop_window, null, false);

        final MPopupWindow pop = new MPopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);
        // Tapping the v_resist area closes the popup by clearing the boxes.
        view.findViewById(R.id.v_resist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideScreenView();
            }
        });
        ryContent = view.findViewById(R.id.ry_content);

        View moreSelect = view.findViewById(R.id.more_select);
        ryContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (recycleViewDivider == null) {
            recycleViewDivider = new RecycleViewDivider(getActivity(),
                    LinearLayoutManager.VERTICAL, CommonUtil.dip2px(getActivity(), 15), R.color.white);
        }
        ryContent.addItemDecoration(recycleViewDivider);
        screenPlatformAdapter = new ScreenPlatformAdapter(getActivity());
        if (viewPager.getCurrentItem() == 1) {
            ryContent.setPadding(ryContent.getLeft(), 0, ryContent.getRight(), ryContent.getBottom());
        }
        // The reset/confirm panel appears only for the platform or type box on page 1; the list
        // then fills the height and gets 44.5 dp of bottom padding.
        if ((cbPlatform.isChecked() || cbType.isChecked()) && viewPager.getCurrentItem() == 1) {
            ryContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            moreSelect.setVisibility(View.VISIBLE);
            moreSelect.setFocusableInTouchMode(true);
            moreSelect.requestFocus();
            view.findViewById(R.id.reset).setOnClickListener(v -> screenPlatformAdapter.resetData());
            // Confirm relabels the bar, closes the popup and refreshes the page, in that order.
            view.findViewById(R.id.confirm).setOnClickListener(v -> {
                showScreenView(viewPager.getCurrentItem());
                hideScreenView();
                updateCurrentFragment();
            });
            ryContent.setPadding(ryContent.getLeft(), (int) ryContent.getTop(), ryContent.getRight(), CommonUtil.dip2px(getActivity(), 44.5f));
        } else {
            ryContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            moreSelect.setVisibility(View.GONE);
        }
        //监听点击
        screenPlatformAdapter.setOnItemClickLister(new ScreenPlatformAdapter.OnItemClickLister() {
            @Override
            public void onItemClick(View view, ScreenItemBean bean) {
                //如果不是多选
                if (screenPlatformAdapter.getDataM() instanceof ScreenBeanOnce) {
                    if (cbPlatform.isChecked()) {
                        cbPlatform.setText(getScreen().getName());
                    } else if (cbTime.isChecked()) {
                        cbTime.setText(getScreen().getName());
                    } else if (cbType.isChecked()) {
                        cbType.setText(getScreen().getName());
                    }
                    hideScreenView();
                    updateCurrentFragment();

                } else {
                    // For a multi-choice bean the list is only redrawn; an item whose getType() is
                    // 1 applies the filters and closes the popup immediately.
                    screenPlatformAdapter.notifyDataSetChanged();
                    if (bean.getType() == 1){
                        hideScreenView();
                        updateCurrentFragment();
                        showScreenView(viewPager.getCurrentItem());
                    }
                }
            }
        });
        ryContent.setAdapter(screenPlatformAdapter);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        return pop;
    }


    /**
     * 切换到综合榜的某个类别，数据未就绪时延迟重试
     */
    public synchronized void changeContent(final int id) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (synthesizeType != null && synthesizeType.getUnsorted().size() > 0) {
                    toContent(id);
                } else {
                    changeContent(id);
                }
            }
        }, 333);

    }


    /**
     * Compares id as a string with each unsorted item; every match clears the multi-selection and
     * selects that item's index, so the last match wins.
     */
    private void toContent(int id) {
        String name = "";
        for (int i = 0; i < synthesizeType.getUnsorted().size(); i++) {
            if (synthesizeType.getUnsorted().get(i).getId().equals("" + id)) {
                name = synthesizeType.getUnsorted().get(i).getName();
                synthesizeType.getMultiSelect().clear();
                synthesizeType.setSelect(synthesizeType.getUnsorted().get(i).getIndex());
            }
        }
        // An empty name counts as not found, which includes a matched item whose name is empty;
        // the type then falls back to 0 and the page stays.
        if (TextUtils.isEmpty(name)) {
            //说明没找到类别
            synthesizeType.setSelect(0);
        } else {
            getListPlatForm().setSelect(0);
            synthesizeTime.setSelect(0);
            // Switching the page fires onPageSelected, and updateCurrentFragment reads the current
            // item, so it must follow this step.
            viewPager.setCurrentItem(1);
            updateCurrentFragment();
            showScreenView(1);
        }
    }

    /**
     * The platform box maps to screenRecreationBean on page 2, the platform bean on page 1 and
     * contentType on page 0; the time box maps to synthesizeTime on page 1, else contentTime; the
     * type box maps to synthesizeType, and no checked box gives null.
     */
    private ScreenBeanBase getScreen() {
        return cbPlatform.isChecked() ? viewPager.getCurrentItem() == 2 ? screenRecreationBean : viewPager.getCurrentItem() == 1 ? getListPlatForm()
                : contentType : (cbTime.isChecked() ? (viewPager.getCurrentItem() == 1 ? synthesizeTime :contentTime)
                : (cbType.isChecked() ? synthesizeType : null));
    }

    /**
     * 刷新当前页面的fragment
     */
    private void updateCurrentFragment() {
        // getItem returns the list element itself, so the refresh reaches the live page.
        final Fragment fragment = fragmentPagerAdapter.getItem(viewPager.getCurrentItem());
        if (fragment instanceof VideoListFragment) {
            ((VideoListFragment) fragment).headerRefreshing();
        } else if (fragment instanceof PopularityListFragment) {
            ((PopularityListFragment) fragment).headerRefreshing();
        }
    }

    /**
     * 显示筛选 pop
     */
    private void showPop(ScreenBeanBase sBean) {
        // The old popup is dismissed before the field is replaced, so it cannot stay on screen
        // untracked.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
        pop = createPopupWindow(getActivity());
        pop.showAsDropDown(layScreen);

        // The data goes into the adapter created by the createPopupWindow call just above.
        screenPlatformAdapter.setData(sBean);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * hide popwindow
     */
    public void hidePop() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean b = false;
        // Back closes an open popup and reports the press as handled; otherwise it finishes the
        // host activity and returns the base result.
        if (pop != null && pop.isShowing()) {
            hidePop();
            b = true;
        } else {
            getActivity().finish();
            b = super.onBackPressed();
        }
        return b;
    }


    /**
     * 生成平台数据
     */
    private ScreenBeanBase makeDataPlatform() {
        ScreenBeanBase selectBean = new ScreenBeanMore();
        // Both casts assume the host is MainActivity and its concernFragment is a
        // RecommendFragment2; otherwise they throw ClassCastException.
        List<ScreenItemBean> env_list =  ((RecommendFragment2)((MainActivity)getActivity()).concernFragment).platformList.getEnv_list();
        List<ScreenItemBean> game_list = ((RecommendFragment2)((MainActivity)getActivity()).concernFragment).platformList.getGame_list();
        // 默认选择
        selectBean.add(new ScreenItemBean("全平台", "", "", "直播分类"));
        // 增加分类数组:游戏平台
        if (game_list.size() > 0) {
            // The group entry's id joins its members' ids with commas, for example members 3, 7
            // and 9 give "3,7,9", and the members themselves follow it.
            StringBuffer id = new StringBuffer();
            for (int i = 0; i < game_list.size(); i++) {
                if (i == 0) {
                    id.append(game_list.get(i).getId());
                } else {
                    id.append("," + game_list.get(i).getId());
                }
            }
            // The group entry takes its category from the first member.
            selectBean.add(new ScreenItemBean("游戏平台", id.toString(), game_list.get(0).getCategory_id()));
            selectBean.addAll(game_list);
        }
        // 增加分类数组:娱乐平台
        if (env_list.size() > 0) {
            StringBuffer id = new StringBuffer();
            for (int i = 0; i < env_list.size(); i++) {
                if (i == 0) {
                    id.append(env_list.get(i).getId());
                } else {
                    id.append("," + env_list.get(i).getId());
                }
            }
            // Same grouping for entertainment platforms, placed after the game group.
            selectBean.add(new ScreenItemBean("娱乐平台", id.toString(), env_list.get(0).getCategory_id()));
            selectBean.addAll(env_list);
        }
        // Selects the default "全平台" entry added first.
        selectBean.setSelect(0);
        return selectBean;
    }

    /**
     * 生成榜单时间数据
     */
    public ScreenBeanBase makeDataTime() {
        // Single-choice day/week/month bean; index 0, the day list, starts selected.
        ScreenBeanBase selectBean = new ScreenBeanOnce();
        List<ScreenItemBean> item = new ArrayList<>();
        // 点击分类后下方的分类列表
        item.add(new ScreenItemBean("日榜", "1", "0"));
        item.add(new ScreenItemBean("周榜", "2", "1"));
        item.add(new ScreenItemBean("月榜", "3", "2"));
        selectBean.addAll(item);
        selectBean.setSelect(0);
        return selectBean;
    }

    /**
     * 生成时间数据
     */
    public ScreenBeanBase makeDataTime2() {
        // One bean with three named groups: single days, weeks and months, each group tagged by
        // its own third value.
        ScreenBeanBase selectBean = new ScreenBeanOnceTime();
        List<ScreenItemBean> item = new ArrayList<>();

        for (int i = 0; i < 8; i++) {
            // Day i+1 ago, so the entries run from 1 to 8 days back; element [0] is the label and
            // [1] the id.
            item.add(new ScreenItemBean(DateUtils.getNdayAgo(i + 1)[0], DateUtils.getNdayAgo(i + 1)[1], "1"));
        }
        selectBean.addAll(item, "选择时间");
        item = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // Week i spans days 7i+1 to 7i+7 back, for example i=0 gives 1–7 and i=1 gives 8–14;
            // the id comes from the nearer day.
            String weekRang = DateUtils.getNdayAgo(i * 7 + 1)[0] + "至" + DateUtils.getNdayAgo(i * 7 + 1 + 6)[0];
            item.add(new ScreenItemBean(weekRang, DateUtils.getNdayAgo(i * 7 + 1)[1], "7"));
        }
        selectBean.addAll(item, "按周选择");


        item = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Months 0, 1 and 2 back, using [0] as the label and [1] as the id.
            item.add(new ScreenItemBean(DateUtils.getNMonthAgo(i)[0], DateUtils.getNMonthAgo(i)[1], "30"));
        }
        selectBean.addAll(item, "按月选择");
        selectBean.setSelect(0);
        return selectBean;
    }

    /**
     * 获取平台数据
     */
    public ScreenBeanBase getListPlatForm() {
        ScreenBeanBase sBean;
        // Without the host's platformList, a new one-entry bean is returned on each call and not
        // cached; otherwise the bean is built once and reused.
        if (((RecommendFragment2) ((MainActivity) getActivity()).concernFragment).platformList == null) {
            sBean = new ScreenBeanMore();
            sBean.setSelect(0);
            sBean.add(new ScreenItemBean("全部平台", "", "0"));
        } else if (synthesizePlaform == null) {
            synthesizePlaform = makeDataPlatform();
            sBean = synthesizePlaform;
        } else {
            sBean = synthesizePlaform;
        }
        return sBean;
    }

}
