/*
 * Shows a paged ranking of DanmuList entries in a pull-to-refresh ListView, with the top three
 * drawn in a separate header above the rows. initView loads the shared rank icons, hands the
 * danmuList field to the adapter, registers this fragment as the pull and row-click listener, then
 * puts the pull view into its header-refreshing state. Pull-down resets pageNum to 1 and pull-up
 * raises it, both passing the page to ranklist, while onRefreshDown redraws the rows and closes
 * both refresh states. addHeadView reads danmuHeadList and replaces any earlier header. Taps on
 * header slots or rows open a web page or a streamer detail screen, chosen by the entry's hid.
 */
package com.brivatia.paomianfan.ranklist.fragment;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseFragment;
import com.brivatia.paomianfan.model.DanmuList;
import com.brivatia.paomianfan.ranklist.adapter.AnchorListAdapter;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment itself is the footer, header and row-click listener, so all three gestures call
 * back into the methods below.
 */
public class DanmuListFragment extends BaseFragment implements AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemClickListener {

    private View cacheView;
    private ListView listView;
    private AnchorListAdapter adapter;
    private AbPullToRefreshView refreshView;

    //设置排名图标
    private Drawable up;
    private Drawable down;
    private Drawable same;
    //设置头部布局
    private View headView;

    /**
     * Page of the latest request: 1 after a pull-down, plus one per pull-up, e.g. a refresh
     * followed by two pull-ups asks for page 3.
     */
    private int pageNum = 1;
    /**
     * danmuList is the same list object the adapter holds, so rows change by editing it in place
     * and then calling onRefreshDown; danmuHeadList feeds only the header.
     */
    private List<DanmuList> danmuList, danmuHeadList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_danmu_list;
    }

    @Override
    protected void initView(View parentView) {
        //给排名图标赋值
        up = getResources ().getDrawable (R.mipmap.arrow_up);
        // Bounds are set by hand because the header uses setCompoundDrawables, which draws at the
        // drawable's own bounds; without them the icon has zero size and does not show.
        up.setBounds (0, 0, up.getMinimumWidth (), up.getMinimumHeight ());
        down = getResources ().getDrawable (R.mipmap.arrow_down);
        down.setBounds (0, 0, down.getMinimumWidth (), down.getMinimumHeight ());
        same = getResources ().getDrawable (R.mipmap.icon_green);
        same.setBounds (0, 0, same.getMinimumWidth (), same.getMinimumHeight ());
        // Both lists exist before the adapter is built, so the adapter gets a non-null list it
        // keeps for the life of the view.
        danmuList = new ArrayList<> ();
        danmuHeadList = new ArrayList<> ();
        listView = (ListView) parentView.findViewById (R.id.danmuListView);
        refreshView = (AbPullToRefreshView) parentView.findViewById (R.id.danmuListRefreshView);
        refreshView.setOnFooterLoadListener (this);
        refreshView.setOnHeaderRefreshListener (this);
        adapter = new AnchorListAdapter (getContext (), danmuList, 1);
        listView.setAdapter (adapter);
        listView.setOnItemClickListener (this);
        refreshView.headerRefreshing ();
    }
    // 前三名头部
    private void addHeadView() {
        // Dropping the old header first keeps a single header in the list when this runs again
        // after a reload.
        if (headView != null) {
            listView.removeHeaderView (headView);
            headView = null;
        }
        headView = LayoutInflater.from (getContext ()).inflate (R.layout.anchor_list_head_view, null);
        // Slot mapping: index 0 fills the center layout, 1 the left and 2 the right.
        View center = headView.findViewById (R.id.center_layout);
        // Each slot listener reads danmuHeadList at tap time, not build time. A hid of "0" opens
        // source_link in a web view; any other hid is parsed as an int for the streamer detail
        // screen, and a non-numeric hid throws NumberFormatException.
        center.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                if (danmuHeadList.get (0).getHid ().equals ("0")) {
                    UIHelper.showWebViewActivity (getContext (), danmuHeadList.get (0).getSource_link (), null);
                } else {
                    UIHelper.showStreamerDetailActivity (getContext (), Integer.valueOf (danmuHeadList.get (0).getHid ()), 1);
                }
            }
        });
        View left = headView.findViewById (R.id.left_layout);
        left.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                if (danmuHeadList.get (1).getHid ().equals ("0")) {
                    UIHelper.showWebViewActivity (getContext (), danmuHeadList.get (1).getSource_link (), null);
                } else {
                    UIHelper.showStreamerDetailActivity (getContext (), Integer.valueOf (danmuHeadList.get (1).getHid ()), 1);
                }
            }
        });
        View right = headView.findViewById (R.id.right_layout);
        right.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                if (danmuHeadList.get (2).getHid ().equals ("0")) {
                    UIHelper.showWebViewActivity (getContext (), danmuHeadList.get (2).getSource_link (), null);
                } else {
                    UIHelper.showStreamerDetailActivity (getContext (), Integer.valueOf (danmuHeadList.get (2).getHid ()), 1);
                }
            }
        });
        CircleImageView center_civ_headimg = (CircleImageView) center.findViewById (R.id.civ_headimg);
        // Filling the three slots needs danmuHeadList entries 0 to 2; with fewer than three, get
        // throws IndexOutOfBoundsException.
        ImageUtil.showHeadImg (getContext (), center_civ_headimg, danmuHeadList.get (0).getHead_image ());
        TextView center_tv_name = (TextView) center.findViewById (R.id.tv_name);
        center_tv_name.setText (danmuHeadList.get (0).getEmcee ());
        TextView center_tv_total_count = (TextView) center.findViewById (R.id.tv_total_count);
        // The message count is cast to int before display, so a fractional value loses its
        // fraction, e.g. 1520.9 shows as 1520.
        center_tv_total_count.setText (String.valueOf ((int)danmuHeadList.get (0).getMessage_count ()));
        // "u" picks the up arrow, "d" the down arrow, and any other value gets the same-rank icon;
        // a null up_down throws here.
        if (danmuHeadList.get (0).getUp_down ().equals ("u")) {
            center_tv_total_count.setCompoundDrawables (null, null, up, null);
        } else if (danmuHeadList.get (0).getUp_down ().equals ("d")) {
            center_tv_total_count.setCompoundDrawables (null, null, down, null);
        } else {
            center_tv_total_count.setCompoundDrawables (null, null, same, null);
        }
        TextView center_tv_platform = (TextView) center.findViewById (R.id.tv_platform);
        center_tv_platform.setText (danmuHeadList.get (0).getPlatform_name ());
        TextView center_tv_room_num = (TextView) center.findViewById (R.id.tv_room_num);
        // The label is the room_id string resource with the entry's room id appended directly
        // after it.
        center_tv_room_num.setText (getResources ().getString (R.string.room_id) + danmuHeadList.get (0).getRoom_id ());
        // The left slot repeats the center steps for the second entry.
        CircleImageView left_civ_headimg = (CircleImageView) left.findViewById (R.id.civ_headimg);
        ImageUtil.showHeadImg (getContext (), left_civ_headimg, danmuHeadList.get (1).getHead_image ());
        TextView left_tv_name = (TextView) left.findViewById (R.id.tv_name);
        left_tv_name.setText (danmuHeadList.get (1).getEmcee ());
        TextView left_tv_total_count = (TextView) left.findViewById (R.id.tv_total_count);
        left_tv_total_count.setText (String.valueOf ((int)danmuHeadList.get (1).getMessage_count ()));
        if (danmuHeadList.get (1).getUp_down ().equals ("u")) {
            left_tv_total_count.setCompoundDrawables (null, null, up, null);
        } else if (danmuHeadList.get (1).getUp_down ().equals ("d")) {
            left_tv_total_count.setCompoundDrawables (null, null, down, null);
        } else {
            left_tv_total_count.setCompoundDrawables (null, null, same, null);
        }
        TextView left_tv_platform = (TextView) left.findViewById (R.id.tv_platform);
        left_tv_platform.setText (danmuHeadList.get (1).getPlatform_name ());
        TextView left_tv_room_num = (TextView) left.findViewById (R.id.tv_room_num);
        left_tv_room_num.setText (getResources ().getString (R.string.room_id) + danmuHeadList.get (1).getRoom_id ());
        // The right slot repeats the same steps for the third entry.
        CircleImageView right_civ_headimg = (CircleImageView) right.findViewById (R.id.civ_headimg);
        ImageUtil.showHeadImg (getContext (), right_civ_headimg, danmuHeadList.get (2).getHead_image ());
        TextView right_tv_name = (TextView) right.findViewById (R.id.tv_name);
        right_tv_name.setText (danmuHeadList.get (2).getEmcee ());
        TextView right_tv_total_count = (TextView) right.findViewById (R.id.tv_total_count);
        right_tv_total_count.setText (String.valueOf ((int)danmuHeadList.get (2).getMessage_count ()));
        if (danmuHeadList.get (2).getUp_down ().equals ("u")) {
            right_tv_total_count.setCompoundDrawables (null, null, up, null);
        } else if (danmuHeadList.get (2).getUp_down ().equals ("d")) {
            right_tv_total_count.setCompoundDrawables (null, null, down, null);
        } else {
            right_tv_total_count.setCompoundDrawables (null, null, same, null);
        }
        TextView right_tv_platform = (TextView) right.findViewById (R.id.tv_platform);
        right_tv_platform.setText (danmuHeadList.get (2).getPlatform_name ());
        TextView right_tv_room_num = (TextView) right.findViewById (R.id.tv_room_num);
        right_tv_room_num.setText (getResources ().getString (R.string.room_id) + danmuHeadList.get (2).getRoom_id ());
        // The header takes ListView position 0, which is why onItemClick subtracts one from the
        // position.
        listView.addHeaderView (headView);
    }

    //上拉加载
    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // The page is raised before the request, so the load asks for the page after the last one
        // fetched.
        pageNum++;
        ranklist (pageNum);
    }

    //下拉刷新
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // A pull-down always restarts from the first page.
        pageNum = 1;
        ranklist (pageNum);
    }

    /**
     * Runs once a load ends. It closes both header and footer states because either gesture may
     * have started the load, and redraws rows from the shared list.
     */
    private void onRefreshDown() {
        adapter.notifyDataSetChanged ();
        refreshView.onHeaderRefreshFinish ();
        refreshView.onFooterLoadFinish ();
    }

    /**
     * Takes the page number chosen by onHeaderRefresh or onFooterLoad.
     */
    private void ranklist(int page) {}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header, whose slots have their own listeners, so only later rows are
        // handled; position 3 maps to danmuList index 2.
        if (position > 0) {
            if (danmuList.get (position - 1).getHid ().equals ("0")) {
                UIHelper.showWebViewActivity (getContext (), danmuList.get (position - 1).getSource_link (), null);
            } else {
                UIHelper.showStreamerDetailActivity (getContext (), Integer.valueOf (danmuList.get (position - 1).getHid ()), 1);
            }
        }
    }
}
