package com.brivatia.paomianfan.recommend.adapter;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.concern.adapter.ConcernHeadAdapter;
import com.brivatia.paomianfan.model.ConcernInfo;
import com.brivatia.paomianfan.model.IndexTopic;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.NetworkConnectChangedReceiver;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.utils.ConstantsGlobal;
import com.brivatia.paomianfan.utils.IjkVideoPlayer;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.OrientationUtils;
import com.brivatia.paomianfan.utils.WrapContentLinearLayoutManager;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.List;

public class NewVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements IjkVideoPlayer.OnMyControlListener, NetworkConnectChangedReceiver.OnWifiChangeListener, OrientationUtils.OnOrientationChageListener {

    private Context context;
    private IndexTopic indexTopic;
    private ConstantsGlobal.AdapterType adapterType;
    private List<VideoInfo> anchorInfoList;
    private List<ConcernInfo> concernInfos;
    private RecyclerView recyclerView;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private ConcernHeadAdapter headAdapter;
    private OnConcernViewClickListener listener;
    private OnActivityUIUpdateListener onActivityUIUpdateListener;
    private int anchorDetailViewType = 1;
    private int anchorDetailVideoType = 4;

    private TextView tv_title_date;

    private boolean titleFlag2;

    private View titlelay;

    private int maxLine;

    private OnAnchorDetailClickListener onAnchorDetailClickListener;

    private int videoListStyle;

    private List<VideoInfo> upVideoList;

    private View anthorHeadView;

    private String hostId;

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public void setHeadView(View view) {
        this.anthorHeadView = view;
    }

    private int extra_host;

    public int getExtra_host() {
        return extra_host;
    }

    public void setExtra_host(int extra_host) {
        this.extra_host = extra_host;
    }

    private int recommend_flag;

    public int isRecommend_flag() {
        return recommend_flag;
    }

    public void setRecommend_flag(int recommend_flag) {
        this.recommend_flag = recommend_flag;
    }

    public List<VideoInfo> getUpVideoList() {
        return upVideoList;
    }

    public void setUpVideoList(List<VideoInfo> upVideoList) {
        this.upVideoList = upVideoList;
    }

    /**
     * Switching the detail view type also points the main data at upVideoList, so setUpVideoList
     * should be called first or getData returns the older list.
     */
    public void setAnchorDetailViewType(int anchorDetailViewType) {
        this.anchorDetailViewType = anchorDetailViewType;
        this.anchorInfoList = upVideoList;
        titleFlag2 = false;
    }

    public int getAnchorDetailViewType() {
        return anchorDetailViewType;
    }

    public int getAnchorDetailVideoType() {
        return anchorDetailVideoType;
    }

    public void setTitleView(View titlelay) {
        this.titlelay = titlelay;
        tv_title_date = (TextView) titlelay.findViewById(R.id.tv_date);
    }

    public List<VideoInfo> getData() {
        return anchorInfoList;
    }

    // View types: 1 video list, 2 anchor detail head, 3 anchor info, 4 anchor recommend list,
    // 5 hero list head, 6 special topic head, 7 concern tab head, 8 anchor head, 9 deserve follow video
    @Override
    public int getItemViewType(int position) {

        int type = 1;
        if (adapterType == ConstantsGlobal.AdapterType.ANCHOR_DETAIL) {
            if (position == 0) {
                type = 2;
            } else {
                // Within anchor detail, view types 2, 6 and 7 all use the plain video row. Type 1
                // uses the video row when the video type is 4 and the recommend row when it is 5;
                // type 3 uses the anchor info row.
                if (anchorDetailViewType == 1) {
                    if (anchorDetailVideoType == 4) {
                        type = 1;
                    } else if (anchorDetailVideoType == 5) {
                        type = 4;
                    }
                } else if (anchorDetailViewType == 3) {
                    type = 3;
                } else if (anchorDetailViewType == 2) {
                    type = 1;
                } else if (anchorDetailViewType == 7) {
                    type = 1;
                } else if (anchorDetailViewType == 6) {
                    type = 1;
                }
            }
        } else if (adapterType == ConstantsGlobal.AdapterType.HERO_LIST) {
            if (position == 0) {
                type = 5;
            }
        } else if (adapterType == ConstantsGlobal.AdapterType.SPECIAL_TOPIC) {
            if (position == 0) {
                type = 6;
            }
        } else if (adapterType == ConstantsGlobal.AdapterType.DEFAULT) {
            type = 1;
        } else if (adapterType == ConstantsGlobal.AdapterType.ANCHOR_HEAD_LIST) {
            if (position == 0) {
                type = 8;
            }

        } else if (adapterType == ConstantsGlobal.AdapterType.CONCERN_FRAGMENT) {
            if (position == 0) {
                type = 7;
            }
        } else if (adapterType == ConstantsGlobal.AdapterType.DESERVE_FOLLOW_VIDEO_LIST) {
            type = 9;

        }
        return type;
    }

