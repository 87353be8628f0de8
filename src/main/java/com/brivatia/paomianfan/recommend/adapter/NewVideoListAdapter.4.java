package com.brivatia.paomianfan.recommend.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.anchor.fragment.AnchorInfoItemFragment;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.model.AnchorRecommendMonthData;
import com.brivatia.paomianfan.model.HostInfo;
import com.brivatia.paomianfan.model.VideoDetailTagInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.net.NetworkConnectChangedReceiver;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.IjkVideoPlayer;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.OrientationUtils;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.WrapContentLinearLayoutManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;

/**
 * 主播详情列表适配器
 */
public class NewVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IjkVideoPlayer.OnMyControlListener, NetworkConnectChangedReceiver.OnWifiChangeListener, OrientationUtils.OnOrientationChageListener {

    private Context context;
    private VideoDetailTagInfo videoDetailTagInfo;

    private HostInfo hostInfo;

    private List<AnchorRecommendMonthData> monthList;

    private FragmentManager fragmentManager;

    private RecyclerView recyclerView;
    private WrapContentLinearLayoutManager linearLayoutManager;

    /**
     * Header holder for the topic banner, avatar, name, follower count and follow button.
     */
    class HeroListHeadHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView bannerImg;
        TextView backBtn;
        CircleImageView headImg;
        TextView topicName;
        TextView concernCount;
        TextView concernBtn;

