/*
 * Lists either the anchors for one game (type 1, a two-column grid paged 50 at a time) or that
 * game's tags (type 2, a single column loaded in one request), each row with a follow toggle.
 * setType and setGame_id must be called before the base list fragment asks for the layout manager,
 * adapter and data, because each of those branches on type. requestData fetches the rows and hands
 * them to the base class through getSuccessWithPage, and getDatas returns whichever list the
 * adapter is bound to. Follow taps go through attention, which needs a logged-in user and updates
 * the row locally before it sends the request.
 */
package com.brivatia.paomianfan.recommend.fragment;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseListFragment;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.model.FrontTag;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.recommend.bean.StreamerItemBean;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.Logs;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.Utils;
import com.brivatia.paomianfan.utils.view.recyclerview.CommonAdapter;
import com.brivatia.paomianfan.utils.view.recyclerview.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RecommendAllListFragment extends BaseListFragment {
    //1为主播列表2为标签列表
    private int type=1;
    /**
     * These are the backing lists for the two modes. The adapter keeps a reference to one of them,
     * so they are changed in place and never replaced.
     */
    private List<StreamerItemBean> streamerListBean = new ArrayList<>();
    private List<FrontTag> frontTags = new ArrayList<>();
    /**
     * The game whose anchors or tags are requested; it stays 0 if setGame_id is never called.
     */
    private int game_id;

    public static RecommendAllListFragment newInstance() {
        return new RecommendAllListFragment();
    }

    public void setType(int type) {
        this.type=type;
    }

    public void setGame_id(int game_id) {
        this.game_id=game_id;
    }

    /**
     * The position indexes the list for the current type, so it must be valid in streamerListBean
     * for type 1 or in frontTags for any other type.
     */
    @Override
    public void onItemClick(View view, int position) {
        if(type==1){
            // Anchor ids are held as strings and parsed here; Integer.valueOf throws
            // NumberFormatException on a non-numeric id.
            UIHelper.showStreamerDetailActivity(getContext(), Integer.valueOf(streamerListBean.get(position).getId()),1);
        }else {
            UIHelper.showHeroListActivity(getActivity(), frontTags.get(position).getId());
        }
    }

    /**
     * Type 1 shows anchors two per row; any other type falls back to a vertical single-column
     * list.
     */
    @Override
    public RecyclerView.LayoutManager getLayoutManger() {
        RecyclerView.LayoutManager mgr;
        if(type==1){
            mgr  =new GridLayoutManager(getActivity(), 2);
        }else {
            mgr  =new LinearLayoutManager(getActivity());
        }
        return mgr;
    }

    /**
     * The adapter is cached in the inherited commonAdapter field, so it is built only on the first
     * call and later calls return that same object whatever the type is then. A type other than 1
     * or 2 returns null.
     */
    @Override
    protected RecyclerView.Adapter getAdapter() {
        RecyclerView.Adapter commonAdapter=null;
        if(type==1){
            if (null == this.commonAdapter) {
                this.commonAdapter  = new CommonAdapter<StreamerItemBean>(getActivity(), R.layout.item_recommend_all_streamer, streamerListBean) {
                    @Override
                    public void convert(ViewHolder holder, StreamerItemBean bean) {
                        CircleImageView civ_user_avatar = (CircleImageView) holder.itemView.findViewById(R.id.civ_user_avatar);
                        TextView tv_user_name = (TextView) holder.itemView.findViewById(R.id.tv_user_name);

                        TextView tv_attention = (TextView) holder.itemView.findViewById(R.id.tv_attention);
                        TextView tv_user_concern = (TextView) holder.itemView.findViewById(R.id.tv_user_concern);
                        ImageView iv_user_vip = (ImageView) holder.itemView.findViewById(R.id.iv_user_vip);
                        ImageView vipIcon = (ImageView)holder.itemView.findViewById(R.id.vipIcon);
                        tv_user_name.setText(bean.getName());
                        ImageUtil.showHeadImg(context,civ_user_avatar,bean.getAvatar_url());
                        // The VIP icon is shown when the bound user id parses above 0, so "17"
                        // shows it and "0" hides it.
                        if(Integer.valueOf(bean.getBand_user_id())>0){
                            vipIcon.setVisibility(View.VISIBLE);
                        }else{
                            vipIcon.setVisibility(View.GONE);
                        }
                        // Only the exact string "1" selects the follow button.
                        if(bean.getIsFollow().equals("1")){
                            tv_attention.setSelected(true);
                        }else {
                            tv_attention.setSelected(false);
                        }
                        // The follower count is shown with a space and the 人 unit after it.
                        tv_user_concern.setText(bean.getUf_count()+" " +
                                "人");
                        // The follow button is hidden on the current user's own entry, so a user
                        // cannot follow themselves.
                        if (!Utils.isSelf(bean.getId())) {
                            tv_attention.setVisibility(View.VISIBLE);

                            tv_attention.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The position is read at click time, not bind time, so it
                                    // matches the row's current place. Any isFollow value other
                                    // than "0" is sent as already followed, which leads to an
                                    // unfollow.
                                    attention(holder.getAdapterPosition(),Integer.valueOf(bean.getId()),!bean.getIsFollow().equals("0"),1);
                                }
                            });
                        } else {
                            tv_attention.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, StreamerItemBean bean) {
                        // Opens the same detail screen as the fragment-level onItemClick, then
                        // passes the click on to the base adapter.
                        UIHelper.showStreamerDetailActivity(getContext(), Integer.valueOf(bean.getId()),1);
                        super.onItemClick(view, holder, bean);
                    }
                };
            }
            commonAdapter=this.commonAdapter;
        }else if(type==2){
            if (null == this.commonAdapter) {
                this.commonAdapter = new CommonAdapter<FrontTag>(getActivity(), R.layout.item_tag_attention,
                        frontTags) {
                    @Override
                    public void convert(ViewHolder holder, final FrontTag tag) {
                        TextView tv_attention = holder.getView(R.id.tv_attention);
                        // Tag rows use the boolean isFollow, not the string check used for
                        // anchors.
                        if (!tag.isFollow()) {
                            tv_attention.setSelected(false);
                        } else {
                            tv_attention.setSelected(true);
                        }
                        // The tag name is put into the localized tag format string.
                        holder.setText(R.id.tv_tag_name,String.format(getString(R.string.tag),tag.getTag_name()));
                        // The follow toggle listens on the whole lay_attention container, not just
                        // on the text view.
                        holder.getView(R.id.lay_attention).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                attention(holder.getAdapterPosition(),Integer.valueOf(tag.getId()),tag.isFollow(),2);
                            }
                        });
                    }

                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, FrontTag bean) {
                        UIHelper.showHeroListActivity(getActivity(),bean.getId());
                        super.onItemClick(view, holder, bean);
                    }
                };
            }
            commonAdapter=this.commonAdapter;
        }
        return commonAdapter;
    }

    /**
     * Only the anchor list loads more pages; the tag list arrives complete in one response.
     */
    @Override
    protected boolean isLoadMore() {
        return type==1;
    }

    /**
     * index is the row's adapter position, follow_id is the anchor or tag id, and isFollow is the
     * state before the tap. type is 1 for an anchor or 2 for a tag, and it is also passed on to
     * the follow request.
     */
    private void attention(int index,int follow_id,boolean isFollow,int type) {
        // Without a login, only the login dialog is shown and no follow is sent, so the user has
        // to tap again after logging in.
        if (!PaomianfanApp.getInstance().isLogin()) {
            DialogUtils.showLoginFullScreenDialog(getActivity(), new HubRequestHelper.OnDataBack<JSON>() {
                        @Override
                        public void onData(@NonNull JSON pData) {
                            DialogUtils.dismissProgressDialog(getActivity());
                            // On a successful login, the returned JSON becomes the current user,
                            // and a first-time user is sent to the new-user screen.
                            UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                            PaomianfanApp.getInstance().setUser(userBean);
                            ToastHelper.showToast(getActivity(), getResources()
                                    .getString(R.string.login_success));
                            DialogUtils.dismissLoginDialogDialog();
                            if (userBean.getIs_new_user() == 1) {
                                UIHelper.showNewUserDoActivity(getActivity());
                            }
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            DialogUtils.dismissProgressDialog(getActivity());
                            ToastHelper.showToast(getActivity(), msg);
                        }
                    }
                    , new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    });
        } else {
            // Tapping an already followed entry unfollows it. The request below sends 2 here and 1
            // in the follow branch.
            if (isFollow) {
                if(type==2){
                    frontTags.get(index).setIsFollow("0");
                }
                if(type==1){
                    streamerListBean.get(index).setIsFollow("0");
                    // The follower count is decremented as a string, so "12" becomes "11"; a
                    // non-numeric count makes Integer.valueOf throw.
                    streamerListBean.get(index).setUf_count(""+(Integer.valueOf(streamerListBean.get(index).getUf_count())-1));
                }
                // The row is refreshed before the request returns, so the button changes at once.
                // A failed request only shows the server message.
                notifyItemChanged(index);
                HubRequestHelper.userFollow(getActivity(), String
                        .valueOf(PaomianfanApp
                                .getInstance()
                                .getCurrentUser()
                                .getUser_id()), String.valueOf(follow_id), type, 2, PaomianfanApp
                                .getInstance().getCurrentUser().getAccess_token(),
                        new HubRequestHelper.OnDataBack<JSON>() {
                            @Override
                            public void onData(@NonNull JSON pData) {
                                Logs.loge("RecommendAllHeroAdapter", "取关");
                            }

                            @Override
                            public void onFail(String code, String msg) {
                                ToastHelper.showToast(getActivity(), msg);
                            }
                        });
            } else {
                if(type==2){
                    frontTags.get(index).setIsFollow("1");
                }
                if(type==1){
                    streamerListBean.get(index).setIsFollow("1");
                    // The count goes up by one, so "11" becomes "12".
                    streamerListBean.get(index).setUf_count(""+(Integer.valueOf(streamerListBean.get(index).getUf_count())+1));
                }
                notifyItemChanged(index);
                HubRequestHelper.userFollow(getActivity(), String
                        .valueOf(PaomianfanApp
                                .getInstance()
                                .getCurrentUser()
                                .getUser_id()), follow_id + "", type, 1, PaomianfanApp
                                .getInstance().getCurrentUser().getAccess_token(),
                        new HubRequestHelper.OnDataBack<JSON>() {
                            @Override
                            public void onData(@NonNull JSON pData) {
                                Logs.loge("RecommendAllHeroAdapter", "关注");
                            }

                            @Override
                            public void onFail(String code, String msg) {
                                ToastHelper.showToast(getActivity(), msg);
                            }
                        });
            }
        }
    }

    @Override
    protected void requestData() {
        super.requestData();
        if(type==1){
            Logs.loge("requestData","mCurrentPage="+mCurrentPage);
            // Anchors are requested 50 per page for mCurrentPage; a logged-out user is sent as an
            // empty user id string.
            HubRequestHelper.searchStreamer(getActivity(), String.valueOf(game_id), PaomianfanApp.getInstance().getCurrentUser() == null ? ""
                    : String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()), mCurrentPage,
                    50, new HubRequestHelper.OnDataBack<JSON>() {
                        @Override
                        public void onData(@NonNull JSON pData) {
                            List<StreamerItemBean> beanList = JSON.parseArray(pData.toJSONString(), StreamerItemBean.class);
                            // The page and the list that getDatas returns for type 1 are passed to
                            // the base class together.
                            getSuccessWithPage(beanList, streamerListBean);
                            requestDataEnd(1);
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            ToastHelper.showToast(getActivity(), msg);
                            requestDataEnd(1);
                            requestDataError(1);
                        }
                    });
        }else if(type==2){
            // Tags are requested in a single call with no page number.
            HubRequestHelper.getFrontIndependentTagByGameId(getActivity(),game_id+"", PaomianfanApp.getCurrentUserId()+"",
                    new HubRequestHelper.OnDataBack<JSON>() {
                        @Override
                        public void onData(@NonNull JSON pData) {
                            List<FrontTag> beanList = JSON.parseArray(pData.toJSONString(), FrontTag.class);
                            // The tag list is cleared first because each response holds the full
                            // set; without this, a refresh would add every tag a second time.
                            frontTags.clear();
                            getSuccessWithPage(beanList,frontTags);
                            requestDataEnd(1);
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            ToastHelper.showToast(getActivity(), msg);
                            requestDataError(1);
                            requestDataEnd(1);
                        }
                    });
        }
    }

    @Override
    public List getDatas() {
        // Returns the same list object the adapter was built on, so the base class sees the rows
        // that are on screen; an unknown type gets a fresh empty list.
        if(type==1){
            return streamerListBean;
        }else if(type==2){
            return frontTags;
        } else {
            return new ArrayList();
        }
    }
}