    @Override
    public int getItemCount() {
        // Counts must line up with getItemViewType: one head row plus the list, except anchor
        // detail types 3 and 1/5, which always show exactly the head and one body row.
        if (adapterType == ConstantsGlobal.AdapterType.ANCHOR_DETAIL) {
            if (anchorDetailViewType == 1) {
                if (anchorDetailVideoType == 4) {
                    return anchorInfoList.size() + 1;
                } else if (anchorDetailVideoType == 5) {
                    return 2;
                }
            } else if (anchorDetailViewType == 3) {
                // Anchor detail type 2 falls through every branch here and uses the plain list
                // size, so it has no extra head row added to the count.
                return 2;
            } else if (anchorDetailViewType == 6) {
                return anchorInfoList.size() + 1;
            } else if (anchorDetailViewType == 7) {
                // Type 7 counts upVideoList instead of anchorInfoList, so upVideoList must be set
                // before the adapter shows this mode.
                return upVideoList.size() + 1;
            }
        } else if (adapterType == ConstantsGlobal.AdapterType.DEFAULT) {
            return anchorInfoList.size();
        } else if (adapterType == ConstantsGlobal.AdapterType.HERO_LIST) {
            return anchorInfoList.size() + 1;
        } else if (adapterType == ConstantsGlobal.AdapterType.SPECIAL_TOPIC) {
            return anchorInfoList.size() + 1;
        } else if (adapterType == ConstantsGlobal.AdapterType.CONCERN_FRAGMENT) {
            return anchorInfoList.size() + 1;
        } else if (adapterType == ConstantsGlobal.AdapterType.ANCHOR_HEAD_LIST) {
            return anchorInfoList.size() + 1;

        } else if (adapterType == ConstantsGlobal.AdapterType.DESERVE_FOLLOW_VIDEO_LIST) {
            return anchorInfoList.size();

        }
        return anchorInfoList.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unmapped view type leaves the holder null.
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_video_list, parent, false);
            holder = new VideoListHolder(view);
        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.anchor_detail_head, parent, false);
            holder = new AnchorDetailHeadHolder(view);
        } else if (viewType == 4) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anchor_detail_recommend, parent, false);
            holder = new AnchorRecommendListHolder(view);
        } else if (viewType == 3) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_anchor_detail, parent, false);
            holder = new AnchorInfoHolder(view);
        } else if (viewType == 5) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_topic_tab_head_view, parent, false);
            holder = new HeroListHeadHolder(view);
        } else if (viewType == 6) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.special_topic_head, parent, false);
            holder = new SpecialTopicHeadHolder(view);
        } else if (viewType == 7) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_concern_head, parent, false);
            holder = new ConcernTabHeadHolder(view);
        } else if (viewType == 8) {
            // Reuses the single head view passed in through setHeadView instead of inflating one;
            // it must be set before this type is created.
            holder = new AnchorBriefnessHeadHolder(anthorHeadView);
        } else if (viewType == 9) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deserve_follow, parent, false);
            holder = new DeserveFollowVideoInfoHolder(view);
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, not view type, so each type must map to exactly one
        // holder class in onCreateViewHolder.
        if (holder instanceof VideoListHolder) {
            onBindVideoListData(holder, position);
        } else if (holder instanceof AnchorDetailHeadHolder) {
            onBindAnchorDetailHeadData(holder, position);
        } else if (holder instanceof AnchorInfoHolder) {
            onBindAnchorInfoData(holder, position);
        } else if (holder instanceof HeroListHeadHolder) {
            onBindHeroListHeadData(holder, position);
        } else if (holder instanceof SpecialTopicHeadHolder) {
            onBindSpecialTopicHeadData(holder, position);
        } else if (holder instanceof AnchorRecommendListHolder) {
            onBindAnchorRecommendListData(holder, position);
        } else if (holder instanceof ConcernTabHeadHolder) {
            onBindConcernTabHeadData(holder, position);
        } else if (holder instanceof AnchorBriefnessHeadHolder) {
            onBindAnchorHeadData(holder, position);
        } else if (holder instanceof DeserveFollowVideoInfoHolder) {
            onBindDeserveFollowVideoInfoData(holder, position);

        }
    }

    class ConcernTabHeadHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        View downIcon;
        View rlHeadView;
        View llNoDatas;
        View concernBtn;


        public ConcernTabHeadHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            downIcon = itemView.findViewById(R.id.downIcon);
            llNoDatas = itemView.findViewById(R.id.llNoDatas);
            rlHeadView = itemView.findViewById(R.id.rlHeadView);
            concernBtn = itemView.findViewById(R.id.concernBtn);
        }
    }

    class SpecialTopicHeadHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView img;
        TextView title, description;
        ImageView downIcon;


        public SpecialTopicHeadHolder(View itemView) {
            super(itemView);
            img = (SimpleDraweeView) itemView.findViewById(R.id.topicImg);
            title = (TextView) itemView.findViewById(R.id.title);
            description = (TextView) itemView.findViewById(R.id.description);
            downIcon = (ImageView) itemView.findViewById(R.id.downIcon);
        }
    }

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
     * 主播主页简介布局;
     */
    class AnchorBriefnessHeadHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView anchorHeadImg;
        TextView tvHeadName;
        TextView tvHeadAttention;

        public AnchorBriefnessHeadHolder(View itemView) {
            super(itemView);
            tvHeadName = (TextView) itemView.findViewById(R.id.tv_anchor_name);
            anchorHeadImg = (SimpleDraweeView) itemView.findViewById(R.id.anchor_head_img);
            tvHeadAttention = (TextView) itemView.findViewById(R.id.tv_attention);
        }
    }

    public interface OnActivityUIUpdateListener {
        void onFollowUpdate(int viewType);
    }

    public interface OnAnchorDetailClickListener {
        void onRecommendCheckBoxClick(View view, boolean isChecked);

    }

    class AnchorRecommendListHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;

        public AnchorRecommendListHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }
    }

    public void setOnConcernViewClickListener(OnConcernViewClickListener
                                                      listener) {
        this.listener = listener;
    }

    public void setOnActivityUIUpdateListener(OnActivityUIUpdateListener listener) {
        this.onActivityUIUpdateListener = listener;
    }

    public void setOnAnchorDetailClickListener(OnAnchorDetailClickListener listener) {
        this.onAnchorDetailClickListener = listener;
    }

    public interface OnConcernViewClickListener {
        void onHeadItemClick(View view, int postion);

        void onPopupWindowBtnClick(View view);

        void onNoDataBtnClick(View view);

        void onScollToEnd();
    }

    private void onBindAnchorHeadData(RecyclerView.ViewHolder holder, int position) {

        AnchorBriefnessHeadHolder holder1 = (AnchorBriefnessHeadHolder) holder;

    }


    private void onBindConcernTabHeadData(RecyclerView.ViewHolder holder, final int position) {
        final ConcernTabHeadHolder viewHolder = (ConcernTabHeadHolder) holder;
        // concernInfos must be non-null before this head row binds; an empty list shows the
        // no-data layout and its button instead of the horizontal head list.
        if (concernInfos.size() > 0) {
            viewHolder.rlHeadView.setVisibility(View.VISIBLE);
            viewHolder.llNoDatas.setVisibility(View.GONE);
        } else {
            viewHolder.rlHeadView.setVisibility(View.GONE);
            viewHolder.llNoDatas.setVisibility(View.VISIBLE);
            viewHolder.concernBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onNoDataBtnClick(view);
                    }
                }
            });
        }


        viewHolder.downIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player is removed before the popup opens so playback does not continue
                // behind it.
                deleteVideoPlayer();
                if (listener != null) {
                    listener.onPopupWindowBtnClick(view);
                }
            }
        });

        // The head adapter is created once and reused; on later binds it only refreshes its data
        // and scrolls back to the last clicked position, so the concernInfos list it was built
        // with stays its data source.
        if (headAdapter == null) {
            headAdapter = new ConcernHeadAdapter(context, concernInfos);
            headAdapter.setOnRecycleViewItemClickListener(new ConcernHeadAdapter.OnRecycleViewItemClickListener() {
                @Override
                public void onItemClick(View itemView, int postion) {
                    if (listener != null) {
                        // Tapping the first head item switches the list style to 2 and any other
                        // item to 1; the player is torn down before the listener runs so no video
                        // keeps playing across the switch.
                        if (postion == 0) {
                            videoListStyle = 2;
                        } else {
                            videoListStyle = 1;
                        }
                        deleteVideoPlayer();
                        listener.onHeadItemClick(itemView, postion);
                    }
                }
            });

            WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            viewHolder.recyclerView.setLayoutManager(linearLayoutManager);
            viewHolder.recyclerView.setAdapter(headAdapter);
        } else {
            headAdapter.notifyDataSetChanged();
            viewHolder.recyclerView.scrollToPosition(headAdapter.getClickPosition());

        }

        // A new scroll listener is added on every bind of this head row and none is removed, so
        // each rebind adds another callback and onScollToEnd can fire once per bind that has
        // happened.
        viewHolder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Uses the adapter's field, not the local manager created a few lines above for
                // the head RecyclerView, so the end check reads whatever manager was stored in the
                // field rather than the one driving this horizontal list.
                int endCompletelyPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                if (endCompletelyPosition == headAdapter.getItemCount() - 1) {
                    if (listener != null) {
                        listener.onScollToEnd();
                    }
                }
            }
        });

    }

    private void setTextMaxLines(TextView tv, int maxLine) {
        // Only a limit of exactly 2 adds an end ellipsis; any other limit, such as the expanded
        // Integer.MAX_VALUE, just sets the line count.
        if (maxLine == 2) {
            tv.setMaxLines(maxLine);
            tv.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            tv.setMaxLines(maxLine);
        }
    }

    private void onBindSpecialTopicHeadData(final RecyclerView.ViewHolder holder, int position) {
        final SpecialTopicHeadHolder viewHolder = (SpecialTopicHeadHolder) holder;
        if (indexTopic != null) {
            if (indexTopic.getImage_url() != null) {
                // Requests the image resized to the full screen width by 150dp.
                ImageUtil.showResizeImg(Uri.parse(indexTopic.getImage_url()), viewHolder.img, AppUtil.measurePhoneWidth(context), AppUtil.dip2px(context, 150));
            }
            viewHolder.title.setText(indexTopic.getTitle());

            // The line count is only known after layout, so the check runs in a posted Runnable;
            // the text set further down is already in place by the time it runs.
            viewHolder.description.post(new Runnable() {
                @Override
                public void run() {
                    int lineCount = viewHolder.description.getLineCount();
                    // Two lines or fewer need no expand control. Longer text is clamped to two
                    // lines and the icon toggles between two lines and Integer.MAX_VALUE, swapping
                    // the packup and packdown images.
                    if (lineCount <= 2) {
                        viewHolder.downIcon.setVisibility(View.GONE);
                    } else {
                        // maxLine is one field shared by the whole adapter, so the collapsed or
                        // expanded state lives on the adapter rather than on a single holder.
                        maxLine = 2;
                        setTextMaxLines(viewHolder.description, maxLine);
                        viewHolder.downIcon.setVisibility(View.VISIBLE);
                        viewHolder.downIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (maxLine == 2) {
                                    maxLine = Integer.MAX_VALUE;
                                    viewHolder.downIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.packup));
                                } else {
                                    maxLine = 2;
                                    viewHolder.downIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.packdown));
                                }
                                setTextMaxLines(viewHolder.description, maxLine);
                            }
                        });
                    }
                }
            });


            // Runs before the posted Runnable, so an empty description hides the icon first, and
            // the Runnable then sees zero lines and keeps it hidden; a non-empty one shows it
            // until the line count decides.
            if (indexTopic.getDescription() == null || indexTopic.getDescription().equals("")) {
                viewHolder.downIcon.setVisibility(View.GONE);
                viewHolder.description.setVisibility(View.GONE);
            } else {
                viewHolder.downIcon.setVisibility(View.VISIBLE);
                viewHolder.description.setVisibility(View.VISIBLE);
                viewHolder.description.setText(indexTopic.getDescription());
            }
        }

    }



}