        public HeroListHeadHolder(View itemView) {
            super(itemView);
            bannerImg = (SimpleDraweeView) itemView.findViewById(R.id.bannerImg);
            backBtn = (TextView) itemView.findViewById(R.id.backBtn);
            headImg = (CircleImageView) itemView.findViewById(R.id.headImg);
            topicName = (TextView) itemView.findViewById(R.id.topicName);
            concernCount = (TextView) itemView.findViewById(R.id.concernCount);
            concernBtn = (TextView) itemView.findViewById(R.id.concernBtn);
        }
    }

    /**
     * Holder wrapping a nested vertical list of recommended videos grouped by month.
     */
    class AnchorRecommendListHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;

        public AnchorRecommendListHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }
    }

    /**
     * Binds the topic header. The follow button toggles the follow state for logged-in users and
     * opens the login dialog otherwise.
     */
    private void onBindHeroListHeadData(RecyclerView.ViewHolder holder, int position) {
        final HeroListHeadHolder viewHolder = (HeroListHeadHolder) holder;

        // The banner is resized to the full screen width and a height of 80dp.
        ImageUtil.showResizeImg(Uri.parse(TextUtils.isEmpty(videoDetailTagInfo.getTagInfo().getBanner_img()) ? ""
                : videoDetailTagInfo.getTagInfo().getBanner_img()), viewHolder.bannerImg,
                AppUtil.measurePhoneWidth(context), AppUtil.dip2px(context, 80));
        ImageLoader.getInstance().displayImage(videoDetailTagInfo.getTagInfo().getHead_img(),
                viewHolder.headImg, ImageUtil.headPicOptions);

        viewHolder.backBtn.setVisibility(View.VISIBLE);
        viewHolder.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).onBackPressed();
            }
        });

        viewHolder.topicName.setText(videoDetailTagInfo.getTagInfo().getTag_name());
        // The follow count is shown with the "人" suffix appended.
        viewHolder.concernCount.setText(videoDetailTagInfo.getTagInfo().getUf_count() + "人");
        viewHolder.concernBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = PaomianfanApp.getInstance().isLogin();
                if (isLogin) {
                    TextView tvFollow = (TextView) v;
                    String token = PaomianfanApp.getInstance().isLogin() ? PaomianfanApp.getInstance()
                            .getUser_2().getAccess_token() : "0";
                    int userId = PaomianfanApp.getInstance().isLogin() ? PaomianfanApp.getInstance()
                            .getUser_2().getUser_id() : 0;

                    String isFollow = "";
                    int followTpye = 0;
                    // The follow state flips locally before the request is sent. "1" means
                    // followed, so this branch unfollows (type 2) and any other value follows
                    // (type 1). The button and the flag already show the new state when userFollow
                    // starts.
                    if (videoDetailTagInfo.getFollowFlag().equals("1")) {
                        isFollow = "0";
                        followTpye = 2;
                        viewHolder.concernBtn.setSelected(false);
                    } else {
                        isFollow = "1";
                        followTpye = 1;
                        viewHolder.concernBtn.setSelected(true);
                    }
                    videoDetailTagInfo.setFollowFlag(isFollow);

                    userFollow(userId + "", videoDetailTagInfo.getTagInfo().getId(),
                            2, followTpye, token, null, null);
                } else {
                    // The video player is released before the full-screen login dialog covers the
                    // screen.
                    deleteVideoPlayer();

                    DialogUtils.showLoginFullScreenDialog((Activity)context, new HubRequestHelper.OnDataBack<JSONObject>() {
                        @Override
                        public void onData(@NonNull JSONObject pData) {
                            DialogUtils.dismissProgressDialog(context);
                            UserBean user = JSON.parseObject(pData.toString(), UserBean.class);
                            PaomianfanApp.getInstance().setUser(user);
                            ToastHelper.showToast(context, context.getResources().getString(R.string.login_success));
                            //新用户跳转新手引导页面
                            DialogUtils.dismissLoginDialogDialog();
                            // Only users flagged as new (value 1) are sent to the beginner guide
                            // after a successful login.
                            if (user.getIs_new_user() == 1) {
                                UIHelper.showNewUserDoActivity(context);
                            }
                        }

                        @Override
                        public void onFail(String code, String pMsg) {
                            DialogUtils.dismissProgressDialog(context);
                            ToastHelper.showToast(context, pMsg);
                        }
                    }, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    });
                }
            }
        });

        // The selected state is set again on every bind from the stored flag, because a recycled
        // header may still show an earlier state.
        if (videoDetailTagInfo.getFollowFlag().equals("1")) {
            viewHolder.concernBtn.setSelected(true);
        } else {
            viewHolder.concernBtn.setSelected(false);
        }
    }

    /**
     * Binds the month-grouped video list. Item clicks open the date video list for this host.
     */
    private void onBindAnchorRecommendListData(RecyclerView.ViewHolder holder, int position) {
        final AnchorRecommendListHolder viewHolder = (AnchorRecommendListHolder) holder;
        // A new month adapter and listener are built on every bind, so they always read the
        // current monthList.
        AnchorRecommendVideoMonthListAdapter adapter = new AnchorRecommendVideoMonthListAdapter(context, monthList);
        adapter.setOnMyItemClickListener(new AnchorRecommendVideoMonthListAdapter.OnMyItemClickListener() {
            @Override
            public void onItemClick(View view, int monthPosition, int dayPostion) {
                // A day click opens the list at the time of that day's first video with id "-1".
                // The day must hold at least one video, or get(0) throws.
                UIHelper.showAnchorDateVideoListActivity(context,
                        monthList.get(monthPosition).getDayList().get(dayPostion).getVideo().get(0).getTime(), hostInfo.getHostId(), "-1");
            }

            @Override
            public void onVideoItemClick(int monthPosition, int dayPostion, int videoPos) {
                UIHelper.showAnchorDateVideoListActivity(context,
                        monthList.get(monthPosition).getDayList().get(dayPostion).getVideo().get(videoPos).getTime(),
                        hostInfo.getHostId(), monthList.get(monthPosition).getDayList().get(dayPostion).getVideo().get(videoPos).getId());
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        viewHolder.recyclerView.setLayoutManager(linearLayoutManager);
        viewHolder.recyclerView.setAdapter(adapter);
    }

    /**
     * Binds host details: the value trend chart, platform, subscriber count, live badge, aggregate
     * stats, the three-page pager and the history list.
     */
    private void onBindAnchorInfoData(RecyclerView.ViewHolder holder, int position) {
        final AnchorInfoHolder viewHolder = (AnchorInfoHolder) holder;

        // With no host info nothing below is bound, and the recycled views keep whatever they
        // showed before.
        if(hostInfo != null) {

            // The value chart is shown only when there is at least one value entry; with an empty
            // list the whole block is hidden and no chart data is built.
            if(hostInfo.getValueInfo().size() > 0) {
                viewHolder.llAnchorValue.setVisibility(View.VISIBLE);
                List<PointValue> values = new ArrayList<PointValue>();
                // Each point uses its list index as the x value, so point i lines up with the axis
                // label built at index i in the loop below.
                for (int i = 0; i < hostInfo.getValueInfo().size(); i++) {
                    values.add(new PointValue(i, hostInfo.getValueInfo().get(i).getBusiness_value()).setLabel(hostInfo
                            .getValueInfo().get(i).getBusiness_value() + ""));
                }

                Line line = new Line(values).setColor(context.getResources().getColor(R.color.app_base_color)).setCubic(false);
                line.setStrokeWidth(2);
                // Value labels are drawn only for the point the user selects, which keeps a dense
                // chart readable.
                line.setHasLabelsOnlyForSelected(true);
                List<Line> lines = new ArrayList<>();
                lines.add(line);
                LineChartData data = new LineChartData();
                Axis axisX = new Axis().setHasLines(true);
                // Auto-generation is off so the axis shows exactly the date labels in listX rather
                // than computed numbers.
                axisX.setAutoGenerated(false);

                List<AxisValue> listX = new ArrayList<>();
                for (int i = 0; i < hostInfo.getValueInfo().size(); i++) {
                    String date;
                    // A 10-character date string keeps only its last five characters as the axis
                    // label, dropping the 5-character year prefix. For example, a "yyyy-MM-dd"
                    // value is shown as "MM-dd". Any other length is shown as is.
                    if (String.valueOf(hostInfo.getValueInfo().get(i).getStatistics_date()).length() == 10) {
                        date = String.valueOf(hostInfo.getValueInfo().get(i).getStatistics_date()).substring(5);
                    } else {
                        date = String.valueOf(hostInfo.getValueInfo().get(i).getStatistics_date());
                    }
                    listX.add(new AxisValue(i).setLabel(date));
                }

                axisX.setValues(listX);
                axisX.setLineColor(context.getResources().getColor(R.color.color_999999));
                axisX.setTextColor(context.getResources().getColor(R.color.black));

                Axis axisY = new Axis().setHasLines(true);
                axisY.setLineColor(context.getResources().getColor(R.color.color_999999));
                axisY.setTextColor(context.getResources().getColor(R.color.black));
                data.setAxisXBottom(axisX);  //x轴的显示位置
                data.setAxisYLeft(axisY); //y轴的显示位置
                data.setLines(lines);
                viewHolder.chart.setZoomEnabled(false);  //禁止放大缩小
                viewHolder.chart.setLineChartData(data);
            }else {
                viewHolder.llAnchorValue.setVisibility(View.GONE);
            }


            // A null or empty platform name leaves the text view unchanged.
            if (hostInfo.getPlatform_name() != null && !hostInfo.getPlatform_name().equals("")) {
                viewHolder.tv_platform_name.setText(hostInfo.getPlatform_name());
            }

            // Null and empty strings are caught before parsing. Any other non-numeric text makes
            // Integer.valueOf throw NumberFormatException. Zero or negative counts are shown as
            // "0".
            if (hostInfo.getSubscribe_count() != null && !hostInfo.getSubscribe_count().equals("")
                    && Integer.valueOf(hostInfo.getSubscribe_count()) > 0) {
                viewHolder.tv_subscribe_count.setText(hostInfo.getSubscribe_count());
            } else {
                viewHolder.tv_subscribe_count.setText("0");
            }

            // Alive value 0 means not live. Every other value is treated as live, and only then
            // does the badge open the host URL in a web view.
            if (hostInfo.getAlive() == 0) {
                viewHolder.iv_islive.setText("未直播");
                viewHolder.iv_islive.setBackground(context.getResources().getDrawable(R.drawable.anchor_detail_unlive));
            } else {
                viewHolder.iv_islive.setText("直播中");
                viewHolder.iv_islive.setBackground(context.getResources().getDrawable(R.drawable.round_rect_green));
                viewHolder.iv_islive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UIHelper.showWebViewActivity(context, hostInfo.getUrl(), null);
                    }
                });
            }

            if (hostInfo.getHostAllData() != null) {
                // The index is parsed as a double and truncated toward zero, so 87.9 is shown as
                // "87".
                viewHolder.tvBrivatiaRank.setText(Double.valueOf(hostInfo.getHostAllData().getD30_xhl_index()).intValue() + "");
                viewHolder.tvAllNetRank.setText(hostInfo.getHostAllData().getYstd_All_rankNo());
                // The gift total is truncated to an int, then integer-divided by 10000 to pick the
                // unit. For example, 123456.7 becomes 123456, which is shown as "12万". 9999 stays
                // below one 万 and is shown as "9999". The remainder is dropped, not rounded.
                viewHolder.tvGiftCount.setText(Double.valueOf(hostInfo.getHostAllData().getD30_gift_price()).intValue() / 10000 > 0 ?
                        Double.valueOf(hostInfo.getHostAllData().getD30_gift_price()).intValue() / 10000 + "万" :
                        Double.valueOf(hostInfo.getHostAllData().getD30_gift_price()).intValue() + "");

                // The 7-day air time is divided by 60 and then by 7 with integer division, giving
                // whole hours per day. For example, 2940 becomes 49, which becomes "7小时".
                viewHolder.tvDuration.setText(Integer.valueOf(hostInfo.getHostAllData().getD7_airTime()).intValue() / 60 / 7 + "小时");
                // The attendance rate is a fraction scaled to a percentage and truncated. For
                // example, 0.857 becomes 85.7, which is shown as "85%".
                Double workDays = Double.valueOf(hostInfo.getHostAllData().getD7_attendance_rate()) * 100;
                viewHolder.tvWorkPercent.setText(workDays.intValue() + "%");

                // The initial highlight marks the first tab (1H), matching page 0 that the pager
                // shows first. Keep it in step with the position 0 branch of onPageSelected.
                viewHolder.tv1H.setTextColor(context.getResources().getColor(R.color.color_f73e66));
                viewHolder.dot1.setBackground(context.getResources().getDrawable(R.drawable.circle_shap_pink));
                viewHolder.tv8H.setTextColor(context.getResources().getColor(R.color.color_999999));
                viewHolder.dot8.setBackground(context.getResources().getDrawable(R.drawable.circle_shap_gray));
                viewHolder.tv12H.setTextColor(context.getResources().getColor(R.color.color_999999));
                viewHolder.dot12.setBackground(context.getResources().getDrawable(R.drawable.circle_shap_gray));

                List<Fragment> list = new ArrayList<>();

                AnchorInfoItemFragment f1 = new AnchorInfoItemFragment();
                Bundle bundle = new Bundle();
                bundle.putString("TAG_ID", "111111");
                f1.setArguments(bundle);

                AnchorInfoItemFragment f2 = new AnchorInfoItemFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putString("TAG_ID", "222222222");
                f2.setArguments(bundle1);

                AnchorInfoItemFragment f3 = new AnchorInfoItemFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("TAG_ID", "333333333");
                f3.setArguments(bundle2);

                list.add(f1);
                list.add(f2);
                list.add(f3);
                // The fragments' order in this list sets the page positions 0, 1 and 2 that
                // onPageSelected maps to the 1H, 8H and 12H tabs.
                AnchorInfoItemAdapter mAdapter = new AnchorInfoItemAdapter(fragmentManager, list);
                viewHolder.viewPager.setAdapter(mAdapter);

                viewHolder.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (position == 0) {
                            viewHolder.tv1H.setTextColor(context.getResources().getColor(R.color.color_f73e66));
                            viewHolder.dot1.setBackground(context.getResources().getDrawable(R.drawable.circle_shap_pink));
                            viewHolder.tv8H.setTextColor(context.getResources().getColor(R.color.color_999999));
                            viewHolder.dot8.setBackground(context.getResources().getDrawable(R.drawable.circle_shap_gray));
                            viewHolder.tv12H.setTextColor(context.getResources().getColor(R.color.color_999999));
                            viewHolder.dot12.setBackground(context.getResources().getDrawable(R.drawable.circle_shap_gray));
                        } else if (position == 1) {
                            viewHolder.tv1H.setTextColor(context.getResources().getColor(R.color.color_999999));
                            viewHolder.dot1.setBackground(context.getResources().getDrawable(R.drawable.circle_shap_gray));
                            viewHolder.tv8H.setTextColor(context.getResources().getColor(R.color.color_f73e66));
                            viewHolder.dot8.setBackground(context.getResources().getDrawable(R.drawable.circle_shap_pink));
                            viewHolder.tv12H.setTextColor(context.getResources().getColor(R.color.color_999999));
                            viewHolder.dot12.setBackground(context.getResources().getDrawable(R.drawable.circle_shap_gray));
                        } else if (position == 2) {
                            viewHolder.tv1H.setTextColor(context.getResources().getColor(R.color.color_999999));
                            viewHolder.dot1.setBackground(context.getResources().getDrawable(R.drawable.circle_shap_gray));
                            viewHolder.tv8H.setTextColor(context.getResources().getColor(R.color.color_999999));
                            viewHolder.dot8.setBackground(context.getResources().getDrawable(R.drawable.circle_shap_gray));
                            viewHolder.tv12H.setTextColor(context.getResources().getColor(R.color.color_f73e66));
                            viewHolder.dot12.setBackground(context.getResources().getDrawable(R.drawable.circle_shap_pink));
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                AnchorHistoryDataAdapter adapter = new AnchorHistoryDataAdapter(context, hostInfo.getHostAllData());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                viewHolder.recyclerView.setLayoutManager(linearLayoutManager);
                viewHolder.recyclerView.setAdapter(adapter);
            } else {
                // Without aggregate data the history list still gets an adapter, built with null
                // data, so the list does not keep a previous host's rows.
                AnchorHistoryDataAdapter adapter = new AnchorHistoryDataAdapter(context, null);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                viewHolder.recyclerView.setLayoutManager(linearLayoutManager);
                viewHolder.recyclerView.setAdapter(adapter);
            }
        }
    }
}
