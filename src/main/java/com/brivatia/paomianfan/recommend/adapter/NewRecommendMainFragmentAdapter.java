/*
 * Binds a list of recommendation entries to a RecyclerView for a fragment; every row uses the one
 * view type passed to the constructor. Body rows show an optional topic banner and an optional
 * host card. The card holds a nested horizontal video list, stats, a level badge and a follow
 * button. Every click handler reads the model again from bodyList at the bound position and routes
 * through UIHelper. The follow button flips the model's isFollow flag and then sends the change
 * through userFollow. setGameName should be called before rows bind, since the platform label
 * concatenates whatever getGameName returns.
 */
package com.brivatia.paomianfan.recommend.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.model.NewRecommendData;
import com.brivatia.paomianfan.model.NewRecommendHeadItem;
import com.brivatia.paomianfan.model.NewRecommendHost;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.utils.CommonUtil;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.Utils;
import com.brivatia.paomianfan.utils.view.custom.CustomRecycleView;
import com.brivatia.paomianfan.utils.view.custom.HeaderAndFooterWrapper;
import com.brivatia.paomianfan.utils.view.recyclerview.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 新-推荐-mainfragment-适配器
 */
public class NewRecommendMainFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns item_type for every position, so this constructor argument decides
     * which holder all rows get; a value other than these two makes onCreateViewHolder return
     * null.
     */
    public static final int TYPE_FIND_ITEM = 1;
    public static final int TYPE_BODY_ITEM = 2;

    /**
     * Horizontal divider sized from 7dp and coloured white, built once in the constructor.
     */
    private RecycleViewDivider recycleViewDivider;

    /**
     * Offset subtracted from every adapter position before indexing bodyList; it starts at 0 and
     * nothing in this class changes it, so adapter position equals list index.
     */
    private int headCount = 0;
    private List<NewRecommendHeadItem> headList;
    /**
     * Filled by handleHeadList with at most the first ten entries of headList.
     */
    private List<NewRecommendHeadItem> realHeadList;
    private List<NewRecommendData> bodyList;
    private NewRecommendHeadAdapter mHeadItemAdapter;
    private Context context;
    private String gameName;
    private String gameId;
    private int item_type;
    private boolean isUserRefresh;

    /**
     * The lists are stored by reference, so later changes the caller makes to them are what this
     * adapter reads on the next bind.
     */
    public NewRecommendMainFragmentAdapter(Context context, List<NewRecommendData> bodyList, List<NewRecommendHeadItem> headList, String gameId,int item_type) {
        this.context = context;
        this.bodyList = bodyList;
        this.headList = headList;
        this.gameId = gameId;
        this.item_type = item_type;

        realHeadList = new ArrayList<>();
        recycleViewDivider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, CommonUtil.dip2px(context, 7), R.color.white);
    }

    public String getGameName() {

        return gameName;
    }

    public void setGameName(String gameName) {

        this.gameName = gameName;
    }

    /**
     * Same type for every row, regardless of position.
     */
    @Override
    public int getItemViewType(int position) {
        return item_type;
    }

    /**
     * Picks the layout and holder by view type; only TYPE_FIND_ITEM and TYPE_BODY_ITEM are
     * handled.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_FIND_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_recommend_type_recommend, parent, false);
            holder = new FindHolder(view);
        } else if (viewType == TYPE_BODY_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_recommend_type_recommend, parent, false);
            holder = new BodyItemHolder(view);
        }

        return holder;
    }


    /**
     * FindHolder rows are created but given no data here; only body rows are filled.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FindHolder) {     //頭部
        } else if (holder instanceof BodyItemHolder) {  //身體
            onBindBodyItemData(holder, position);
        }
    }
    /**
     * One row per bodyList entry; no extra header rows are counted.
     */
    @Override
    public int getItemCount() {
        return bodyList.size();
    }


    /**
     * Caches the views of one body row: topic banner, host card, stats block, level icon and the
     * nested video list.
     */
    class BodyItemHolder extends RecyclerView.ViewHolder {

        View llTopicLayout;
        TextView tvTopicName;
        ImageView ivTopicImg;
        View ivInvisible;
        View llHostLayout;
        SimpleDraweeView headImg;
        TextView anchorName, platform, subscribeCount, concernBtn;
        TextView tvBrivatiaRank, tvGiftIncome, tvDanmuCount;
        TextView tvGiftTenThousand, tvTenThousand;
        TextView tvVideoCount;
        View llVideoCountLayout;
        View llAnchorInfoLayout;
        View llAnchorInfoNoDataLayout;
        CustomRecycleView recycleView;
        View divider,llAnchorNameLayout;
        ImageView ivLevelIcon;

        public BodyItemHolder(View itemView) {
            super(itemView);
            //主播等级
            ivLevelIcon = (ImageView) itemView.findViewById(R.id.ivLevelIcon);
            //专题item
            llTopicLayout = itemView.findViewById(R.id.llTopicLayout);
            tvTopicName = (TextView) itemView.findViewById(R.id.tvTopicName);
            ivInvisible = itemView.findViewById(R.id.ivInvisible);
            ivTopicImg = (ImageView) itemView.findViewById(R.id.ivTopicImg);

            //主播信息item
            llHostLayout = itemView.findViewById(R.id.llHostLayout);
            headImg = (SimpleDraweeView) itemView.findViewById(R.id.headImg);
            anchorName = (TextView) itemView.findViewById(R.id.anchorName);
            platform = (TextView) itemView.findViewById(R.id.platform);
            subscribeCount = (TextView) itemView.findViewById(R.id.subscribeCount);
            concernBtn = (TextView) itemView.findViewById(R.id.concernBtn);
            tvBrivatiaRank = (TextView) itemView.findViewById(R.id.tvBrivatiaRank);
            tvGiftIncome = (TextView) itemView.findViewById(R.id.tvGiftIncome);
            tvGiftTenThousand = (TextView) itemView.findViewById(R.id.tvGiftTenThousand);
            tvDanmuCount = (TextView) itemView.findViewById(R.id.tvDanmuCount);
            tvTenThousand = (TextView) itemView.findViewById(R.id.tvTenThousand);
            tvVideoCount = (TextView) itemView.findViewById(R.id.tvVideoCount);
            llVideoCountLayout = itemView.findViewById(R.id.llVideoCountLayout);
            llAnchorInfoLayout = itemView.findViewById(R.id.llAnchorInfoLayout);
            llAnchorInfoNoDataLayout = itemView.findViewById(R.id.llAnchorInfoNoDataLayout);
            recycleView = (CustomRecycleView) itemView.findViewById(R.id.recycleView);
            divider = itemView.findViewById(R.id.divider);
            llAnchorNameLayout= itemView.findViewById(R.id.llAnchorNameLayout);

        }


    }


    public void setUserRefresh(boolean userRefresh) {
        isUserRefresh = userRefresh;
    }

    /**
     * 处理热门主播，取出前10个
     */
    private void handleHeadList() {
        // Cleared first so that repeated calls replace rather than append.
        realHeadList.clear();
        // With more than ten entries, the first ten are copied and then removed from headList;
        // e.g. 25 entries leave realHeadList with ten and headList with 15, with the former
        // eleventh now first. With ten or fewer, all are copied and headList is left unchanged.
        if (headList.size() > 10) {
            for (int i = 0; i < 10; i++) {
                realHeadList.add(headList.get(i));
            }
            for (int i = 0; i < 10; i++) {
                headList.remove(0);
            }
        } else {
            for (int i = 0; i < headList.size(); i++) {
                realHeadList.add(headList.get(i));
            }

        }
    }


    /**
     * 赋值身体的数据
     *
     * @param holder
     * @param position
     */
    private void onBindBodyItemData(RecyclerView.ViewHolder holder, final int position) {
        // Every block below reads its model as bodyList.get(position - headCount); the click
        // listeners use the position captured at this bind.
        final BodyItemHolder viewHolder = (BodyItemHolder) holder;

        //如果专题有内容则显示 反之隐藏
        if (bodyList.get(position - headCount).getNewRecommendTopic() != null) {
            if (bodyList.get(position - headCount).getNewRecommendTopic().isNotVisible()) {
                viewHolder.llTopicLayout.setVisibility(View.GONE);
            } else {
                viewHolder.llTopicLayout.setVisibility(View.VISIBLE);
                viewHolder.tvTopicName.setText(bodyList.get(position - headCount).getNewRecommendTopic().getTitle());
                ImageLoader.getInstance().displayImage(bodyList.get(position - headCount).getNewRecommendTopic().getImage_url(), viewHolder.ivTopicImg, ImageUtil.videoOptions);
                // Closing sets notVisible on the model, not only on the view, and rebinds the row,
                // so the banner stays hidden on every later bind.
                viewHolder.ivInvisible.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bodyList.get(position - headCount).getNewRecommendTopic().setNotVisible(true);
                        notifyItemChanged(position);
                    }
                });
                viewHolder.llTopicLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //1时跳app内，其他跳链接
                        if (bodyList.get(position - headCount).getNewRecommendTopic().getType().equals("1")) {
                            UIHelper.showSpecialTopicActivity(context, bodyList.get(position - headCount).getNewRecommendTopic().getId());
                        } else {
                            UIHelper.showWebViewActivity(context, bodyList.get(position - headCount).getNewRecommendTopic().getH5_url(), "专题");
                        }

                    }
                });

            }

        } else {
            viewHolder.llTopicLayout.setVisibility(View.GONE);
        }

        //如果主播信息有内容则显示 反之隐藏
        if (bodyList.get(position - headCount).getNewRecommendHost() == null) {
            viewHolder.llHostLayout.setVisibility(View.GONE);
        } else {
            viewHolder.llHostLayout.setVisibility(View.VISIBLE);

            // Only the row at position 0 has no divider above its host card.
            if(position==0){
                viewHolder.divider.setVisibility(View.GONE);
            }else{
                viewHolder.divider.setVisibility(View.VISIBLE);
            }

            // A new layout manager, wrapper and adapter are set on every bind, because a recycled
            // holder may still show another host's videos; reset() on the custom list is called
            // before the new adapter is attached.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            viewHolder.recycleView.setLayoutManager(linearLayoutManager);
            viewHolder.recycleView.reset();

            // Feeds the nested list with this host's video list and platform name.
            NewRecommendBodyAdapter mBodyItemAdapter = new NewRecommendBodyAdapter(context, bodyList.get(position - headCount).getNewRecommendHost().getVideoList(),bodyList.get(position - headCount).getNewRecommendHost().getPlatform_name());
            mBodyItemAdapter.setOnItemClick(new NewRecommendBodyAdapter.OnItemClickListener() {
                @Override
                public void onClick(View view, int pos) {

                    NewRecommendHost host = bodyList.get(position - headCount).getNewRecommendHost();
                    // The date is built from characters 0–3, 5–6 and 8–9 of start_time, so a value
                    // shaped "YYYY-MM-DD hh:mm" yields "YYYYMMDD"; a null start time falls back to
                    // eight zeros. start_time must be at least ten characters long.
                    String strTime = "00000000";
                    if (!(host.getVideoList().get(pos).getStart_time() == null)) {
                        strTime = host.getVideoList().get(pos).getStart_time().substring(0, 4) + host.getVideoList().get(pos).getStart_time().substring(5, 7) + host.getVideoList().get(pos).getStart_time().substring(8, 10);
                    }
                    UIHelper.showAnchorDateVideoListActivity(context, strTime, host.getVideoList().get(pos).getHost_id(), host.getVideoList().get(pos).getId());
                }
            });

            // The nested adapter is wrapped so that a footer inflated from R.layout.textview
            // trails the videos.
            HeaderAndFooterWrapper mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mBodyItemAdapter, context, viewHolder.recycleView);
            View view = LayoutInflater.from(context).inflate(R.layout.textview, null);
            mHeaderAndFooterWrapper.addFootView(view);
            viewHolder.recycleView.setAdapter(mHeaderAndFooterWrapper);
            // When the custom list fires updateData, the same date video screen opens for the
            // host's last video, using the same date conversion as a tap.
            viewHolder.recycleView.setiRecycleView(new CustomRecycleView.IRecycleView() {
                @Override
                public void updateData() {

                    NewRecommendHost host = bodyList.get(position - headCount).getNewRecommendHost();
                    int pos = host.getVideoList().size() - 1;
                    String strTime = "00000000";
                    if (!(host.getVideoList().get(pos).getStart_time() == null)) {
                        strTime = host.getVideoList().get(pos).getStart_time().substring(0, 4) + host.getVideoList().get(pos).getStart_time().substring(5, 7) + host.getVideoList().get(pos).getStart_time().substring(8, 10);
                    }
                    UIHelper.showAnchorDateVideoListActivity(context, strTime, host.getVideoList().get(pos).getHost_id(), host.getVideoList().get(pos).getId());
                }
            });
            //点击主播信息跳转主播详情
            viewHolder.llAnchorInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIHelper.showStreamerDetailActivity(context, Integer.valueOf(bodyList.get(position - headCount).getNewRecommendHost().getId()), 3);
                }
            });
            viewHolder.llVideoCountLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIHelper.showStreamerDetailActivity(context, Integer.valueOf(bodyList.get(position - headCount).getNewRecommendHost().getId()), 1);
                }
            });

            // A null avatar URL becomes an empty string before Uri.parse; the image is requested
            // at 40dp by 40dp.
            String headurl = bodyList.get(position - headCount).getNewRecommendHost().getAvatar_url();
            if (headurl == null) {
                headurl = "";
            }
            Uri uri = Uri.parse(headurl);
            ImageUtil.showResizeImg(uri, viewHolder.headImg, AppUtil.dip2px(context, 40), AppUtil.dip2px(context, 40));
            viewHolder.headImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showStreamerDetailActivity(context, Integer.valueOf(bodyList.get(position - headCount).getNewRecommendHost().getId()), 1);
                }
            });

            viewHolder.llAnchorNameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showStreamerDetailActivity(context, Integer.valueOf(bodyList.get(position - headCount).getNewRecommendHost().getId()), 1);
                }
            });
            viewHolder.anchorName.setText(bodyList.get(position - headCount).getNewRecommendHost().getName());
            // The label reads the game name followed by "排名 ".
            viewHolder.platform.setText(getGameName() + "排名 ");
            // A missing rank or a hot value of 0 both display "无"; any other hot value is shown as
            // a number.
            if (bodyList.get(position - headCount).getNewRecommendHost().getRank() == null || bodyList.get(position - headCount).getNewRecommendHost().getRank().getHot() == 0) {
                viewHolder.subscribeCount.setText("无");
            } else {
                viewHolder.subscribeCount.setText("" + bodyList.get(position - headCount).getNewRecommendHost().getRank().getHot());

            }

            // The level badge is shown only for a non-null, non-empty level string.
            if (bodyList.get(position - headCount).getNewRecommendHost().getHost_brivatia_level() != null &&
                    !bodyList.get(position - headCount).getNewRecommendHost().getHost_brivatia_level().equals("")) {
                viewHolder.ivLevelIcon.setVisibility(View.VISIBLE);
                CommonUtil.setBadgesView(context, viewHolder.ivLevelIcon, bodyList.get(position - headCount).getNewRecommendHost().getHost_brivatia_level(), false);
            } else {
                viewHolder.ivLevelIcon.setVisibility(View.GONE);
            }


            // The stats block is shown if any of rank, danmaku count or price is not the exact
            // string "0"; the check compares text, so "0.0" counts as non-zero. All three getters
            // must return non-null strings here.
            if (!bodyList.get(position - headCount).getNewRecommendHost().getBrivatia_rank().equals("0") ||
                    !bodyList.get(position - headCount).getNewRecommendHost().getDammakuCount().equals("0") ||
                    !bodyList.get(position - headCount).getNewRecommendHost().getPrice().equals("0")) {
                viewHolder.llAnchorInfoLayout.setVisibility(View.VISIBLE);
                viewHolder.llAnchorInfoNoDataLayout.setVisibility(View.GONE);
                // The rank is parsed as a double and truncated, so "12.7" displays 12.
                Double brivatia1 = Double.valueOf(bodyList.get(position - headCount).getNewRecommendHost().getBrivatia_rank());
                viewHolder.tvBrivatiaRank.setText("" + (brivatia1).intValue());

                // A price of 10000 or more is shown in units of ten thousand, with the unit label
                // visible: 25000 gives 2.5, which is truncated to "￥2". 8000 stays below 1 after
                // division, so it is shown whole as "￥8000" and the unit label is hidden.
                Double price1 = Double.valueOf(bodyList.get(position - headCount).getNewRecommendHost().getPrice());
                Double price = price1 / 10000;
                if (price >= 1) {
                    viewHolder.tvGiftTenThousand.setVisibility(View.VISIBLE);
                    viewHolder.tvGiftIncome.setText("￥" + price.intValue());
                } else {
                    viewHolder.tvGiftTenThousand.setVisibility(View.GONE);
                    viewHolder.tvGiftIncome.setText("￥" + price1.intValue());
                }
                // Integer division scales the danmaku count: 34567 / 10000 = 3 > 0, so "3" is
                // shown with the unit label; 9999 / 10000 = 0, so 9999 is shown as is. The string
                // must parse as an integer.
                int dammakuCount = Integer.valueOf(bodyList.get(position - headCount).getNewRecommendHost().getDammakuCount());
                if (dammakuCount / 10000 > 0) {
                    viewHolder.tvTenThousand.setVisibility(View.VISIBLE);
                    dammakuCount = dammakuCount / 10000;
                } else {
                    viewHolder.tvTenThousand.setVisibility(View.GONE);
                }
                viewHolder.tvDanmuCount.setText(String.valueOf(dammakuCount));
            } else {
                viewHolder.llAnchorInfoLayout.setVisibility(View.GONE);
                viewHolder.llAnchorInfoNoDataLayout.setVisibility(View.VISIBLE);
            }
            // The video count string is shown unchanged.
            viewHolder.tvVideoCount.setText(bodyList.get(position - headCount).getNewRecommendHost().getVcount());

            // 是自己就隐藏
            if (!Utils.isSelf(bodyList.get(position - headCount).getNewRecommendHost().getId())) {
                viewHolder.concernBtn.setVisibility(View.VISIBLE);
                // Any isFollow value that parses above zero counts as followed.
                if (Integer.valueOf(bodyList.get(position - headCount).getNewRecommendHost().getIsFollow()) > 0) {
                    viewHolder.concernBtn.setSelected(true);
                } else {
                    viewHolder.concernBtn.setSelected(false);
                }

                //关注点击
                viewHolder.concernBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logged-in users toggle at once; everyone else gets the login dialog
                        // instead.
                        boolean isLogin = PaomianfanApp.getInstance().isLogin();
                        if (isLogin) {
                            TextView tv = (TextView) v;
                            String accessToken;
                            // Inside this branch isLogin is true, so the token and uid always come
                            // from the current user.
                            if (isLogin) {
                                accessToken = PaomianfanApp.getInstance().getCurrentUser().getAccess_token();
                            } else {
                                accessToken = "0";
                            }
                            int uid = 0;
                            if (isLogin) {
                                uid = PaomianfanApp.getInstance().getCurrentUser().getUser_id();
                            }
                            String follow_id = "";
                            int type = 0;
                            // A value of "1" means followed: it becomes "0" and sends type 2. Any
                            // other value becomes "1" and sends type 1. The button and the model
                            // change before the request, and the request's result does not change
                            // them back; a failure only shows its message.
                            if (bodyList.get(position - headCount).getNewRecommendHost().getIsFollow().equals("1")) {
                                follow_id = "0";
                                type = 2;
                                viewHolder.concernBtn.setSelected(false);

                            } else {
                                follow_id = "1";
                                type = 1;
                                viewHolder.concernBtn.setSelected(true);

                            }
                            bodyList.get(position - headCount).getNewRecommendHost().setIsFollow(follow_id);
                            // Sends the current uid, the host id as the target, a fixed type of 1,
                            // and the toggle type as is_follow.
                            userFollow(String.valueOf(uid), bodyList.get(position - headCount).getNewRecommendHost().getId(), 1, type, accessToken);

                        } else {
                            // A successful login parses the response into a UserBean, stores it on
                            // the app, toasts success and closes the dialogs; new users
                            // (is_new_user == 1) are sent to the new-user screen. The follow
                            // itself is not performed after login.
                            DialogUtils.showLoginFullScreenDialog((Activity) context, new HubRequestHelper.OnDataBack<JSONObject>() {
                                @Override
                                public void onData(@NonNull JSONObject pData) {
                                    DialogUtils.dismissProgressDialog(context);

                                    UserBean user = JSON.parseObject(pData.toString(), UserBean.class);
                                    PaomianfanApp.getInstance().setUser(user);
                                    ToastHelper.showToast(context, context.getResources().getString(R.string.login_success));
                                    DialogUtils.dismissLoginDialogDialog();
                                    if (user.getIs_new_user() == 1) {
                                        UIHelper.showNewUserDoActivity(context);
                                    }
                                }

                                @Override
                                public void onFail(String code, String msg) {
                                    DialogUtils.dismissProgressDialog(context);
                                    ToastHelper.showToast(context, msg);
                                }
                            }, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {

                                }
                            });
                        }
                    }
                });


            } else {
                viewHolder.concernBtn.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Holds the views of the find layout; onBindViewHolder fills none of them.
     */
    class FindHolder extends RecyclerView.ViewHolder {

        TextView tvRecommendType;
        TextView adTitle;
        View more;
        View close;
        View adLay;
        RecyclerView anchorRecyclerView;
        SimpleDraweeView adImg;

        public FindHolder(View itemView) {
            super(itemView);
            tvRecommendType = (TextView) itemView.findViewById(R.id.tv_recommend_type);
            adTitle = (TextView) itemView.findViewById(R.id.ad_title);
            more = itemView.findViewById(R.id.tv_more);
            close = itemView.findViewById(R.id.close);
            adLay = itemView.findViewById(R.id.ad_lay);
            anchorRecyclerView = (RecyclerView) itemView.findViewById(R.id.anchor_recyclerView);
            adImg = (SimpleDraweeView) itemView.findViewById(R.id.ad_img);


        }


    }

    /**
     * Passes the arguments straight to HubRequestHelper.userFollow; a successful response is
     * ignored, and a failure shows the server's message as a toast.
     */
    public void userFollow(String userId, String follow_id, int type, int is_follow, String accessToken) {
        HubRequestHelper.userFollow(context, userId, follow_id, type, is_follow, accessToken, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(context, msg);
            }
        });
    }
}
